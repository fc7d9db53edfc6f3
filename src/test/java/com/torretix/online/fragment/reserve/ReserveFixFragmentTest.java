package com.torretix.online.fragment.reserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.torretix.backend.BackendServer;
import com.torretix.online.AppHost;
import com.torretix.online.LoggedIn;
import com.torretix.online.R;
import com.torretix.online.bean.ReserveData;
import com.torretix.online.fragment.BookingHost;
import com.torretix.online.utils.SettingUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

@RunWith(RobolectricTestRunner.class)
public class ReserveFixFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startBackend();
        LoggedIn.as("stored-token-amy");
        LoggedIn.startToMain();
        BookingHost.loginAmy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** S17: the fixed lesson's points, then confirming books its first lesson and opens the done page. */
    @Test
    public void confirmsTheFixedLesson() throws Exception {
        ReserveData data = new ReserveData();
        data.setTeacher(BookingHost.teacher(11));
        data.setCurriculum(SettingUtils.getStudent().getCommon_curriculum_ids().get(0));
        data.setFrom_time("20:00");
        data.setDate(LocalDate.now().plusDays(1).with(TemporalAdjusters.nextOrSame(DayOfWeek.TUESDAY)).toString());
        data.setWeek("2");
        data.setFixWeekIndex(2);
        data.setFix(true);
        Activity activity = BookingHost.open(ReserveFixFragment.class, ReserveFixFragment.PARAMS_KEY, data);
        BookingHost.await(() -> ((TextView) activity.findViewById(R.id.tv_count_points)).getText().length() > 0);
        assertEquals("50pts", ((TextView) activity.findViewById(R.id.tv_lesson_points)).getText().toString());
        assertEquals("50pts", ((TextView) activity.findViewById(R.id.tv_count_points)).getText().toString());
        assertEquals("120pts", ((TextView) activity.findViewById(R.id.tv_now_has_points)).getText().toString());

        activity.findViewById(R.id.s_button).performClick();
        Activity done = AppHost.settle(activity);
        assertTrue(BookingHost.page(done) instanceof ReserveFragmentOk);
        assertEquals("Ana", ((TextView) done.findViewById(R.id.tv_teacher_name)).getText().toString());
        assertEquals("70", BookingHost.serverPoints());
    }
}
