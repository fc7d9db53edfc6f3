/*
 * Checks that entering a lesson's classroom, from the lesson detail page or from a launch link,
 * starts the activity that the lesson's classroom type names, with the right extras. Amy is logged
 * in through LoggedIn.as. enter hosts LessonDetailFragment in an XPageActivity with the lesson
 * JSON, clicks the enter button, and returns the intent recorded by Robolectric's shadow
 * application. The link tests call Classroom.uriJumpClassroom directly and read the recorded
 * intent the same way.
 */
package com.torretix.online.fragment.lesson;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.bokecc.room.drag.view.activity.SaasStudentRoomActivity;
import com.main.classroom.ZoomActivity;
import com.torretix.online.AppHost;
import com.torretix.online.Backend;
import com.torretix.online.LoggedIn;
import com.torretix.online.R;
import com.torretix.online.utils.Classroom;
import com.torretix.online.utils.SettingUtils;
import com.xuexiang.xpage.base.XPageActivity;
import com.zalnotra.weplayer.ui.PlayBackMp4Activity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lesson detail's enter-classroom and the launch link open the classroom the lesson's type names. */
@RunWith(RobolectricTestRunner.class)
public class LessonDetailClassroomTest {
    @Rule
    public final Backend backend = new Backend();
    /**
     * Used both as the context for the intents and as the source of the recorded started
     * activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        LoggedIn.as("stored-token-amy");
    }

    /** The detail page of a lesson as the app opens it, then its enter button; the screen it starts. */
    private Intent enter(String lessonJson) {
        Intent page = new Intent(app, XPageActivity.class)
                .putExtra(XPageActivity.KEY_PAGE_CLASS, LessonDetailFragment.class.getName());
        android.os.Bundle args = new android.os.Bundle();
        args.putString(LessonDetailFragment.PARAMS_KEY, lessonJson);
        page.putExtra(XPageActivity.KEY_PAGE_ARGS, args);
        // Built directly with Robolectric, which runs create, start and resume on the host holding
        // the lesson JSON argument.
        XPageActivity host = Robolectric.buildActivity(XPageActivity.class, page).setup().get();
        AppHost.settleMain();
        // The list of started activities is cleared, so the next intent read is the one started by
        // the enter click.
        shadowOf(app).clearNextStartedActivities();
        host.findViewById(R.id.go_preview).performClick();
        // Returns null if the click started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aRoomLessonOpensTheStudentRoomAsTheStudent() {
        Intent room = enter("{\"id\":501,\"classroom_type\":\"room\",\"room_id\":\"room-501\"}");

        assertEquals(SaasStudentRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("room-501", room.getStringExtra("roomid"));
        // The user id and name come from Amy's logged-in student.
        assertEquals("1", room.getStringExtra("userid"));
        assertEquals("Amy", room.getStringExtra("username"));
    }

    @Test
    public void aFinishedLessonPlaysItsRecordingFromTheServer() {
        Intent play = enter("{\"id\":502,\"classroom_type\":\"playback\",\"classroom_url\":\"record/502.mp4\"}");

        assertEquals(PlayBackMp4Activity.class.getName(), play.getComponent().getClassName());
        // The relative classroom_url is appended to the API URL, for example API URL +
        // "record/502.mp4".
        assertEquals(SettingUtils.getApiURL() + "record/502.mp4", play.getStringExtra("mp4Url"));
    }

    @Test
    public void aLaunchLinkOpensTheWebMeeting() {
        // Nothing is recorded from before this call, so the next intent is the link's.
        shadowOf(app).clearNextStartedActivities();
        // The url parameter is percent-encoded in the link; the extra checked below is its decoded
        // form.
        Classroom.uriJumpClassroom(Uri.parse("torretix://classroom?type=web&url=https%3A%2F%2Fmeet.lessons.example%2Fj%2F1"), app);

        Intent meeting = shadowOf(app).getNextStartedActivity();
        assertEquals(ZoomActivity.class.getName(), meeting.getComponent().getClassName());
        assertEquals("https://meet.lessons.example/j/1", meeting.getStringExtra("url"));
    }

    @Test
    public void aLaunchLinkWithTheTeachersRoleOpensTheTeacherRoom() {
        shadowOf(app).clearNextStartedActivities();
        // role=0 must open the teacher room instead of the student room.
        Classroom.uriJumpClassroom(Uri.parse("torretix://classroom?type=room&room_id=room-501&role=0"), app);

        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals(com.bokecc.room.drag.view.activity.SaasTeacherRoomActivity.class.getName(), room.getComponent().getClassName());
        // The default -1 tells a missing role apart from a role of 0.
        assertEquals(0, room.getIntExtra("role", -1));
        assertEquals("room-501", room.getStringExtra("roomid"));
    }
}
