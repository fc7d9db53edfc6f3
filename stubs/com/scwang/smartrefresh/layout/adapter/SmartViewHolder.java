// Stand-in for SmartRefreshLayout's list holder (com.scwang.smartrefresh, not served by any registry).
package com.scwang.smartrefresh.layout.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SmartViewHolder extends RecyclerView.ViewHolder {

    public SmartViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /** The view of the id in this row. */
    public View j(int id) {
        return itemView.findViewById(id);
    }

    /** Sets a view's visibility. */
    public SmartViewHolder p(int id, int visibility) {
        j(id).setVisibility(visibility);
        return this;
    }

    /** Sets a text view's text. */
    public SmartViewHolder o(int id, CharSequence text) {
        ((TextView) j(id)).setText(text);
        return this;
    }

    /** Sets an image view's image resource. */
    public SmartViewHolder l(int id, int res) {
        ((ImageView) j(id)).setImageResource(res);
        return this;
    }

    /** Sets a view's click listener. */
    public SmartViewHolder i(int id, View.OnClickListener listener) {
        j(id).setOnClickListener(listener);
        return this;
    }
}
