/*
 * Robolectric tests of the speak-queue flow as student s1 sees it in a Classroom test room. Each
 * test first joins teacher t1 and student s2 through Classroom.peer and starts the live session,
 * then joins s1 with room.join and installs the Streams recorder as client.mClientObserver. Peer
 * calls and socket events drive the server. Classroom.await then polls until the client's stream
 * lists, its user list or the server's speak context show the result. tearDown detaches the
 * recorder and then closes the room.
 */
package com.example.ccbarleylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.Classroom;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.interact.InteractListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CCBarLeyManagerTest {
    /**
     * A new room is built for every test, so each test starts from an empty server-side queue.
     */
    private Classroom room;
    private CCAtlasClient client;
    /**
     * JUnit builds a new test-class instance for each test method, so each test gets its own empty
     * recorder.
     */
    private final Streams streams = new Streams();

    @Before
    public void setUp() throws Exception {
        // The nanoTime suffix gives each run its own room id, so state that the server keeps from
        // an earlier test cannot leak into this one.
        room = new Classroom("mai-" + System.nanoTime());
        // t1 joins with role "0", while s2 and s1 join with role 1. s1 is the client under test
        // and joins later through room.join.
        room.peer("api/room/join", params("roomid", room.roomId, "userid", "t1", "role", "0"));
        room.peer("api/room/join", params("roomid", room.roomId, "userid", "s2", "role", "1"));
        room.peer("api/live/start", params("roomid", room.roomId, "userid", "t1"));
        // The manager singleton is created before s1 joins the room.
        CCBarLeyManager.getInstance();
        client = room.join("s1", 1);
        // The recorder is installed only after the join, so any stream callbacks fired while
        // joining are not captured.
        client.mClientObserver = streams;
    }

    @After
    public void tearDown() {
        client.mClientObserver = null;
        room.close();
    }

    /**
     * Turns alternating key/value arguments into a map. For example, ("a","1","b","2") gives {a=1,
     * b=2}. A repeated key keeps its last value. An odd count makes kv[i + 1] throw
     * ArrayIndexOutOfBoundsException.
     */
    private static Map<String, String> params(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    /**
     * Reads s1's client-side view of a user's status. It returns -1 when the id is not in the user
     * list, so an await on a specific status keeps polling until the user appears.
     */
    private int lianmai(String userId) {
        for (CCUser u : client.getUserList()) {
            if (u.getUserId().equals(userId)) {
                return u.getLianmaiStatus();
            }
        }
        return -1;
    }

    // K31: a peer's stream is offered once the queue shows them on the mic, and withdrawn when taken off
    @Test
    public void queueSyncOffersAndWithdrawsPeerStreams() throws Exception {
        room.peer("api/user/speak/invite", params("roomid", room.roomId, "presenter", "t1", "talker", "s2"));
        room.peer("api/user/speak/accept", params("roomid", room.roomId, "userid", "t1"));
        // The publish event reaches the client as a remote stream before the queue reports the
        // speaker as published.
        room.server.onSocketEvent(room.roomId, "s2", "publish", new JSONObject().put("streamid", "s2-cam"));
        Classroom.await(() -> client.mAllRemoteStreams.size() == 1);
        // Even though the client already holds the stream, it is not offered to the listener yet.
        assertTrue(streams.added.isEmpty());
        // Only this result, with published "1" and the same stream id, makes the client offer s2's
        // stream through onStreamAllowSub.
        room.peer("api/user/speak/result", params("roomid", room.roomId, "userid", "s2", "published", "1", "streamid", "s2-cam"));
        Classroom.await(() -> streams.added.size() == 1);
        assertEquals("s2", streams.added.get(0).getUserId());
        assertEquals("s2-cam", streams.added.get(0).getStreamId());
        // Taking s2 off the mic fires onStreamRemoved and empties both the notified list and the
        // full stream list.
        room.peer("api/user/speak/down", params("roomid", room.roomId, "userid", "s2"));
        Classroom.await(() -> streams.removed.size() == 1);
        assertTrue(client.mNotifyRemoteStreams.isEmpty());
        assertTrue(client.mAllRemoteStreams.isEmpty());
    }

    // K32: our own published stream is reported to the server as the speak result
    @Test
    public void ownPublishReportsSpeakResult() throws Exception {
        // BarLeyResult serves as the completion callback for the hands-up request.
        Classroom.BarLeyResult up = new Classroom.BarLeyResult();
        client.handsup(up);
        // s1's status is observed going 1 after the hands-up, then 2 after the teacher's certain
        // call, then 3 after publish.
        Classroom.await(() -> lianmai("s1") == 1);
        room.peer("api/user/speak/certain", params("roomid", room.roomId, "presenter", "t1", "talker", "s1"));
        Classroom.await(() -> lianmai("s1") == 2);
        client.publish();
        Classroom.await(() -> lianmai("s1") == 3);
        // s1's own published stream never shows up in its own recorder's added list.
        assertTrue(streams.added.isEmpty());
    }

    // K33: response handlers: cancel-hands-up and down-mic succeed on an answer, a failed call reaches onFailure
    @Test
    public void responseHandlersReportOutcomes() throws Exception {
        // Each response handler is built directly, and its manager and callback fields are set by
        // hand before it is passed to SpeakApi.
        CCBarLeyManager manager = CCBarLeyManager.getInstance();
        SpeakApi api = SpeakApi.getInstance();
        CCBarLeyManager$6 cancel = new CCBarLeyManager$6();
        cancel.manager = manager;
        cancel.callback = new Classroom.BarLeyResult();
        // The request goes against the live room, so this handler ends with done set and no error.
        api.requestSpeakContext(room.roomId, "s1", cancel);
        Classroom.await(() -> ((Classroom.BarLeyResult) cancel.callback).done);
        assertNull(((Classroom.BarLeyResult) cancel.callback).error);
        // This handler's callback field is spelled callBack, unlike the other two handlers.
        CCBarLeyManager$8 down = new CCBarLeyManager$8();
        down.manager = manager;
        down.callBack = new Classroom.BarLeyResult();
        // The request is made for the user "nobody", and the handler still ends with done set but
        // with an error recorded.
        api.requestSpeakResult("nobody", room.roomId, "1", "x", down);
        Classroom.await(() -> ((Classroom.BarLeyResult) down.callBack).done);
        assertNotNull(((Classroom.BarLeyResult) down.callBack).error);
        // The room is closed before the third request so that the call fails and the handler
        // reports an error.
        room.close();
        CCBarLeyManager$7 lianmai = new CCBarLeyManager$7();
        lianmai.manager = manager;
        lianmai.callback = new Classroom.BarLeyResult();
        api.requestSpeakContext(room.roomId, "s1", lianmai);
        Classroom.await(() -> ((Classroom.BarLeyResult) lianmai.callback).done);
        assertTrue(((Classroom.BarLeyResult) lianmai.callback).error != null);
    }

    // K31: put out of the room by the teacher, the manager reads the user id the SDK hands on and leaves
    @Test
    public void kickedUserLeavesTheRoom() throws Exception {
        // The kick event names the target under the camelCase key "userId".
        room.server.onSocketEvent(room.roomId, "t1", "kick_user", new JSONObject().put("userId", "s1"));
        Classroom.await(() -> {
            try {
                // Matching the quoted "\"s1\"" only hits s1 as a whole JSON string, so an id such
                // as "s12" is not mistaken for s1.
                return !room.peer("api/room/speakcontext", params("roomid", room.roomId)).contains("\"s1\"");
            } catch (Exception e) {
                // Checked exceptions from peer are wrapped in AssertionError because the lambda
                // cannot throw them.
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Records only stream offers and removals. CopyOnWriteArrayList lets the test thread poll the
     * lists while callbacks append to them. Every other listener method is a no-op, and the
     * getters return null, 0 or false.
     */
    static class Streams implements InteractListener {
        final List<SubscribeRemoteStream> added = new CopyOnWriteArrayList<>();
        final List<SubscribeRemoteStream> removed = new CopyOnWriteArrayList<>();

        @Override
        public void onStreamAllowSub(SubscribeRemoteStream remoteStream) {
            added.add(remoteStream);
        }

        @Override
        public void onStreamRemoved(SubscribeRemoteStream remoteStream) {
            removed.add(remoteStream);
        }

        @Override public void reset() { }
        @Override public void release() { }
        @Override public void onCancel() { }
        @Override public void onInvite() { }
        @Override public void onUpdateUserList(ArrayList<CCUser> userList) { }
        @Override public void onUpdateBarLeyStatus(ArrayList<CCUser> userList) { }
        @Override public void onHandUp(int opt, int handUpType, String lecturerId, String userId) { }
        @Override public void OnCancelHandUp(String roomid, String userid) { }
        @Override public void onUpMai(int maiNum) { }
        @Override public void onDownMai() { }
        @Override public void onLiveStatus(boolean start) { }
        @Override public void onGag(String userId, boolean gag) { }
        @Override public void onVideoControl(boolean open) { }
        @Override public void onChatMessage(com.bokecc.sskt.base.bean.ChatPublic chat) { }
        @Override public void onMediaCommand(org.json.JSONObject command) { }
        @Override public void onPageChange(String userId) { }
        @Override public void onRoomTool(String tool, String action, org.json.JSONObject data) { }
        @Override public void onKickOut() { }
        @Override public void fetchAtlas(CCAtlasCallBack<Void> callback) { }
        @Override public void onUserLeave(CCUser user) { }
        @Override public void onUserJoin(CCUser user) { }
        @Override public CCInteractBean getInteractBean() { return null; }
        @Override public int getInteractCount() { return 0; }
        @Override public boolean isSpeaking() { return false; }
        @Override public String getRoomId() { return null; }
    }
}
