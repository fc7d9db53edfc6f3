/*
 * Touch listener that lets a view be dragged by the finger, and treats a gesture that stays within
 * the touch slop as a click. ACTION_DOWN records the raw finger point and the view's position.
 * ACTION_MOVE shifts the view by the finger's offset once that offset passes the slop. ACTION_UP
 * reports onClick if there was no drag. After a drag it snaps the view to the nearer side of its
 * parent when autoDock is set, then reports the final position through onDragged.
 */
package com.torretix.online.fragment.teacher;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 可拖动的按钮：拖动时跟着手指移动（autoDock 时松手后贴到父布局较近的一边），没有拖动就是点击。
 */
public class OnDragTouchListener implements View.OnTouchListener {
    private final boolean autoDock;
    private OnDraggableClickListener listener;
    /**
     * Raw screen coordinates are used so the offset is not changed by the view moving under the
     * finger.
     */
    private float downX;
    private float downY;
    private float startX;
    private float startY;
    private boolean dragged;

    public OnDragTouchListener(boolean autoDock) {
        this.autoDock = autoDock;
    }

    public void setOnDraggableClickListener(OnDraggableClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = v.getX();
                startY = v.getY();
                // Reset on each new gesture; returning true on ACTION_DOWN is what makes the rest
                // of the gesture arrive here.
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                // Once dragged stays true, small moves keep following the finger. With a slop of
                // 8, an offset of 5 leaves the view in place and 10 starts the drag.
                if (dragged || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    dragged = true;
                    v.setX(startX + dx);
                    v.setY(startY + dy);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    if (listener != null) {
                        listener.onClick();
                    }
                    return true;
                }
                if (autoDock && v.getParent() instanceof ViewGroup) {
                    int width = ((ViewGroup) v.getParent()).getWidth();
                    // The view goes to whichever side its center is nearer. In a 1000-wide parent,
                    // a 100-wide view at x 300 (center 350) snaps to 0, and one at x 600 (center
                    // 650) snaps to 900.
                    v.setX(v.getX() + v.getWidth() / 2f < width / 2f ? 0 : width - v.getWidth());
                }
                if (listener != null) {
                    listener.onDragged((int) v.getX(), (int) v.getY());
                }
                return true;
            default:
                // Actions other than down, move and up are not consumed.
                return false;
        }
    }

    public interface OnDraggableClickListener {
        void onClick();

        void onDragged(int x, int y);
    }
}
