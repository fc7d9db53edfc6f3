package com.torretix.online.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期工具类.
 */
public final class DateUtil {

    private DateUtil() {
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
