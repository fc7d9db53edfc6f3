// Stand-in for the Localization library (com.akexorcist.localizationactivity, not served by any registry): applies the stored language to an activity.
package com.akexorcist.localizationactivity.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocalizationActivityDelegate {
    private final Activity activity;
    private Locale createdWith;

    public LocalizationActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    /** attachBaseContext: the base context in the stored language. */
    public Context attachBaseContext(Context newBase) {
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        config.setLocale(LanguageSetting.get(newBase));
        return newBase.createConfigurationContext(config);
    }

    /** getApplicationContext: the application context (its resources follow getResources). */
    public Context getApplicationContext(Context applicationContext) {
        return applicationContext;
    }

    /** The current language. */
    public Locale getLanguage(Context context) {
        return LanguageSetting.get(context);
    }

    /** getResources: the resources in the stored language. */
    public Resources getResources(Resources resources) {
        Locale locale = LanguageSetting.get(activity);
        if (!locale.equals(resources.getConfiguration().getLocales().get(0))) {
            Configuration config = resources.getConfiguration();
            config.setLocale(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return resources;
    }

    /** onCreate: remembers the language the activity was made in. */
    public void onCreate() {
        createdWith = LanguageSetting.get(activity);
    }

    /** onResume: recreates the activity when the language changed meanwhile. */
    public void onResume(Context context) {
        if (createdWith != null && !createdWith.equals(LanguageSetting.get(context))) {
            activity.recreate();
        }
    }

    /** setLanguage by tag. */
    public void setLanguage(Context context, String language) {
        setLanguage(context, Locale.forLanguageTag(language));
    }

    /** setLanguage: stores it and recreates the activity when it changed. */
    public void setLanguage(Context context, Locale locale) {
        boolean changed = !locale.equals(LanguageSetting.get(context));
        LanguageSetting.set(context, locale);
        if (changed) {
            activity.recreate();
        }
    }
}
