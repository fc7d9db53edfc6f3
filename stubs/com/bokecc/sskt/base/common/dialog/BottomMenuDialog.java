// Stand-in for the live-class SDK's bottom menu: a list of items; it opens once its listener is set
// and a tap reports the item and closes it.
package com.bokecc.sskt.base.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.List;

public class BottomMenuDialog {
    public interface OnMenuItemClickListener {
        void onClick(String text, int position);
    }

    private final Activity activity;
    private final List<String> items;
    private final boolean cancelable;

    public BottomMenuDialog(Activity activity, List<String> items, boolean cancelable) {
        this.activity = activity;
        this.items = items;
        this.cancelable = cancelable;
    }

    public void setOnMenuItemClickListener(final OnMenuItemClickListener listener) {
        new AlertDialog.Builder(activity).setCancelable(cancelable)
                .setItems(items.toArray(new String[0]), (d, which) -> listener.onClick(items.get(which), which))
                .show();
    }
}
