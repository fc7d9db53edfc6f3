/*
 * Tests the month-calendar schedule page for teacher 11: booking a free slot, booking starting
 * from the main screen, booking with calendar permissions granted, and a refused taken slot.
 * pickAndTap opens the page and hands over to pick. pick finds tomorrow's cell in the
 * CalendarView, paging once to the next month when the visible one has no such cell, then clicks
 * the cell and a time tag. It taps the booking button and waits for either the confirm dialog or a
 * toast. After confirming, tests check the done dialog, the server's points, the stored student
 * and the lesson lists the app holds. dayCell and tag locate views through find, a depth-first
 * search of the view tree.
 */
package com.torretix.online.fragment.schedule.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.torretix.online.AppHost;
import com.torretix.online.Backend;
import com.torretix.online.LoggedIn;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.fragment.main.home.HomeFragment;
import com.torretix.online.fragment.teacher.TeacherDetailFragment;
import com.torretix.online.R;
import com.torretix.online.fragment.BookingHost;
import com.torretix.online.fragment.main.lesson.NormalReserveFragment;
import com.torretix.online.fragment.my_calendar.CalendarScheduleFragmen;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.widget.flowlayout.FlowTagLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TeacherScheduleTest {
    @Rule
    public final Backend backend = new Backend();
    /**
     * Every booking in these tests is for this one date.
     */
    private final LocalDate tomorrow = LocalDate.now().plusDays(1);

    @Before
    public void setUp() throws Exception {
        BookingHost.loginAmy();
    }

    /** Opens Ana's schedule, picks tomorrow and the tag of the time, and taps the booking button. */
    private Activity pickAndTap(String time) throws InterruptedException {
        Activity activity = BookingHost.open(TeacherSchedule.class, TeacherSchedule.PARAMS_KEY, BookingHost.teacher(11));
        pick(activity, time);
        return activity;
    }

    private void pick(Activity activity, String time) {
        CalendarView calendar = activity.findViewById(R.id.calendarView);
        // When tomorrow falls in the next month, for example today is the month's last day, the
        // visible month has no cell for it, so the calendar scrolls forward once without
        // animation.
        View day = dayCell(calendar, tomorrow);
        if (day == null) {
            calendar.scrollToNext(false);
            day = dayCell(calendar, tomorrow);
        }
        day.performClick();
        tag(activity, time).performClick();
        BookingHost.tap(activity.findViewById(R.id.img_schedule_sure));
        // Either outcome ends the wait, the confirm dialog for a free slot or a toast for a
        // refused one, so the same helper serves the refused-slot test.
        BookingHost.await(() -> shown(R.id.need_points) != null || ShadowToast.getLatestToast() != null);
    }

    /** S13: a free slot is booked: the confirm dialog, then the server spends the points and the done dialog shows the rest. */
    @Test
    public void booksAFreeSlot() throws Exception {
        // Counts tomorrow's lessons the booking page holds before booking, so the check afterwards
        // sees exactly one more.
        int booked = NormalReserveFragment.getLessonForDay(tomorrow.toString()).size();
        Activity activity = pickAndTap("10:00");
        Dialog confirm = shown(R.id.need_points);
        // The confirm dialog shows the cost, 50pts; the done dialog below shows the remaining
        // balance, 70pts.
        assertEquals("50pts", ((TextView) confirm.findViewById(R.id.need_points)).getText().toString());
        assertEquals(tomorrow + " 10:00", ((TextView) confirm.findViewById(R.id.tv_lesson_time)).getText().toString());

        confirm.findViewById(R.id.s_button).performClick();
        BookingHost.await(() -> shown(R.id.tv_now_has_points_view) != null);
        Dialog done = shown(R.id.tv_now_has_points_view);
        assertEquals("70pts", ((TextView) done.findViewById(R.id.tv_now_has_points_view)).getText().toString());
        // A successful booking closes the confirm dialog.
        assertFalse(confirm.isShowing());
        assertEquals("70", BookingHost.serverPoints());
        // The locally stored student's points are updated to the server's balance.
        assertEquals("70", SettingUtils.getStudent().getPoints());
        assertEquals(booked + 1, NormalReserveFragment.getLessonForDay(tomorrow.toString()).size());
        // the booked time can't be picked again on this page
        assertFalse(tag(activity, "10:00").isEnabled());
    }

    /**
     * From the start: the booking page's teacher, her detail page, her schedule; the server spends the points and the
     * booked lesson shows on the home page and on its day in the calendar the drawer opens.
     */
    @Test
    public void booksFromTheMainScreen() throws Exception {
        // This test starts from a stored token and the main screen rather than relying only on the
        // setUp login.
        LoggedIn.as("stored-token-amy");
        MainActivity main = LoggedIn.startToMain();
        // Page 1 of the main screen is the booking tab, whose teacher list is read next.
        main.onPageChange(1);
        NormalReserveFragment booking = NormalReserveFragment.getInstance();
        RecyclerView teachers = booking.getView().findViewById(R.id.recyclerView);
        // laidOut forces measure and layout so the recycler's rows exist; two teacher rows are
        // expected.
        BookingHost.await(() -> laidOut(teachers).getChildCount() == 2);
        for (int i = 0; i < teachers.getChildCount(); i++) {
            View row = teachers.getChildAt(i);
            // A row matches when any TextView in it shows the teacher's name; its card view is the
            // click target.
            if (find(row, v -> v instanceof TextView && "Ana".contentEquals(((TextView) v).getText())) != null) {
                row.findViewById(R.id.card_view).performClick();
            }
        }
        Activity detail = AppHost.settle(main);
        assertTrue(BookingHost.page(detail) instanceof TeacherDetailFragment);
        detail.findViewById(R.id.reserve_button).performClick();
        Activity schedule = AppHost.settle(detail);
        // The lesson then starts at tomorrow's date, a space and 10:30, the form compared with
        // each Lesson start_time below.
        pick(schedule, "10:30");
        shown(R.id.need_points).findViewById(R.id.s_button).performClick();
        BookingHost.await(() -> shown(R.id.tv_now_has_points_view) != null);

        String start = tomorrow + " 10:30";
        List<String> home = new ArrayList<>();
        // Start times are gathered from every HomeFragment of the main activity; the list is the
        // assert's message, so a failure shows what the home page holds.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                for (Lesson lesson : ((HomeFragment) f).getLessons()) {
                    home.add(lesson.getStart_time());
                }
            }
        }
        assertTrue(home.toString(), home.contains(start));
        assertEquals("70", BookingHost.serverPoints());

        LinearLayout drawer = main.findViewById(R.id.main_drawer);
        // The drawer item is matched by its string resource text, not by position.
        for (int i = 0; i < drawer.getChildCount(); i++) {
            if (main.getString(R.string.VT_Home_Schedule).contentEquals(((TextView) drawer.getChildAt(i)).getText())) {
                drawer.getChildAt(i).performClick();
            }
        }
        Activity calendar = AppHost.settle(main);
        assertTrue(BookingHost.page(calendar) instanceof CalendarScheduleFragmen);
        View day = dayCell(calendar.findViewById(R.id.calendarView), tomorrow);
        // The same month paging as in pick, but through the calendar page's own next_month button.
        if (day == null) {
            calendar.findViewById(R.id.next_month).performClick();
            day = dayCell(calendar.findViewById(R.id.calendarView), tomorrow);
        }
        day.performClick();
        // Waits until the window's texts include the time, then checks that the time and the
        // teacher's name are both shown.
        BookingHost.await(() -> AppHost.texts(calendar.getWindow().getDecorView()).contains("10:30"));
        assertTrue(AppHost.texts(calendar.getWindow().getDecorView()).containsAll(List.of("10:30", "Ana")));
    }

    /**
     * measure(0, 0) passes unspecified specs and layout gives a 1000 by 2000 box, enough for the
     * rows to be bound; returns the same list so it can be chained.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** With the calendar permissions granted but no calendar the device gives, the lesson is booked and the done dialog shows. */
    @Test
    public void booksWhenTheDeviceCalendarTakesNoReminder() throws Exception {
        // Granting both calendar permissions makes the booking try a device-calendar reminder;
        // with no calendar on the device, booking must still finish.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        pickAndTap("10:00");
        shown(R.id.need_points).findViewById(R.id.s_button).performClick();
        BookingHost.await(() -> shown(R.id.tv_now_has_points_view) != null);
        assertNotNull(shown(R.id.tv_now_has_points_view));
        assertEquals("70", BookingHost.serverPoints());
    }

    /** A slot that the server already has taken: the server's answer is shown and no dialog opens. */
    @Test
    public void aTakenSlotIsRefused() throws Exception {
        pickAndTap("10:00");
        shown(R.id.need_points).findViewById(R.id.s_button).performClick();
        BookingHost.await(() -> shown(R.id.tv_now_has_points_view) != null);
        // Clears the recorded dialogs so shown() below can't pick up the first booking's dialogs.
        ShadowDialog.reset();

        pickAndTap("10:00");
        // The server's refusal message is shown as the toast text unchanged.
        assertEquals("that time is already taken", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shown(R.id.need_points));
        // Points stay at the balance after the first booking, so the refused attempt spent
        // nothing.
        assertEquals("70", BookingHost.serverPoints());
    }

    /** The dialog showing that holds the view. */
    private static Dialog shown(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * A cell matches when its tag is a calendar-library Calendar with equal year, month and day;
     * returns null when the visible month shows no such cell.
     */
    private static View dayCell(CalendarView calendar, LocalDate date) {
        return find(calendar, v -> v.getTag() instanceof Calendar && ((Calendar) v.getTag()).getYear() == date.getYear()
                && ((Calendar) v.getTag()).getMonth() == date.getMonthValue() && ((Calendar) v.getTag()).getDay() == date.getDayOfMonth());
    }

    private static View tag(Activity activity, String time) {
        FlowTagLayout tags = activity.findViewById(R.id.flowlayout_single_select);
        View found = find(tags, v -> v instanceof TextView && time.equals(((TextView) v).getText().toString()));
        // Fails with the time named when no tag has that text.
        assertNotNull("no tag " + time, found);
        return found;
    }

    /**
     * Depth-first, testing the root before its children in child order; returns the first match or
     * null.
     */
    private static View find(View root, java.util.function.Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
