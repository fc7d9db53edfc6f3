package com.bokecc.sskt.base;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.bokecc.common.http.CCHttpClient;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.server.ClassroomServer;
import com.example.ccbarleylibrary.CCBarLeyCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Test fixture: the classroom server stand-in on 127.0.0.1 and a joined CCAtlasClient. As a rule
 * ({@link #forEachTest()}), the room screens opened through it are closed after the test, then the server stops.
 */
public final class Classroom extends ExternalResource {
    public final ClassroomServer server;
    public final String roomId;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    public Classroom(String roomId) throws Exception {
        this.roomId = roomId;
        server = new ClassroomServer();
        CCHttpClient.setServer(server.url());
        CCInteractSDK.getInstance().init(RuntimeEnvironment.getApplication());
    }

    public static Classroom forEachTest() {
        try {
            return new Classroom("room-" + System.nanoTime());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void after() {
        for (ActivityController<?> screen : opened) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        close();
        // Calls still answering hand their events to the main looper; run them now, as Robolectric drops what is
        // left there, and EventBus would then hold back every later event to the main thread.
        settle();
    }

    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent a room screen is opened with for this room (the room bases read the same extras). */
    public Intent intent(Class<? extends Activity> screen, String userId, String userName, int role) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(CCRoomActivity.EXTRA_ROOM_ID, roomId)
                .putExtra(CCRoomActivity.EXTRA_USER_ID, userId)
                .putExtra(CCRoomActivity.EXTRA_USER_NAME, userName)
                .putExtra(CCRoomActivity.EXTRA_ROLE, role);
    }

    public <A extends Activity> ActivityController<A> open(Class<A> screen, String userId, String userName, int role) {
        return open(screen, intent(screen, userId, userName, role));
    }

    /**
     * Opens the room screen and waits until the client has joined this room: it is a singleton that
     * keeps an earlier class's room until then.
     */
    public <A extends Activity> ActivityController<A> open(Class<A> screen, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        await(() -> roomId.equals(CCAtlasClient.getInstance().getRoomId()));
        settle();
        return controller;
    }

    /**
     * Joins through the SDK and waits for the room context. The client is a singleton that still
     * holds an earlier room's users, so this waits until the room-context request the join sent has
     * been answered and handed on (the SDK's HTTP client has no call left running).
     */
    public CCAtlasClient join(String userId, int role) {
        CCAtlasClient client = CCAtlasClient.getInstance();
        Result<CCInteractBean> joined = new Result<>();
        client.join(roomId, userId + "-name", userId, role, joined);
        await(() -> joined.done());
        settle();
        return client;
    }

    /** Waits until the SDK's HTTP client has no call left running and what they handed on has run. */
    public static void settle() {
        Dispatcher calls = CCHttpClient.client().dispatcher();
        await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
    }

    /** Another participant, Ann (s1), joins the room as a student; returns her request parameters. */
    public Map<String, String> studentJoins() throws Exception {
        Map<String, String> p = new HashMap<>();
        p.put("roomid", roomId);
        p.put("userid", "s1");
        p.put("username", "Ann");
        p.put("role", "1");
        peer("api/room/join", p);
        return p;
    }

    /** Another participant's call straight to the server; returns the JSON text. */
    public String peer(String path, Map<String, String> params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        params.forEach(form::add);
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/" + path).post(form.build()).build()).execute()) {
            return r.body().string();
        }
    }

    /** Leaves the room in the SDK too (its connectivity receiver belongs to this test's application), then stops the server. */
    public void close() {
        CCAtlasClient.getInstance().resetRoom();
        server.stop();
    }

    /** Records one callback outcome. */
    public static class Result<T> implements CCAtlasCallBack<T> {
        public final AtomicReference<Object> value = new AtomicReference<>();
        public volatile String error;
        public volatile int code;
        public volatile boolean success;

        @Override
        public void onSuccess(T t) {
            value.set(t);
            success = true;
        }

        @Override
        public void onFailure(int code, String msg) {
            this.code = code;
            error = msg;
        }

        public boolean done() {
            return success || error != null;
        }
    }

    /** Records the outcome of a mic-queue call (error: the failure's text). */
    public static class BarLeyResult implements CCBarLeyCallBack<Void> {
        public volatile boolean done;
        public volatile String error;

        @Override
        public void onSuccess(Void v) {
            done = true;
        }

        @Override
        public void onFailure(String err) {
            error = String.valueOf(err);
            done = true;
        }
    }
}
