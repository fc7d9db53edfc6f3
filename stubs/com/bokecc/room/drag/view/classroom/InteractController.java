// Stand-in for the room module's interaction tools of the teacher/assistant rooms (roll call, votes,
// answers): the open panel and the last interaction state, as text.
package com.bokecc.room.drag.view.classroom;

import android.content.Context;
import android.widget.TextView;

import com.bokecc.room.drag.model.MyEBEvent;

public class InteractController extends TextView {
    private int state;

    public InteractController(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void showInteractPanel() {
        setText("互动");
        setVisibility(VISIBLE);
    }

    public void startRollCall() {
        setText("点名");
        setVisibility(VISIBLE);
    }

    public void updateState(Integer state) {
        this.state = state;
        setText("互动状态 " + state);
    }

    public void handleEvent(MyEBEvent event) {
        setText("互动事件 " + Integer.toHexString(event.what));
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void clear() {
        state = 0;
        setText("");
        hide();
    }
}
