/*
 * Tests UtilCalendarProvider against an in-memory calendar provider registered at
 * CalendarContract.AUTHORITY, so the code under test goes through a real ContentProvider. The test
 * can count that provider's SQLite tables directly. Each lesson is built from JSON with a chosen
 * start and a fixed end, and amy's zone is Asia/Shanghai. Adding needs calendar permissions
 * granted on the application's shadow. Two adds leave one calendar row plus an event and a
 * reminder for each lesson, and removeCalendarAll's return is checked against the number of events
 * added.
 */
package com.torretix.online.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

import com.google.gson.Gson;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.bean.model.Student;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Lessons into the device calendar and out again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilCalendarProviderTest {

    /** The device's calendar: its three tables in memory. */
    public static class DeviceCalendar extends ContentProvider {
        /**
         * Package-private so the test can read the tables directly through count and rawQuery.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path creates an in-memory database, and setUp registers a fresh provider per
            // test, so every test starts with empty tables.
            db = SQLiteDatabase.create(null);
            // Column names follow the CalendarContract column names. Columns declared without a
            // type accept any value.
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, account_name, account_type, name, calendar_displayName,"
                    + " calendar_access_level, ownerAccount, visible, sync_events)");
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT, dtstart INTEGER, dtend INTEGER, eventTimezone TEXT, hasAlarm INTEGER)");
            db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id, minutes, method)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The first path segment picks the table, for example events from the events Uri under
            // the calendar authority. Query parameters are ignored.
            return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Strips the query parameters before appending the new row id, so the returned Uri is
            // the table Uri plus that id.
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), db.insert(uri.getPathSegments().get(0), null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete(uri.getPathSegments().get(0), selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private Application app;
    private DeviceCalendar calendar;
    /**
     * The student's time zone decides how lesson times are read, as the dtstart check shows.
     */
    private final Student amy = new Gson().fromJson("{\"id\":1,\"nickname\":\"Amy\",\"time_zone\":\"Asia/Shanghai\"}", Student.class);

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registers a fresh provider for the calendar authority before each test.
        calendar = Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
    }

    private static Lesson lesson(String start) {
        // Only start_time varies. The end time is fixed, 25 minutes after the first lesson's
        // start.
        return new Gson().fromJson("{\"id\":5,\"start_time\":\"" + start + "\",\"end_time\":\"2030-01-07 10:25\","
                + "\"curriculum\":{\"name\":\"Daily Talk\"},\"teacher\":{\"name\":\"Ana\"}}", Lesson.class);
    }

    private long count(String table) {
        // Counts rows straight from the provider's database, bypassing the code under test.
        return android.database.DatabaseUtils.queryNumEntries(calendar.db, table);
    }

    @Test
    public void addsLessonsWithAnAlertInTheStudentsZoneAndRemovesThemAll() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        assertTrue(UtilCalendarProvider.addCalendarRemind(app, lesson("2030-01-07 10:00"), amy));
        assertTrue(UtilCalendarProvider.addCalendarRemind(app, lesson("2030-01-08 10:00"), amy));
        // Both lessons share a single calendar row.
        assertEquals(1, count("calendars"));
        try (Cursor c = calendar.db.rawQuery("SELECT title, dtstart, dtend FROM events ORDER BY dtstart", null)) {
            c.moveToFirst();
            assertEquals("Daily Talk - Ana", c.getString(0));
            assertEquals(1893981600000L, c.getLong(1)); // 2030-01-07 10:00 in Shanghai (UTC+8)
            // The end is 25 minutes after the start, matching the fixed end time read in the same
            // zone: 25 × 60 × 1000 = 1,500,000 ms.
            assertEquals(1893981600000L + 25 * 60 * 1000L, c.getLong(2));
        }
        // One reminder per event.
        assertEquals(2, count("reminders"));

        assertEquals(2, UtilCalendarProvider.removeCalendarAll(app, amy));
        assertEquals(0, count("events"));
    }

    @Test
    public void withoutPermissionOrAReadableTimeNothingIsAdded() {
        // Without granted permissions the add returns false.
        assertFalse(UtilCalendarProvider.addCalendarRemind(app, lesson("2030-01-07 10:00"), amy));
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // A start with no time of day fails to be read, so the add returns false and writes no
        // event.
        assertFalse(UtilCalendarProvider.addCalendarRemind(app, lesson("2030-01-07"), amy));
        assertEquals(0, count("events"));
        // With no events in the table, removal reports zero.
        assertEquals(0, UtilCalendarProvider.removeCalendarAll(app, amy));
    }
}
