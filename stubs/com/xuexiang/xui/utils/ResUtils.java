// Stand-in for the XUI widget library (com.xuexiang.xui, not served by any registry): resource access.
package com.xuexiang.xui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class ResUtils {

    /** A drawable resource. */
    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /** A colour of the app's resources. */
    public static int getColor(int resId) {
        return ContextCompat.getColor(com.xuexiang.xui.XUI.getContext(), resId);
    }
}
