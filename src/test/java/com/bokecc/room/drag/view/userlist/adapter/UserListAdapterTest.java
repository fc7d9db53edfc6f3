/*
 * Checks the teacher's user-list rows inside a room screen run under Robolectric. Before each
 * test, student s1 joins through a direct server call and the teacher screen opens. A fresh
 * UserListAdapter is then attached to a RecyclerView placed in the screen's doc-library frame.
 * studentRow loads the client's current user list into that adapter, forces a layout so row views
 * exist, and returns s1's row. The cup test reads the server's reward totals through cups() to
 * confirm each award or refusal, and the kick test listens on the server for the event sent to s1.
 */
package com.bokecc.room.drag.view.userlist.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.activity.SaasTeacherRoomActivity;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.Classroom;
import com.bokecc.sskt.base.bean.CCUser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The teacher's user list rows, hosted in the teacher room on the classroom server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserListAdapterTest {
    /**
     * As a JUnit rule, the Classroom closes every screen opened through open() after each test and
     * then stops the server; forEachTest gives each test a new nanoTime-based room id.
     */
    @Rule
    public final Classroom room = Classroom.forEachTest();
    private ActivityController<SaasTeacherRoomActivity> controller;
    private SaasTeacherRoomActivity activity;
    private UserListAdapter adapter;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // Joining s1 before the teacher means the teacher's user list should reach two entries,
        // which the await below waits for before any row is built.
        room.studentJoins();
        // open() returns only once the singleton client reports this room's id, so the client no
        // longer holds an earlier test's room.
        controller = room.open(SaasTeacherRoomActivity.class, "t1", "Teacher Li", 0);
        activity = controller.get();
        Classroom.await(() -> CCAtlasClient.getInstance().getUserList().size() == 2);
        // A separate adapter from any the screen builds itself, so the test alone decides what
        // data it shows.
        adapter = new UserListAdapter(activity, 0, false, false);
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        ((FrameLayout) activity.findViewById(R.id.fl_doc_lib)).addView(list);
    }

    /**
     * setData gets a copy of the client's list. measure(0, 0) and a layout with fixed 800 by 2000
     * bounds make the RecyclerView bind rows without a real frame, so
     * findViewHolderForAdapterPosition finds a holder at s1's index. Throws AssertionError when s1
     * is not listed.
     */
    private View studentRow() {
        List<CCUser> users = new ArrayList<>(CCAtlasClient.getInstance().getUserList());
        adapter.setData(users);
        list.measure(0, 0);
        list.layout(0, 0, 800, 2000);
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).getUserId().equals("s1")) {
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no student row");
    }

    /**
     * Asks the server, as a peer, for the room's rewards under the current live id and returns
     * s1's total_cup entry; optInt yields 0 when s1 has no entry yet.
     */
    private int cups() throws Exception {
        Map<String, String> p = new HashMap<>();
        p.put("roomid", room.roomId);
        p.put("liveid", CCAtlasClient.getInstance().getInteractBean().getLiveId());
        String answer = room.peer("api/room/reward", p);
        return new org.json.JSONObject(answer).getJSONObject("data").getJSONObject("total_cup").optInt("s1");
    }

    @Test
    public void cupNeedsTheLiveAndRepeatsWaitThreeSeconds() throws Exception {
        View cup = studentRow().findViewById(R.id.view_user_item_cup_iv);
        // Before the live starts, the click only raises the class-start tip; idling the main
        // looper lets the toast post before it is read.
        cup.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.cc_class_start_tip), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.cc_start_live_btn).performClick();
        Classroom.await(() -> CCAtlasClient.getInstance().isRoomLive());
        // studentRow rebinds the adapter from the client's list, so the row is fetched anew after
        // the live state changed.
        cup = studentRow().findViewById(R.id.view_user_item_cup_iv);
        cup.performClick();
        // The award reaches the server asynchronously, so cups() is polled until it reads 1.
        // BooleanSupplier cannot throw checked exceptions, so they are rethrown as assertion
        // failures.
        Classroom.await(() -> {
            try {
                return cups() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        cup.performClick();   // within 3 s: refused
        shadowOf(Looper.getMainLooper()).idle();
        // A second click right after the first is answered with the too-quick toast, and the
        // server total must stay at 1.
        assertEquals(activity.getString(R.string.cc_userlist_quick), ShadowToast.getTextOfLatestToast());
        assertEquals(1, cups());

        // Advancing the main looper's clock by 3 s is what ends the wait here, so the next click
        // counts and the total goes from 1 to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        cup.performClick();
        Classroom.await(() -> {
            try {
                return cups() == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void kickTellsTheStudentToLeave() {
        // A thread-safe list, since the server's listener may add events from its own thread while
        // await reads them on the test thread.
        List<String> told = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Records every event the server sends to s1 in this room; the test passes once kick_out
        // is among them.
        room.server.attach(room.roomId, "s1", (event, message) -> told.add(event));
        studentRow().findViewById(R.id.view_user_item_kick_out_ll).performClick();
        Classroom.await(() -> told.contains("kick_out"));
    }
}
