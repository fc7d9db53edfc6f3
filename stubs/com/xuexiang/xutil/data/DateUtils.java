// Stand-in for the XUtil library (com.xuexiang.xutil, not served by any registry): date helpers.
package com.xuexiang.xutil.data;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtils {

    private DateUtils() {
    }

    /** Now. */
    public static Date getNowDate() {
        return new Date();
    }

    /** The day of a date as a number that orders days (yyyyMMdd). */
    public static long toDayNumber(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.YEAR) * 10000L + (c.get(Calendar.MONTH) + 1) * 100L + c.get(Calendar.DAY_OF_MONTH);
    }

    /** Whether the date is today. */
    public static boolean isToday(Date date) {
        return toDayNumber(date) == toDayNumber(getNowDate());
    }

    /** The day of the month. */
    public static int getDayOfMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /** The weekday, 1 (Sunday) to 7 (Saturday). */
    public static int getDayOfWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /** Now, in the format. */
    public static String getNowString(SimpleDateFormat format) {
        return format.format(getNowDate());
    }
}
