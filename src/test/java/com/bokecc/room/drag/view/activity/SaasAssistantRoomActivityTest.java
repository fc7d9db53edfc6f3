/*
 * Robolectric tests for the assistant room activity, opened through the Classroom rule as a1 with
 * role 4 and a chosen class type. The live is started with the start button and stopped through
 * the dialog fragment tagged room_dialog. Server pushes arrive asynchronously, so the tests wait
 * on CCAtlasClient's live state or on view visibility. Teacher actions are played as a peer
 * through the server API. A one-to-one class type is refused with a dialog, and confirming it
 * finishes the activity.
 */
package com.bokecc.room.drag.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bokecc.room.drag.R;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.Classroom;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SaasAssistantRoomActivityTest {
    @Rule
    public final Classroom room = Classroom.forEachTest();
    private ActivityController<SaasAssistantRoomActivity> controller;
    private SaasAssistantRoomActivity activity;

    private void open(int classType) {
        // The class type extra picks the room mode; 0 lets the assistant go live, 1 is the
        // one-to-one type refused below.
        controller = room.open(SaasAssistantRoomActivity.class, room.intent(SaasAssistantRoomActivity.class, "a1", "Assistant Wu", 4)
                .putExtra(DragRoomActivity.EXTRA_CLASS_TYPE, classType));
        activity = controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void startLive() {
        activity.findViewById(R.id.cc_start_live_btn).performClick();
        // Waits until the client sees the room as live.
        Classroom.await(() -> CCAtlasClient.getInstance().isRoomLive());
    }

    /**
     * Idles first so the pending fragment transaction commits and the dialog exists, then reads it
     * from the DialogFragment tagged room_dialog.
     */
    private android.app.AlertDialog roomDialog() {
        idle();
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("room_dialog");
        return (android.app.AlertDialog) ((DialogFragment) f).getDialog();
    }

    @Test
    public void assistantStartsTheLiveAndStopsItFromTheMenu() {
        open(0);
        // The role passed in the intent reaches the client.
        assertEquals(4, CCAtlasClient.getInstance().getRole());
        View start = activity.findViewById(R.id.cc_start_live_btn);
        assertEquals(View.VISIBLE, start.getVisibility());
        startLive();
        // The start button hides once the live push arrives.
        Classroom.await(() -> start.getVisibility() == View.GONE);

        activity.onRoomJoined();   // the menu's stop-live button
        android.app.AlertDialog stop = roomDialog();
        assertEquals("是否结束直播？", shadowOf(stop).getMessage().toString());
        // Confirming sends the stop.
        stop.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the live's end comes back as a push: the room goes back to before the live
        Classroom.await(() -> start.getVisibility() == View.VISIBLE);
        assertEquals(false, CCAtlasClient.getInstance().isRoomLive());
    }

    @Test
    public void theTeachersClassEndShowsTheClassOverCard() throws Exception {
        open(0);
        java.util.Map<String, String> p = new java.util.HashMap<>();
        p.put("roomid", room.roomId);
        p.put("userid", "t1");
        p.put("role", "0");
        // Teacher t1 joins as a peer, then starts and stops the live; the stop push shows the
        // class-end card.
        room.peer("api/room/join", p);
        room.peer("api/live/start", p);
        room.peer("api/live/stop", p);
        View card = activity.findViewById(R.id.cc_room_class_end_tip_view);
        Classroom.await(() -> card.getVisibility() == View.VISIBLE);
    }

    @Test
    public void oneToOneClassIsRefusedAndConfirmingLeaves() {
        open(1);
        android.app.AlertDialog refused = roomDialog();
        assertEquals("暂不支持 1v1 助教端", shadowOf(refused).getMessage().toString());
        // The start button stays hidden for a one-to-one class.
        assertEquals(View.GONE, activity.findViewById(R.id.cc_start_live_btn).getVisibility());
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the refusal finishes the activity.
        Classroom.await(() -> activity.isFinishing());
    }
}
