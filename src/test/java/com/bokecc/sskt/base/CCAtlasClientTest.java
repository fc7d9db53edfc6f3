/*
 * Drives the singleton CCAtlasClient against a server that lives for one test, while other
 * participants act through direct peer calls. Each test joins the client with a user id and role,
 * where t1 uses 0 and students use 1. It then issues SDK calls whose callbacks land in
 * Classroom.Result or BarLeyResult; run and barLey start a call and block until its callback has
 * fired. Mic-queue changes reach the client as server pushes, so tests poll lianmai until s1 or s2
 * shows the expected status. setUp makes a new room id per test, and tearDown resets the client
 * and stops the server.
 */
package com.bokecc.sskt.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.interact.request.AcceptSpeakRequest;
import com.example.ccbarleylibrary.CCBarLeyCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CCAtlasClientTest {
    private Classroom room;

    @Before
    public void setUp() throws Exception {
        room = new Classroom("room-" + System.nanoTime());
    }

    @After
    public void tearDown() {
        room.close();
    }

    /**
     * The raw Result lets one recorder serve calls with different value types. Result.done turns
     * true on success, or on a failure with a non-null message; a failure with a null message
     * never ends the wait, so await fails after 15 s. await also idles the main looper, so
     * callbacks posted there have run before this returns.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Classroom.Result run(java.util.function.Consumer<Classroom.Result> call) {
        Classroom.Result r = new Classroom.Result<>();
        call.accept(r);
        Classroom.await(r::done);
        return r;
    }

    /**
     * Like run, but for mic-queue calls. done is set on both outcomes, and error holds
     * String.valueOf of the failure text, so a null text becomes the string "null" and a success
     * leaves error null.
     */
    private static Classroom.BarLeyResult barLey(java.util.function.Consumer<CCBarLeyCallBack<Void>> call) {
        Classroom.BarLeyResult r = new Classroom.BarLeyResult();
        call.accept(r);
        Classroom.await(() -> r.done);
        return r;
    }

    /**
     * Pairs up alternating keys and values, e.g. ("roomid", r, "userid", "s1") gives two entries;
     * an odd count throws ArrayIndexOutOfBoundsException at the last key.
     */
    private Map<String, String> params(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    /**
     * Returns -1 when the user is not in the client's list, so an await on status 0 cannot pass
     * for a user who is absent.
     */
    private int lianmai(CCAtlasClient client, String userId) {
        for (CCUser u : client.getUserList()) {
            if (u.getUserId().equals(userId)) {
                return u.getLianmaiStatus();
            }
        }
        return -1;
    }

    // K1 start, K3 pause, K2 stop: each confirmed by the server's state query
    @Test
    public void teacherStartsPausesAndStopsTheLive() {
        CCAtlasClient client = room.join("t1", 0);
        Classroom.Result started = run(cb -> client.startLive(1, cb));
        assertTrue(started.success);
        assertNull(started.value.get());
        assertTrue(client.mCallList.size() >= 2);
        assertTrue(run(cb -> client.pauseLive(cb)).success);
        assertTrue(run(cb -> client.stopLive(cb)).success);
    }

    // K1-K3 refused: the server's refusal, or a request that never gets an answer, reaches the caller as a failure
    @Test
    public void refusedOrUnansweredLiveRequestsFail() {
        CCAtlasClient client = room.join("t1", 0);
        // Pause and stop before any start are refused with the server's text, and after one start
        // a second start is refused as well.
        assertEquals("live not started", run(cb -> client.pauseLive(cb)).error);
        assertEquals("live not started", run(cb -> client.stopLive(cb)).error);
        assertTrue(run(cb -> client.startLive(1, cb)).success);
        assertEquals("live already started", run(cb -> client.startLive(1, cb)).error);
        // CCAtlasClient$81 is built directly and its onFailure is fed an IOException, as for a
        // request that got no answer; the caller's callback must then receive code 1004.
        assertEquals(1004, run(cb -> new CCAtlasClient$81(client, cb).onFailure(null, new java.io.IOException("down"))).code);
    }

    // K5: the online users, with the cup totals of the running live loaded on the way
    @Test
    public void onlineUsersCarryCupTotalsWhileLive() throws Exception {
        CCAtlasClient client = room.join("t1", 0);
        // s1 joins through the server, not the SDK, so the client learns of it only from a push;
        // the await waits for the list to reach two.
        room.peer("api/room/join", params("roomid", room.roomId, "userid", "s1", "role", "1"));
        Classroom.await(() -> client.getUserList().size() == 2);
        run(cb -> client.startLive(1, cb));
        // Two cup awards to s1; the await confirms the client counted both from the reward pushes.
        client.ccSendCupData("s1", "s1-name");
        client.ccSendCupData("s1", "s1-name");
        Classroom.await(() -> client.getCupNum("s1") == 2);   // the reward pushes
        // With mTotalCups cleared locally, the 2 read afterwards can only come from the totals
        // loaded during getOnLineUsers; t1 was never awarded, so it reads 0.
        client.mTotalCups.clear();
        Classroom.Result users = run(cb -> client.getOnLineUsers(cb));
        assertEquals(2, client.getCupNum("s1"));
        assertEquals(0, client.getCupNum("t1"));
        assertEquals(2, ((ArrayList<?>) users.value.get()).size());
    }

    // K4: leaving fetches the room status, then clears the room state ($89)
    @Test
    public void leaveResetsTheRoom() {
        CCAtlasClient client = room.join("t1", 0);
        run(cb -> client.startLive(1, cb));
        Classroom.Result left = run(cb -> client.leave(cb));
        assertTrue(left.success);
        assertNull(left.value.get());
        assertNull(client.mRoomContext);
        assertTrue(client.getUserList().isEmpty());
        assertNull(client.getInteractBean());
    }

    // K10 hands up, K11 cancel, K14 teacher confirms, K15 down
    @Test
    public void studentRaisesHandCancelsAndIsTakenOffTheMic() throws Exception {
        // Here the teacher t1 joins and starts the live through peer calls, and the SDK client is
        // the student s1.
        room.peer("api/room/join", params("roomid", room.roomId, "userid", "t1", "role", "0"));
        CCAtlasClient client = room.join("s1", 1);
        room.peer("api/live/start", params("roomid", room.roomId, "userid", "t1"));
        // Each step is confirmed by the status the client shows for s1: 1 after hands up, 0 after
        // cancel, 2 once the teacher confirms through the server, and 0 after hands down.
        assertNull(barLey(client::handsup).error);
        Classroom.await(() -> lianmai(client, "s1") == 1);
        assertNull(barLey(client::handsUpCancel).error);
        Classroom.await(() -> lianmai(client, "s1") == 0);
        barLey(client::handsup);
        assertTrue(room.peer("api/user/speak/certain", params("roomid", room.roomId, "presenter", "t1", "talker", "s1")).contains("OK"));
        Classroom.await(() -> lianmai(client, "s1") == 2);
        assertNull(barLey(client::handsDown).error);
        Classroom.await(() -> lianmai(client, "s1") == 0);
    }

    // K12 invite, K13 accept (sent under the lecturer's id), K14 confirm, K15 kick from the mic
    @Test
    public void teacherInvitesConfirmsAndKicksFromTheMic() throws Exception {
        CCAtlasClient client = room.join("t1", 0);
        room.peer("api/room/join", params("roomid", room.roomId, "userid", "s1", "role", "1"));
        room.peer("api/room/join", params("roomid", room.roomId, "userid", "s2", "role", "1"));
        run(cb -> client.startLive(1, cb));
        // The invite must set s1's status to 4 in the client's list.
        assertTrue(run(cb -> client.upMaiForTeacher("s1", cb)).success);
        Classroom.await(() -> lianmai(client, "s1") == 4);
        Classroom.Result<Object> accepted = new Classroom.Result<>();
        // Constructing the request is enough to send it. It goes out under the teacher's id t1,
        // not s1, and the adapter forwards its callbacks into a Result, after which s1 reaches
        // status 2.
        new AcceptSpeakRequest(room.roomId, "t1", new CCRequestCallbackAdapter(accepted));
        Classroom.await(accepted::done);
        Classroom.await(() -> lianmai(client, "s1") == 2);
        // s2 asks for the mic through the server and reaches 1; the teacher's certainHandup then
        // moves it to 2.
        room.peer("api/user/speak/request", params("roomid", room.roomId, "userid", "s2"));
        Classroom.await(() -> lianmai(client, "s2") == 1);
        assertNull(barLey(cb -> client.certainHandup("s2", cb)).error);
        Classroom.await(() -> lianmai(client, "s2") == 2);
        // Kicking s2 and taking s1 down must both end at 0, after which s2 is no longer queued.
        assertNull(barLey(cb -> client.kickUserFromSpeak("s2", cb)).error);
        assertTrue(run(cb -> client.downMaiForTeacher("s1", cb)).success);
        Classroom.await(() -> lianmai(client, "s1") == 0 && lianmai(client, "s2") == 0);
        // a second confirm of a user who is not in the queue is refused
        assertEquals("cannot certain", barLey(cb -> client.certainHandup("s2", cb)).error);
    }

    /**
     * Bridges CCRequestCallback's JSONObject callbacks to a Classroom.Result, so a raw request can
     * be awaited like the SDK calls.
     */
    static class CCRequestCallbackAdapter implements CCRequestCallback<org.json.JSONObject> {
        final Classroom.Result<Object> result;

        CCRequestCallbackAdapter(Classroom.Result<Object> result) {
            this.result = result;
        }

        @Override
        public void onSuccess(org.json.JSONObject o) {
            result.onSuccess(o);
        }

        @Override
        public void onFailure(int code, String msg) {
            result.onFailure(code, msg);
        }
    }
}
