// Stand-in for the live-class SDK's message dialog: a message with one confirm button, shown once the
// button is set.
package com.bokecc.sskt.base.common.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class CustomTextViewDialog {
    private final AlertDialog.Builder builder;

    public interface CustomClickListener {
        void onLeftClickListener();

        void onRightClickListener();

        void onOneBtnClickListener();
    }

    public CustomTextViewDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public void setTitle(String title) {
        builder.setTitle(title);
    }

    public void setMessage(String message) {
        builder.setMessage(message);
    }

    public void setBtn(String text, final CustomClickListener listener) {
        builder.setPositiveButton(text, (dialog, which) -> listener.onOneBtnClickListener());
        builder.show();
    }
}
