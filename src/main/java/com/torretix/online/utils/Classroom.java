package com.torretix.online.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bokecc.room.drag.view.activity.SaasAssistantRoomActivity;
import com.bokecc.room.drag.view.activity.SaasStudentRoomActivity;
import com.bokecc.room.drag.view.activity.SaasTeacherRoomActivity;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.main.classroom.UtilClassroom;
import com.torretix.online.R;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.bean.model.Student;

/**
 * 教室入口: opens a lesson's classroom by its classroom type: "web" a web meeting page, "xdy" the Xdy
 * classroom, "room" the live-class room (by room id; a link's role 0 is the teacher's room, 4 the assistant's,
 * else the student's), "playback" the recording of a finished lesson.
 */
public final class Classroom {
    static final String TYPE_XDY = "xdy";
    static final String TYPE_ROOM = "room";
    static final String TYPE_PLAYBACK = "playback";
    static final int ROLE_TEACHER = 0;
    static final int ROLE_ASSISTANT = 4;

    private Classroom() {
    }

    /** A classroom link the app was started with: ?type=..&url=.. or ?type=room&room_id=..[&role=0|4] */
    public static void uriJumpClassroom(Uri uri, Context context) {
        String role = uri.getQueryParameter("role");
        if (TYPE_ROOM.equals(uri.getQueryParameter("type")) && role != null && !TextUtils.isEmpty(uri.getQueryParameter("room_id"))) {
            Class<?> room = String.valueOf(ROLE_TEACHER).equals(role) ? SaasTeacherRoomActivity.class
                    : String.valueOf(ROLE_ASSISTANT).equals(role) ? SaasAssistantRoomActivity.class : null;
            Student student = SettingUtils.getStudent();
            if (room != null && student != null) {
                context.startActivity(roomIntent(context, room, uri.getQueryParameter("room_id"), student)
                        .putExtra(CCRoomActivity.EXTRA_ROLE, Integer.parseInt(role)));
                return;
            }
        }
        open(context, uri.getQueryParameter("type"), uri.getQueryParameter("url"), uri.getQueryParameter("room_id"), null);
    }

    /** Enters a lesson's classroom. */
    public static void enterClassroom(Context context, Lesson lesson) {
        open(context, lesson.getClassroom_type(), lesson.getClassroom_url(), lesson.getRoom_id(),
                lesson.getCurriculum() == null ? null : lesson.getCurriculum().getName());
    }

    private static void open(Context context, String type, String url, String roomId, String title) {
        if (TYPE_ROOM.equals(type) && !TextUtils.isEmpty(roomId)) {
            Student student = SettingUtils.getStudent();
            if (student == null) {
                XToastUtils.toast(context.getString(R.string.classroom_not_ready));
                return;
            }
            context.startActivity(roomIntent(context, SaasStudentRoomActivity.class, roomId, student));
        } else if (TextUtils.isEmpty(url)) {
            XToastUtils.toast(context.getString(R.string.classroom_not_ready));
        } else if (TYPE_XDY.equals(type)) {
            UtilClassroom.getInstance().startXdyClassroom(context, url);
        } else if (TYPE_PLAYBACK.equals(type)) {
            UtilClassroom.getInstance().startPlayBack(context, absolute(url), title, null, null);
        } else {
            UtilClassroom.getInstance().startZoomClassroom(context, absolute(url));
        }
    }

    /** A live-class room entered as the student (the room's default role unless the caller adds one). */
    private static Intent roomIntent(Context context, Class<?> room, String roomId, Student student) {
        return new Intent(context, room)
                .putExtra(CCRoomActivity.EXTRA_ROOM_ID, roomId)
                .putExtra(CCRoomActivity.EXTRA_USER_ID, String.valueOf(student.getId()))
                .putExtra(CCRoomActivity.EXTRA_USER_NAME, student.getNickname())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** A path of the API server (a recording) made absolute; a full URL stays. */
    private static String absolute(String url) {
        return url.contains("://") ? url : SettingUtils.getApiURL() + url;
    }
}
