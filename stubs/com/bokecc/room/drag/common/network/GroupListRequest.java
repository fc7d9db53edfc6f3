// Stand-in for the room module's group list (classroom API api/room/group/list): groups with their
// members; selfIn marks the group this user is in.
package com.bokecc.room.drag.common.network;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.room.drag.model.CCGroupInfo;
import com.bokecc.room.drag.model.CCGroupUser;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class GroupListRequest extends RoomRequest {
    public GroupListRequest(String roomId, RecyclerView list, CCRequestCallback callback) {
        super("api/room/group/list", callback, "roomid", roomId);
    }

    @Override
    protected Object parse(JSONObject json) {
        String self = CCAtlasClient.getInstance().getUserIdInPusher();
        ArrayList<CCGroupInfo> groups = new ArrayList<>();
        JSONArray data = json.optJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            JSONObject g = data.optJSONObject(i);
            CCGroupInfo info = new CCGroupInfo();
            info.setGorupNo(g.optInt("groupno"));
            JSONArray users = g.optJSONArray("users");
            for (int j = 0; j < users.length(); j++) {
                JSONObject u = users.optJSONObject(j);
                CCGroupUser user = new CCGroupUser();
                user.setUserId(u.optString("userid"));
                user.setUserName(u.optString("username"));
                user.setLeader(u.optBoolean("leader"));
                info.getGroupUsers().add(user);
                if (user.getUserId().equals(self)) {
                    info.setSelfIn(true);
                }
            }
            groups.add(info);
        }
        return groups;
    }
}
