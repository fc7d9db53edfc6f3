// Stand-in for the room module's group cards: one row per group; in select mode a tap joins the
// group, or leaves it when this user is in it.
package com.bokecc.room.drag.view.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.room.drag.model.CCGroupInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface GroupActionListener {
        void onJoinGroup(int groupIndex, int groupNo);

        void onLeaveGroup(int groupIndex, int groupNo);
    }

    private final Context context;
    private final GroupActionListener listener;
    private final List<CCGroupInfo> groups = new ArrayList<>();
    private boolean selectMode;

    public GroupInfoAdapter(Context context, GroupActionListener listener, boolean selectMode) {
        this.context = context;
        this.listener = listener;
        this.selectMode = selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public void setData(List<CCGroupInfo> data) {
        groups.clear();
        groups.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        CCGroupInfo info = groups.get(position);
        ((TextView) holder.itemView).setText(String.valueOf(info.getGorupNo()) + " (" + info.getGroupUsers().size() + ")");
        holder.itemView.setOnClickListener(v -> {
            if (!selectMode) {
                return;
            }
            int index = holder.getAdapterPosition();
            CCGroupInfo g = groups.get(index);
            if (g.isSelfIn()) {
                listener.onLeaveGroup(index, g.getGorupNo());
            } else {
                listener.onJoinGroup(index, g.getGorupNo());
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }
}
