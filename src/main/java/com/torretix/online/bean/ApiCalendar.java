/*
 * Calendar response: the year and month being shown, and the lessons for each day keyed by a
 * yyyy-MM-dd date string. Current holds the year and month as plain ints.
 */
package com.torretix.online.bean;

import com.torretix.online.bean.model.Lesson;

import java.util.List;
import java.util.Map;

/**
 * 课程日历：当前年月，每天的课程（key 为日期 yyyy-MM-dd）
 */
public class ApiCalendar {

    private Current current;
    /**
     * Null when the response has no such field; the getter returns the parsed map itself.
     */
    private Map<String, List<Lesson>> lessonForDay;

    public Current getCurrent() {
        return current;
    }

    public Map<String, List<Lesson>> getLessonForDay() {
        return lessonForDay;
    }

    public static class Current {
        private int year;
        private int month;

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }
    }
}
