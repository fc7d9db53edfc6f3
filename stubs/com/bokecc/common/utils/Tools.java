// Stand-in for the live-class SDK's common utilities (com.bokecc.common.utils.Tools): logging, strings, screen size.
package com.bokecc.common.utils;

import android.content.res.Resources;
import android.util.Log;

import com.bokecc.sskt.base.common.util.CCInteractSDK;

public class Tools {
    private static final String TAG = "CCTools";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logi(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void loge(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static String getString(int resId) {
        return CCInteractSDK.getInstance().getContext().getString(resId);
    }

    public static void handleException(Throwable e) {
        Log.e(TAG, "exception", e);
    }

    public static void handleException(String tag, Throwable e) {
        Log.e(tag, "exception", e);
    }

    public static void handleException(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
