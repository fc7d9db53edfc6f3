// Stand-in for the room module's small-whiteboard stroke upload (classroom API api/whiteboard/send).
package com.bokecc.room.drag.common.network;

import com.bokecc.room.drag.view.drawboard.LitterBoard.LitterBoardDrawView;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public class SendPendingMessagesRequest extends RoomRequest {
    public SendPendingMessagesRequest(String activityId, List<LitterBoardDrawView.PendingMessage> messages, String token,
                                      CCRequestCallback callback) {
        super("api/whiteboard/send", callback, "activityid", activityId, "token", token, "messages", toJson(messages));
    }

    private static String toJson(List<LitterBoardDrawView.PendingMessage> messages) {
        JSONArray array = new JSONArray();
        for (LitterBoardDrawView.PendingMessage m : messages) {
            array.put(m.getType());
        }
        return array.toString();
    }

    @Override
    protected Object parse(JSONObject json) {
        return json.toString();
    }
}
