/*
 * These tests drive the document SDK under Robolectric: init, the idle-time preload of the dp
 * page, DocWebView's loading and engine switch, and TbsWebView's own HTTP fetch. Each test starts
 * a fresh Classroom with a unique name and re-runs SDK init, and the room is closed afterwards.
 * Results are read back from the SDK's log records, found by event name with the newest first,
 * from the WebView's JavaScript bridge named "android", and from the room's server. Page callbacks
 * are made by calling the bridge's one-string methods by reflection with an empty JSON object, the
 * way the page would, and time-outs are reached by advancing the main looper's clock.
 */
package com.bokecc.ccdocview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.bokecc.ccdocview.manager.CCWebViewManager;
import com.bokecc.ccdocview.manager.PreLoadDpManager;
import com.bokecc.ccdocview.view.AndroidWebView;
import com.bokecc.ccdocview.view.TbsWebView;
import com.bokecc.common.log.CCClassLogManager;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.Classroom;
import com.bokecc.sskt.base.common.util.CCInteractSDK;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DocSdkTest {
    private Classroom room;

    @Before
    public void setUp() throws Exception {
        // nanoTime keeps room names apart, so state from one test does not carry into the next.
        room = new Classroom("dp-" + System.nanoTime());
        CCDocInteractSDK.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        room.close();
    }

    private static JSONObject lastLog(String event) {
        List<JSONObject> records = CCClassLogManager.getInstance().getRecords();
        // Walks from the end so that the newest record for the event wins; returns null when none
        // exists.
        for (int i = records.size() - 1; i >= 0; i--) {
            if (event.equals(records.get(i).optString("event"))) {
                return records.get(i);
            }
        }
        return null;
    }

    /** The init idle handler runs once the main looper has handled a message and gone idle. */
    private static void runIdleHandlers() {
        // Posting an empty task gives the looper a message to handle, after which it goes idle and
        // the queued idle handlers run.
        new Handler(Looper.getMainLooper()).post(() -> { });
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object bridge(WebView webView) {
        return shadowOf(webView).getJavascriptInterface("android");
    }

    private static void call(Object bridge, String method) throws Exception {
        // The bridge methods each take one String argument, so they are looked up with that single
        // parameter type.
        Method m = bridge.getClass().getDeclaredMethod(method, String.class);
        m.setAccessible(true);
        // Passes an empty JSON object as the page's payload.
        m.invoke(bridge, "{}");
    }

    // K17: init sets the SDK context and dp cache, starts the web-view core; the idle preload then runs (K18)
    @Test
    public void initPreparesSdkAndPreloadsDp() throws Exception {
        assertTrue(CCInteractSDK.getInstance().getContext() != null);
        // init creates the dp cache folder under the app's files directory.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), DocConfig.DP_DIR_NAME).isDirectory());
        assertTrue(CCWebViewManager.getInstance().isX5KernelLoadSuccess());
        runIdleHandlers();
        // The preload logs a dpPreLoad record whose second parameter is "start".
        JSONObject start = lastLog("dpPreLoad");
        assertEquals("start", start.getJSONObject("data").getJSONArray("paras").getString(1));
        // K18: the page calls back, so the system WebView is kept as the engine
        Field field = PreLoadDpManager.class.getDeclaredField("mWebView");
        field.setAccessible(true);
        AndroidWebView preload = (AndroidWebView) field.get(PreLoadDpManager.getInstance());
        assertEquals(DocConfig.dpOnlineHtmlUrl + "2", shadowOf(preload).getLastLoadedUrl());
        // The saved engine type is set before the callback, so the test can see that the callback
        // clears it.
        CCWebViewManager.getInstance().saveWebViewType(true);
        call(bridge(preload), "dpLoadCompleteCallback");
        shadowOf(Looper.getMainLooper()).idle();
        // The page answered, so the system WebView stays in use.
        assertFalse(CCWebViewManager.getInstance().isUseX5WebView());
        assertEquals(200, lastLog("dpPreLoad").getInt("code"));
    }

    // K18 branch: no answer from the page within the online timeout switches to the X5 engine, then gives up
    @Test
    public void preloadFallsBackThenGivesUp() {
        runIdleHandlers();
        // After ten seconds the last dpPreLoad record still shows "start", from the attempt on the
        // other engine.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("start", lastLog("dpPreLoad").optJSONObject("data").optJSONArray("paras").optString(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        JSONObject end = lastLog("dpPreLoad");
        // After ten more seconds the preload gives up and logs "end".
        assertEquals("end", end.optJSONObject("data").optJSONArray("paras").optString(1));
        // The first parameter of the end record names the engine that was tried last.
        assertTrue(end.optJSONObject("data").optJSONArray("paras").optString(0).startsWith("X5WebView"));
    }

    // K19: the dp page loads, takes the page change and, once loaded, the page is reported to the room
    @Test
    public void docWebViewReportsLoadedPage() throws Exception {
        // The client joins the room so the loaded page can be reported to it.
        CCAtlasClient client = room.join("t1", 0);
        // false selects the system WebView, which this test expects as child 0.
        CCWebViewManager.getInstance().saveWebViewType(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DocWebView doc = new DocWebView(activity);
        activity.setContentView(doc);
        JSONObject page = new JSONObject().put("value", new JSONObject().put("docid", "d7").put("fileName", "b.pdf")
                .put("page", 4).put("msgid", "m7").put("roomId", room.roomId));
        // The page data gives the document, page and message id, and ties them to this room.
        doc.setPPTBackground(page, false);
        doc.setDocBackground(2);
        shadowOf(Looper.getMainLooper()).idle();
        AndroidWebView web = (AndroidWebView) doc.getChildAt(0);
        // setDocBackground(2) appears in the loaded URL as displayMode=2.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("displayMode=2"));
        call(bridge(web), "dpLoadCompleteCallback");
        shadowOf(Looper.getMainLooper()).idle();
        // Once the page reports that it has loaded, the client records the message id from the
        // page data.
        assertEquals("m7", client.getLastPPtMsgId());
        // The room's server now answers for document d7.
        assertTrue(room.peer("api/doc/get", params("roomid", room.roomId, "docid", "d7")).contains("\"docid\":\"d7\""));
    }

    // K19 branch: three unanswered loads swap the system WebView for the X5 one and retry there
    @Test
    public void docWebViewSwapsEngineAfterThreeTimeouts() {
        CCWebViewManager.getInstance().saveWebViewType(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DocWebView doc = new DocWebView(activity);
        activity.setContentView(doc);
        doc.setDocBackground(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(doc.isX5WebView());
        // No answer within thirty seconds means three load attempts have run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(doc.isX5WebView());
        // The swap replaces the child view with a TbsWebView.
        assertTrue(doc.getChildAt(0) instanceof TbsWebView);
    }

    // K19 branch: the X5 view fetches pages itself and leaves a redirect cycle to the WebView
    @Test
    public void tbsWebViewLeavesARedirectCycleToTheWebView() throws Exception {
        // Port 0 lets the system pick a free port for the local server.
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
        server.createContext("/", ex -> {
            asked.incrementAndGet();
            // /a redirects to /b and /b back to /a, which makes an endless loop.
            ex.getResponseHeaders().add("Location", ex.getRequestURI().getPath().equals("/a") ? "/b" : "/a");
            ex.sendResponseHeaders(302, -1);
            ex.close();
        });
        server.start();
        try {
            TbsWebView view = new TbsWebView(Robolectric.buildActivity(Activity.class).setup().get());
            // The fetch stops after both hops and returns null, leaving the cycle to the WebView.
            assertEquals(null, view.openConnection2("http://127.0.0.1:" + server.getAddress().getPort() + "/a", new java.util.HashMap<>(), null));
            // Exactly two requests reached the server, so the fetch did not follow the cycle
            // further.
            assertEquals(2, asked.get());
        } finally {
            server.stop(0);
        }
    }

    private static java.util.Map<String, String> params(String... kv) {
        java.util.Map<String, String> m = new java.util.HashMap<>();
        // Arguments are read as key and value pairs; an odd count throws on the last key.
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }
}
