// Stand-in for the room module's dice view: shows the rolling state and the result.
package com.bokecc.room.drag.view.meeting;

import android.content.Context;
import android.widget.TextView;

public class RollDiceView extends TextView {
    private String roomId;
    private String groupId;
    private String activityId;

    public RollDiceView(Context context) {
        super(context);
    }

    public RollDiceView setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    public RollDiceView setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public RollDiceView setActivityId(String activityId) {
        this.activityId = activityId;
        return this;
    }

    public RollDiceView setRollDiceModel(int type) {
        setText("掷骰子中");
        return this;
    }

    public void stopRoll() {
        setText("");
    }

    public void setDiceResult(int point) {
        setText(String.valueOf(point));
    }
}
