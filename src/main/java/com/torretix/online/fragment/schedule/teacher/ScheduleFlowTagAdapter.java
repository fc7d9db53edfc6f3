/*
 * Decides which start-time tags of one dated day in a teacher's schedule can be tapped. A tag is
 * disabled when the day is marked invalid (1), or when its "date time" string is in the reserved
 * list given through setReserveLesson. Otherwise it is enabled only if that moment is later than
 * the current minute.
 */
package com.torretix.online.fragment.schedule.teacher;

import android.content.Context;

import com.torretix.online.bean.ApiTeacherSchedule;
import com.torretix.online.widget.flowlayout.TextTagAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 老师课表一天的开始时间：这一天不可约、时间已过、或这次已经预约了的时间不能选。
 */
public class ScheduleFlowTagAdapter extends TextTagAdapter {
    private final ApiTeacherSchedule.DaysBean daysBean;
    /**
     * Starts empty, so nothing counts as reserved until setReserveLesson is called; entries must
     * match the "yyyy-MM-dd HH:mm" form built in isEnabled.
     */
    private List<String> reserveLesson = new ArrayList<>();

    public ScheduleFlowTagAdapter(Context context, ApiTeacherSchedule.DaysBean daysBean) {
        super(context);
        this.daysBean = daysBean;
    }

    /** 已预约课程的开始时间（"yyyy-MM-dd HH:mm"） */
    public void setReserveLesson(ArrayList<String> reserveLesson) {
        this.reserveLesson = reserveLesson;
    }

    public ApiTeacherSchedule.DaysBean getDaysBean() {
        return daysBean;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        if (daysBean == null || daysBean.getInvalid() == 1) {
            return false;
        }
        // A day dated D with the tag "09:30" gives "D 09:30", the same shape as the reserved
        // entries and the formatted current time.
        String startTime = daysBean.getDate() + " " + getItem(position);
        if (reserveLesson.contains(startTime)) {
            return false;
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
        // Both strings are fixed-width and zero-padded, so text order equals time order; a start
        // equal to the current minute is disabled. The current time is formatted in the device's
        // default time zone.
        return startTime.compareTo(now) > 0;
    }
}
