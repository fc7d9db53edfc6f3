package com.main.classroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalnotra.weplayer.ui.PlayBackMp4Activity;

/**
 * Opens the classroom screens and tells the app when a classroom is entered or left.
 */
public class UtilClassroom {

    public static final String ACTION_ENTER_CLASSROOM = "com.main.classroom.ENTER_CLASSROOM";
    public static final String ACTION_LOGOUT_CLASSROOM = "com.main.classroom.LOGOUT_CLASSROOM";

    private static final UtilClassroom INSTANCE = new UtilClassroom();

    public static UtilClassroom getInstance() {
        return INSTANCE;
    }

    /** The web meeting page for a lesson's meeting url. */
    public void startZoomClassroom(Context context, String url) {
        start(context, new Intent(context, ZoomActivity.class).putExtra("url", url));
    }

    /** The Xdy classroom for a lesson's classroom page url. */
    public void startXdyClassroom(Context context, String url) {
        start(context, new Intent(context, XdyActivity.class).putExtra("url", url));
    }

    /**
     * The recorded lesson: plays mp4Url; with breakUrl and skipTime it resumes at skipTime seconds
     * and reports progress to breakUrl.
     */
    public void startPlayBack(Context context, String mp4Url, String title, String breakUrl, String skipTime) {
        Intent intent = new Intent(context, PlayBackMp4Activity.class).putExtra("mp4Url", mp4Url);
        if (title != null) intent.putExtra("mp4Title", title);
        if (breakUrl != null && skipTime != null) {
            intent.putExtra("breakUrl", breakUrl).putExtra("skipTime", skipTime);
        }
        start(context, intent);
    }

    private void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the page set by UtilClassroomInit.setLessonFinishPage, when it is set to show. */
    public void goToLessonFinishPage(Activity activity) {
        if (UtilClassroomInit.lessonFinishPage != null && UtilClassroomInit.showLessonFinishPage) {
            activity.startActivity(new Intent(activity, UtilClassroomInit.lessonFinishPage));
        }
    }

    public void enterClassroomBroadcast(Activity activity, String from) {
        send(activity, ACTION_ENTER_CLASSROOM, from);
    }

    public void logoutClassroomBroadcast(Activity activity, String from) {
        send(activity, ACTION_LOGOUT_CLASSROOM, from);
    }

    private void send(Activity activity, String action, String from) {
        Intent intent = new Intent(action).setPackage(activity.getPackageName());
        intent.putExtra("from", from);
        intent.putExtra("channel", UtilClassroomInit.APP_MY_CHANNEL);
        activity.sendBroadcast(intent);
    }
}
