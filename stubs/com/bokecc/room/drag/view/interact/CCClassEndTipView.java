// Stand-in for the room module's class-over card.
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bokecc.sskt.base.bean.CCCountClassOverInfo;

public class CCClassEndTipView extends TextView {
    public CCClassEndTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void show(CCCountClassOverInfo info) {
        setText("下课了");
        setVisibility(VISIBLE);
    }

    public void showClassOverInfo(CCCountClassOverInfo info) {
        show(info);
    }
}
