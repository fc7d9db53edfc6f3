// Stand-in for the XUI widget library (com.xuexiang.xui, not served by any registry): the tag list of a FlowTagLayout.
package com.xuexiang.xui.widget.flowlayout;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter of a FlowTagLayout: a list of text tags.
 */
public abstract class BaseTagAdapter extends BaseAdapter {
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
