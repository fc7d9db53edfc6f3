/*
 * Robolectric tests for DocView, run against the Classroom test server, covering page images and
 * whiteboard strokes. Each test builds a fresh room and hosts a DocView at 400 by 300 in a plain
 * activity. The view is then fed one of three inputs: a page image uploaded to the server, touch
 * events, or draw messages relayed through the room. Page results come back through the Pages
 * listener, which keeps page-change payloads and counts load errors, while draw messages are
 * caught by a second client attached to the room as s9. Results arrive asynchronously, so each
 * test waits with Classroom.await before asserting.
 */
package com.bokecc.ccdocview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.bokecc.ccdocview.listener.DocWebViewListener;
import com.bokecc.ccdocview.model.DrawInfo;
import com.bokecc.sskt.base.Classroom;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DocViewTest {
    /**
     * Created fresh in setUp and closed in tearDown, so no test sees another's room.
     */
    private Classroom room;
    private Activity activity;
    private final Pages pages = new Pages();

    @Before
    public void setUp() throws Exception {
        // The nanoTime suffix gives each test its own room name.
        room = new Classroom("board-" + System.nanoTime());
        // setup() takes the activity through its start-up lifecycle so it can host views.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        room.close();
    }

    /**
     * Builds a DocView at a fixed 400 by 300 inside the activity; that size is the base for every
     * fitted size and normalised point below.
     */
    private DocView docView() {
        FrameLayout frame = new FrameLayout(activity);
        DocView view = new DocView(activity);
        frame.addView(view, new FrameLayout.LayoutParams(400, 300));
        activity.setContentView(frame);
        // Idling the main looper runs the pending layout pass, so the view already has its size
        // when the test calls into it; the listener is set after this so page callbacks land in
        // pages.
        shadowOf(Looper.getMainLooper()).idle();
        view.setDocWebViewListener(pages);
        return view;
    }

    /**
     * Encodes a blank RGB PNG of the given size, posts it as a multipart form to the test server's
     * upload endpoint and returns the first entry of the "urls" array in the JSON answer.
     */
    private String uploadPng(int w, int h) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", png);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("page", "p1.png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build();
        // try-with-resources closes the response once its body has been read.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(room.server.url() + "/api/upload/image").post(body).build()).execute()) {
            return new JSONObject(r.body().string()).getJSONArray("urls").getString(0);
        }
    }

    // K20: the page image's size fits the drawing area to the view and goes to the dp page as a page change
    @Test
    public void pageImageSizesTheDrawingArea() throws Exception {
        DocView view = docView();
        // Worked case: a 200x100 image in a 400x300 view is limited by width, so it scales by 2 to
        // 400x200, which fits under 300; the doc size therefore keeps the 2:1 ratio asserted
        // below.
        view.handleWebViewImage(new JSONObject().put("url", uploadPng(200, 100)).put("docType", 1).put("docid", "d1"), false);
        // The image loads asynchronously, so the test waits for the first page change.
        Classroom.await(() -> !pages.changes.isEmpty());
        JSONObject value = pages.changes.get(0).getJSONObject("value");
        assertEquals("page_change", pages.changes.get(0).getString("action"));
        // thumbnail mode: the page is reported at its fitted size, 400 wide in the 400x300 view
        assertEquals(400, value.getInt("width"));
        assertEquals(200, value.getInt("height"));
        assertEquals(2 * view.getDocHeight(), view.getDocWidth());
    }

    // K20 error path: a page image that cannot be loaded is retried three times, then reported
    @Test
    public void missingPageImageReportsError() throws Exception {
        DocView view = docView();
        // This URL was never uploaded, so every load attempt fails.
        view.handleWebViewImage(new JSONObject().put("url", room.server.url() + "/cdn/none.png").put("docType", 1), false);
        Classroom.await(() -> pages.errors > 0);
        // The test expects a single error report despite the retries, and no page change.
        assertEquals(1, pages.errors);
        assertTrue(pages.changes.isEmpty());
    }

    // K21: a pen stroke drawn on one board reaches the room and is drawn on another; undo and clear follow
    @Test
    public void strokeTravelsToAnotherBoard() throws Exception {
        // Joins as t1 with role 0, so strokes drawn on the board go out as this user.
        room.join("t1", 0);
        List<JSONObject> received = new CopyOnWriteArrayList<>();
        // A second client, s9, records every draw message the room relays; a message that fails to
        // parse becomes an AssertionError.
        room.server.attach(room.roomId, "s9", (event, msg) -> {
            if (event.equals("draw")) {
                try {
                    received.add(new JSONObject(msg));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        });
        DocView board = docView();
        // 400x300 is the base that touch coordinates are divided by.
        board.setWhiteboard(400, 300, true);
        board.setTouchInterceptor(true, 0);
        board.setCurrentPaintTool(DocView.Tool_PEN);
        long t = SystemClock.uptimeMillis();
        // Worked: the move point (200,150) over 400x300 gives x 0.5 and y 0.5, the point the await
        // below looks for; the down point (100,100) gives y 100/300.
        board.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        board.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 150, 0));
        board.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, 200, 0));
        // the stroke may go out in one message or as a segment plus the rest; the points join up
        Classroom.await(() -> received.toString().contains("{\"x\":0.5,\"y\":0.5}"));
        // The first message carries the stroke's opening point and its style.
        JSONObject stroke = received.get(0);
        // The colour goes out as the decimal string of the int, not as hex.
        assertEquals(String.valueOf(0xe33423), stroke.getString("color"));
        // The whiteboard's docid, spelled as the code has it.
        assertEquals("WhiteBorad", stroke.getString("docid"));
        // 100/300 rounded to five decimals.
        assertEquals(0.33333, stroke.getJSONArray("draw").getJSONObject(0).getDouble("y"), 1e-9);
        // Every message of one stroke shares the first message's drawid.
        for (JSONObject each : received) {
            assertEquals(stroke.getString("drawid"), each.getString("drawid"));
        }

        // A second board that receives the same messages the room relayed.
        DocView other = docView();
        for (JSONObject each : received) {
            other.drawContent(each);
        }
        Map<Integer, List<DrawInfo.DrawGraphic>> shown = other.getCurrentData();
        // Page key -1 holds the whiteboard's drawings, with one graphic per message received.
        assertEquals(received.size(), shown.get(-1).size());
        // The test expects one undo to empty the page even when the stroke came in several
        // messages.
        other.teacherUndo();
        assertTrue(other.getCurrentData().get(-1).isEmpty());

        // Clearing is sent as one more draw message; the await below waits until the last one
        // received has type 0.
        board.clear();
        Classroom.await(() -> received.get(received.size() - 1).optInt("type", -1) == 0);
        // Replaying the stroke and then the clear must leave the whiteboard page empty.
        other.drawContent(received.get(0));
        other.drawContent(received.get(received.size() - 1));
        assertTrue(other.getCurrentData().get(-1).isEmpty());
        board.recycle();
    }

    // K21: a stroke another user draws on the whiteboard page (-1) is painted on this user's board
    @Test
    public void strokeOnTheWhiteboardPageIsPainted() throws Exception {
        // Joins as student s1 with role 1; teacher t1 then joins through the server API so the
        // server accepts a draw event from t1.
        room.join("s1", 1);
        Map<String, String> teacher = new java.util.HashMap<>();
        teacher.put("roomid", room.roomId);
        teacher.put("userid", "t1");
        teacher.put("role", "0");
        room.peer("api/room/join", teacher);
        List<String> received = new CopyOnWriteArrayList<>();
        room.server.attach(room.roomId, "s9", (event, msg) -> {
            if (event.equals("draw")) {
                received.add(msg);
            }
        });
        // Plays a teacher draw event of type 2 on page -1 with two normalised points.
        room.server.onSocketEvent(room.roomId, "t1", "draw", new JSONObject().put("type", 2).put("docid", "WhiteBorad").put("page", -1)
                .put("drawid", "d1").put("draw", new JSONArray().put(new JSONObject().put("x", 0.1).put("y", 0.1)).put(new JSONObject().put("x", 0.5).put("y", 0.5))));
        Classroom.await(() -> !received.isEmpty());
        DocView board = docView();
        board.setWhiteboard(400, 300, true);
        // The relayed message is drawn, and startDrawPaint paints it into the view's bitmap.
        board.drawContent(new JSONObject(received.get(0)));
        board.startDrawPaint();
        // Robolectric's shadow bitmap records the drawing calls made on it, so "Path" in its
        // description shows a path was painted.
        assertTrue(shadowOf(((BitmapDrawable) board.getDrawable()).getBitmap()).getDescription().contains("Path"));
    }

    /**
     * Collects setPPTBackground payloads as page changes and counts loadDataError calls; the other
     * callbacks are ignored.
     */
    static class Pages implements DocWebViewListener {
        final List<JSONObject> changes = new CopyOnWriteArrayList<>();
        /**
         * volatile so the test thread waiting in Classroom.await sees the count written by the
         * callback's thread.
         */
        volatile int errors;

        @Override
        public void setPPTBackground(JSONObject pageChange, boolean seekBackToStart) {
            changes.add(pageChange);
        }

        @Override
        public void loadDataError() {
            errors++;
        }

        @Override public void setPageChangeComplete(boolean complete) { }
        @Override public void setDocHistory(JSONObject history) { }
        @Override public void setCanScroll(boolean canScroll) { }
        @Override public void setVisibility(int visibility) { }
        @Override public void changeSize(int width, int height) { }
    }
}
