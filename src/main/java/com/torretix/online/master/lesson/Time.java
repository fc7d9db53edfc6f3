package com.torretix.online.master.lesson;

import com.torretix.online.master.MasterLessonTime;

/**
 * 课时: the text of a lesson time id, from the lesson-time master.
 */
public final class Time {

    private Time() {
    }

    /** e.g. 30 (the 25-minute lesson) gives "25min"; an id the master doesn't hold gives "". */
    public static String getIdToName(int id) {
        try {
            return MasterLessonTime.getLessonTimeReal(id) + "min";
        } catch (RuntimeException e) {
            return "";
        }
    }
}
