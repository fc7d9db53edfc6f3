/*
 * A ViewHolder that caches findViewById results by id in a SparseArray. Typed getters return an
 * ImageView or a TextView from that cache.
 */
package com.zalnotra.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder that looks its views up once and keeps them.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public final View RootView;
    /**
     * View ids mapped to views found under itemView.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        RootView = itemView;
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // A missing id stores null, which reads as a miss, so it is searched again next time.
            views.put(id, view);
        }
        // Unchecked cast to the caller's type; a view of another type throws ClassCastException at
        // the caller.
        return (V) view;
    }

    public ImageView getImageView(int id) {
        return getView(id);
    }

    public TextView getTextView(int id) {
        return getView(id);
    }
}
