package com.torretix.online.adapter.base.delegate;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的 DelegateAdapter 适配器: a part of a vlayout list that shows a list of items.
 */
public abstract class XDelegateAdapter<T, V extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<V> {

    protected final List<T> mData = new ArrayList<>();

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /** Shows these items in place of the old ones. */
    public void refresh(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }
}
