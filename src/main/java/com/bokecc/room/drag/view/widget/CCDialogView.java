/*
 * Abstract base for a panel that acts as a dialog by changing its own visibility within the
 * layout. Each constructor stores the context and then calls the subclass's initView, so
 * subclasses build their content there. show makes the panel VISIBLE, dismiss makes it GONE, and
 * isShowing checks for VISIBLE.
 */
package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

/**
 * 带弹窗的视图
 */
public abstract class CCDialogView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context mContext;

    public CCDialogView(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * Runs from the superclass constructor, before subclass field initializers and constructor
     * bodies, so it must not rely on them.
     */
    public abstract void initView();

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3660, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Set before initView so subclasses can use mContext while building their views.
        mContext = context;
        initView();
    }

    /**
     * 显示
     */
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3661, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibility(View.VISIBLE);
    }

    /**
     * 关闭
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3662, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // GONE, not INVISIBLE, so the panel also stops taking up space in the parent.
        setVisibility(View.GONE);
    }

    /**
     * 是否显示
     */
    public boolean isShowing() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3663, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // INVISIBLE also counts as not showing.
        return getVisibility() == VISIBLE;
    }

    public CCDialogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CCDialogView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
