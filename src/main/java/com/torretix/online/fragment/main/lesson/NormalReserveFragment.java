package com.torretix.online.fragment.main.lesson;

import android.view.View;

import com.torretix.online.bean.ApiReserveData;
import com.torretix.online.core.http.Api;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 普通预约课程: the teachers to book a single lesson with; the top row opens the teacher search. Keeps the
 * lessons booked meanwhile, by day.
 */
@Page(name = "NormalReserveFragment")
public class NormalReserveFragment extends BaseTeacherListFragment {

    /** Lessons booked since the app started, by date (yyyy-MM-dd). */
    private static final Map<String, List<ApiReserveData>> LESSON_FOR_DAY = new HashMap<>();
    private static NormalReserveFragment sInstance;

    /** The open booking page; when none is open, a page not shown anywhere. */
    public static NormalReserveFragment getInstance() {
        return sInstance != null ? sInstance : new NormalReserveFragment();
    }

    /** Keeps a lesson just booked under its day. */
    public static void addLessonForDay(ApiReserveData lesson) {
        List<ApiReserveData> day = LESSON_FOR_DAY.get(lesson.getDate());
        if (day == null) {
            day = new ArrayList<>();
            LESSON_FOR_DAY.put(lesson.getDate(), day);
        }
        day.add(lesson);
    }

    /** The lessons booked meanwhile on a day (yyyy-MM-dd). */
    public static List<ApiReserveData> getLessonForDay(String date) {
        List<ApiReserveData> day = LESSON_FOR_DAY.get(date);
        return day == null ? new ArrayList<>() : day;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        sInstance = this;
        super.initViews();
    }

    @Override
    protected void searchClick(View v) {
        openNewPage(SearchPageTeacherListFragment.class);
    }

    /** A fixed lesson order ended: its times are free again, so the teachers are loaded anew. */
    public void removeLessonOrder() {
        Api.removeCacheForLessonOrderList();
        if (teacherAdapter != null && isAdded()) {
            loadTeachers();
        }
    }

    @Override
    public void onDestroy() {
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }
}
