/*
 * Singleton that sends a picture as a chat message: a JSON body with type 1, msgtype onlyimg, both
 * paths and the sender's nickname, published as ChatMessage to the recipient returned by
 * getToExauditor.
 */
package com.zalnotra.utils;

import com.classroomsdk.manage.RoomPubMsgToIdUtil;
import com.talkcloud.room.TKRoomManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends chat messages to the room.
 */
public class ChatManager {

    private static final ChatManager INSTANCE = new ChatManager();

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    /** An uploaded picture as a chat message: its document path and its storage path. */
    public void sendImageMessage(String swfPath, String cospath) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("type", 1);
            msg.put("msgtype", "onlyimg");
            msg.put("msg", swfPath);
            msg.put("cospath", cospath);
            msg.put("sender", TKUserUtil.mySelf().getNickName());
        } catch (JSONException e) {
            e.printStackTrace();
            // If building the body fails nothing is published.
            return;
        }
        // Ids are ChatMessage_ plus the current time in ms, e.g. ChatMessage_123456; the false
        // flag differs from the true that TKLiveApi passes.
        TKRoomManager.getInstance().pubMsg("ChatMessage", "ChatMessage_" + System.currentTimeMillis(),
                RoomPubMsgToIdUtil.getInstance().getToExauditor(), msg, false, null, null);
    }
}
