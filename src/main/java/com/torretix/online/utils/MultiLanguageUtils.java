package com.torretix.online.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;

import com.torretix.online.bean.model.Student;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 多语言: puts the app's resources in the student's language (or the one chosen on the welcome page).
 */
public final class MultiLanguageUtils {

    private MultiLanguageUtils() {
    }

    /**
     * The logged-in student's language; before login, the language chosen on the welcome page ("key/name");
     * with neither, the resources keep the system language.
     */
    public static void settingStudentLocale(Context context) {
        String key = null;
        Student student = TokenUtils.hasToken() ? SettingUtils.getStudent() : null;
        if (student != null && !TextUtils.isEmpty(student.getLang())) {
            key = student.getLang();
        } else {
            String chosen = SPUtils.getLanguage(context);
            if (!TextUtils.isEmpty(chosen)) {
                key = chosen.split("/")[0];
            }
        }
        if (key != null) {
            Locale locale = Locale.forLanguageTag(key.replace('_', '-'));
            changeLanguage(context, locale.getLanguage(), locale.getCountry());
        }
    }

    /** The system's languages, most preferred first. */
    public static List<Locale> getSystemLanguage() {
        LocaleList locales = Resources.getSystem().getConfiguration().getLocales();
        List<Locale> list = new ArrayList<>();
        for (int i = 0; i < locales.size(); i++) {
            list.add(locales.get(i));
        }
        return list;
    }

    /** Sets the resources' language; a null language follows the system's. */
    public static void changeLanguage(Context context, String language, String country) {
        Locale locale = language == null ? getSystemLanguage().get(0) : new Locale(language, country == null ? "" : country);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        Resources appResources = context.getApplicationContext().getResources();
        if (appResources != resources) {
            Configuration appConfig = appResources.getConfiguration();
            appConfig.setLocale(locale);
            appResources.updateConfiguration(appConfig, appResources.getDisplayMetrics());
        }
    }
}
