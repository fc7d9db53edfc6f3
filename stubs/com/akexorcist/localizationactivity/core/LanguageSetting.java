// Stand-in for the Localization library (com.akexorcist.localizationactivity, not served by any registry): the stored language.
package com.akexorcist.localizationactivity.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public class LanguageSetting {
    private static final String PREFS = "localization_language";

    /** Sets the default language (used until one is chosen). */
    public static void setDefaultLanguage(Context context, Locale locale) {
        prefs(context).edit().putString("default", locale.toLanguageTag()).apply();
    }

    static void set(Context context, Locale locale) {
        prefs(context).edit().putString("language", locale.toLanguageTag()).apply();
    }

    /** The chosen language, else the default one, else the system's. */
    static Locale get(Context context) {
        SharedPreferences sp = prefs(context);
        String tag = sp.getString("language", sp.getString("default", null));
        return tag == null ? Locale.getDefault() : Locale.forLanguageTag(tag);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
