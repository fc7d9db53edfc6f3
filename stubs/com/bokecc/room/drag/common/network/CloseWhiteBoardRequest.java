// Stand-in for the room module's small-whiteboard close request (classroom API api/whiteboard/close).
package com.bokecc.room.drag.common.network;

import com.bokecc.sskt.base.common.network.CCRequestCallback;

public class CloseWhiteBoardRequest extends RoomRequest {
    public CloseWhiteBoardRequest(String activityId, String token, CCRequestCallback callback) {
        super("api/whiteboard/close", callback, "activityid", activityId, "token", token);
    }
}
