/*
 * Shows a short toast through XUI's context, so callers need no Context of their own.
 */
package com.torretix.online.utils;

import android.widget.Toast;

import com.xuexiang.xui.XUI;

/**
 * 消息提示: short toasts from anywhere.
 */
public final class XToastUtils {

    private XToastUtils() {
    }

    public static void toast(String message) {
        Toast.makeText(XUI.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
