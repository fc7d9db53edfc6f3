// Stand-in for MultiLanguages (com.hjq.language, not served by any registry): the app language.
package com.hjq.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class MultiLanguages {
    private static Locale sAppLanguage;

    /** Applies the chosen app language (if any) to the context's resources. */
    public static void updateAppLanguage(Context context) {
        if (sAppLanguage != null && context != null) {
            apply(context.getResources(), sAppLanguage);
        }
    }

    /** Chooses the app language and applies it. */
    public static boolean setAppLanguage(Context context, Locale locale) {
        sAppLanguage = locale;
        updateAppLanguage(context);
        return true;
    }

    static void apply(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
