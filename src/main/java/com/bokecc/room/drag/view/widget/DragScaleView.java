/*
 * FrameLayout that follows the finger through its translation and can shrink to half size around
 * its top-right corner. onTouchEvent consumes down, move and up: down records the finger offset,
 * move shifts the view by it, and up reports the width and orientation to OnCompleteDragListener.
 * zoomOut and zoomIn only change scale, so getWidth still gives the unscaled width.
 */
package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 可拖动、可缩小的悬浮视图
 */
public class DragScaleView extends FrameLayout {
    /** 缩小后的比例 */
    private static final float ZOOM_OUT_SCALE = 0.5f;

    private OnCompleteDragListener onCompleteDragListener;
    private boolean zoomOut;
    /**
     * Finger position minus the translation at touch-down, so the same point stays under the
     * finger instead of the view jumping.
     */
    private float downX;
    private float downY;

    public DragScaleView(Context context) {
        super(context);
    }

    public DragScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCompleteDragListener(OnCompleteDragListener listener) {
        this.onCompleteDragListener = listener;
    }

    public boolean isZoomOut() {
        return zoomOut;
    }

    public void zoomOut() {
        zoomOut = true;
        // Pivot at the right edge and top keeps the top-right corner in place while the view
        // shrinks by half.
        setPivotX(getWidth());
        setPivotY(0);
        setScaleX(ZOOM_OUT_SCALE);
        setScaleY(ZOOM_OUT_SCALE);
    }

    public void zoomIn() {
        zoomOut = false;
        // The pivot stays at the top right; at scale 1 it has no effect.
        setScaleX(1f);
        setScaleY(1f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves, which would shift
                // event.getX under the finger.
                downX = event.getRawX() - getTranslationX();
                downY = event.getRawY() - getTranslationY();
                // Returning true on down is what makes the later move and up events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Touch-down at raw 500 with translation 100 gives downX 400; a move to 560 then
                // sets translation 160.
                setTranslationX(event.getRawX() - downX);
                setTranslationY(event.getRawY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
                if (onCompleteDragListener != null) {
                    boolean landscape = getResources().getConfiguration().orientation
                            == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
                    // Always passes 1 and 1 for line and total, and the unscaled width even while
                    // zoomed out.
                    onCompleteDragListener.onCompleteDrag(getWidth(), landscape, 1, 1);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnCompleteDragListener {
        void onCompleteDrag(int mWidth, boolean isLandscape, int lineNumber, int totalNumber);
    }
}
