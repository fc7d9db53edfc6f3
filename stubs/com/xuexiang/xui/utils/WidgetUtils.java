// Stand-in for the XUI widget library (com.xuexiang.xui, not served by any registry): widget factories.
package com.xuexiang.xui.utils;

import android.content.Context;

import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

public class WidgetUtils {

    /** A small loading dialog with the given message. */
    public static MiniLoadingDialog getMiniLoadingDialog(Context context, String message) {
        return new MiniLoadingDialog(context, message);
    }
}
