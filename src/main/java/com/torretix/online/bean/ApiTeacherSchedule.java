/*
 * Teacher schedule: the last day shown and a list of days. Each day is flagged with ints, where
 * invalid 1 means it cannot be booked and today 1 marks the current day.
 */
package com.torretix.online.bean;

import java.util.List;

/**
 * 老师的课表：每天是否可约（invalid 1 不可约，today 1 今天）
 */
public class ApiTeacherSchedule {

    private String end_day;
    private List<DaysBean> days;

    public String getEnd_day() {
        return end_day;
    }

    public List<DaysBean> getDays() {
        return days;
    }

    public static class DaysBean {
        private String date;
        /**
         * 1 means the day cannot be reserved, and any other value means it can.
         */
        private int invalid;
        private int today;

        public String getDate() {
            return date;
        }

        public int getInvalid() {
            return invalid;
        }

        public int getToday() {
            return today;
        }
    }
}
