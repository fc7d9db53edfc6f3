/*
 * Exercises the SDK's OkHttp helpers against a server that lives for one test. It covers
 * progress-reporting and multipart uploads of small cache files, the no-network failure, GET query
 * encoding, and NetStatusReceive's delayed notice of a network loss. Status keeps the last outcome
 * of an OKHttpStatusListener. Network state is switched through Robolectric's ConnectivityManager
 * shadow, and time is advanced on the main looper instead of slept.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.bokecc.sskt.base.Classroom;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OkhttpNetTest {
    private Classroom room;
    private Context context;

    @Before
    public void setUp() throws Exception {
        room = new Classroom("net-" + System.nanoTime());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        room.close();
    }

    /**
     * onFailed also stores the message in result, so a failure ends the same await as a success;
     * code tells them apart and stays 0 on success.
     */
    static class Status implements OKHttpStatusListener {
        volatile String result;
        volatile int code;

        @Override
        public void onSuccessed(String r) {
            result = r;
        }

        @Override
        public void onFailed(int c, String msg) {
            code = c;
            result = msg;
        }
    }

    /**
     * Writes four bytes to a cache file, replacing any file of the same name from an earlier test.
     */
    private File file(String name) throws Exception {
        File f = new File(context.getCacheDir(), name);
        Files.write(f.toPath(), new byte[]{1, 2, 3, 4});
        return f;
    }

    // K7: file upload with progress through the SDK HTTP helper
    @Test
    public void uploadsWithProgress() throws Exception {
        List<String> progress = Collections.synchronizedList(new ArrayList<>());
        Status status = new Status();
        OKHttpUtil.updateFileWithProgress(context, room.server.url() + "/api/upload/image", file("a.png"), new HashMap<>(), status,
                new ProgressListener() {
                    @Override
                    public void onProgressStart(long totalBytes) {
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
        Classroom.await(() -> status.result != null);
        // The status text is the assertion message, so a failure shows what the server answered
        // instead of the urls array.
        assertTrue(status.result, new JSONObject(status.result).getJSONArray("urls").getString(0).endsWith("_a.png"));
        // Changes in between are not recorded, so start must be the first progress event and
        // finish the last.
        assertEquals("start", progress.get(0));
        assertEquals("finish", progress.get(progress.size() - 1));
    }

    // K7 error path: without a network the request is not sent and the caller gets code 1001
    @Test
    public void reportsNoNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the device is made to look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Status offline = new Status();
        OKHttpUtil.accessNetwork(context, new OKHttpOptions.OKHttpOptionsBuilder().url(room.server.url()).build(), offline);
        Classroom.await(() -> offline.result != null);
        assertEquals(1001, offline.code);
    }

    // K7 GET: parameters are encoded and joined to a query the address already has
    @Test
    public void getParametersAreEncodedIntoTheQuery() {
        // Cancelled at once, because only the built request's URL is inspected. The value "a
        // b&c=d" is encoded as a%20b%26c%3Dd, with the space, & and = escaped, and joined with &
        // after the address's own a=1.
        okhttp3.Call call = OKHttpUtil.accessNetwork(context, new OKHttpOptions.OKHttpOptionsBuilder()
                .url(room.server.url() + "/api/doc?a=1").param("q", "a b&c=d").build(), new Status());
        call.cancel();
        assertEquals("a=1&q=a%20b%26c%3Dd", call.request().url().encodedQuery());
    }

    // K8: observers hear of a network loss only once it has lasted 10 s
    @Test
    public void networkLossIsReportedAfterTenSeconds() {
        // Timeline: the network drops at 0 s and returns at 5 s, and 10 more seconds pass with no
        // notice, since that loss lasted only 5 s. Then two broadcasts report a disconnected wifi
        // network, and 10 s later observers have been told once, not once per broadcast.
        NetStatusReceive receiver = new NetStatusReceive();
        int[] told = new int[1];
        receiver.registerNetStatusReceiver(() -> told[0]++);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored halfway through the first loss.
        NetworkInfo up = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        receiver.onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        shadowOf(cm).setActiveNetworkInfo(up);
        receiver.onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, told[0]);
        // A network info that exists but is disconnected must count as a loss too, not only a null
        // one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        receiver.onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        receiver.onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, told[0]);
    }

    // K9: the multipart image request answers the server's JSON as text
    @Test
    public void multipartImageUpload() throws Exception {
        // A one-element array so the anonymous callback can write the outcome; onFailure prefixes
        // the message, so the await ends on either outcome and the assertion shows the failure
        // text.
        String[] got = new String[1];
        new MultipartUploadImageViewRequest(context, room.server.url() + "/api/upload/image", file("b.png"), new HashMap<>(),
                new CCRequestCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        got[0] = (String) result;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        got[0] = "failed " + msg;
                    }
                });
        Classroom.await(() -> got[0] != null);
        assertTrue(got[0], new JSONObject(got[0]).getJSONArray("urls").getString(0).endsWith("_b.png"));
    }
}
