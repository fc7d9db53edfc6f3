// Stand-in for the room module's group small-whiteboard history (classroom API api/whiteboard/history):
// also tells whether the board shows: it stays hidden once this user's board was submitted.
package com.bokecc.room.drag.common.network;

import com.bokecc.room.drag.view.drawboard.LitterBoard.LitterBoardDrawView;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import org.json.JSONObject;

import java.util.List;

public class GetWhiteBoardHistoryRequest extends RoomRequest {
    private final LitterBoardDrawView.VisibilityChangeListener visibility;

    public GetWhiteBoardHistoryRequest(String groupId, String token, LitterBoardDrawView.VisibilityChangeListener visibility,
                                       CCRequestCallback<List<CCCoursewareInfo>> callback) {
        super("api/whiteboard/history", callback, "groupid", groupId, "token", token,
                "userid", com.bokecc.sskt.base.CCAtlasClient.getInstance().getUserIdInPusher());
        this.visibility = visibility;
    }

    @Override
    protected Object parse(JSONObject json) {
        visibility.onVisibilityChanged(!json.optJSONObject("data").optBoolean("submitted"));
        return GetUserWhiteBoardHistoryRequest.strokes(json);
    }
}
