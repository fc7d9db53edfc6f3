/*
 * Shows toasts through XUI's context. A gravity and offsets set once with setGravity apply to
 * every later toast. The Safe variants post to the main looper, so they can be called from any
 * thread, while the others build the toast on the calling thread.
 */
package com.torretix.online.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.xuexiang.xui.XUI;

/**
 * Toasts with a shared gravity; the "Safe" ones may be called off the main thread.
 */
public final class ToastUtils {
    /**
     * -1 means setGravity was never called, so show leaves the system's default placement.
     */
    private static int sGravity = -1;
    private static int sXOffset;
    private static int sYOffset;

    private ToastUtils() {
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        sGravity = gravity;
        sXOffset = xOffset;
        sYOffset = yOffset;
    }

    public static void showLong(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    public static void showShort(int resId) {
        show(XUI.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showShortSafe(int resId) {
        new Handler(Looper.getMainLooper()).post(() -> showShort(resId));
    }

    public static void showShortSafe(String message) {
        new Handler(Looper.getMainLooper()).post(() -> show(message, Toast.LENGTH_SHORT));
    }

    private static void show(String message, int duration) {
        Toast toast = Toast.makeText(XUI.getContext(), message, duration);
        if (sGravity != -1) {
            toast.setGravity(sGravity, sXOffset, sYOffset);
        }
        toast.show();
    }
}
