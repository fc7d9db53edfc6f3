// Stand-in for the room module's list of users in no group: one text row per user.
package com.bokecc.room.drag.view.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.room.drag.model.CCGroupUser;

import java.util.ArrayList;
import java.util.List;

public class NoGroupUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<CCGroupUser> users = new ArrayList<>();

    public NoGroupUserAdapter(Context context, boolean showLeader) {
        this.context = context;
    }

    public void setData(List<CCGroupUser> data) {
        users.clear();
        users.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(users.get(position).getUserName());
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
