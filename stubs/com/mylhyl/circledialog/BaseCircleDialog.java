// Stand-in for the CircleDialog library (com.mylhyl.circledialog, not served by any registry): the shown dialog.
package com.mylhyl.circledialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment that shows the content its builder made.
 */
public class BaseCircleDialog extends DialogFragment {
    CircleDialog.Builder builder;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(builder.createView(this, requireContext()));
        dialog.setCanceledOnTouchOutside(builder.touchOutside);
        setCancelable(builder.cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            int width = (int) (requireContext().getResources().getDisplayMetrics().widthPixels * builder.dialogParams.width);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }
}
