// Stand-in for the room module's small-whiteboard token request (classroom API api/whiteboard/token).
package com.bokecc.room.drag.common.network;

import com.bokecc.sskt.base.common.network.CCRequestCallback;

public class WhiteBoardTokenRequest extends RoomRequest {
    public WhiteBoardTokenRequest(String accountId, String roomId, CCRequestCallback callback) {
        super("api/whiteboard/token", callback, "accountid", accountId, "roomid", roomId, "userid", com.bokecc.sskt.base.CCAtlasClient.getInstance().getUserIdInPusher());
    }
}
