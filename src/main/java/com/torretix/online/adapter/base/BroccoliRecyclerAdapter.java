package com.torretix.online.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.samlss.broccoli.Broccoli;

/**
 * 带占位效果的列表适配器: until the first refresh() its rows are placeholders (onBindBroccoli), then
 * they show the data (onBindData).
 */
public abstract class BroccoliRecyclerAdapter<T> extends RecyclerView.Adapter<SmartViewHolder> {

    private final int mLayoutId;
    private List<T> mData;
    /** False while the rows are placeholders. */
    private boolean mHasData;
    private boolean mOpenAnimationEnable = true;
    private final Map<View, Broccoli> mBroccoliMap = new HashMap<>();

    public BroccoliRecyclerAdapter(List<T> data, int layoutId) {
        mData = data != null ? data : new ArrayList<>();
        mLayoutId = layoutId;
    }

    protected abstract void onBindBroccoli(SmartViewHolder holder, Broccoli broccoli);

    protected abstract void onBindData(SmartViewHolder holder, T data, int position);

    @NonNull
    @Override
    public SmartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SmartViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SmartViewHolder holder, int position) {
        Broccoli broccoli = mBroccoliMap.get(holder.itemView);
        if (broccoli == null) {
            broccoli = new Broccoli();
            mBroccoliMap.put(holder.itemView, broccoli);
        }
        if (mHasData) {
            broccoli.removeAllPlaceholders();
            onBindData(holder, getItem(position), position);
        } else {
            onBindBroccoli(holder, broccoli);
            broccoli.show();
        }
        if (mOpenAnimationEnable) {
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).start();
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public List<T> getListData() {
        return mData;
    }

    /** Shows the data in place of the placeholders. */
    public void refresh(List<T> data) {
        mData = new ArrayList<>(data);
        mHasData = true;
        notifyDataSetChanged();
    }

    public void setOpenAnimationEnable(boolean enable) {
        mOpenAnimationEnable = enable;
    }

    /** Adds the next page's data below the rows shown. */
    public void loadMore(List<T> data) {
        int start = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }
}
