/*
 * Shows chat messages as single text rows built in code, each reading "name: text", with picture
 * messages shown as a fixed label. setData swaps the whole list, and the text size and room type
 * setters redraw every row. Rows sent by this user get a fixed highlight color and all others are
 * white.
 */
package com.bokecc.room.drag.view.chat;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.room.drag.model.ChatEntity;

import java.util.ArrayList;

/**
 * 白板上方聊天条目：“昵称: 内容”，图片消息显示为[图片]
 */
public class BoardChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private int textSize;
    private int roomType;
    /**
     * Starts empty so getItemCount is 0 before setData. setData keeps the caller's list object, so
     * the caller's later edits only show after another notify.
     */
    private ArrayList<ChatEntity> data = new ArrayList<>();

    public BoardChatAdapter(Context context, int textSize, int roomType) {
        this.context = context;
        this.textSize = textSize;
        this.roomType = roomType;
    }

    public void setData(ArrayList<ChatEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        notifyDataSetChanged();
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the bare
        // TextView is the whole row.
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatEntity entity = data.get(position);
        TextView text = (TextView) holder.itemView;
        // Set on every bind because a recycled row may still carry an older size.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        text.setTextColor(entity.isSelf() ? Color.parseColor("#FF9502") : Color.WHITE);
        // Only type 0 shows its text; any other type shows the [图片] label instead.
        text.setText(entity.getUserName() + ": " + (entity.getType() == 0 ? entity.getMsg() : "[图片]"));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
