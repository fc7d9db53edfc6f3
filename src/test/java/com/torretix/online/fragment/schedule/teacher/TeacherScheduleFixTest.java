/*
 * Tests the fixed-lesson schedule page, where a student picks a weekday and a time tag and the
 * page lists the coming dates for that pair before opening a fixed-lesson confirmation. Each test
 * logs a student in, opens the page with teacher 11's JSON and waits for the time tags in the
 * single-select flow layout. The first test checks a disabled tag, the date list's size and first
 * entry, and what the confirmation page shows. The second test checks that, with a weekday but no
 * time picked, the booking button only shows a toast and stays on the page.
 */
package com.torretix.online.fragment.schedule.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torretix.online.AppHost;
import com.torretix.online.Backend;
import com.torretix.online.R;
import com.torretix.online.fragment.BookingHost;
import com.torretix.online.fragment.reserve.ReserveFixFragment;
import com.torretix.online.widget.flowlayout.FlowTagLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

@RunWith(RobolectricTestRunner.class)
public class TeacherScheduleFixTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        BookingHost.loginAmy();
    }

    /**
     * Finds a time tag by its exact text; throwing AssertionError makes a missing time fail the
     * test with the time named, and the cast fails if the id holds another view type.
     */
    private static View tag(Activity activity, String time) {
        ViewGroup tags = (FlowTagLayout) activity.findViewById(R.id.flowlayout_single_select);
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (time.equals(((TextView) tags.getChildAt(i)).getText().toString())) {
                return tags.getChildAt(i);
            }
        }
        throw new AssertionError("no tag " + time);
    }

    /** S14: Monday at 10:00 lists the coming Mondays; the button opens the fixed-lesson confirmation from the first. */
    @Test
    public void picksAWeekdayAndTimeAndOpensTheConfirmation() throws Exception {
        Activity activity = BookingHost.open(TeacherScheduleFix.class, TeacherScheduleFix.PARAMS_KEY, BookingHost.teacher(11));
        BookingHost.await(() -> ((ViewGroup) activity.findViewById(R.id.flowlayout_single_select)).getChildCount() > 0);
        // The first weekday button, treated here as Monday, as the expected dates below show.
        activity.findViewById(R.id.view_fix_week_index1).performClick();
        // Ana teaches at 10:00, not at 09:00
        assertFalse(tag(activity, "09:00").isEnabled());
        tag(activity, "10:00").performClick();

        RecyclerView days = activity.findViewById(R.id.chooes_day_list);
        // Robolectric does not lay the list out here by itself; measuring and laying it out in a
        // 1000 by 2000 box makes its rows exist as children.
        days.measure(0, 0);
        days.layout(0, 0, 1000, 2000);
        // Four coming Mondays are expected for this teacher and slot.
        assertEquals(4, days.getAdapter().getItemCount());
        // The first listed Monday is strictly after today: plusDays(1) then nextOrSame means a
        // Monday today starts the list a week later, and a Sunday today starts it tomorrow.
        String firstMonday = LocalDate.now().plusDays(1).with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY)).toString();
        assertEquals(firstMonday, ((TextView) days.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        BookingHost.tap(activity.findViewById(R.id.img_schedule_sure));
        // settle returns the activity the tap led to; the confirmation is that host's current
        // page.
        Activity confirm = AppHost.settle(activity);
        assertTrue(BookingHost.page(confirm) instanceof ReserveFixFragment);
        // The confirmation starts on the first Monday of the list, and its lesson time ends with
        // the picked tag.
        assertEquals(firstMonday, ((TextView) confirm.findViewById(R.id.tv_start_time)).getText().toString());
        assertTrue(((TextView) confirm.findViewById(R.id.tv_lesson_time)).getText().toString().endsWith(" 10:00"));
    }

    /** The button does nothing but ask for a day until a weekday and a time are picked. */
    @Test
    public void needsAWeekdayAndATime() throws Exception {
        Activity activity = BookingHost.open(TeacherScheduleFix.class, TeacherScheduleFix.PARAMS_KEY, BookingHost.teacher(11));
        BookingHost.await(() -> ((ViewGroup) activity.findViewById(R.id.flowlayout_single_select)).getChildCount() > 0);
        // Only a weekday is picked, no time tag, before the button is tapped.
        activity.findViewById(R.id.view_fix_week_index1).performClick();
        BookingHost.tap(activity.findViewById(R.id.img_schedule_sure));
        // settle handing back the same activity means no new page was opened.
        assertEquals(activity, AppHost.settle(activity));
        // The toast text is the page's own select-a-date string resource.
        assertEquals(activity.getString(R.string.VT_TeahcerSchedule_SelectDate), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
