package com.torretix.online.fragment.reserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.torretix.online.Backend;
import com.torretix.online.fragment.lesson.LessonDetailFragment;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.Rule;
import org.robolectric.RuntimeEnvironment;
import com.torretix.online.AppHost;
import com.torretix.online.LoggedIn;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.fragment.main.home.HomeFragment;
import com.torretix.online.R;
import com.torretix.online.bean.ReserveData;
import com.torretix.online.bean.model.Curriculum;
import com.torretix.online.fragment.BookingHost;
import com.torretix.online.utils.SettingUtils;
import com.xuexiang.xutil.net.JsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class ReserveFragmentTest {
    @Rule
    public final Backend backend = new Backend();

    private MainActivity main;

    /** Amy logged in, on the main screen (the done page adds the lesson to its home list). */
    @Before
    public void setUp() throws Exception {
        LoggedIn.as("stored-token-amy");
        main = LoggedIn.startToMain();
        BookingHost.loginAmy();
    }

    private static ReserveData reserveData(String time) {
        ReserveData data = new ReserveData();
        data.setTeacher(BookingHost.teacher(11));
        Curriculum curriculum = SettingUtils.getStudent().getCommon_curriculum_ids().get(0);
        data.setCurriculum(curriculum);
        data.setDate(LocalDate.now().plusDays(2).toString());
        data.setFrom_time(time);
        return data;
    }

    /** S15 and S16: paying by points books the lesson; the done page shows the rest of the points. */
    @Test
    public void paysByPointsAndShowsTheDonePage() throws Exception {
        Activity activity = BookingHost.open(ReserveFragment.class, ReserveFragment.PARAMS_KEY, reserveData("10:30"));
        BookingHost.await(() -> activity.findViewById(R.id.s_button).getVisibility() == View.VISIBLE
                && ((TextView) activity.findViewById(R.id.now_has_points)).getText().length() > 0);
        assertEquals("50pts", ((TextView) activity.findViewById(R.id.need_points)).getText().toString());
        assertEquals("120pts", ((TextView) activity.findViewById(R.id.now_has_points)).getText().toString());

        activity.findViewById(R.id.s_button).performClick();
        Activity done = AppHost.settle(activity);
        assertTrue(BookingHost.page(done) instanceof ReserveFragmentOk);
        assertEquals("70pts", ((TextView) done.findViewById(R.id.tv_now_has_points_view)).getText().toString());
        assertEquals("70", BookingHost.serverPoints());
        // of Amy's 100 expiring points, the 70 she has left
        BookingHost.await(() -> done.findViewById(R.id.flush_point_view).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) done.findViewById(R.id.flush_point_text)).getText().toString().startsWith("其中70课时点"));
        String start = reserveData("10:30").getDate() + " 10:30";
        BookingHost.await(() -> homeLessons().contains(start));
        assertTrue(homeLessons().contains(start));
        // the booking screen closes a second after the done page opens
        BookingHost.await(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    /** The start times of the lessons on the main screen's home page. */
    private java.util.List<String> homeLessons() {
        java.util.List<String> times = new java.util.ArrayList<>();
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                for (Lesson lesson : ((HomeFragment) f).getLessons()) {
                    times.add(lesson.getStart_time());
                }
            }
        }
        return times;
    }

    /** Paying by ticket spends the ticket, not points; the points row stays hidden on the done page. */
    @Test
    public void paysByTicket() throws Exception {
        Activity activity = BookingHost.open(ReserveFragment.class, ReserveFragment.PARAMS_KEY, reserveData("20:00"));
        BookingHost.await(() -> activity.findViewById(R.id.reserve_type_for_ticket_view).getVisibility() == View.VISIBLE);
        assertEquals("Trial ticket", ((TextView) activity.findViewById(R.id.ticket_name)).getText().toString());
        activity.findViewById(R.id.reserve_type_for_ticket_view).performClick();
        activity.findViewById(R.id.s_button).performClick();
        AppHost.settle(activity);
        assertEquals("120", BookingHost.serverPoints());
    }

    /** Site 102: the done page asks for the expiring points and tells of them; its lesson button opens the lesson with its end time. */
    @Test
    public void donePageTellsOfExpiringPoints() throws Exception {
        Bundle bundle = new Bundle();
        ReserveData data = reserveData("10:00");
        data.setPaid_by_id(1);
        bundle.putString(ReserveFragmentOk.PARAMS_KEY, JsonUtil.toJson(data));
        bundle.putString(ReserveFragmentOk.PARAMS_STUDENT_POINT, "70");
        bundle.putString(ReserveFragmentOk.PARAMS_LESSON, "{\"id\":9,\"date\":\"" + data.getDate() + "\",\"time_from\":\"10:00\",\"time_to\":\"10:25\"}");
        Activity done = BookingHost.open(ReserveFragmentOk.class, "key", bundle);
        BookingHost.await(() -> done.findViewById(R.id.flush_point_view).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) done.findViewById(R.id.flush_point_text)).getText().toString().contains("2026-03-31"));

        done.findViewById(R.id.go_lesson).performClick();
        // the click guard of the bound views opens again on the main thread
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String lesson = next.getBundleExtra(XPageActivity.KEY_PAGE_ARGS).getString(LessonDetailFragment.PARAMS_KEY);
        assertTrue(lesson, lesson.contains("\"time_from\":\"10:00\"") && lesson.contains("\"time_to\":\"10:25\""));
    }
}
