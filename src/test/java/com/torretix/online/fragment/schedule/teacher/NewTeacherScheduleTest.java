/*
 * Drives the seven-day strip schedule page under Robolectric, with a Backend rule and a student
 * logged in before each test. One test waits for the time tags to load. It then clicks tomorrow's
 * cell on the strip, picks the 10:00 tag and confirms. It checks the done dialog, the server's
 * points and the lesson page that the done dialog opens. The other test opens the page with a
 * teacher id the server does not know and checks that the next-page arrow leaves the strip's first
 * cell on today. Dialogs are located through the shadow's list of shown dialogs by a view they
 * contain.
 */
package com.torretix.online.fragment.schedule.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torretix.online.Backend;
import com.torretix.online.R;
import com.torretix.online.fragment.BookingHost;
import com.torretix.online.fragment.lesson.LessonDetailFragment;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** S13 on the 7-day strip: nothing in the app opens this page, so it is opened from its public entry (PARAMS_KEY). */
@RunWith(RobolectricTestRunner.class)
public class NewTeacherScheduleTest {
    /**
     * JUnit builds a new test instance per test, so each test gets its own Backend applied around
     * it.
     */
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        BookingHost.loginAmy();
    }

    /** Tomorrow on the strip, its 10:00 tag, the booking button: confirm, the server spends the points, the done dialog. */
    @Test
    public void booksAFreeSlotFromTheStrip() throws Exception {
        // The page is opened directly with teacher 11's JSON under its PARAMS_KEY argument, since
        // nothing in the app navigates here.
        Activity activity = BookingHost.open(NewTeacherSchedule.class, NewTeacherSchedule.PARAMS_KEY, BookingHost.teacher(11));
        ViewGroup tags = activity.findViewById(R.id.flowlayout);
        // The tags appear only once the schedule has loaded, so clicking the strip before this
        // would act on an empty page.
        BookingHost.await(() -> tags.getChildCount() > 0);
        // Strip day views carry their date as a tag in LocalDate.toString form (yyyy-MM-dd), so
        // tomorrow is compared as that string.
        String tomorrow = LocalDate.now().plusDays(1).toString();
        ViewGroup strip = activity.findViewById(R.id.top_day_view);
        // Every strip cell is checked with no break; only the one whose day view is tagged with
        // tomorrow gets clicked.
        for (int i = 0; i < strip.getChildCount(); i++) {
            View day = strip.getChildAt(i).findViewById(R.id.day_mouth_name_view);
            if (tomorrow.equals(day.getTag())) {
                day.performClick();
            }
        }
        // Scans the tags shown after the day click; if several read 10:00 the last wins, and if
        // none does the null fails the assert below.
        View tag = null;
        for (int i = 0; i < tags.getChildCount(); i++) {
            if ("10:00".equals(((TextView) tags.getChildAt(i)).getText().toString())) {
                tag = tags.getChildAt(i);
            }
        }
        assertNotNull(tag);
        tag.performClick();
        // The confirm dialog appears asynchronously after the booking button, hence the wait for a
        // showing dialog holding need_points.
        BookingHost.tap(activity.findViewById(R.id.img_schedule_sure));
        BookingHost.await(() -> shown(R.id.need_points) != null);
        Dialog confirm = shown(R.id.need_points);
        // The lesson time joins the picked date and tag with one space, tomorrow's yyyy-MM-dd then
        // 10:00.
        assertEquals(tomorrow + " 10:00", ((TextView) confirm.findViewById(R.id.tv_lesson_time)).getText().toString());

        // The confirm button sends the booking; the done dialog shows only after the server
        // answers.
        confirm.findViewById(R.id.s_button).performClick();
        BookingHost.await(() -> shown(R.id.tv_now_has_points_view) != null);
        Dialog done = shown(R.id.tv_now_has_points_view);
        // The dialog's balance and the server's balance must both read 70 after this one booking.
        assertEquals("70pts", ((TextView) done.findViewById(R.id.tv_now_has_points_view)).getText().toString());
        assertEquals("70", BookingHost.serverPoints());

        // the done dialog's lesson button is the page's, not the binding's close
        done.findViewById(R.id.show_lesson).performClick();
        // The lesson page is identified by the class name stored under
        // XPageActivity.KEY_PAGE_CLASS in the next started intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LessonDetailFragment.class.getName(), next.getStringExtra(XPageActivity.KEY_PAGE_CLASS));
        // Opening the lesson also dismisses the done dialog.
        assertFalse(done.isShowing());
    }

    /** Before any schedule has loaded (the server knows no such teacher), the next-page arrow leaves the strip on today. */
    @Test
    public void nextPageWaitsForALoadedSchedule() throws Exception {
        // Rewrites the id in the teacher JSON from 11 to 999 so the server knows no such teacher;
        // the plain replace works only if the serialized form contains exactly "id":11.
        String unknown = com.xuexiang.xutil.net.JsonUtil.toJson(BookingHost.teacher(11)).replace("\"id\":11", "\"id\":999");
        Activity activity = BookingHost.open(NewTeacherSchedule.class, NewTeacherSchedule.PARAMS_KEY, unknown);
        // The failed load ends in a toast; waiting for it ensures the arrow is tapped after
        // loading has finished.
        BookingHost.await(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        activity.findViewById(R.id.next_month).performClick();
        ViewGroup strip = activity.findViewById(R.id.top_day_view);
        // The first strip cell still tagged with today shows the arrow did not page forward.
        assertEquals(LocalDate.now().toString(), strip.getChildAt(0).findViewById(R.id.day_mouth_name_view).getTag());
    }

    /**
     * Returns the first recorded dialog that is still showing and contains the view id, or null;
     * dismissed dialogs stay in the shadow's list, hence the isShowing check.
     */
    private static Dialog shown(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }
}
