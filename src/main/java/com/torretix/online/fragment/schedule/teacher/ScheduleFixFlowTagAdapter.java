/*
 * Decides which start-time tags of one weekday in a teacher's fixed schedule can be tapped.
 * isEnabled takes the first block whose time_from equals the tag text. The tag is enabled only
 * when that block lists at least one reservation target date. A tag with no matching block, or a
 * day with no blocks, stays disabled.
 */
package com.torretix.online.fragment.schedule.teacher;

import android.content.Context;

import com.torretix.online.bean.ApiTeacherScheduleFix;
import com.torretix.online.widget.flowlayout.TextTagAdapter;

/**
 * 固定老师课表一个星期几的开始时间：老师这个时间有可以预约的日期才能选。
 */
public class ScheduleFixFlowTagAdapter extends TextTagAdapter {
    private final ApiTeacherScheduleFix.DaysBean daysBean;

    public ScheduleFixFlowTagAdapter(Context context, ApiTeacherScheduleFix.DaysBean daysBean) {
        super(context);
        this.daysBean = daysBean;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each tag.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        if (daysBean == null || daysBean.getBlocks() == null) {
            return false;
        }
        for (ApiTeacherScheduleFix.DaysBean.BlocksBean block : daysBean.getBlocks()) {
            if (block.getTime_from().equals(getItem(position))) {
                return block.getReservation_target_dates() != null && !block.getReservation_target_dates().isEmpty();
            }
        }
        return false;
    }
}
