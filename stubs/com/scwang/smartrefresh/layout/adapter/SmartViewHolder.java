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

    /** Sets a view's visibility. */
    public SmartViewHolder visible(int id, int visibility) {
        findView(id).setVisibility(visibility);
        return this;
    }

    /** Sets a text view's text. */
    public SmartViewHolder text(int id, CharSequence text) {
        ((TextView) findView(id)).setText(text);
        return this;
    }

    /** Sets an image view's image resource. */
    public SmartViewHolder image(int id, int res) {
        ((ImageView) findView(id)).setImageResource(res);
        return this;
    }

    /** Sets a view's click listener. */
    public SmartViewHolder click(int id, View.OnClickListener listener) {
        findView(id).setOnClickListener(listener);
        return this;
    }

    /** The view of the id in this row (typed; the name Kotlin callers use). */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) itemView.findViewById(id);
    }
}
