// Stand-in for the XUI widget library (com.xuexiang.xui, not served by any registry): a list row holder.
package com.xuexiang.xui.adapter.recyclerview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /** The view of the id in this row. */
    public <T extends View> T j(int id) {
        return itemView.findViewById(id);
    }

    /** Sets a text view's text. */
    public RecyclerViewHolder p(int id, CharSequence text) {
        ((TextView) j(id)).setText(text);
        return this;
    }

    /** Sets a view's click listener. */
    public RecyclerViewHolder i(int id, View.OnClickListener listener) {
        j(id).setOnClickListener(listener);
        return this;
    }

    /** Sets a view's visibility. */
    public RecyclerViewHolder r(int id, int visibility) {
        j(id).setVisibility(visibility);
        return this;
    }

    /** Sets a text view's colour from a colour resource. */
    public RecyclerViewHolder q(int id, int colorRes) {
        ((TextView) j(id)).setTextColor(androidx.core.content.ContextCompat.getColor(itemView.getContext(), colorRes));
        return this;
    }

    /** The view of the id in this row, as the type asked for. */
    public <T extends View> T k(int id) {
        return j(id);
    }
}
