package com.torretix.online.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own switches (string values) in one preferences file.
 */
public final class SharedPreferencesUtil {
    private static final String SP_NAME = "app_switches";
    private final SharedPreferences sp;

    private SharedPreferencesUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil getInstance(Context context) {
        return new SharedPreferencesUtil(context);
    }

    /** The stored value, null when none. */
    public String getSP(String key) {
        return sp.getString(key, null);
    }

    public void putSP(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
