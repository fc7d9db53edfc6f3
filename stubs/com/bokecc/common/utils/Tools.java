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

    // ---- used by the room screens ----

    public static void logd(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logw(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void showToast(String msg) {
        showToast(msg, false);
    }

    public static void showToast(String msg, boolean longTime) {
        android.widget.Toast.makeText(CCInteractSDK.getInstance().getContext(), msg,
                longTime ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId, boolean longTime) {
        showToast(getString(resId), longTime);
    }

    public static int dipToPixel(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static android.graphics.drawable.GradientDrawable getGradientDrawable(int color, int radius) {
        android.graphics.drawable.GradientDrawable d = new android.graphics.drawable.GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(dipToPixel(radius));
        return d;
    }

    /** Milliseconds since the epoch as HH:mm:ss. */
    public static String getTimeLongToString(long time) {
        return new java.text.SimpleDateFormat("HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date(time));
    }

    /** Milliseconds as mm:ss. */
    public static String getTimeStrmmss(long millis) {
        long seconds = millis / 1000;
        return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String intToHex(int value) {
        return "0x" + Integer.toHexString(value);
    }
}
