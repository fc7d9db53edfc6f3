/*
 * A FrameLayout that can be dragged and resized by touch inside a bounded area, and switched
 * between a maximized and a restored layout. It is its own OnTouchListener: on ACTION_DOWN,
 * onTouch records the current bounds, the raw pointer position and the zone that was hit.
 * handleTouch then moves the view on ACTION_MOVE, or resizes it when the press began in the
 * bottom-right corner, and writes the final bounds into layout params on ACTION_UP. Moves are
 * clamped to 0..zoneMaxWidth and 0..zoneMaxHeight, and resizing keeps at least zoneMinWidth by
 * zoneMinHeight. setMaximize saves the current bounds into the in* fields and fills the parent;
 * setRestore lays those bounds out again.
 */
package com.bokecc.room.drag.view.widget;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

/**
 * 拖动缩放视图
 */
public class CCDragScaleView extends FrameLayout implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Width in pixels of the touch band along each edge, from Tools.dipToPixel(30), computed once
     * when the class loads.
     */
    private static final int EDGE_SIZE = Tools.dipToPixel(30.0F);
    /****ui 模式 */
    public static final int MODE_NONE = 0;
    /**
     * Like MODE_NONE above, these are the state values given to DragScaleListener.onStateChange.
     */
    public static final int MODE_MAXIMIZE = 1;
    public static final int MODE_RESTORE = 2;
    public static final int MODE_RESET = 3;

    /****触摸区域 */
    // 西北
    private static final int TOP_LEFT = 17;
    // 东北
    private static final int TOP_RIGHT = 18;
    // 西南
    private static final int BOTTOM_LEFT = 19;
    // 东南
    private static final int BOTTOM_RIGHT = 20;
    // 上
    private static final int TOP = 21;
    // 左
    private static final int LEFT = 22;
    // 下
    private static final int BOTTOM = 23;
    // 右
    private static final int RIGHT = 24;
    // 中心
    private static final int CENTER = 25;

    /**
     * Zone hit by the current press (one of the constants 17 to 25), or MODE_NONE (0) after the
     * press ends.
     */
    private int touchZone;
    private int offset = 0;
    /**
     * Bounds in pixels used by dragging and resizing until the setters change them: a moved view
     * stays inside 0..max, and resizing keeps at least the min size.
     */
    private int zoneMaxWidth = 500, zoneMaxHeight = 500, zoneMinWidth = 100, zoneMinHeight = 100;
    /**
     * Bounds at ACTION_DOWN; during a corner resize, adjustRight and adjustBottom change them in
     * place, so they hold the running target bounds.
     */
    private int downLeft, downRight, downTop, downBottom;
    /**
     * False by default, so touches do nothing until setDraggable(true).
     */
    private boolean draggable;

    /****最大化 */
    private boolean maximized = false;

    /****非最大化的大小位置 */
    private int inWidth = 0, inHeight = 0, inTop = 0, inLeft = 0;

    public CCDragScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListener();
    }

    public CCDragScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    public CCDragScaleView(Context context) {
        super(context);
        initListener();
    }

    public void setZoneMinSize(int minWidth, int minHeight) {
        this.zoneMinWidth = minWidth;
        this.zoneMinHeight = minHeight;
    }

    /**
     * 拖动缩放监听
     */
    public interface DragScaleListener {
        /**
         * @param state  {@link CCDragScaleView#MODE_NONE} {@link CCDragScaleView#MODE_MAXIMIZE} {@link CCDragScaleView#MODE_RESTORE} {@link CCDragScaleView#MODE_RESET}
         * @param notify 是否通知变化
         */
        void onStateChange(int state, boolean notify, int w, int h);

        void bringToFront();
    }

    private DragScaleListener dragScaleListener;

    public void setDragScaleListener(DragScaleListener listener) {
        this.dragScaleListener = listener;
    }

    public boolean isDraggable() {
        return draggable;
    }

    /**
     * Raw screen position of the previous event, so each move applies only the change since then.
     */
    protected int lastX, lastY;

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3665, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The view listens to its own touches, so when onTouch is called through this listener, v
        // is this view.
        setOnTouchListener(this);
    }

    public void setZoneMaxSize(int maxWidth, int maxHeight) {
        this.zoneMaxWidth = maxWidth;
        this.zoneMaxHeight = maxHeight;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 3666, new Class[]{MotionEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Fires on any touch-down while draggable, before children see it and even while
        // maximized, unlike dragging, which onTouch blocks when maximized.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && draggable) {
            if (dragScaleListener != null) {
                // 提升层级
                dragScaleListener.bringToFront();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 3667, new Class[]{View.class, MotionEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // While the view is not draggable or is maximized, the event is still consumed to keep the
        // gesture here, but nothing moves.
        if (!draggable || maximized) return true;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downLeft = v.getLeft();
            downRight = v.getRight();
            downTop = v.getTop();
            downBottom = v.getBottom();
            lastY = (int) event.getRawY();
            lastX = (int) event.getRawX();
            // The zone uses view-local coordinates, while lastX and lastY use raw screen
            // coordinates so the deltas stay correct while the view itself moves.
            touchZone = getTouchZone(v, (int) event.getX(), (int) event.getY());
        }
        handleTouch(v, event, action);
        invalidate();
        return true;
    }

    public void handleTouch(View v, MotionEvent event, int action) {
        if (PatchProxy.proxy(new Object[]{v, event, new Integer(action)}, this, changeQuickRedirect, false, 3668, new Class[]{View.class, MotionEvent.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        switch (action) {
            case MotionEvent.ACTION_UP:
                updateLayoutParams(v);
                // A resize from the bottom-right corner reports MODE_RESET with notify false; any
                // other gesture, including a plain tap, reports MODE_NONE with notify true; both
                // pass the current size.
                if (dragScaleListener != null)
                    dragScaleListener.onStateChange(touchZone == BOTTOM_RIGHT ? MODE_RESET : MODE_NONE, touchZone != BOTTOM_RIGHT, getWidth(), getHeight());
                // Zero matches no zone constant, so a later event without a fresh ACTION_DOWN is
                // handled as a move.
                touchZone = MODE_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                //偏移值
                int detalX = x - lastX;
                int detalY = y - lastY;

                // Only a press that began in the bottom-right corner resizes; every other zone,
                // the other corners and edges included, moves the whole view.
                if (touchZone == BOTTOM_RIGHT) {
                    adjustRight(v, detalX);
                    adjustBottom(v, detalY);
                } else {
                    moveView(v, detalX, detalY);
                }

                if (touchZone == BOTTOM_RIGHT) {
                    // Lays out the accumulated down* bounds, then writes them into layout params
                    // so a later layout pass keeps the new size.
                    v.layout(downLeft, downTop, downRight, downBottom);
                    //同步LayoutParams
                    updateLayoutParams(v);
                }
                // Updated after handling so the next move's delta is relative to this event.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
        }
    }

    private void updateLayoutParams(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3669, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Size comes from this view and position from v; they agree when v is this view, as in
        // onTouch. Fresh params replace any gravity or other params set earlier.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getWidth(), getHeight());
        lp.leftMargin = v.getLeft();
        lp.topMargin = v.getTop();
        v.setLayoutParams(lp);
    }

    /**
     * 移动view
     */
    private void moveView(View v, int closeToX, int closeToY) {
        if (PatchProxy.proxy(new Object[]{v, new Integer(closeToX), new Integer(closeToY)}, this, changeQuickRedirect, false, 3670, new Class[]{View.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        int newLeft = v.getLeft() + closeToX;
        int newTop = v.getTop() + closeToY;

        int newRight = v.getRight() + closeToX;
        int newBottom = v.getBottom() + closeToY;

        // Each clamp keeps the width or height unchanged, so hitting an edge stops the view rather
        // than squashing it.
        if (newLeft < 0) {
            newLeft = 0;
            newRight = v.getWidth();
        }

        // Example: with zoneMaxWidth 500, left 400, width 80 and a move of +50, the new span
        // 450..530 is pulled back to 420..500.
        if (newRight > zoneMaxWidth) {
            newLeft = zoneMaxWidth - v.getWidth();
            newRight = zoneMaxWidth;
        }

        if (newTop < 0) {
            newTop = 0;
            newBottom = v.getHeight();
        }

        if (newBottom > zoneMaxHeight) {
            newTop = zoneMaxHeight - v.getHeight();
            newBottom = zoneMaxHeight;
        }
        // Positions the view directly without touching layout params; handleTouch syncs them on
        // ACTION_UP.
        v.layout(newLeft, newTop, newRight, newBottom);
    }

    /**
     * 调整最下边
     */
    private void adjustBottom(View v, int closeToY) {
        downBottom += closeToY;
        if (downBottom > zoneMaxHeight) downBottom = zoneMaxHeight;

        // Below the minimum height the whole box shifts instead: downTop follows the move, stops
        // at 0, and the height is set to exactly zoneMinHeight.
        if (downBottom - downTop < zoneMinHeight) {
            downTop += closeToY;
            if (downTop < 0) downTop = 0;
            downBottom = downTop + zoneMinHeight;
        }
    }

    /**
     * 调整最右边
     */
    private void adjustRight(View v, int closeToX) {
        downRight += closeToX;
        if (downRight > zoneMaxWidth) downRight = zoneMaxWidth;

        // Example: with left 100, right 220, zoneMinWidth 100 and a move of -40, right becomes
        // 180; width 80 is too small, so left moves to 60 and right to 160.
        if (downRight - downLeft < zoneMinWidth) {
            downLeft += closeToX;
            if (downLeft < 0) downLeft = 0;
            downRight = downLeft + zoneMinWidth;
        }
    }

    /**
     * 调整最上边
     */
    private void adjustTop(View v, int closeToY) {
        downTop += closeToY;
        if (downTop < -offset) downTop = -offset;
        if (downBottom - downTop - offset * 2 < 200) downTop = downBottom - offset * 2 - 200;
    }

    /**
     * 调整最左边
     */
    private void adjustLeft(View v, int closeToX) {
        downLeft += closeToX;
        if (downLeft < -offset) downLeft = -offset;
        if (downRight - downLeft - offset * 2 < 200) downLeft = downRight - offset * 2 - 200;
    }

    /**
     * return
     * TOP_LEFT
     * TOP_RIGHT
     * BOTTOM_LEFT
     * BOTTOM_RIGHT
     * TOP
     * LEFT
     * BOTTOM
     * RIGHT
     * CENTER
     */
    public int getTouchZone(View v, int prevX, int prevY) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, new Integer(prevX), new Integer(prevY)}, this, changeQuickRedirect, false, 3671, new Class[]{View.class, int.class, int.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Only the width and height from these bounds are used, since prevX and prevY are
        // view-local.
        int left = v.getLeft();
        int right = v.getRight();
        int bottom = v.getBottom();
        int top = v.getTop();

        // Corners are checked before edges, so a point inside both bands counts as the corner.
        // Example: for a 300x200 view with EDGE_SIZE 90, a touch at (250,150) is BOTTOM_RIGHT,
        // (150,10) is TOP, and (150,100) is CENTER.
        if (prevX < EDGE_SIZE && prevY < EDGE_SIZE) return TOP_LEFT;
        if (prevY < EDGE_SIZE && (right - left) - prevX < EDGE_SIZE) return TOP_RIGHT;
        if (prevX < EDGE_SIZE && (bottom - top) - prevY < EDGE_SIZE) return BOTTOM_LEFT;
        if ((right - left) - prevX < EDGE_SIZE && (bottom - top) - prevY < EDGE_SIZE) return BOTTOM_RIGHT;
        if (prevX < EDGE_SIZE) return LEFT;
        if (prevY < EDGE_SIZE) return TOP;
        if ((right - left) - prevX < EDGE_SIZE) return RIGHT;
        if ((bottom - top) - prevY < EDGE_SIZE) return BOTTOM;
        return CENTER;
    }

    public void setLayoutBounds(int left, int top, int width, int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(left), new Integer(top), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 3676, new Class[]{int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        // Width or height may be -1 (MATCH_PARENT), as setMaximize passes. The new params replace
        // the old ones and take effect on the next layout pass.
        FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(width, height);
        fp.leftMargin = left;
        fp.topMargin = top;
        setLayoutParams(fp);
    }

    /**
     * 还原(监听到变化)
     */
    public void restoreWithNotify() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3672, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        setRestore(true);
    }

    /**
     * 还原
     */
    public void setRestore(boolean notify) {
        if (PatchProxy.proxy(new Object[]{new Byte(notify ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3673, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        maximized = false;
        // With no saved size (nothing saved yet, or a saved size of 0 or less), the view comes
        // back at the minimum size.
        if (inWidth <= 0 || inHeight <= 0) {
            inWidth = zoneMinWidth;
            inHeight = zoneMinHeight;
        }
        setLayoutBounds(inLeft, inTop, inWidth, inHeight);
        // The listener gets notify false with MODE_RESTORE even when this method was asked to
        // notify; the argument only decides whether the listener is called.
        if (notify && dragScaleListener != null)
            dragScaleListener.onStateChange(MODE_RESTORE, false, inWidth, inHeight);
    }

    /**
     * 最大化(监听到变化)
     */
    public void maximizeWithNotify() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3674, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        setMaximize(true);
    }

    /**
     * 最大化
     */
    public void setMaximize(boolean notify) {
        if (PatchProxy.proxy(new Object[]{new Byte(notify ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3675, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        maximized = true;
        // Saves the laid-out bounds, not the layout params, so setRestore can return to them.
        inTop = getTop();
        inLeft = getLeft();
        inWidth = getWidth();
        inHeight = getHeight();
        // Margins of 0 and -1 (MATCH_PARENT) for both sizes make the view fill the parent.
        setLayoutBounds(0, 0, -1, -1);
        // Reports the parent's size as the maximized size, since the view's own size updates only
        // on the next layout pass.
        if (notify && dragScaleListener != null)
            dragScaleListener.onStateChange(MODE_MAXIMIZE, false, ((ViewGroup) getParent()).getWidth(), ((ViewGroup) getParent()).getHeight());
    }

    public boolean isMaximized() {
        return maximized;
    }

    public int getZoneMaxWidth() {
        return zoneMaxWidth;
    }

    public int getZoneMaxHeight() {
        return zoneMaxHeight;
    }

    public int getZoneMinWidth() {
        return zoneMinWidth;
    }

    public int getZoneMinHeight() {
        return zoneMinHeight;
    }

    public int getInHeight() {
        return inHeight;
    }

    public int getInLeft() {
        return inLeft;
    }

    public int getInTop() {
        return inTop;
    }

    public int getInWidth() {
        return inWidth;
    }

    /**
     * The setIn* methods set the bounds that setRestore will lay out next.
     */
    public void setInHeight(int inHeight) {
        this.inHeight = inHeight;
    }

    public void setInLeft(int inLeft) {
        this.inLeft = inLeft;
    }

    public void setInTop(int inTop) {
        this.inTop = inTop;
    }

    public void setInWidth(int inWidth) {
        this.inWidth = inWidth;
    }

    /***动画 */

    public void animateLayout(final int left, final int top, final int width, final int height, final AnimationEndListener listener) {
        if (PatchProxy.proxy(new Object[]{new Integer(left), new Integer(top), new Integer(width), new Integer(height), listener}, this, changeQuickRedirect, false, 3678, new Class[]{int.class, int.class, int.class, int.class, AnimationEndListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // Runs from 1 to 100 over 150 ms; the values only mark the last frame, while the position
        // follows the animated fraction.
        ValueAnimator animator = ValueAnimator.ofInt(1, 100);
        final int startLeft = getLeft();
        final int startTop = getTop();

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private IntEvaluator evaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 3679, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }

                int animatedValue = (int) animation.getAnimatedValue();
                float fraction = animation.getAnimatedFraction();
                // Example: moving from left 0 to 200, a fraction of 0.5 gives curLeft 100.
                int curLeft = evaluator.evaluate(fraction, startLeft, left);
                int curTop = evaluator.evaluate(fraction, startTop, top);
                // Only the position is animated; width and height jump to the target on the first
                // frame.
                CCDragScaleView.this.layout(curLeft, curTop, curLeft + width, curTop + height);
                // The last frame writes the bounds into the layout params, so the next layout pass
                // keeps them instead of snapping back.
                if (animatedValue == 100) {
                    MarginLayoutParams lp = (MarginLayoutParams) CCDragScaleView.this.getLayoutParams();
                    lp.leftMargin = left;
                    lp.topMargin = top;
                    lp.width = width;
                    lp.height = height;
                    // While maximized, the params are set to the full zone size at the origin,
                    // whatever target was given.
                    if (CCDragScaleView.this.maximized) {
                        lp.leftMargin = 0;
                        lp.topMargin = 0;
                        lp.width = zoneMaxWidth;
                        lp.height = zoneMaxHeight;
                    }
                    CCDragScaleView.this.setLayoutParams(lp);
                    if (listener != null) listener.onAnimationEnd();
                }
            }
        });
        animator.setDuration(150).start();
    }

    public interface AnimationEndListener {
        void onAnimationEnd();
    }

    public void moveTo(int toLeft, int toTop) {
        if (PatchProxy.proxy(new Object[]{new Integer(toLeft), new Integer(toTop)}, this, changeQuickRedirect, false, 3677, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        // Keeps the current size and gives no end callback.
        animateLayout(toLeft, toTop, getWidth(), getHeight(), null);
    }
}
