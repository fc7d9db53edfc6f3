// Stand-in for the room module's feedback button.
package com.bokecc.room.drag.view.meeting;

import android.content.Context;
import android.widget.TextView;

public class FeedBackView extends TextView {
    public FeedBackView(Context context) {
        super(context);
        setText("反馈");
    }

    public void refresh() {
        invalidate();
    }
}
