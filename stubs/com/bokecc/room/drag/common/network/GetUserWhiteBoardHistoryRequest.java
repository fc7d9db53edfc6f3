// Stand-in for the room module's one user's small-whiteboard history (classroom API api/whiteboard/history).
package com.bokecc.room.drag.common.network;

import com.bokecc.sskt.base.bean.CCCoursewareInfo;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GetUserWhiteBoardHistoryRequest extends RoomRequest {
    public GetUserWhiteBoardHistoryRequest(String groupId, String userId, String token, CCRequestCallback<List<CCCoursewareInfo>> callback) {
        super("api/whiteboard/history", callback, "groupid", groupId, "userid", userId, "token", token);
    }

    static List<CCCoursewareInfo> strokes(JSONObject json) {
        List<CCCoursewareInfo> list = new ArrayList<>();
        JSONArray data = json.optJSONObject("data").optJSONArray("strokes");
        for (int i = 0; i < data.length(); i++) {
            list.add(new CCCoursewareInfo(data.optString(i)));
        }
        return list;
    }

    @Override
    protected Object parse(JSONObject json) {
        return strokes(json);
    }
}
