/*
 * Holds the document menu's settings and forwards the paint switch. setTrigger stores the flag,
 * runs the BeforeClickListener and then DocMenuParams.settingOnTrigger. The other setters only
 * store values, and after releaseViewData, setTrigger reaches only the before-click hook.
 */
package com.bokecc.room.drag.view.menu;

import android.app.Activity;

/**
 * 文档菜单控制：画笔权限、偏移与回调
 */
public class DocMenuController {
    private final Activity activity;
    private final DocMenuView menuView;
    private final BeforeClickListener beforeClickListener;
    private DocMenuParams docMenuListener;
    private float offset;
    private boolean trigger;
    private boolean authTeacher;

    public DocMenuController(Activity activity, DocMenuView menuView, BeforeClickListener beforeClickListener) {
        this.activity = activity;
        this.menuView = menuView;
        this.beforeClickListener = beforeClickListener;
    }

    public void setDocMenuListener(DocMenuParams listener) {
        this.docMenuListener = listener;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    /** 画笔开关：先收起文档列表，再通知外部 */
    public void setTrigger(boolean trigger) {
        this.trigger = trigger;
        // Runs before the outer listener, so whatever it closes is already gone when
        // settingOnTrigger reacts; each call is skipped while its listener is null.
        if (beforeClickListener != null) {
            beforeClickListener.onBeforeClick();
        }
        if (docMenuListener != null) {
            docMenuListener.settingOnTrigger(trigger);
        }
    }

    public void setAuthTeacher(boolean authTeacher) {
        this.authTeacher = authTeacher;
    }

    public void releaseViewData() {
        docMenuListener = null;
    }

    public interface BeforeClickListener {
        void onBeforeClick();
    }
}
