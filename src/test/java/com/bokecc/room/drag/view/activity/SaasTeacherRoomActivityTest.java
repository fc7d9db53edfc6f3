/*
 * Tests the teacher room activity, opened as t1 named Teacher Li with role 0, against a Classroom
 * rule built for each test. The rule's server plays the students through peer calls and socket
 * events. Most flows begin with startLive, which clicks the start button and waits until the
 * client reports a live room and the button is gone. Media tests set the shadow player's length to
 * 60 seconds so positions and the end label are fixed. Fragments and dialogs are looked up after
 * idling the main looper. Lists get a manual measure and layout so their rows exist before being
 * clicked.
 */
package com.bokecc.room.drag.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.fragment.DocLibFragment;
import com.bokecc.room.drag.view.multimedia.inter.CCInterMediaVideoView;
import com.bokecc.room.drag.view.multimedia.sharescreen.CCShareScreenView;
import com.bokecc.room.drag.view.video.widget.PipVideoView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.Classroom;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SaasTeacherRoomActivityTest {
    @Rule
    public final Classroom room = Classroom.forEachTest();
    private ActivityController<SaasTeacherRoomActivity> controller;
    private SaasTeacherRoomActivity activity;

    /**
     * open returns without waiting for any join flag; the tests await the state they check later.
     */
    private void open() {
        controller = room.open(SaasTeacherRoomActivity.class, "t1", "Teacher Li", 0);
        activity = controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the live and waits for the room's own answer (it clears the board, hides the button). */
    private void startLive() {
        View start = activity.findViewById(R.id.cc_start_live_btn);
        start.performClick();
        Classroom.await(() -> CCAtlasClient.getInstance().isRoomLive() && start.getVisibility() == View.GONE);
    }

    /**
     * Idles first so a pending fragment transaction has added the room_dialog fragment, then casts
     * that fragment's dialog to the platform AlertDialog. A missing fragment fails with an
     * exception.
     */
    private android.app.AlertDialog roomDialog() {
        idle();
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("room_dialog");
        return (android.app.AlertDialog) ((DialogFragment) f).getDialog();
    }

    @Test
    public void teacherJoinsStartsTheLiveAndLeavesStoppingIt() throws Exception {
        open();
        // The start button shows before the live and hides after it; the menu text then contains
        // the status string checked below.
        View start = activity.findViewById(R.id.cc_start_live_btn);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(0, CCAtlasClient.getInstance().getRole());

        startLive();
        Classroom.await(() -> start.getVisibility() == View.GONE);
        assertTrue(activity.menuView.getText().toString().contains("可结束"));

        // While live, back press shows the leave-while-living message, and confirming it leaves
        // and stops the live.
        activity.onBackPressed();
        android.app.AlertDialog exit = roomDialog();
        assertEquals(activity.getString(R.string.cc_saas_living_exit_room), shadowOf(exit).getMessage().toString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // leave and stop the live
        Classroom.await(() -> activity.isFinishing());
        // The id is matched with its quotes, as a JSON string, so other ids that contain t1 do not
        // count. The check runs once, after finishing, without waiting.
        Map<String, String> p = new HashMap<>();
        p.put("roomid", room.roomId);
        assertFalse(room.peer("api/room/speakcontext", p).contains("\"t1\""));
    }

    @Test
    public void aStudentsStreamOnTheMicShowsInTheTopBarUntilUnpublished() throws Exception {
        open();
        startLive();
        // studentJoins returns the student's request parameters. The same map is reused and grows
        // with presenter, talker, published and streamid for the later calls.
        Map<String, String> p = room.studentJoins();
        room.peer("api/user/speak/request", p);
        p.put("presenter", "t1");
        p.put("talker", "s1");
        room.peer("api/user/speak/certain", p);
        // the student's client publishes and reports it
        room.server.onSocketEvent(room.roomId, "s1", "publish", new JSONObject().put("streamid", "s1-cam"));
        // The result call reports stream s1-cam as published; the top bar then subscribes to it
        // under that id, with user s1.
        p.put("published", "1");
        p.put("streamid", "s1-cam");
        room.peer("api/user/speak/result", p);
        Classroom.await(() -> activity.topView.getAllSubscribeRemoteStream().containsKey("s1-cam"));
        assertEquals("s1", activity.topView.getAllSubscribeRemoteStream().get("s1-cam").getUserId());
        // The tile count is kept so that unpublishing can be checked as exactly one tile fewer.
        int tiles = activity.topView.getChildCount();

        room.server.onSocketEvent(room.roomId, "s1", "unpublish", new JSONObject());
        Classroom.await(() -> activity.topView.getAllSubscribeRemoteStream().isEmpty());
        assertEquals(tiles - 1, activity.topView.getChildCount());
    }

    @Test
    public void docLibraryListsTheRoomsDocumentsAndOpensTheChosenOneOnTheBoard() {
        open();
        // Opening the library places DocLibFragment in fl_doc_lib; its list holds the room's two
        // documents once they load.
        activity.onOpenDocLib();
        idle();
        DocLibFragment lib = (DocLibFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_doc_lib);
        RecyclerView docs = lib.getView().findViewById(R.id.doc_list_recycler);
        Classroom.await(() -> docs.getAdapter().getItemCount() == 2);
        // Measure and layout create the rows so the second one can be clicked. Choosing it hides
        // the library and puts a text view naming Homework first on the board.
        docs.measure(0, 0);
        docs.layout(0, 0, 400, 800);
        docs.getChildAt(1).performClick();
        idle();
        assertTrue(lib.isHidden());
        assertTrue(((TextView) activity.boardViewGroup.getChildAt(0)).getText().toString().contains("Homework"));
    }

    /** Opens the doc library's video tab and picks its one video. */
    private void pickLibraryVideo() {
        activity.onOpenDocLib();
        idle();
        DocLibFragment lib = (DocLibFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_doc_lib);
        androidx.viewpager.widget.ViewPager pager = lib.getView().findViewById(R.id.course_list_home_viewPager);
        // Page 1 of the pager is the video tab. Its fragment is the library's second child
        // fragment, and its list is awaited at one item.
        pager.setCurrentItem(1);
        idle();
        RecyclerView videos = lib.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.doc_list_recycler);
        Classroom.await(() -> videos.getAdapter().getItemCount() == 1);
        videos.measure(0, 0);
        videos.layout(0, 0, 400, 800);
        videos.getChildAt(0).performClick();
        idle();
    }

    /** The board's media window once the inserted video is prepared (the platform player under it knows a 60 s media). */
    private CCInterMediaVideoView insertedMedia() {
        // Waits for the board's last child to be the media window and for its player not to be
        // released. It then checks the name carried over from the library video.
        ViewGroup board = activity.boardViewGroup;
        Classroom.await(() -> board.getChildAt(board.getChildCount() - 1) instanceof CCInterMediaVideoView);
        CCInterMediaVideoView media = (CCInterMediaVideoView) board.getChildAt(board.getChildCount() - 1);
        Classroom.await(() -> !media.isPlayerReleased());
        assertEquals("Warm-up song", media.getMediaName());
        return media;
    }

    /**
     * Builds a videoMedia command; for example, command("timeupdate", "200", 12.5) gives handler
     * timeupdate, timeId 200 and msg {time: 12.5}.
     */
    private static JSONObject command(String handler, String timeId, Object time) throws Exception {
        return new JSONObject().put("handler", handler).put("type", "videoMedia").put("timeId", timeId)
                .put("msg", new JSONObject().put("time", time));
    }

    @Test
    public void mediaFromTheLibraryNeedsTheLiveThenPlaysOnTheBoard() throws Exception {
        // The shadow player reports every source as 60000 ms long with no preparation delay, so
        // the end label reads /01:00.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        open();
        // Picking a video before the live only shows the start tip toast. The same pick after
        // startLive inserts the media window.
        pickLibraryVideo();
        assertEquals(activity.getString(R.string.cc_class_start_tip), ShadowToast.getTextOfLatestToast());

        startLive();
        pickLibraryVideo();
        CCInterMediaVideoView media = insertedMedia();
        assertEquals(View.VISIBLE, media.getVisibility());
        // Advancing the main looper 3 seconds moves the position by 3000 ms, within 100 ms.
        long start = media.mediaPlayerCurrentPosition();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(start + 3000, media.mediaPlayerCurrentPosition(), 100);
        assertEquals("/01:00", ((TextView) media.findViewById(R.id.tv_bottom_small_layout_end)).getText().toString());

        // After a pause command the position holds over 2 seconds, and close removes the window
        // from the board.
        media.handleMediaCommand(command("pause", "", 0));
        long paused = media.mediaPlayerCurrentPosition();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(paused, media.mediaPlayerCurrentPosition());
        media.handleMediaCommand(command("close", "", 0));
        assertEquals(-1, activity.boardViewGroup.indexOfChild(media));
    }

    @Test
    public void mediaCommandsApplyInTimeOrderAndTheTimeSyncCorrectsOnlyLargeDrift() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        open();
        startLive();
        pickLibraryVideo();
        CCInterMediaVideoView media = insertedMedia();

        // Times arrive in seconds and are applied in milliseconds, so 12.5 becomes 12500. The next
        // two commands, with timeId 200 again and then 150, leave that position as it is.
        media.handleMediaCommand(command("timeupdate", "200", 12.5));
        idle();
        assertEquals(12500, media.mediaPlayerCurrentPosition(), 100);
        media.handleMediaCommand(command("timeupdate", "200", 40));   // not newer than the last: dropped
        media.handleMediaCommand(command("timeupdate", "150", 40));
        idle();
        assertEquals(12500, media.mediaPlayerCurrentPosition(), 100);

        // A sync to 16.5 s is 4000 ms from 12500, so nothing changes. 30.4 s is 17900 ms away, so
        // the player jumps to 30400.
        media.syncMediaTime(new JSONObject().put("data", new JSONObject().put("current_time", 16.5)));
        idle();
        assertEquals(12500, media.mediaPlayerCurrentPosition(), 100);      // under 5 s apart: left alone
        media.syncMediaTime(new JSONObject().put("data", new JSONObject().put("current_time", 30.4)));
        idle();
        assertEquals(30400, media.mediaPlayerCurrentPosition(), 100);

        media.findViewById(R.id.iv_bottom_small_layout_pause).performClick();   // the presenter's own pause
        // The pause overlay shows, and the position holds over 2 seconds.
        assertEquals(View.VISIBLE, media.findViewById(R.id.fl_inter_video_pause).getVisibility());
        long paused = media.mediaPlayerCurrentPosition();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(paused, media.mediaPlayerCurrentPosition());

        media.setMediaInfo(true, false, "warm-up.mp4", "Warm-up song", "m2", 0, 0);   // restored paused: the presenter's player waits too
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One second after the restore, the media is still at position 0.
        assertEquals(0, media.mediaPlayerCurrentPosition());
    }

    @Test
    public void toolsNeedTheLiveForInteractionAndScreenShare() {
        open();
        // The tools button opens a dialog; the first child of its content holds the items. Items 0
        // and 4 are clicked later through the references taken from this first dialog, and before
        // the live each gives its own toast.
        activity.docMenuView.findViewById(R.id.cc_room_tools).performClick();
        idle();
        android.app.Dialog tools = ShadowDialog.getLatestDialog();
        android.widget.LinearLayout items = (android.widget.LinearLayout) ((android.view.ViewGroup) tools.findViewById(android.R.id.content)).getChildAt(0);
        items.getChildAt(0).performClick();   // interaction
        idle();
        assertEquals(activity.getString(R.string.cc_saas_first_open_live), ShadowToast.getTextOfLatestToast());
        activity.docMenuView.findViewById(R.id.cc_room_tools).performClick();
        items.getChildAt(4).performClick();   // screen share
        idle();
        assertEquals(activity.getString(R.string.cc_class_start_tip), ShadowToast.getTextOfLatestToast());

        // After startLive the interaction item shows interactController, and screen share leaves
        // the capture status at -3. After stopScreenCapture, a new start returns 0.
        startLive();
        activity.docMenuView.findViewById(R.id.cc_room_tools).performClick();
        items.getChildAt(0).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.interactController.getVisibility());
        activity.docMenuView.findViewById(R.id.cc_room_tools).performClick();
        items.getChildAt(4).performClick();
        idle();
        assertEquals(-3, CCAtlasClient.getInstance().getScreenCaptureStatue());
        // sharing starts again once it has stopped
        CCAtlasClient.getInstance().stopScreenCapture();
        assertEquals(0, CCAtlasClient.getInstance().startScreenCapture());
    }

    @Test
    public void aStudentsChatLineReachesTheBoardChatAndTheirPageTurnTheRoom() throws Exception {
        open();
        startLive();
        // A text chat from s1 becomes one row that puts the sender name, here Ann, before the
        // text. A page change from s1 is observed through a log line under the activity's tag.
        room.studentJoins();
        room.server.onSocketEvent(room.roomId, "s1", "chat_message", new JSONObject().put("msg", "hello").put("type", "text"));
        RecyclerView chat = activity.findViewById(R.id.rv_board_chat_view);
        Classroom.await(() -> chat.getAdapter().getItemCount() == 1);
        chat.measure(0, 0);
        chat.layout(0, 0, 800, 400);
        assertEquals("Ann: hello", ((TextView) chat.getChildAt(0)).getText().toString());

        room.server.onSocketEvent(room.roomId, "s1", "page_change", new JSONObject().put("docid", "doc-1").put("page", 2));
        Classroom.await(() -> org.robolectric.shadows.ShadowLog.getLogsForTag("SaasTeacherRoomActivity").stream().anyMatch(l -> l.msg.equals("学生翻页了")));
    }

    /** Another participant joins the room as a student and publishes a stream. */
    private void studentPublishes(String streamId, boolean screen) throws Exception {
        // The publish event is sent as s1 with the given stream id and screen flag.
        room.studentJoins();
        room.server.onSocketEvent(room.roomId, "s1", "publish", new JSONObject().put("streamid", streamId).put("screen", screen));
    }

    @Test
    public void aStreamSharedAsTheScreenOpensTheShareWindowOnTheBoard() throws Exception {
        open();
        startLive();
        studentPublishes("s1-screen", true);
        ViewGroup board = activity.boardViewGroup;
        // Once the share window is the board's last child, the decor view is measured and laid out
        // at exactly 1280 by 800. Only then is the video container checked for one child.
        Classroom.await(() -> board.getChildAt(board.getChildCount() - 1) instanceof CCShareScreenView);
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 800);
        ViewGroup video = board.getChildAt(board.getChildCount() - 1).findViewById(R.id.fl_video);
        assertEquals(1, video.getChildCount());
    }

    @Test
    public void theMenuOpensTheDocLibraryEndsTheLiveAndItsStatusFollowsTheLive() {
        open();
        // Menu child 1 opens the library and child 2 ends the live once confirmed in room_dialog;
        // the prefix of the menu text follows the live state.
        activity.menuView.getChildAt(1).performClick();   // document library
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_doc_lib) instanceof DocLibFragment);
        startLive();
        assertTrue(activity.menuView.getText().toString().startsWith("直播中"));
        activity.menuView.getChildAt(2).performClick();   // end the live
        roomDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Classroom.await(() -> activity.menuView.getText().toString().startsWith("未开播"));
    }

    @Test
    public void theOneToOneLeftMenuStatusFollowsTheLive() {
        // Opens with class type 1 through an intent the room builds. The left menu's refresh text
        // starts with one status and changes once startLive completes.
        controller = room.open(SaasTeacherRoomActivity.class, room.intent(SaasTeacherRoomActivity.class, "t1", "Teacher Li", 0)
                .putExtra(DragRoomActivity.EXTRA_CLASS_TYPE, 1));
        activity = controller.get();
        TextView status = activity.menuLeftView.findViewById(R.id.refresh);
        assertEquals("未上课", status.getText().toString());
        startLive();
        assertTrue(status.getText().toString().startsWith("上课中"));
    }

    @Test
    public void thePictureInPictureShowsAStreamNotSubscribedYet() throws Exception {
        open();
        // The student's camera stream is published without a live. Once mAllRemoteStreams lists
        // it, it is wrapped with user s1 and handed to the picture-in-picture view, which becomes
        // visible showing s1.
        studentPublishes("s1-cam", false);
        Classroom.await(() -> CCAtlasClient.getInstance().mAllRemoteStreams.stream().anyMatch(s -> s.getStreamId().equals("s1-cam")));
        SubscribeRemoteStream stream = new SubscribeRemoteStream();
        stream.setRemoteStream(CCAtlasClient.getInstance().mAllRemoteStreams.stream().filter(s -> s.getStreamId().equals("s1-cam")).findFirst().get());
        stream.setUserId("s1");
        PipVideoView pip = activity.pipView.getPipVideoView();
        pip.setRemoteStream(stream);
        assertEquals(View.VISIBLE, pip.getVisibility());
        assertEquals("s1", pip.getUserId());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void theStartButtonIsClearOfTheMenuStatusAndTheDocLibrary() {
        // Under a 1280 by 800 dp landscape configuration, the start button's visible rect must
        // overlap neither the first menu child nor the open library.
        open();
        activity.onOpenDocLib();
        idle();
        Rect start = new Rect();
        Rect status = new Rect();
        Rect library = new Rect();
        activity.findViewById(R.id.cc_start_live_btn).getGlobalVisibleRect(start);
        activity.menuView.getChildAt(0).getGlobalVisibleRect(status);
        activity.findViewById(R.id.fl_doc_lib).getGlobalVisibleRect(library);
        assertFalse(Rect.intersects(start, status));
        assertFalse(Rect.intersects(start, library));
    }
}
