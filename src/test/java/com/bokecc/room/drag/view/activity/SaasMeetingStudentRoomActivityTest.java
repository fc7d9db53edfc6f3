/*
 * Drives the student meeting room activity through a Classroom rule that hosts a room and its
 * server for each test. The test plays the teacher in two ways: through peer calls (teacher) and
 * through socket events sent as user t1 (teacherSays). Each test opens the activity as stu1, named
 * Ann, with role 1 and waits until it has joined. It then feeds in teacher actions or EventBus
 * events and checks the activity's views, toasts and dialogs and the CCAtlasClient singleton.
 * After clicks and posts the main looper is idled so queued UI work has run; state that comes back
 * from the server is waited on with Classroom.await.
 */
package com.bokecc.room.drag.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.MyEBEvent;
import com.bokecc.room.drag.view.multimedia.inter.CCInterMediaVideoView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.Classroom;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SaasMeetingStudentRoomActivityTest {
    /**
     * The rule is built by forEachTest, so each test method gets its own Classroom; open and both
     * teacher helpers go through this instance.
     */
    @Rule
    public final Classroom room = Classroom.forEachTest();
    private ActivityController<SaasMeetingStudentRoomActivity> controller;
    private SaasMeetingStudentRoomActivity activity;

    /**
     * Opens as stu1, named Ann, with role 1 and blocks until isJoined is set. Calling it again, as
     * the media test does, replaces both controller and activity, so later helpers act on the
     * newest activity.
     */
    private void open() {
        controller = room.open(SaasMeetingStudentRoomActivity.class, "stu1", "Ann", 1);
        activity = controller.get();
        Classroom.await(() -> activity.isJoined);
    }

    /**
     * Returns the dialog Robolectric recorded last, cast to the platform AlertDialog; a dialog of
     * another type fails the cast.
     */
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * The click only queues what the dialog triggers. Idling the main looper runs it, so the
     * permission request or the next dialog exists when the caller checks.
     */
    private static void agree(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Builds the event from a code and a first payload and sets the second payload. It is posted
     * on the default EventBus and the looper is idled so main-thread subscribers have run before
     * the test continues.
     */
    private static void post(int what, Object obj, Object obj2) {
        MyEBEvent event = new MyEBEvent(what, obj);
        event.obj2 = obj2;
        EventBus.getDefault().post(event);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The teacher's own calls to the server. */
    private void teacher(String path, String... kv) throws Exception {
        // Every call carries the room id, and kv is read as key, value pairs. For example,
        // teacher("api/room/gag", "userid", "t1", "gag", "1") sends roomid, userid=t1 and gag=1.
        // An odd number of kv strings throws ArrayIndexOutOfBoundsException, and a repeated key
        // keeps its last value.
        Map<String, String> p = new HashMap<>();
        p.put("roomid", room.roomId);
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        room.peer(path, p);
    }

    /** The teacher's client's socket event (key, value pairs). */
    private void teacherSays(String event, Object... kv) throws Exception {
        // Keys are cast to String, while values keep their type, so false and 2 reach the JSON as
        // a boolean and a number. The event reaches the server as sent by t1 in this room. An odd
        // count of kv throws ArrayIndexOutOfBoundsException.
        JSONObject data = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            data.put((String) kv[i], kv[i + 1]);
        }
        room.server.onSocketEvent(room.roomId, "t1", event, data);
    }

    /**
     * Scans the board's direct children in order and returns the first media window, or null when
     * none is attached; the close checks rely on that null.
     */
    private CCInterMediaVideoView mediaWindow() {
        for (int i = 0; i < activity.boardView.getChildCount(); i++) {
            if (activity.boardView.getChildAt(i) instanceof CCInterMediaVideoView) {
                return (CCInterMediaVideoView) activity.boardView.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Grants at application level through the shadow, so permission checks already pass. Tests
     * call it before open so the activity finds the grant from the start.
     */
    private void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    @Test
    public void studentJoinsTheRoomAndIsAskedForStorageBeforeTheMic() {
        open();
        CCAtlasClient client = CCAtlasClient.getInstance();
        // The singleton client holds the room id, role 1 and the user name that open passed in.
        assertEquals(room.roomId, client.getRoomId());
        assertEquals(1, client.getRole());
        assertEquals("Ann", client.getInteractBean().getUserName());
        // Not live yet: the content placeholder shows, the video strip is hidden.
        assertEquals(View.VISIBLE, activity.contentView.getVisibility());
        assertEquals(View.INVISIBLE, activity.meetingVideoManagerView.getVisibility());
        // Right after joining, the latest dialog is the storage explanation.
        assertEquals(shadowOf(latestDialog()).getMessage().toString(), activity.getString(R.string.permission_storage));

        // Agreeing leads to the system request, and its first permission is read external storage.
        agree(latestDialog());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void studentInvitedByTheTeacherGoesThroughCameraAndMicAndPublishesUntilTakenOff() throws Exception {
        // Camera and mic are granted before open, so the activity finds both already held when the
        // invite flow checks them.
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The teacher joins and starts the live before the student opens, so stu1 joins a room
        // that is already live.
        teacher("api/room/join", "userid", "t1", "role", "0");
        teacher("api/live/start", "userid", "t1");
        open();
        // The invite from t1 to stu1 appears in the interact button's text, and the test waits for
        // that exact label.
        teacher("api/user/speak/invite", "presenter", "t1", "talker", "stu1");
        Classroom.await(() -> "邀请上麦".equals(activity.interactView.getText().toString()));
        // Accepting starts the camera explanation; the await covers the delay until that dialog is
        // the latest one.
        teacher("api/user/speak/accept", "userid", "t1");
        Classroom.await(() -> activity.getString(R.string.permission_camera).equals(shadowOf(latestDialog()).getMessage().toString()));
        agree(latestDialog());   // camera explained, granted already: on to the mic step
        assertEquals(activity.getString(R.string.permission_mic), shadowOf(latestDialog()).getMessage().toString());
        agree(latestDialog());   // mic granted: publish
        // After both dialogs the test waits for mediaState 3; the stream view then has a texture
        // and carries stu1's id.
        Classroom.await(() -> activity.mediaState == 3);
        assertNotNull(activity.videoStreamView.getTexture());
        assertEquals("stu1", activity.videoStreamView.getUserId());
        // The tile count is kept so that taking the student down can be checked as exactly one
        // tile fewer.
        int tiles = activity.meetingVideoManagerView.getChildCount();
        assertTrue(tiles > 0);

        // cameraOn is asserted right after the socket event, without any wait.
        teacherSays("user_setting", "userid", "stu1", "key", "video", "value", false);   // camera off (4105)
        assertFalse(activity.cameraOn);

        // speak/down for stu1 brings mediaState back to 0 and removes one tile; for example, 3
        // tiles become 2.
        teacher("api/user/speak/down", "userid", "stu1");
        Classroom.await(() -> activity.mediaState == 0);
        assertEquals(tiles - 1, activity.meetingVideoManagerView.getChildCount());
    }

    @Test
    public void deniedCameraStillAsksForTheMicAndDeniedMicEndsWithoutPublishing() {
        open();
        // Event 4103 with no payloads starts the flow, and agree accepts its first dialog.
        post(4103, null, null);
        agree(latestDialog());
        // The system answer is delivered by hand, with request code 11 and a denial. Idling then
        // lets the mic dialog appear even though the camera was refused.
        activity.onRequestPermissionsResult(11, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.permission_mic), shadowOf(latestDialog()).getMessage().toString());
        agree(latestDialog());
        // Request code 10 carries the mic refusal. It ends the flow with the expected toast and
        // leaves mediaState at 0.
        activity.onRequestPermissionsResult(10, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Camera and mic refused in the default mic condition: told so, nothing published.
        assertEquals("麦克风权限被拒绝，无法上麦", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.mediaState);
    }

    @Test
    public void theTeachersLiveStartAndEndSwitchTheRoom() throws Exception {
        open();
        // contentView is hidden while the live runs. After stop it is shown again, and the
        // live-end hint is the latest toast.
        teacher("api/room/join", "userid", "t1", "role", "0");
        teacher("api/live/start", "userid", "t1");
        Classroom.await(() -> activity.isLiveStarted);
        assertEquals(View.GONE, activity.contentView.getVisibility());
        teacher("api/live/stop", "userid", "t1");
        Classroom.await(() -> !activity.isLiveStarted);
        assertEquals(View.VISIBLE, activity.contentView.getVisibility());
        assertEquals(activity.getString(R.string.cc_live_end_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTeachersChatBanForThisUserOrEveryoneIsShown() throws Exception {
        // The room is gagged before the student joins, so the close-chat toast is checked straight
        // after open, without waiting.
        teacher("api/room/join", "userid", "t1", "role", "0");
        teacher("api/room/gag", "userid", "t1", "gag", "1");
        open();
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.cc_saas_activity_close_disable_send_msg_meeting)));
        // Lifting the room ban happens while stu1 is in the room, so the toast is awaited; the
        // client then reports the room as not gagged.
        teacher("api/room/gag", "userid", "t1", "gag", "0");
        Classroom.await(() -> ShadowToast.showedToast(activity.getString(R.string.cc_saas_activity_open_disable_send_msg_meeting)));
        assertFalse(CCAtlasClient.getInstance().isRoomGag());
        // the teacher's client bans one user (gagOne): only this user's own ban is shown
        room.server.onSocketEvent(room.roomId, "t1", "user_setting", new JSONObject().put("userid", "someone-else").put("key", "chat").put("value", false));
        // A toast that must not appear cannot be awaited. The looper is idled once instead, and
        // the ban on another user must have left no toast.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(ShadowToast.showedToast(activity.getString(R.string.cc_saas_activity_close_send_msg_meeting)));
        room.server.onSocketEvent(room.roomId, "t1", "user_setting", new JSONObject().put("userid", "stu1").put("key", "chat").put("value", false));
        Classroom.await(() -> ShadowToast.showedToast(activity.getString(R.string.cc_saas_activity_close_send_msg_meeting)));
    }

    @Test
    public void mediaTheTeacherInsertedIsInTheMediaWindowOnJoiningUntilClosed() throws Exception {
        teacher("api/room/join", "userid", "t1", "role", "0");
        // The init message is sent before the student joins, so the media arrives with the room
        // state on joining; src points at the test server's media path.
        JSONObject init = new JSONObject().put("handler", "init").put("type", "videoMedia")
                .put("msg", new JSONObject().put("src", room.server.url() + "/cdn/media/video-1.mp4").put("filename", "Warm-up song").put("mediaId", "video-1"));
        room.server.onSocketEvent(room.roomId, "t1", "dom_operate_message", init);
        open();
        assertEquals("video-1", mediaWindow().getMediaId());
        // The first activity is fully torn down before the close, so the second open starts from
        // whatever the server kept.
        controller.pause().stop().destroy();

        // closed by the teacher: the next to join gets no media
        room.server.onSocketEvent(room.roomId, "t1", "dom_operate_message", new JSONObject().put("handler", "close").put("type", "videoMedia"));
        // After the close, the rejoined client's interact bean reports no media.
        open();
        assertFalse(CCAtlasClient.getInstance().getInteractBean().hasMedia());
    }

    @Test
    public void leavingAsksFirstThenLeavesTheRoomOnTheServer() throws Exception {
        open();
        // Back press only asks. Nothing is left until the exit dialog's positive button is
        // clicked; then the activity finishes and the server drops stu1.
        activity.onBackPressed();
        AlertDialog exit = latestDialog();
        assertEquals(activity.getString(R.string.cc_saas_exit_room), shadowOf(exit).getMessage().toString());
        agree(exit);
        Classroom.await(() -> activity.isFinishing());
        awaitGoneFromTheServer();
    }

    /** Waits until the server's room no longer lists this student. */
    private void awaitGoneFromTheServer() {
        // Polls speakcontext for this room until its text no longer contains stu1 anywhere. Any
        // exception from the call is rethrown from the condition as an AssertionError.
        Map<String, String> p = new HashMap<>();
        p.put("roomid", room.roomId);
        Classroom.await(() -> {
            try {
                return !room.peer("api/room/speakcontext", p).contains("stu1");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void aStudentInTheRoomFollowsTheTeachersMediaWindowUntilClosed() throws Exception {
        teacher("api/room/join", "userid", "t1", "role", "0");
        open();
        // Here the init arrives while the student is already in the room. The window is checked
        // right after each event with no wait, and after close mediaWindow returns null.
        teacherSays("dom_operate_message", "handler", "init", "type", "videoMedia", "msg", new JSONObject()
                .put("src", room.server.url() + "/cdn/media/video-1.mp4").put("filename", "Warm-up song").put("mediaId", "video-1"));
        assertEquals("video-1", mediaWindow().getMediaId());
        teacherSays("dom_operate_message", "handler", "close", "type", "videoMedia");
        assertNull(mediaWindow());
    }

    @Test
    public void groupPanelJoinsAGroupOnTheServerAndHidesOnceInIt() throws Exception {
        teacher("api/room/join", "userid", "t1", "role", "0");
        open();
        teacherSays("group", "action", "start", "type", 2, "status", 3);   // the teacher starts two groups
        // The group start makes the select panel visible at once.
        assertEquals(View.VISIBLE, activity.selectGroupView.getVisibility());
        // Shows the panel in select mode, with 3 as the second argument, before the list is read.
        activity.selectGroupView.showSelectGroupView(com.bokecc.room.drag.view.widget.CCSelectGroupView.MODE_SELECT, 3);
        androidx.recyclerview.widget.RecyclerView groups = activity.selectGroupView.findViewById(R.id.cc_room_group_rv);
        Classroom.settle();   // the server's group list, not the two local groups 4360 set up
        assertEquals(2, groups.getAdapter().getItemCount());
        // A RecyclerView has no child rows until it is measured and laid out; this pass creates
        // them so the first row can be clicked.
        groups.measure(0, 0);
        groups.layout(0, 0, 800, 400);
        // Picking the first group joins it on the server. The panel then hides, and the latest
        // toast names Group 1.
        groups.getChildAt(0).performClick();
        Classroom.await(() -> activity.selectGroupView.getVisibility() == View.GONE);
        assertEquals("Group 1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTeachersGroupsGrowTakeAndLoseStudentsAndEnd() throws Exception {
        // Two students are in the room: s2, joined on the server, and stu1, joined through open.
        // The ungrouped title ends in （2） while neither is in a group and in （1） while s2 is in
        // group 3.
        teacher("api/room/join", "userid", "t1", "role", "0");
        teacher("api/room/join", "userid", "s2", "role", "1");
        open();
        android.widget.TextView groups = activity.selectGroupView.findViewById(R.id.cc_room_group_num);
        android.widget.TextView ungrouped = activity.selectGroupView.findViewById(R.id.cc_room_no_group_title);
        teacherSays("group", "action", "start", "type", 2, "status", 3);
        // Adding one group to the two already started leaves the group count text ending in 3.
        teacherSays("group", "action", "add", "count", 1);
        assertTrue(groups.getText().toString().endsWith("3"));
        teacher("api/room/group/join", "userid", "s2", "groupno", "3");
        Classroom.await(() -> ungrouped.getText().toString().endsWith("（1）"));
        teacher("api/room/group/leave", "userid", "s2");
        Classroom.await(() -> ungrouped.getText().toString().endsWith("（2）"));
        // Ending the groups hides the panel, checked without waiting.
        teacherSays("group", "action", "end");
        assertEquals(View.GONE, activity.selectGroupView.getVisibility());
    }

    @Test
    public void aKickedStudentsRoomClosesWithItsNoticeAndTheStudentLeavesTheServer() throws Exception {
        teacher("api/room/join", "userid", "t1", "role", "0");
        open();
        // The kick is checked with no wait: the activity is already finishing and the kick-out
        // notice is the latest toast. The server then drops stu1.
        teacherSays("kick_user", "userId", "stu1");
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.cc_saas_kick_out), ShadowToast.getTextOfLatestToast());
        awaitGoneFromTheServer();
    }

    @Test
    public void aCupFromTheTeacherCountsForTheStudentAtOnce() throws Exception {
        teacher("api/room/join", "userid", "t1", "role", "0");
        teacher("api/live/start", "userid", "t1");
        open();
        // A cup sent from t1 to stu1 raises the client's cup count for stu1 to 1.
        teacher("api/room/reward/send", "userid", "t1", "to", "stu1", "type", "cup");
        Classroom.await(() -> CCAtlasClient.getInstance().getCupNum("stu1") == 1);
    }

    @Test
    public void smallWhiteboardOpensWithItsCountdownAndCloses() throws Exception {
        teacher("api/room/join", "userid", "t1", "role", "0");
        open();
        // Opening with a duration of 300 seconds shows 04:59 on the timer, one second under 05:00.
        // Close hides the board with no wait.
        teacherSays("small_board", "action", "open", "id", "wb-1", "duration", 300);
        Classroom.await(() -> activity.drawBoardView.getVisibility() == View.VISIBLE);
        android.widget.TextView time = activity.drawBoardView.findViewById(R.id.tv_time);
        assertEquals("04:59", time.getText().toString());
        teacherSays("small_board", "action", "close", "id", "wb-1");
        assertEquals(View.GONE, activity.drawBoardView.getVisibility());
    }

    @Test
    public void aNetworkDownForTenSecondsTakesTheRaisedHandDown() throws Exception {
        teacher("api/room/join", "userid", "t1", "role", "0");
        teacher("api/live/start", "userid", "t1");
        open();
        CCAtlasClient client = CCAtlasClient.getInstance();
        // The raised hand shows up as lianmai status 1 on the client's record for stu1.
        client.handsup(new Classroom.BarLeyResult());
        Classroom.await(() -> client.getUser("stu1").getLianmaiStatus() == 1);

        // Clearing the active network and sending the connectivity broadcast takes the device
        // offline. The main looper is then advanced 10 seconds so delayed work posted meanwhile
        // runs, and the status is awaited back at 0.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        Classroom.await(() -> client.getUser("stu1").getLianmaiStatus() == 0);
    }
}
