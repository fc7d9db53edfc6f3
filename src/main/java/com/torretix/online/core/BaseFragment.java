package com.torretix.online.core;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.torretix.online.event.EventBusBean;
import com.xuexiang.xpage.PageConfig;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.model.PageInfo;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.Disposable;

/**
 * 基础页面: binds the views, puts a title bar with the page name on top (initTitle), listens to the app's
 * EventBus events while alive, and shows a loading dialog on request.
 */
public abstract class BaseFragment extends XPageFragment {
    /** The text shown by an empty list. */
    protected int emptyStringRes;
    /** The request this page waits for; disposed with the page. */
    protected Disposable disposable;

    private Unbinder mUnbinder;
    private MiniLoadingDialog mLoadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initPage() {
        mUnbinder = ButterKnife.bind(this, mRootView);
        initTitle();
        super.initPage();
    }

    /**
     * Adds a title bar with the page name above the layout; back pops the page.
     */
    protected TitleBar initTitle() {
        TitleBar titleBar = new TitleBar(getContext());
        PageInfo info = PageConfig.getPageInfo(getClass());
        titleBar.setTitle(info != null ? info.getName() : "");
        titleBar.setLeftClickListener(v -> popToBack());
        if (mRootView instanceof ViewGroup) {
            ((ViewGroup) mRootView).addView(titleBar, 0);
        }
        return titleBar;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean<String> event) {
    }

    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = WidgetUtils.getMiniLoadingDialog(getContext(), "");
        }
        mLoadingDialog.show();
    }

    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        hideLoading();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }
    /**
     * A title bar like initTitle's, in grey (for pages that keep their own title).
     */
    protected TitleBar greyTitle() {
        TitleBar titleBar = new TitleBar(getContext());
        PageInfo info = PageConfig.getPageInfo(getClass());
        titleBar.setTitle(info != null ? info.getName() : "");
        titleBar.setBackgroundColor(Color.GRAY);
        titleBar.setLeftClickListener(v -> popToBack());
        if (mRootView instanceof ViewGroup) {
            ((ViewGroup) mRootView).addView(titleBar, 0);
        }
        return titleBar;
    }

    /** Shows the status view's empty state with emptyStringRes. */
    protected void showEmpty(MultipleStatusView statusView) {
        statusView.showEmpty(emptyStringRes == 0 ? "" : getString(emptyStringRes));
    }

    /** Shows the status view's content. */
    protected void showContent(MultipleStatusView statusView) {
        statusView.showContent();
    }

    /** A loading dialog, as showLoading. */
    public void showLoading2() {
        showLoading();
    }
}
