// Stand-in for the room module's update prompt: title, description, confirm button.
package com.bokecc.room.drag.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.bokecc.room.drag.view.base.CCRoomActivity;

public class UpdateDialogFragment extends DialogFragment {
    public interface UpdateConfirmCallback {
        void onConfirm();
    }

    private UpdateConfirmCallback confirmCallback;

    public Bundle newArguments(String title, String desc, boolean force, boolean cancelable) {
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("desc", desc);
        b.putBoolean("force", force);
        b.putBoolean("cancelable", cancelable);
        return b;
    }

    public Bundle buildArgs(String title, String desc, boolean force, boolean cancelable) {
        return newArguments(title, desc, force, cancelable);
    }

    public void setConfirmCallback(UpdateConfirmCallback callback) {
        confirmCallback = callback;
    }

    public void showDialog(CCRoomActivity activity) {
        show(activity.getSupportFragmentManager(), "update");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        setCancelable(args.getBoolean("cancelable"));
        return new AlertDialog.Builder(requireContext()).setTitle(args.getString("title")).setMessage(args.getString("desc"))
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (confirmCallback != null) {
                        confirmCallback.onConfirm();
                    }
                }).create();
    }
}
