// Stand-in for the room module's "you are in a group" dialog: names the group and offers to enter it.
package com.bokecc.room.drag.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;

public class GroupDialog {
    public interface GroupDialogListener {
        void onEnterGroup();
    }

    private final AlertDialog dialog;

    public GroupDialog(Activity activity, String groupName, final GroupDialogListener listener) {
        dialog = new AlertDialog.Builder(activity).setMessage(groupName)
                .setPositiveButton(android.R.string.ok, (d, w) -> listener.onEnterGroup()).create();
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
