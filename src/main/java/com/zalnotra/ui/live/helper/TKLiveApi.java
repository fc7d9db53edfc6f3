/*
 * Singleton that sends live-lesson questions: a JSON body with content, type and the local user's
 * nickname, published as a LiveQuestions message to the recipient returned by getToExauditor.
 */
package com.zalnotra.ui.live.helper;

import com.classroomsdk.manage.RoomPubMsgToIdUtil;
import com.talkcloud.room.TKRoomManager;
import com.zalnotra.utils.TKUserUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live-lesson requests to the room.
 */
public class TKLiveApi {

    private static final TKLiveApi INSTANCE = new TKLiveApi();

    public static TKLiveApi getInstance() {
        return INSTANCE;
    }

    /** Asks a question; type 2 is a picture question whose content is the picture's path. */
    public void requestAskQuestion(String content, int type) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("content", content);
            msg.put("type", type);
            msg.put("sender", TKUserUtil.mySelf().getNickName());
        } catch (JSONException e) {
            e.printStackTrace();
            // If building the body fails nothing is published.
            return;
        }
        // The message id is LiveQuestions_ plus the current time in ms, e.g. LiveQuestions_123456;
        // the true flag here differs from the false that ChatManager passes.
        TKRoomManager.getInstance().pubMsg("LiveQuestions", "LiveQuestions_" + System.currentTimeMillis(),
                RoomPubMsgToIdUtil.getInstance().getToExauditor(), msg, true, null, null);
    }
}
