// Stand-in for the room module's leave-group confirm dialog.
package com.bokecc.room.drag.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;

public class ConfirmDialog {
    public interface ConfirmListener {
        void onConfirm();
    }

    private final AlertDialog dialog;

    public ConfirmDialog(Activity activity, final ConfirmListener listener) {
        dialog = new AlertDialog.Builder(activity).setMessage("确定退出分组？")
                .setPositiveButton(android.R.string.ok, (d, w) -> listener.onConfirm())
                .setNegativeButton(android.R.string.cancel, null).create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
