// Stand-in for the XUI widget library (com.xuexiang.xui, not served by any registry): theme attributes.
package com.xuexiang.xui.utils;

import android.content.Context;
import android.util.TypedValue;

public class ThemeUtils {

    /** The colour a theme attribute resolves to (0 when the theme lacks it). */
    public static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        return value.resourceId != 0 ? context.getResources().getColor(value.resourceId, context.getTheme()) : value.data;
    }
}
