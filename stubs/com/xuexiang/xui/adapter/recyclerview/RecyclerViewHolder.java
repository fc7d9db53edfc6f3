// Stand-in for the XUI widget library (com.xuexiang.xui, not served by any registry): a list row holder.
package com.xuexiang.xui.adapter.recyclerview;

import android.widget.ImageView;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /** The view of the id in this row. */
    public <T extends View> T findViewById(int id) {
        return itemView.findViewById(id);
    }

    /** Sets a text view's text. */
    public RecyclerViewHolder text(int id, CharSequence text) {
        ((TextView) findViewById(id)).setText(text);
        return this;
    }

    /** Sets a view's click listener. */
    public RecyclerViewHolder click(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
        return this;
    }

    /** Sets a view's visibility. */
    public RecyclerViewHolder visible(int id, int visibility) {
        findViewById(id).setVisibility(visibility);
        return this;
    }

    /** Sets an image view's image resource. */
    public RecyclerViewHolder image(int id, int res) {
        ((ImageView) findViewById(id)).setImageResource(res);
        return this;
    }

    /** Loads an image path into an image view. */
    public RecyclerViewHolder image(int id, String url) {
        com.xuexiang.xui.widget.imageview.ImageLoader.get().loadImage((ImageView) findViewById(id), url);
        return this;
    }

    /** Sets a text view's colour from a colour resource. */
    public RecyclerViewHolder textColorId(int id, int colorRes) {
        ((TextView) findViewById(id)).setTextColor(androidx.core.content.ContextCompat.getColor(itemView.getContext(), colorRes));
        return this;
    }
}
