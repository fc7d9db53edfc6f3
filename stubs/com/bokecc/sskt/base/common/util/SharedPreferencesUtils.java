// Stand-in for the live-class SDK's preference helper (one shared preferences file).
package com.bokecc.sskt.base.common.util;

import android.content.Context;

public class SharedPreferencesUtils {
    private static final String NAME = "cc_sskt";

    public static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
