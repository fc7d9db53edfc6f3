// Stand-in for the room module's grouping panel (the teacher splits the class into groups).
package com.bokecc.room.drag.view.interact;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CCRoomGroupView extends FrameLayout {
    private Activity roomActivity;

    public CCRoomGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setRoomActivity(Activity activity) {
        roomActivity = activity;
    }

    public void showPanel() {
        setVisibility(VISIBLE);
    }
}
