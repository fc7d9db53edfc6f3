package com.torretix.online.utils;

import android.content.Context;

/**
 * The app's own small settings: the language chosen on the welcome page, kept as "key/name".
 */
public final class SPUtils {
    private static final String PREFS = "torretix_settings";
    private static final String KEY_LANGUAGE = "language";

    private SPUtils() {
    }

    /** The chosen language as "key/name", or "" when none was chosen. */
    public static String getLanguage(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, "");
    }

    public static void setLanguage(Context context, String language) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, language).apply();
    }
}
