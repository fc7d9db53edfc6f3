/*
 * Robolectric tests of chat sending as student s1, checked from the receiving side. setUp joins t1
 * and s2 through peer and attaches server hooks that record each peer's chat events. s1 joins
 * last, so CCChatManager acts as s1. The tests send through the manager and check which peer's
 * list receives what. They also drive the picture-upload callback and the chat answer adapters
 * directly, using an Outcome recorder.
 */
package com.example.ccchatlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bokecc.sskt.base.Classroom;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.PicToken;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CCChatManagerTest {
    private Classroom room;
    /**
     * Holds t1's chat-type events as parsed JSON, with the event name added under "event". s2Got
     * does the same for s2.
     */
    private final List<JSONObject> teacherGot = new CopyOnWriteArrayList<>();
    private final List<JSONObject> s2Got = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        room = new Classroom("chat-" + System.nanoTime());
        room.peer("api/room/join", params("roomid", room.roomId, "userid", "t1", "role", "0"));
        room.peer("api/room/join", params("roomid", room.roomId, "userid", "s2", "role", "1"));
        // The hooks are attached before s1 joins, so every message s1 sends is captured.
        room.server.attach(room.roomId, "t1", (event, msg) -> record(teacherGot, event, msg));
        room.server.attach(room.roomId, "s2", (event, msg) -> record(s2Got, event, msg));
        room.join("s1", 1);
    }

    @After
    public void tearDown() {
        room.close();
    }

    private static void record(List<JSONObject> into, String event, String msg) {
        // The filter keeps "chat", "private_chat" and "chat_message" because the first two end in
        // "chat". Other event names are ignored.
        if (event.endsWith("chat")  || event.equals("chat_message")) {
            try {
                // JSONObject.put returns the same object, so the stored entry is the message with
                // its event name added. A message body that is not JSON fails the test.
                into.add(new JSONObject(msg).put("event", event));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    private static Map<String, String> params(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    // K28: public text reaches the room; a private message only its addressee
    @Test
    public void sendsPublicAndPrivateText() {
        CCChatManager chat = CCChatManager.getInstance();
        chat.sendText("hello");
        chat.sendPrivateText("psst", new CCUser("s2", "s2-name", 1));
        // s2 receives both the public and the private message, while t1 receives only the public
        // one. The s2Got index check relies on the private message arriving second.
        Classroom.await(() -> teacherGot.size() == 1 && s2Got.size() == 2);
        assertEquals("hello", teacherGot.get(0).optString("msg"));
        assertEquals("s1", teacherGot.get(0).optString("userid"));
        assertEquals("private_chat", s2Got.get(1).optString("event"));
        assertEquals("psst", s2Got.get(1).optString("msg"));
    }

    // K28 mute check: once the teacher gags the room, the client reports it and student text is dropped
    @Test
    public void gaggedRoomDropsStudentText() throws Exception {
        CCChatManager chat = CCChatManager.getInstance();
        // A fresh room starts with the gag off.
        assertFalse(chat.isRoomGagged());
        // The gag is set by t1 through peer, and the client learns of it only through the server,
        // hence the await.
        room.peer("api/room/gag", params("roomid", room.roomId, "userid", "t1", "gag", "1"));
        Classroom.await(chat::isRoomGagged);
        chat.sendText("noise");
        chat.sendPic2("http://img/1.png");
        // Absence cannot be awaited, so a fixed 200 ms window gives any text or picture a chance
        // to arrive before the empty check.
        Thread.sleep(200);
        assertTrue(teacherGot.isEmpty());
    }

    // K29: the picture goes to the upload host with the token's fields, then its CDN URL is sent to the room
    @Test
    public void uploadsPictureAndSendsItsUrl() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // The callback is built by hand with the manager and the file, then handed a token as if
        // the token request had succeeded.
        PicUploadCallback upload = new PicUploadCallback();
        upload.manager = CCChatManager.getInstance();
        upload.file = file;
        // Both host and cdn point at the test server, so the upload and the later download hit its
        // /upload and /cdn paths.
        upload.onSuccess(new PicToken(new JSONObject().put("accessid", "ak").put("policy", "p").put("signature", "sig")
                .put("dir", "chat").put("host", room.server.url() + "/upload").put("cdn", room.server.url() + "/cdn")));
        Classroom.await(() -> teacherGot.size() == 1);
        JSONObject msg = teacherGot.get(0);
        assertEquals("img", msg.optString("type"));
        String url = msg.optString("msg");
        // The expected URL is the cdn, then the token's dir "chat", then digits followed by
        // "_android.png". For example, .../cdn/chat/123_android.png.
        assertTrue(url, url.matches(".*/cdn/chat/\\d+_android\\.png"));
        // Fetching the URL returns the three bytes written, which shows the file content was
        // stored under that name.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(3, r.body().bytes().length);
        }
    }

    // K29 error path: a token without a signature is refused by the storage host and nothing is sent
    @Test
    public void refusedUploadSendsNothing() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
        Files.write(file.toPath(), new byte[]{1});
        // The token has no "signature" field, so the upload host refuses it.
        CCChatManager.getInstance().uploadPic(file, new PicToken(new JSONObject().put("accessid", "ak").put("policy", "p")
                .put("dir", "chat").put("host", room.server.url() + "/upload").put("cdn", room.server.url() + "/cdn")));
        // A 300 ms pause gives a refused upload the chance to show it sends nothing before the
        // check.
        Thread.sleep(300);
        Classroom.await(() -> true);
        assertTrue(teacherGot.isEmpty());
    }

    // K30: the chat answer adapters turn OK / FAIL / malformed answers into the listener's outcomes
    @Test
    public void responseAdaptersReportOutcomes() {
        // One Outcome is reused by every adapter, so its fields carry over between steps. That is
        // why error is cleared before check9.
        Outcome out = new Outcome();
        ChatListener1 parse = new ChatListener1();
        parse.listener = out;
        // An OK answer hands its "data" object to onSuccess.
        parse.onSuccessed("{\"result\":\"OK\",\"data\":{\"n\":1}}");
        assertEquals(1, ((JSONObject) out.value).optInt("n"));
        ChatListener8 check = new ChatListener8();
        check.listener = out;
        // A FAIL answer passes its errorMsg to onFailure.
        check.onSuccessed("{\"result\":\"FAIL\",\"errorMsg\":\"banned\"}");
        assertEquals("banned", out.error);
        ChatListener9 check9 = new ChatListener9();
        check9.listener = out;
        out.error = null;
        check9.onSuccessed("{\"result\":\"OK\"}");
        assertNull(out.error);
        // Outcome sets value only in onSuccess, so a null here means a later adapter passed null
        // after parse stored its data.
        assertNull(out.value);
        ChatListener2 bad = new ChatListener2();
        bad.listener = out;
        // Text that is not JSON still produces a non-empty failure message.
        bad.onSuccessed("not json");
        assertTrue(out.error.length() > 0);
        // A transport failure forwards its message unchanged, and the code 1002 is not part of
        // what the listener sees.
        bad.onFailed(1002, "offline");
        assertEquals("offline", out.error);
    }

    /**
     * Keeps only the last success value and the last failure message.
     */
    static class Outcome implements ChatCallbacks.ResultListener<Object> {
        Object value;
        String error;

        @Override
        public void onSuccess(Object result) {
            value = result;
        }

        @Override
        public void onFailure(String msg) {
            error = msg;
        }
    }
}
