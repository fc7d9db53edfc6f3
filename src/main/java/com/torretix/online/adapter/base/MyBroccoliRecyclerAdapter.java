/*
 * Delegate-adapter form of the placeholder list. SimpleDelegateAdapter inflates the rows and calls
 * bindData, which here chooses between placeholder and data binding. One Broccoli is kept per view
 * holder. refresh sets the data flag before the parent clears, fills and notifies, so rows bound
 * after that show data.
 */
package com.torretix.online.adapter.base;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.LayoutHelper;
import com.torretix.online.adapter.base.delegate.SimpleDelegateAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.samlss.broccoli.Broccoli;

/**
 * 带占位效果的 DelegateAdapter: until the first refresh() its rows are placeholders (onBindBroccoli), then they
 * show the data (onBindData); loadMore adds rows.
 */
public abstract class MyBroccoliRecyclerAdapter<T> extends SimpleDelegateAdapter<T> {
    /** False while the rows are placeholders. */
    private boolean mHasData;
    /**
     * Keyed by the view holder object and created lazily in bindData.
     */
    private final Map<RecyclerViewHolder, Broccoli> mBroccoliMap = new HashMap<>();

    public MyBroccoliRecyclerAdapter(int layoutId, LayoutHelper layoutHelper, List<T> data) {
        super(layoutId, layoutHelper);
        // mData comes from XDelegateAdapter; data must be non-null here, or addAll throws
        // NullPointerException.
        mData.addAll(data);
    }

    protected abstract void onBindData(RecyclerViewHolder holder, T model, int position);

    protected abstract void onBindBroccoli(RecyclerViewHolder holder, Broccoli broccoli);

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, T item) {
        Broccoli broccoli = mBroccoliMap.get(holder);
        if (broccoli == null) {
            broccoli = new Broccoli();
            mBroccoliMap.put(holder, broccoli);
        }
        if (mHasData) {
            broccoli.removeAllPlaceholders();
            onBindData(holder, item, position);
        } else {
            onBindBroccoli(holder, broccoli);
            broccoli.show();
        }
    }

    @Override
    public void refresh(List<T> data) {
        // The flag is set before super.refresh notifies the change, so the rebind it triggers
        // takes the data branch.
        mHasData = true;
        super.refresh(data);
    }

    /** Adds the rows of the next page. */
    public void loadMore(List<T> data) {
        // Example: 10 rows plus 5 new ones notifies an insert at 10 with count 5.
        int start = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }
}
