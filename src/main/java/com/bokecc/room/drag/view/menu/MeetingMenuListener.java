/*
 * Callbacks for the two feedback entries of the left menu.
 */
package com.bokecc.room.drag.view.menu;

/**
 * 左侧菜单回调
 */
public interface MeetingMenuListener {
    void onCustomFeedbackClick();

    void onFeedbackClick();
}
