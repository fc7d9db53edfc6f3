/*
 * Binds location entries into rows, each showing the entry's name and a check image that is
 * visible only when the entry is checked. Tapping a row's container hands that entry's
 * abbreviation and row position to the listener registered through setOnClickListener. The adapter
 * itself never changes which entry is checked, so the listener's owner updates the data and
 * refreshes the list.
 */
package com.zalnotra.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.classroomsdk.bean.LocationMessageBean;
import com.zalnotra.R;

import java.util.List;

public class LocationMessageAdapter extends BaseRecyclerViewAdapter<LocationMessageBean.DataBean> {
    private onClickListener onClickListener;
    private final List<LocationMessageBean.DataBean> data;
    private Context context;
    /**
     * These hold the views of whichever row was bound most recently and are overwritten on every
     * bind, so no other code should rely on them pointing at a particular row.
     */
    private ConstraintLayout translation_language_item_cl;
    private TextView translation_language_item_tv;
    private ImageView translation_language_item_iv;

    public LocationMessageAdapter(Context context, List<LocationMessageBean.DataBean> data, int itemLayout) {
        super(context, data, itemLayout);
        this.data = data;
        this.context = context;
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, LocationMessageBean.DataBean dataBean, int position) {
        translation_language_item_tv = holder.itemView.findViewById(R.id.translation_language_item_tv);
        translation_language_item_cl = holder.itemView.findViewById(R.id.translation_language_item_cl);
        translation_language_item_iv = holder.itemView.findViewById(R.id.translation_language_item_iv);
        translation_language_item_tv.setText(dataBean.getName());
        // Visibility is set in both branches because holders are recycled, and a row that showed
        // the check for a checked entry must hide it when rebound to an unchecked one.
        if (dataBean.isChecked()) {
            translation_language_item_iv.setVisibility(View.VISIBLE);
        } else {
            translation_language_item_iv.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind so the click reports the dataBean and position
        // captured for this binding rather than those of an earlier one.
        translation_language_item_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.SelectedLocation(dataBean.getAbbreviation(), position);
            }
        });
    }

    public void setOnClickListener(LocationMessageAdapter.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface onClickListener {
        /**
         * The first argument carries the entry's abbreviation.
         */
        void SelectedLocation(String name, int position);
    }
}
