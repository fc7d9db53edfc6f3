/*
 * Base adapter for a list with a single row layout. Subclasses bind each row in onBindData. The
 * adapter is itself the click listener of every row. It reads the position stored as the row's tag
 * and passes it to the registered OnItemClickListener.
 */
package com.zalnotra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One-layout list adapter. Clicks on views that carry their position as tag go to the item
 * listener.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> implements View.OnClickListener {

    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutId;
    /**
     * Optional; clicks are ignored while it is null.
     */
    protected OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter<?> adapter, View view, int position);
    }

    public BaseRecyclerViewAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        mData = data;
        mLayoutId = layoutId;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    protected abstract void onBindData(RecyclerViewHolder holder, T data, int position);

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the one layout id given to the constructor for every row, attached to parent's
        // layout params but not added to it.
        return new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        // The tag holds the position at bind time, which onClick reads back.
        holder.itemView.setTag(position);
        // Any other view can reuse this adapter as its listener by tagging itself with an Integer
        // position.
        holder.itemView.setOnClickListener(this);
        onBindData(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onClick(View v) {
        // Views whose tag is not an Integer are ignored.
        if (mListener != null && v.getTag() instanceof Integer) {
            mListener.onItemClick(this, v, (Integer) v.getTag());
        }
    }
}
