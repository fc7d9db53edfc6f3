package com.torretix.online.widget.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * 自定义弹窗的 view model: the dialog its binding shows; close dismisses it.
 */
public class CustomizeViewModel {

    protected final Dialog dialog;

    public CustomizeViewModel(Dialog dialog) {
        this.dialog = dialog;
    }

    public void close(View view) {
        dialog.dismiss();
    }
}
