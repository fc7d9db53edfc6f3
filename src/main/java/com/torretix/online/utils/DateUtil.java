package com.torretix.online.utils;

import android.content.Context;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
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

    /** The weekday's name; week is 0 (Sunday) to 6 (Saturday), 7 is Sunday too. */
    public static String getWeek(Context context, int week) {
        return getWeekStr(context, week % 7 + 1);
    }

    /** The weekday of a "yyyy-MM-dd" date, 0 (Sunday) to 6 (Saturday). */
    public static int getWeekOfInt(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(strToDate(date));
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** A "yyyy-MM-dd" date; null when it isn't one. */
    public static Date strToDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** "yyyy-MM-dd" */
    public static String dateToStr(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /** The date n days after date. */
    public static Date nDaysAfterToday(Date date, int n) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, n);
        return calendar.getTime();
    }

    /** The date n days before date. */
    public static Date nDaysBeforeToday(Date date, int n) {
        return nDaysAfterToday(date, -n);
    }

    /** "yyyy-MM-dd" as a calendar; text that isn't such a date gives today. */
    public static Calendar strToCalendar(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException e) {
            // not a date: today
        }
        return calendar;
    }
}
