// Stand-in for the room module's group help button: a group asks the main room's teacher for help.
package com.bokecc.room.drag.view.classroom;

import android.content.Context;
import android.widget.TextView;

public class RequestHelpView extends TextView {
    private String groupRoomId;
    private String mainRoomId;

    public RequestHelpView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void init(String groupRoomId, String mainRoomId, boolean requested, boolean assistSwitch) {
        this.groupRoomId = groupRoomId;
        this.mainRoomId = mainRoomId;
        setText(requested ? "已求助" : "求助");
    }

    public void showHelpRequest(int type, String userId) {
        setText("求助 " + type + ":" + userId);
    }
}
