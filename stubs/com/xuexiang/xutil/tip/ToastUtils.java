// Stand-in for the XUtil library (com.xuexiang.xutil, not served by any registry): toasts.
package com.xuexiang.xutil.tip;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.xuexiang.xutil.XUtil;

public class ToastUtils {

    /** Shows a short toast, from any thread. */
    public static void toast(String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(XUtil.getContext(), message, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> toast(message));
        }
    }

    /** Shows a short toast of a string resource. */
    public static void toast(int resId) {
        toast(XUtil.getContext().getString(resId));
    }
}
