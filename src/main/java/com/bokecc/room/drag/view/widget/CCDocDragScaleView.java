/*
 * A CCDragScaleView that records the wall-clock time of each touch-down seen in its intercept
 * step, for callers to read through getLastClickTime.
 */
package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

/**
 * 文档拖动缩放视图
 */
public class CCDocDragScaleView extends CCDragScaleView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Milliseconds from System.currentTimeMillis; 0 until the first touch-down arrives.
     */
    private long lastClickTime;

    public CCDocDragScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A supporting patch redirect replaces this method's result; otherwise the body below
        // runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 3664, new Class[]{MotionEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastClickTime = System.currentTimeMillis();
        }
        // The event still goes to the superclass, so recording the time leaves interception
        // unchanged.
        return super.onInterceptTouchEvent(ev);
    }

    public CCDocDragScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCDocDragScaleView(Context context) {
        super(context);
    }

    public long getLastClickTime() {
        return lastClickTime;
    }
}
