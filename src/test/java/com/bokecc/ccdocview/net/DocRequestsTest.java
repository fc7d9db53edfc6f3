/*
 * Robolectric tests for the document side's network requests and helpers, each run against a fresh
 * Classroom test server. Request classes start their call when constructed and answer through a
 * CCRequestCallback. The Got recorder captures that answer, and the test blocks on it with await.
 * The cases cover document history, fetching a document, the dp update check, a multipart upload
 * with progress, keyed observers on ObservableReceiver and the SPUtil preferences. History and
 * document fetches answer from what the teacher reported with pptReport, so those tests report a
 * page first.
 */
package com.bokecc.ccdocview.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.bokecc.ccdocview.SPUtil;
import com.bokecc.ccdocview.model.DocUpdateInfoBean;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.Classroom;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
public class DocRequestsTest {
    private Classroom room;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own room name.
        room = new Classroom("doc-" + System.nanoTime());
    }

    @After
    public void tearDown() {
        room.close();
    }

    /**
     * Records whichever callback fires: onSuccess stores the value and onFailure the message. done
     * is written last, and all three fields are volatile, so a thread that sees done also sees the
     * value or error.
     */
    static class Got<T> implements CCRequestCallback<T> {
        volatile T value;
        volatile String error;
        volatile boolean done;

        @Override
        public void onSuccess(T result) {
            value = result;
            done = true;
        }

        @Override
        public void onFailure(int code, String msg) {
            error = msg;
            done = true;
        }

        /**
         * Blocks until either callback has run, then returns itself so the caller can chain to
         * value or error.
         */
        Got<T> await() {
            Classroom.await(() -> done);
            return this;
        }
    }

    // K22: the document history answers the page the teacher last reported
    @Test
    public void historyShowsReportedPage() {
        CCAtlasClient client = room.join("t1", 0);
        // The teacher reports page 3 of document d1 under message id m1; the other arguments are
        // not checked here.
        client.pptReport("m1", "d1", "a.pdf", 3, 1, 0, room.roomId, "ok", "");
        Got<JSONObject> meta = new Got<>();
        // Building the request is enough to send it.
        new DocHistoryRequest(room.roomId, meta);
        JSONObject page = meta.await().value.optJSONObject("page");
        assertEquals("d1", page.optString("docid"));
        assertEquals(3, page.optInt("page"));
        // The client keeps the id of its last report.
        assertEquals("m1", client.getLastPPtMsgId());
    }

    // K22 error path: a request without the room's session key is refused with the server's message
    @Test
    public void historyWithoutSessionFails() {
        room.join("t1", 0);
        Classroom.Result<Void> left = new Classroom.Result<>();
        // Leaving drops the session key; the test waits for the leave to finish so the request
        // below goes out without it.
        CCAtlasClient.getInstance().leave(left);
        Classroom.await(left::done);
        Got<JSONObject> meta = new Got<>();
        new DocHistoryRequest(room.roomId, meta);
        // The server's refusal text reaches the test through onFailure.
        assertEquals("invalid key", meta.await().error);
    }

    // K23: a shown document is fetched as text; an unknown one fails
    @Test
    public void getDocByUrl() {
        CCAtlasClient client = room.join("t1", 0);
        client.pptReport("m1", "d1", "a.pdf", 1, 1, 0, room.roomId, "ok", "");
        Map<String, String> params = new HashMap<>();
        params.put("roomid", room.roomId);
        params.put("docid", "d1");
        Got<String> doc = new Got<>();
        // The same map is reused for the second request, with only docid changed.
        new CCGetDocRequest(room.server.url() + "/api/doc/get", params, doc);
        // The answer is raw text, so it is checked by substring.
        assertTrue(doc.await().value.contains("\"docid\":\"d1\""));
        params.put("docid", "d9");
        Got<String> missing = new Got<>();
        new CCGetDocRequest(room.server.url() + "/api/doc/get", params, missing);
        assertEquals("no such doc", missing.await().error);
    }

    // K24: an older dp package is told the newer version; a request without a version gets the error message
    @Test
    public void dpUpdateCheck() {
        Got<DocUpdateInfoBean.DataDTO> update = new Got<>();
        // Worked: device version 2.1.9 is behind, so the answer names 2.2.4 and a URL ending in
        // dp.zip.
        new DpUpdateRequest("2.1.9", update);
        assertEquals("2.2.4", update.await().value.getVersion());
        assertTrue(update.value.getUrl().endsWith("/dp.zip"));
        Got<DocUpdateInfoBean.DataDTO> bad = new Got<>();
        // An empty version is rejected with the server's message.
        new DpUpdateRequest("", bad);
        assertEquals("deviceVersion required", bad.await().error);
    }

    // K25: upload through the doc HTTP helper reports progress and answers the stored picture's URL
    @Test
    public void helperUploadsWithProgress() throws Exception {
        // Sets the helper up before any upload call.
        HttpRequestHelper.init();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg");
        // A two-byte file in the app's cache dir; only its name matters to the result.
        Files.write(file.toPath(), new byte[]{7, 7});
        List<String> progress = Collections.synchronizedList(new ArrayList<>());
        // A one-element array lets the anonymous callback hand back its result. A failure stores
        // "failed <code>", which then fails the JSON parse below.
        String[] body = new String[1];
        HttpRequestHelper.uploadFileWithProgress(RuntimeEnvironment.getApplication(), room.server.url() + "/api/upload/image",
                file, null, new ResultCallback() {
                    @Override
                    public void onFailed(int code, String msg) {
                        body[0] = "failed " + code;
                    }

                    @Override
                    public void onSuccessed(String result) {
                        body[0] = result;
                    }
                }, new ProgressListener() {
                    @Override
                    public void onProgressStart(long contentLength) {
                        progress.add("start");
                    }

                    @Override
                    public void onProgressChanged(long numBytes, long totalBytes) {
                    }

                    @Override
                    public void onProgressFinish() {
                        progress.add("finish");
                    }
                });
        Classroom.await(() -> body[0] != null);
        // The stored picture's URL ends with "_p.jpg", built from the uploaded name; the body is
        // the assertion message so a failure shows the server's answer.
        assertTrue(body[0], new JSONObject(body[0]).getJSONArray("urls").getString(0).endsWith("_p.jpg"));
        // Progress must begin with start and end with finish; the changes in between are not
        // recorded.
        assertEquals("start", progress.get(0));
        assertEquals("finish", progress.get(progress.size() - 1));
    }

    // K26: observers registered under a key are told only for that key, and not after unregistering
    @Test
    public void keyedObservers() {
        // onReceive does nothing here; only the observer bookkeeping is tested.
        ObservableReceiver receiver = new ObservableReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        int[] told = new int[2];
        receiver.addObserver("a", () -> told[0]++);
        receiver.addObserver("b", () -> told[1]++);
        // Worked counts: notifying "a" gives [1,0]; after "a" is unregistered, notifying everyone
        // gives [1,1], so only b was told the second time.
        receiver.notifyObservers("a");
        assertEquals(1, told[0]);
        assertEquals(0, told[1]);
        receiver.unregister("a");
        receiver.notifyObservers();
        assertEquals(1, told[0]);
        assertEquals(1, told[1]);
    }

    // K27: SDK prefs keep values by key; an empty key is never written
    @Test
    public void sdkPrefs() {
        // getIntsance is used under the name it has.
        SPUtil sp = SPUtil.getIntsance();
        sp.put("teacher_resolution", 720);
        sp.put("setTeacherPermission", true);
        sp.put("", "lost");
        assertEquals(720, sp.getInt("teacher_resolution"));
        assertTrue(sp.getBoolean("setTeacherPermission"));
        // Missing keys read back as false and as "".
        assertFalse(sp.getBoolean("other"));
        assertEquals("", sp.getString("nothing"));
        // Reads the raw preferences file to show the empty key was not stored.
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("com_bokecc_sskt_base_sp", 0).getString("", null));
    }
}
