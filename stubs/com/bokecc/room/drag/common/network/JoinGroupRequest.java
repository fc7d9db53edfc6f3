// Stand-in for the room module's join-group request (classroom API api/room/group/join).
package com.bokecc.room.drag.common.network;

import com.bokecc.sskt.base.common.network.CCRequestCallback;

public class JoinGroupRequest extends RoomRequest {
    public JoinGroupRequest(String roomId, int groupNo, CCRequestCallback callback) {
        super("api/room/group/join", callback, "roomid", roomId, "userid", com.bokecc.sskt.base.CCAtlasClient.getInstance().getUserIdInPusher(), "groupno", groupNo);
    }
}
