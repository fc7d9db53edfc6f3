/*
 * Holds one standing weekly booking with a fixed teacher: the weekday and time range, the
 * curriculum name, its points and extra points, and when the booking starts. It also holds the
 * dates that can be chosen as the last lesson. All fields are read-only here.
 */
package com.torretix.online.bean.model;

import java.util.List;

/**
 * 固定老师的预约（每周同一时间）
 */
public class LessonOrder {

    private int id;
    private Teacher teacher;
    private String curriculum_name;
    /**
     * Curriculum points and extra points are kept apart, and nothing here adds them together.
     */
    private int curriculum_points;
    private int extra_points;
    private String reservation_start_time;
    private int day_of_week;
    private String time_from;
    private String time_to;
    private List<LessonsForOrderStopBean> lessons_for_order_stop;

    public LessonOrder() {
    }

    public int getId() {
        return id;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public String getCurriculum_name() {
        return curriculum_name;
    }

    public int getCurriculum_points() {
        return curriculum_points;
    }

    public int getExtra_points() {
        return extra_points;
    }

    public String getReservation_start_time() {
        return reservation_start_time;
    }

    public int getDay_of_week() {
        return day_of_week;
    }

    public String getTime_from() {
        return time_from;
    }

    public String getTime_to() {
        return time_to;
    }

    /**
     * No null guard, so callers check before iterating when no stop dates were given.
     */
    public List<LessonsForOrderStopBean> getLessons_for_order_stop() {
        return lessons_for_order_stop;
    }

    /** 可以作为最后一节课的日期 */
    public static class LessonsForOrderStopBean {
        private String date;
        /**
         * An Integer rather than an int, so a missing id stays null instead of becoming 0.
         * Unboxing it into an int fails on null.
         */
        private Integer id;

        public String getDate() {
            return date;
        }

        public Integer getId() {
            return id;
        }
    }
}
