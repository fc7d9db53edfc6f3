// Stand-in for the room module's lock-user (cycle live) request (classroom API api/room/user/lock).
package com.bokecc.room.drag.common.network;

import com.bokecc.sskt.base.common.network.CCRequestCallback;

public class UserLockRequest extends RoomRequest {
    public UserLockRequest(String userId, String roomId, boolean lock, CCRequestCallback callback) {
        super("api/room/user/lock", callback, "roomid", roomId, "userid", userId, "lock", lock ? 1 : 0);
    }
}
