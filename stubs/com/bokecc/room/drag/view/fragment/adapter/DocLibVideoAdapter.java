// Stand-in for the room module's doc-library list of audio/video items: one row per item; a tap reports the item.
package com.bokecc.room.drag.view.fragment.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.room.drag.model.DocLibVideoBean;

import java.util.ArrayList;

public class DocLibVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<DocLibVideoBean> items;
    private DocLibDocAdapter.ItemClickListener listener;

    public DocLibVideoAdapter(Context context, ArrayList<DocLibVideoBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(DocLibDocAdapter.ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position).getTitle());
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
