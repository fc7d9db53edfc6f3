/*
 * Supplies tag views for a flow layout. Each position gets a new padded, centered TextView showing
 * the item's text, and its colors follow its selected state.
 */
package com.torretix.online.fragment.reserve;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torretix.online.R;
import com.xuexiang.xui.widget.flowlayout.BaseTagAdapter;

/**
 * 文字标签：选中时底色变为主题色、白字。
 */
public class FlowTagAdapter extends BaseTagAdapter {
    private final Context mContext;

    public FlowTagAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is made on each call, so every tag carries this setSelected override.
        TextView tag = new TextView(mContext) {
            @Override
            public void setSelected(boolean selected) {
                super.setSelected(selected);
                setBackgroundColor(ContextCompat.getColor(mContext, selected ? R.color.xpage_actionbar_color : R.color.appbackground));
                setTextColor(ContextCompat.getColor(mContext, selected ? R.color.white : R.color.grey_600));
            }
        };
        // This is 8 dp in pixels: at density 2.0 the padding is 16 px on the sides and 8 px at top
        // and bottom.
        int pad = (int) (8 * mContext.getResources().getDisplayMetrics().density);
        tag.setPadding(pad, pad / 2, pad, pad / 2);
        tag.setGravity(Gravity.CENTER);
        tag.setText(String.valueOf(getItem(position)));
        // Calling it once paints the unselected colors, which a new view would not otherwise have.
        tag.setSelected(false);
        return tag;
    }
}
