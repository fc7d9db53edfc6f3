// Part of the room module stand-in: the doc library's lists (documents, audio/video), one text row per item;
// a tap reports the item.
package com.bokecc.room.drag.view.fragment.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class DocLibItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface ItemClickListener {
        void onItemClick(Object item, int position);
    }

    private final Context context;
    private final ArrayList<T> items;
    private ItemClickListener listener;

    protected DocLibItemAdapter(Context context, ArrayList<T> items) {
        this.context = context;
        this.items = items;
    }

    /** The text a row shows for the item. */
    protected abstract String label(T item);

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(label(items.get(position)));
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (listener != null && at != RecyclerView.NO_POSITION) {
                listener.onItemClick(items.get(at), at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
