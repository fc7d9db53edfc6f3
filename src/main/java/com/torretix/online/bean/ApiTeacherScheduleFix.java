/*
 * Fixed schedule, nested three levels deep. Each day of the week has time blocks, and each block
 * lists the dates a recurring reservation at that start time could target.
 */
package com.torretix.online.bean;

import java.util.List;

/**
 * 老师的固定课表：每个星期几的时段，及可以开始的日期
 */
public class ApiTeacherScheduleFix {

    private List<DaysBean> days;

    public List<DaysBean> getDays() {
        return days;
    }

    public static class DaysBean {
        /**
         * The now field is read as a plain String and never parsed here.
         */
        private String now;
        private String day_of_week;
        private List<BlocksBean> blocks;

        public String getNow() {
            return now;
        }

        public String getDay_of_week() {
            return day_of_week;
        }

        public List<BlocksBean> getBlocks() {
            return blocks;
        }

        public static class BlocksBean {
            private String time_from;
            /**
             * The dates a fixed booking of this block would cover.
             */
            private List<ReservationTargetDatesBean> reservation_target_dates;

            public String getTime_from() {
                return time_from;
            }

            public List<ReservationTargetDatesBean> getReservation_target_dates() {
                return reservation_target_dates;
            }

            public static class ReservationTargetDatesBean {
                private String date;

                public String getDate() {
                    return date;
                }
            }
        }
    }
}
