// Stand-in for the room module's message dialog: a message with one button (confirm) or two
// (left/cancel, right/confirm).
package com.bokecc.room.drag.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

public class RoomDialog extends DialogFragment {
    public interface ConfirmDialogCallback {
        void onConfirm();
    }

    public interface DialogCallback {
        default void onConfirm() {
        }

        default void onCancel() {
        }

        default void onLeftClick() {
        }

        default void onRightClick() {
        }
    }

    private ConfirmDialogCallback confirmCallback;
    private DialogCallback dialogCallback;

    private static Bundle args(String content, String left, String right, boolean cancelable) {
        Bundle b = new Bundle();
        b.putString("content", content);
        b.putString("left", left);
        b.putString("right", right);
        b.putBoolean("cancelable", cancelable);
        return b;
    }

    public Bundle buildArguments(String content, String button, boolean cancelable) {
        return args(content, null, button, cancelable);
    }

    public Bundle buildSingleButtonArgs(String content, String button, boolean cancelable) {
        return args(content, null, button, cancelable);
    }

    public Bundle buildTwoButtonArgs(String content, String left, String right) {
        return args(content, left, right, true);
    }

    public Bundle buildTwoButtonStyledArgs(String content, String left, String right, boolean cancelable, int style) {
        return args(content, left, right, cancelable);
    }

    public Bundle getBundle(String content) {
        return args(content, "取消", "确定", true);
    }

    public void setConfirmCallback(ConfirmDialogCallback callback) {
        confirmCallback = callback;
    }

    public void setDialogCallback(DialogCallback callback) {
        dialogCallback = callback;
    }

    public void show(Activity activity) {
        showDialog(activity);
    }

    public void showDialog(Activity activity) {
        show(((FragmentActivity) activity).getSupportFragmentManager(), "room_dialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        setCancelable(args.getBoolean("cancelable"));
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setMessage(args.getString("content"))
                .setPositiveButton(args.getString("right"), (d, w) -> {
                    if (confirmCallback != null) {
                        confirmCallback.onConfirm();
                    }
                    if (dialogCallback != null) {
                        dialogCallback.onRightClick();
                        dialogCallback.onConfirm();
                    }
                });
        if (args.getString("left") != null) {
            builder.setNegativeButton(args.getString("left"), (d, w) -> {
                if (dialogCallback != null) {
                    dialogCallback.onLeftClick();
                    dialogCallback.onCancel();
                }
            });
        }
        return builder.create();
    }
}
