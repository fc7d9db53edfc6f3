package com.torretix.online.widget.flowlayout;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * FlowTagLayout 的适配器：文字标签的列表。
 */
public abstract class TagAdapter extends BaseAdapter {
    private final List<String> mItems = new ArrayList<>();

    public void setItems(List<String> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public List<String> getItems() {
        return mItems;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
