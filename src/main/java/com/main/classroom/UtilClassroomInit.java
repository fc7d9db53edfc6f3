package com.main.classroom;

/**
 * Settings the app hands to the classroom screens at login: which page opens when a lesson ends,
 * whether it opens, and the app's channel name.
 */
public class UtilClassroomInit {

    public static String APP_MY_CHANNEL = "";

    static Class<?> lessonFinishPage;
    static boolean showLessonFinishPage;

    public static void setLessonFinishPage(Class<?> page, boolean show) {
        lessonFinishPage = page;
        showLessonFinishPage = show;
    }
}
