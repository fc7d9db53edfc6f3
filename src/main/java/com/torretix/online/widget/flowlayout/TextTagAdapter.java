/*
 * Builds one TextView per tag. Each tag view restyles itself whenever FlowTagLayout changes its
 * selection. Subclasses supply the items; text comes from String.valueOf of each item, and enabled
 * state comes from isEnabled(position).
 */
package com.torretix.online.widget.flowlayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torretix.online.R;

/**
 * 文字标签：选中时蓝底白字，不可用时灰字。
 */
public abstract class TextTagAdapter extends TagAdapter {
    protected final Context mContext;

    protected TextTagAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // setSelected is overridden so a selection change by the layout also swaps the background
        // and text colour.
        TextView tag = new TextView(mContext) {
            @Override
            public void setSelected(boolean selected) {
                super.setSelected(selected);
                setBackground(ContextCompat.getDrawable(mContext, selected ? R.drawable.bg_time_sole_rect_round_blue : R.drawable.bg_time_sole_rect_round_withe));
                // Selected wins over disabled, so a selected tag has white text even when
                // disabled.
                setTextColor(ContextCompat.getColor(mContext, selected ? R.color.white : isEnabled() ? R.color.grey_800 : R.color.grey_400));
            }
        };
        // 8 dp in pixels; e.g. density 2 gives 16 px sides and 8 px top and bottom.
        int pad = (int) (8 * mContext.getResources().getDisplayMetrics().density);
        tag.setPadding(pad, pad / 2, pad, pad / 2);
        tag.setGravity(Gravity.CENTER);
        tag.setText(String.valueOf(getItem(position)));
        tag.setEnabled(isEnabled(position));
        // Applies the unselected style at once; convertView is never reused, so every call builds
        // a fresh view.
        tag.setSelected(false);
        return tag;
    }
}
