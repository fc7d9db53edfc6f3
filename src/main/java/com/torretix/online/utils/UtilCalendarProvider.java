/*
 * Writes lesson events, each with a 15-minute alert, into a local calendar owned by the student,
 * whose account name is ACCOUNT_PREFIX plus the student id. It can also delete every event from
 * that calendar again. Both public methods first need both calendar permissions, and they return
 * false or 0 without them. addCalendarRemind parses the lesson times in the student's zone, finds
 * or creates the calendar through calendarId, inserts the event, then adds a reminder keyed by the
 * new event id. removeCalendarAll looks the calendar up without creating it, so if no calendar
 * exists yet, it deletes nothing.
 */
package com.torretix.online.utils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.torretix.online.bean.model.Lesson;
import com.torretix.online.bean.model.Student;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 系统日历提醒: puts a booked lesson into the device calendar (in a local calendar of the student's own,
 * with an alert before it starts) and takes all of them out again. Without the calendar permissions
 * nothing happens.
 */
public final class UtilCalendarProvider {

    private static final String ACCOUNT_PREFIX = "lessons_";
    /** Minutes before the lesson that the alert comes. */
    private static final int REMIND_MINUTES = 15;

    private UtilCalendarProvider() {
    }

    /** Adds the lesson to the student's calendar; false when it couldn't. */
    public static boolean addCalendarRemind(Context context, Lesson lesson, Student student) {
        if (context == null || lesson == null || student == null || !hasPermission(context)) {
            return false;
        }
        // A student without a time zone gets the device's zone. An unknown zone id makes
        // TimeZone.getTimeZone fall back to GMT.
        TimeZone zone = TextUtils.isEmpty(student.getTime_zone()) ? TimeZone.getDefault() : TimeZone.getTimeZone(student.getTime_zone());
        long start = toMillis(lesson.getStart_time(), zone);
        // Without a readable start no event is written. The end is checked only when DTEND is set.
        if (start < 0) {
            return false;
        }
        long end = toMillis(lesson.getEnd_time(), zone);
        // The calendar is created only after the start time has parsed, so a bad time never leaves
        // an empty calendar behind.
        long calendarId = calendarId(context, student, true);
        if (calendarId < 0) {
            return false;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        String curriculum = lesson.getCurriculum() == null ? "" : lesson.getCurriculum().getName();
        String teacher = lesson.getTeacher() == null ? "" : lesson.getTeacher().getName();
        // The title is the curriculum name, followed by " - " and the teacher's name only when
        // that name is not empty.
        event.put(CalendarContract.Events.TITLE, curriculum + (TextUtils.isEmpty(teacher) ? "" : " - " + teacher));
        event.put(CalendarContract.Events.DTSTART, start);
        // A missing or unreadable end (toMillis gives -1), or one not after the start, falls back
        // to 25 minutes. For example, a 10:00 start with an empty end gets start plus 1500000 ms,
        // which is 10:25.
        event.put(CalendarContract.Events.DTEND, end > start ? end : start + 25 * 60 * 1000L);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, zone.getID());
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        ContentResolver resolver = context.getContentResolver();
        // id() turns a null or row-less uri into -1, so a refused insert returns false before any
        // reminder is added.
        long eventId = id(resolver.insert(CalendarContract.Events.CONTENT_URI, event));
        if (eventId < 0) {
            return false;
        }
        ContentValues reminder = new ContentValues();
        reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
        reminder.put(CalendarContract.Reminders.MINUTES, REMIND_MINUTES);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // The reminder insert's result is not checked; true is returned once the event row exists.
        resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        return true;
    }

    /** Removes every lesson added to the student's calendar; the number removed. */
    public static int removeCalendarAll(Context context, Student student) {
        if (context == null || student == null || !hasPermission(context)) {
            return 0;
        }
        long calendarId = calendarId(context, student, false);
        if (calendarId < 0) {
            return 0;
        }
        // Matching on CALENDAR_ID deletes every event in that calendar in one call. The result is
        // the provider's count of deleted rows.
        return context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.CALENDAR_ID + " = ?", new String[]{String.valueOf(calendarId)});
    }

    private static boolean hasPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /** "yyyy-MM-dd HH:mm" in the zone as epoch millis; -1 when it isn't such a time. */
    static long toMillis(String time, TimeZone zone) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        // A new format is made on each call, and strict parsing makes an out-of-range field such
        // as month 13 fail instead of rolling over.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        format.setTimeZone(zone);
        format.setLenient(false);
        try {
            // parse(String) reads from the start and ignores trailing text, so a time with seconds
            // after the minutes still parses with the seconds dropped.
            return format.parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /** The id of the student's local calendar (made when create is true and there is none), or -1. */
    private static long calendarId(Context context, Student student, boolean create) {
        String account = ACCOUNT_PREFIX + student.getId();
        ContentResolver resolver = context.getContentResolver();
        // The calendar is found by account name together with the local account type. If several
        // match, the first row's id is used.
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + " = ? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?",
                new String[]{account, CalendarContract.ACCOUNT_TYPE_LOCAL}, null)) {
            // A null cursor (no provider) or no matching row falls through to creation or -1.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        if (!create) {
            return -1;
        }
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, account);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.NAME, account);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, student.getNickname());
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, account);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        // The provider accepts a new calendar only through the sync-adapter form of the uri, which
        // carries the account name and type as query parameters.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        return id(resolver.insert(uri, calendar));
    }

    /** The row id that ends an inserted row's uri; -1 when the provider gave no row. */
    private static long id(Uri row) {
        try {
            // ContentUris.parseId throws on a null uri or a last segment that isn't a number, and
            // both cases become -1.
            return ContentUris.parseId(row);
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
