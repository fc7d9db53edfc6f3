package com.torretix.online.utils;

import android.content.Context;
import android.provider.CalendarContract;

import com.torretix.online.bean.model.Student;

/**
 * 日历提醒: lesson reminders in the device calendar. Each reminder the app adds carries the student in its
 * description (see studentTag), so a student's reminders can be found again.
 */
public final class UtilCalendarProvider {
    private UtilCalendarProvider() {
    }

    /** The mark in a reminder's description that names its student. */
    public static String studentTag(Student student) {
        return "[student:" + student.getId() + "]";
    }

    /** Removes every lesson reminder of the student from the device calendar. */
    public static void removeCalendarAll(Context context, Student student) {
        if (context == null || student == null) {
            return;
        }
        try {
            context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.DESCRIPTION + " LIKE ?", new String[]{"%" + studentTag(student) + "%"});
        } catch (SecurityException | IllegalArgumentException e) {
            // no calendar permission or no calendar provider: nothing to remove
            e.printStackTrace();
        }
    }
}
