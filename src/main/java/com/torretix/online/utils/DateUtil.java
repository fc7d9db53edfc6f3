package com.torretix.online.utils;

import android.content.Context;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * 日期工具
 */
public final class DateUtil {

    private DateUtil() {
    }

    /**
     * The weekday's name in the app's language; week is 1 (Sunday) to 7 (Saturday), as
     * java.util.Calendar.DAY_OF_WEEK counts.
     */
    public static String getWeekStr(Context context, int week) {
        Locale locale = context == null ? Locale.getDefault() : context.getResources().getConfiguration().getLocales().get(0);
        return new DateFormatSymbols(locale).getWeekdays()[week];
    }
}
