// Stand-in for the room module's permission explanation dialog: asks before the system request.
package com.bokecc.room.drag.common.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.bokecc.room.drag.listener.PermissionDialogAgreeListenter;

public class PermissionDialogUtils {
    public static void showPermissionDialog(Activity activity, String[] permissions, String message,
                                            final PermissionDialogAgreeListenter listener) {
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, w) -> listener.onClickAgree())
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
