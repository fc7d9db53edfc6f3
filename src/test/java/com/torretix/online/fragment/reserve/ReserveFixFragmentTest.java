/*
 * Books a fixed weekly lesson through ReserveFixFragment and follows it to the done page, the home
 * list and the fixed-teacher order list. setUp stores a token, starts the main screen and calls
 * BookingHost.loginAmy. The test builds a ReserveData by hand, opens the page with it, waits for
 * the point totals, confirms, and checks the points left on the server. homeLessons gathers the
 * start times from every HomeFragment in the main screen's fragment manager.
 */
package com.torretix.online.fragment.reserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torretix.online.AppHost;
import com.torretix.online.Backend;
import com.torretix.online.LoggedIn;
import com.torretix.online.R;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.fragment.fix.ListFragment;
import com.torretix.online.fragment.main.home.HomeFragment;
import com.torretix.online.bean.ReserveData;
import com.torretix.online.fragment.BookingHost;
import com.torretix.online.utils.SettingUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReserveFixFragmentTest {
    @Rule
    public final Backend backend = new Backend();
    /**
     * Kept so that homeLessons reads the home list of the same main screen that setUp started.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        LoggedIn.as("stored-token-amy");
        main = LoggedIn.startToMain();
        BookingHost.loginAmy();
    }

    /**
     * S17: the fixed order from the third coming Tuesday: a lesson on it and on the Tuesday after, within the four weeks
     * the fixed schedule offers; confirming books both, opens the done page, and the lessons show on the home page and
     * the order in the fixed-teacher list.
     */
    @Test
    public void confirmsTheFixedLesson() throws Exception {
        ReserveData data = new ReserveData();
        data.setTeacher(BookingHost.teacher(11));
        data.setCurriculum(SettingUtils.getStudent().getCommon_curriculum_ids().get(0));
        data.setFrom_time("20:00");
        // Takes tomorrow, moves to the next Tuesday on or after it, then adds two weeks. If today
        // is a Monday, tomorrow is that Tuesday, and the start is 14 days after it. Starting from
        // tomorrow means today is never chosen, even when today is a Tuesday.
        LocalDate start = LocalDate.now().plusDays(1).with(TemporalAdjusters.nextOrSame(DayOfWeek.TUESDAY)).plusWeeks(2);
        data.setDate(start.toString());
        data.setWeek("2");
        data.setFixWeekIndex(2);
        data.setFix(true);
        Activity activity = BookingHost.open(ReserveFixFragment.class, ReserveFixFragment.PARAMS_KEY, data);
        // The totals are filled once the server answers. The expected values are 50 per lesson,
        // 100 for the two lessons, and 120 held.
        BookingHost.await(() -> ((TextView) activity.findViewById(R.id.tv_count_points)).getText().length() > 0);
        assertEquals("50pts", ((TextView) activity.findViewById(R.id.tv_lesson_points)).getText().toString());
        assertEquals("100pts", ((TextView) activity.findViewById(R.id.tv_count_points)).getText().toString());
        assertEquals("120pts", ((TextView) activity.findViewById(R.id.tv_now_has_points)).getText().toString());

        activity.findViewById(R.id.s_button).performClick();
        Activity done = AppHost.settle(activity);
        assertTrue(BookingHost.page(done) instanceof ReserveFragmentOk);
        assertEquals("Ana", ((TextView) done.findViewById(R.id.tv_teacher_name)).getText().toString());
        // 120 held minus 100 spent leaves 20 on the server.
        assertEquals("20", BookingHost.serverPoints());
        // Both Tuesdays at 20:00, as "date HH:mm" strings that match the home list's start times.
        List<String> booked = List.of(start + " 20:00", start.plusWeeks(1) + " 20:00");
        BookingHost.await(() -> homeLessons().containsAll(booked));
        // The list is used as the failure message, so a failure shows the times that were present.
        assertTrue(homeLessons().toString(), homeLessons().containsAll(booked));

        Activity orders = BookingHost.open(ListFragment.class, null, null);
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        // Measuring and laying out the list in a fixed 1000 by 2000 box makes it bind its rows
        // before AppHost.texts reads them.
        list.layout(0, 0, 1000, 2000);
        assertTrue(AppHost.texts(list).contains("Ana"));
    }

    /**
     * Returns an empty list when no HomeFragment is attached.
     */
    private List<String> homeLessons() {
        List<String> times = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                for (Lesson lesson : ((HomeFragment) f).getLessons()) {
                    times.add(lesson.getStart_time());
                }
            }
        }
        return times;
    }
}
