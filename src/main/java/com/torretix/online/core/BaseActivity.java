package com.torretix.online.core;

import android.os.Bundle;

import com.torretix.online.event.EventBusBean;
import com.xuexiang.xpage.base.XPageActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 基础Activity: sets the layout (when getLayoutId gives one), styles the status bar, binds the views and
 * listens to the app's EventBus events while alive. Pages open through the page host it extends.
 */
public class BaseActivity extends XPageActivity {
    private Unbinder mUnbinder;

    /**
     * @return the layout id, or 0 when the activity sets its own content
     */
    protected int getLayoutId() {
        return 0;
    }

    protected void initStatusBarStyle() {
    }

    protected boolean isSupportSlideBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initStatusBarStyle();
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            mUnbinder = ButterKnife.bind(this);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean<?> event) {
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
