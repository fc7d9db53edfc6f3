// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh, not served by any registry): pull to refresh.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Pull-to-refresh on the served SwipeRefreshLayout: a pull (or autoRefresh) runs the refresh listener
 * while refreshing is enabled; finishRefresh ends the spinner.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout {
    private boolean enableLoadMore;
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        setEnabled(enabled);
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
        super.setOnRefreshListener(() -> listener.onRefresh(this));
        return this;
    }

    /** Starts a refresh as a pull would. */
    public boolean autoRefresh() {
        if (!isEnabled()) {
            return false;
        }
        setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    private OnLoadMoreListener loadMoreListener;

    /** The layout as a view. */
    public SmartRefreshLayout getLayout() {
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener_2(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        return setOnRefreshListener(listener);
    }

    public SmartRefreshLayout setOnLoadMoreListener_2(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = true;
        return this;
    }

    /** Starts a load-more as a pull at the end of the list would. */
    public boolean autoLoadMore() {
        if (!enableLoadMore || loadMoreListener == null) {
            return false;
        }
        loadMoreListener.onLoadMore(this);
        return true;
    }

    public SmartRefreshLayout finishRefresh_2() {
        return finishRefresh();
    }

    public SmartRefreshLayout finishLoadMore_2() {
        return this;
    }
}
