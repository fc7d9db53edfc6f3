/*
 * Checks the log records CCYktLogManager produces, each time reading the newest record held by
 * CCClassLogManager. Base info is set before the join, and the socket's event counts are cleared
 * after it. A second student's join is then awaited, so the heartbeat has a known push count to
 * report, and the heartbeat is expected to empty that event list. The crash manager's business
 * params are checked last.
 */
package com.bokecc.sskt.base.common.log;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bokecc.common.crash.CCCrashManager;
import com.bokecc.common.log.CCClassLogManager;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.Classroom;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.bokecc.stream.bean.CCStreamQuality;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CCYktLogManagerTest {
    private Classroom room;

    @Before
    public void setUp() throws Exception {
        room = new Classroom("log-" + System.nanoTime());
    }

    @After
    public void tearDown() {
        room.close();
    }

    /**
     * Newest record only; throws IndexOutOfBoundsException when nothing has been logged yet.
     */
    private static JSONObject last() {
        List<JSONObject> records = CCClassLogManager.getInstance().getRecords();
        return records.get(records.size() - 1);
    }

    // K6: events carry the base info; the heartbeat counts the room's pushes and then clears the count; crash params
    @Test
    public void eventsCarryBaseInfoAndHeartbeatCountsPushes() throws Exception {
        CCYktLogManager.setBaseInfo("app", "1", room.roomId, "s1", "Sam", 1, "acc");
        CCAtlasClient client = room.join("s1", 1);
        // Clearing after the client's own join leaves only events from this point, so the
        // speak_context count of 1 checked below comes from s2's join.
        CCSocketManager.getInstance().clearAllEventIndex();
        Map<String, String> peer = new HashMap<>();
        peer.put("roomid", room.roomId);
        peer.put("userid", "s2");
        peer.put("role", "1");
        room.peer("api/room/join", peer);
        Classroom.await(() -> client.getUserList().size() == 2);
        CCYktLogManager.openCameraLog();
        assertEquals(room.roomId, last().optString("roomid"));
        assertEquals("6.42.1", last().optString("version"));
        // The quality JSON's rtt of 40 and afps of 50 must reappear in the record's data as
        // delayRate and afps.
        CCYktLogManager.heartLog(3, "0", true, new CCStreamQuality(new JSONObject().put("rtt", 40).put("tx_quality", 2).put("akbps", 32).put("afps", 50)), "push.example");
        JSONObject data = last().getJSONObject("data");
        assertEquals(40, data.getInt("delayRate"));
        assertEquals(50, data.getInt("afps"));
        assertEquals(1, ((JSONObject) data.get("pusherMsg")).getJSONObject("msgCount").getInt("speak_context"));
        // After reporting the counts, the heartbeat is expected to have cleared the socket's
        // events.
        assertEquals(0, CCSocketManager.getInstance().getEvents().length());
        CCYktLogManager.setCCCrashManagerInfo(room.roomId, "app", "1", "s1", "Sam", 1, "acc");
        assertEquals(room.roomId, CCCrashManager.getInstance().getBusinessParams().get("roomId"));
    }
}
