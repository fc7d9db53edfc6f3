/*
 * Opens the lesson calendar from the drawer of a logged-in main screen and steps back month by
 * month to the month of a finished lesson in the Backend data. It then checks the day cell, the
 * day's lesson list and the intent for the lesson detail. The test reads the page's fields
 * calendarView, mapAll, tvMonth and myRecyclerView directly. At the end, add_lesson finishes the
 * calendar host and switches the main screen to page 1.
 */
package com.torretix.online.fragment.my_calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.Calendar;
import com.torretix.online.AppHost;
import com.torretix.online.Backend;
import com.torretix.online.LoggedIn;
import com.torretix.online.R;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.fragment.lesson.LessonDetailFragment;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** S28: my lesson calendar, opened from the main screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class CalendarScheduleFragmenTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        LoggedIn.as("stored-token-amy");
    }

    /**
     * Same tap-then-idle helper, so work posted by pre_month and the day cells runs before the
     * next step.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the calendar's rows, each a LinearLayout of cells tagged with a Calendar, and returns
     * the first cell whose day matches. Cells from a neighbouring month with the same day number
     * would match if they come first in row order.
     */
    private static TextView day(CalendarScheduleFragmen page, int day) {
        ViewGroup calendar = page.calendarView;
        for (int r = 0; r < calendar.getChildCount(); r++) {
            LinearLayout row = (LinearLayout) calendar.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                Object tag = row.getChildAt(c).getTag();
                if (tag instanceof Calendar && ((Calendar) tag).getDay() == day) {
                    return (TextView) row.getChildAt(c);
                }
            }
        }
        throw new AssertionError("no day " + day);
    }

    @Test
    public void monthMarksLessonDaysAndTheDayListOpensTheLesson() throws Exception {
        MainActivity main = LoggedIn.startToMain();
        LinearLayout drawer = main.findViewById(R.id.main_drawer);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            // Every drawer child is cast to TextView, and each one whose text equals
            // VT_Home_Schedule is clicked.
            if (((TextView) drawer.getChildAt(i)).getText().equals(main.getString(R.string.VT_Home_Schedule))) {
                drawer.getChildAt(i).performClick();
            }
        }
        Activity host = AppHost.settle(main);
        CalendarScheduleFragmen page = (CalendarScheduleFragmen) ((XPageActivity) host).getCurrentPage();

        // back to January 2026, the month of the seeded finished lesson (Leo, the 5th)
        int back = (page.calendarView.getCurYear() - 2026) * 12 + page.calendarView.getCurMonth() - 1;
        for (int i = 0; i < back; i++) {
            click(host.findViewById(R.id.pre_month));
        }
        // The month's lessons arrive asynchronously and are keyed by "year-month" in mapAll.
        LoggedIn.waitFor(() -> page.mapAll.containsKey("2026-01"));
        assertEquals("2026 - 1", page.tvMonth.getText().toString());
        // The cell text is the day number, a newline, and that day's lesson count.
        assertEquals("5\n1", day(page, 5).getText().toString());
        // the first day of the month has no lesson: the no-lesson row with its "add lesson"
        assertEquals(View.GONE, page.myRecyclerView.getVisibility());

        click(day(page, 5));
        RecyclerView lessons = page.myRecyclerView;
        LoggedIn.waitFor(() -> lessons.getChildCount() == 1);
        assertTrue(AppHost.texts(lessons).contains("Leo"));
        assertTrue(AppHost.texts(lessons).contains("Daily Talk"));

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        lessons.getChildAt(0).findViewById(R.id.card_view).performClick();
        // The card starts an XPageActivity intent naming LessonDetailFragment. The test launches
        // that intent itself through AppHost to check the page's content.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(LessonDetailFragment.class.getName(), detail.getStringExtra(XPageActivity.KEY_PAGE_CLASS));
        Activity detailHost = AppHost.launch(detail);
        assertTrue(AppHost.texts(detailHost.getWindow().getDecorView()).contains("Leo"));

        // "add lesson" closes the calendar and shows the booking page
        click(host.findViewById(R.id.add_lesson));
        // add_lesson finishes the calendar host, and the main screen is then on page 1.
        assertTrue(host.isFinishing());
        assertEquals(1, main.getPage());
    }
}
