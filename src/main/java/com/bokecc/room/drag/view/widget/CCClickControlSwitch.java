/*
 * A Switch whose own toggling can be turned off: while canTouch is false, onTouchEvent consumes
 * every event and reports a short tap to a ClickListener instead of letting the Switch flip. After
 * setCanTouch(true), events go to the normal Switch handling. The listener is set through an
 * overload of setOnClickListener and is kept apart from the View click listener.
 */
package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Switch;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

/**
 * 可控制点击的开关
 */

public class CCClickControlSwitch extends Switch {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Down position in view coordinates, truncated to int, compared with the release point.
     */
    private int downX, downY;
    /**
     * Uptime in ms of the last ACTION_DOWN.
     */
    private long downTime;
    /**
     * False by default, so a new switch does not toggle on touch.
     */
    private boolean canTouch;

    public CCClickControlSwitch(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3659, new Class[]{MotionEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (!canTouch) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY = y;
                    downTime = SystemClock.uptimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    int moveSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    // Example: with a slop of 16 px, a down at (10,10) and an up at (20,14) 200 ms
                    // later is a click; an up at (30,10), or any release after 300 ms, is not.
                    if (Math.abs(event.getX() - downX) <= moveSlop
                            && Math.abs(event.getY() - downY) <= moveSlop
                            && SystemClock.uptimeMillis() - downTime < 300) {
                        // 点击事件
                        if (clickListener != null) {
                            clickListener.onClick();
                        }
                    }
                    break;
            }
            // Returning true keeps the rest of the gesture coming here, and skipping super stops
            // the Switch from toggling.
            return true;
        }
        return super.onTouchEvent(event);
    }

    public CCClickControlSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCClickControlSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置是否可以直接触摸切换
     */
    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    private ClickListener clickListener;

    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onClick();
    }
}
