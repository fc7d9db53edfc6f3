/*
 * Provides a dialog-fragment base whose subclasses supply a layout id and four hooks. onCreateView
 * wraps that layout inside a shared base view that holds a loading view, onViewCreated stores the
 * dialog's context and calls initView, and onStart calls resolveBundle with the arguments, places
 * the window through showXY using the public gravity, showX and showY fields, then calls initData.
 * onActivityCreated gives the window a transparent background and no dimming. showDialog attaches
 * the arguments before showing, and the helpers size the window by screen fraction or by fixed
 * size, or route a view's clicks to onClick.
 */
package com.zalnotra.ui.dialogFragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zalnotra.R;
import com.zalnotra.tools.ScreenScale;
import com.zalnotra.viewutils.CommonUtil;

/**
 * 基类
 */
public abstract class BaseFragmentDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set only when getLayoutResId returns a positive id, and bindViewClickListener searches
     * inside it, so it must be non-null by the time that helper is called.
     */
    protected View mContentView; // 内容view
    protected View mLoading; // loading view
    protected Context mContext; // context
    /**
     * Read by onStart and passed to showXY on each start; if nothing assigns them they stay 0, so
     * the window gets gravity 0 and zero offsets.
     */
    public int gravity;
    public int showX;
    public int showY;

    /**
     * A value of zero or less makes onCreateView return the DialogFragment default view instead of
     * the wrapped layout.
     */
    protected abstract int getLayoutResId();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract void resolveBundle(Bundle bundle);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Base_AlertDialog);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses get the dialog's own context, which carries the style chosen in onCreate.
        mContext = getDialog().getContext();
        initView(view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment framework attaches the returned view
        // itself.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.tk_dialog_base_view, container, false);
        mLoading = view.findViewById(R.id.loading_layout);
        int layoutResId = getLayoutResId();
        if(layoutResId > 0) {
            mContentView = inflater.inflate(layoutResId, view, false);
        }
        if (mContentView != null) {
            // Index 0 places the content before the base layout's existing children, including the
            // loading view.
            view.addView(mContentView, 0);
        } else {
            // Without content, the base view and its loading view are discarded.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // 设置window背景
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 去除半透明背景
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0.0f;
        window.setAttributes(windowParams);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so resolveBundle, window placement and initData repeat whenever
        // the dialog comes back to the foreground.
        resolveBundle(getArguments());
        showXY(showX,showY,gravity);
        initData();
    }

    public void showDialog(FragmentManager manager, Bundle bundle, String tag) {
        // Shows only when this instance is not attached, visible or being removed, and
        // CommonUtil.isFastClick reports no rapid repeat for this tag; the removal is committed
        // allowing state loss so it does not throw after state is saved.
        if (!this.isAdded() && !CommonUtil.isFastClick(tag)
                && !this.isVisible() && !this.isRemoving()) {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            // Set before show so that resolveBundle in onStart receives this bundle.
            setArguments(bundle);
            super.show(manager, tag);
        }
    }

    public void dismiss() {
        super.dismiss();
    }

    /**
     * 初始化window
     */
    protected void initWindow() {
        configWindowPercent(Gravity.CENTER, 0.35f, 0.45f);
    }

    /**
     * width and height are screen fractions: 0.35 of a 1920 px screen width gives a 672 px window.
     */
    protected void configWindowPercent(int gravity, float width, float height) {
        Window window = getDialog().getWindow();
        window.setGravity(gravity);
        int w = (int) (ScreenScale.getScreenWidth() * width);
        int h = (int) (ScreenScale.getScreenHeight() * height);
        window.setLayout(w, h);
    }

    /**
     * Sizes are passed straight to Window.setLayout, so pixel values or LayoutParams constants
     * such as MATCH_PARENT are accepted.
     */
    protected void configWindowFixSize(int gravity, int width, int height) {
        Window window = getDialog().getWindow();
        window.setGravity(gravity);
        window.setLayout(width, height);
    }

    /**
     * 绑定需要监听点击事件的view
     * @param viewId viewId
     */
    protected void bindViewClickListener(int viewId) {
        // Non-positive ids are ignored, and so are ids that are not found inside mContentView.
        if(viewId <= 0) return;
        View view = mContentView.findViewById(viewId);
        if(view != null) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Empty by default; subclasses that bind views override it and dispatch on the view id.
     */
    @Override
    public void onClick(View v) {

    }

    protected void showXY(int x, int y, int gravity) {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Per WindowManager.LayoutParams, x and y are offsets from the edge chosen by gravity.
        params.gravity = gravity;
        params.x = x; // 浮动窗口位置的x坐标
        params.y = y; // 浮动窗口位置的y坐标
        getDialog().getWindow().setAttributes(params);
    }
}
