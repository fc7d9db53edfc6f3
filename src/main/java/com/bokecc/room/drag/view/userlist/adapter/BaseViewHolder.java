/*
 * Concrete RecyclerView.ViewHolder that adapters can create directly, since the platform class is
 * abstract.
 */
package com.bokecc.room.drag.view.userlist.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项Holder基类
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
