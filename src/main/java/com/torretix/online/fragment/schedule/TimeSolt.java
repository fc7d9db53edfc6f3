/*
 * Holds one selectable time slot of a schedule: its label, its display text, a check flag that
 * setCheck can change, and a half-hour range that getList_time expands into the "HH:mm" start of
 * each half hour.
 */
package com.torretix.online.fragment.schedule;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 时间段：名字（上午、下午…）、显示的时间范围、是否选中，以及以半小时为单位的开始和结束（12 = 06:00，
 * 超过 48 的是第二天）。
 */
public class TimeSolt {
    private final String name;
    private final String solt;
    private boolean check;
    private final int from;
    private final int to;

    public TimeSolt(String name, String solt, boolean check, int from, int to, int lessonTimeId) {
        this.name = name;
        this.solt = solt;
        this.check = check;
        this.from = from;
        this.to = to;
    }

    /** 时间段内每半小时的开始时间，例如 12..14 得到 "06:00", "06:30" */
    public List<String> getList_time() {
        List<String> list = new ArrayList<>();
        for (int i = from; i < to; i++) {
            // Taking the index modulo 48 wraps slots past midnight: from 46 to 50 gives "23:00",
            // "23:30", "00:00", "00:30".
            int half = i % 48;
            // half / 2 is the hour and half % 2 * 30 the minute, so index 13 gives "06:30";
            // Locale.US keeps the digits ASCII.
            list.add(String.format(Locale.US, "%02d:%02d", half / 2, half % 2 * 30));
        }
        return list;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public String getSolt() {
        return solt;
    }
}
