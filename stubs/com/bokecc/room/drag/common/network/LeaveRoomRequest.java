// Stand-in for the room module's leave-group/room request (classroom API api/room/group/leave).
package com.bokecc.room.drag.common.network;

import com.bokecc.sskt.base.common.network.CCRequestCallback;

public class LeaveRoomRequest extends RoomRequest {
    public LeaveRoomRequest(String roomId, String userId, CCRequestCallback callback) {
        super("api/room/group/leave", callback, "roomid", roomId, "userid", userId);
    }
}
