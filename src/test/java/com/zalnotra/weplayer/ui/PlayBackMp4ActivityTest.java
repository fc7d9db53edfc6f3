/*
 * Robolectric tests of PlayBackMp4Activity playing a recorded lesson MP4. open registers a fake
 * 100-second media with ShadowMediaPlayer and starts playback through UtilClassroom.startPlayBack
 * with a progress URL and a skip time. It then builds the activity from the intent that call
 * started and idles the main looper so preparing and starting run. A LocalServer collects the
 * progress requests the activity sends. The tests move the main looper's clock forward to check
 * the 30-second report cycle, the seek to the skip time, a restart and closing.
 */
package com.zalnotra.weplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.main.classroom.UtilClassroom;
import com.zalnotra.LocalServer;
import com.zalnotra.R;
import com.zalnotra.weplayer.weplayer.DefinitionWeVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayBackMp4ActivityTest {

    /**
     * Only a key for ShadowMediaPlayer's media info; the shadow player never fetches it.
     */
    private static final String MP4 = "http://127.0.0.1:8765/record/lesson9.mp4";

    private ActivityController<PlayBackMp4Activity> open(String breakUrl, String skipTime) {
        // MediaInfo(100_000, 0) makes the media 100 s long with no prepare delay, which is where
        // duration=100 in the reports comes from.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MP4), new ShadowMediaPlayer.MediaInfo(100_000, 0));
        Application app = RuntimeEnvironment.getApplication();
        UtilClassroom.getInstance().startPlayBack(app, MP4, "Lesson 9", breakUrl, skipTime);
        // Robolectric records the activity that startPlayBack starts instead of launching it, so
        // the activity is built from that intent by hand.
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<PlayBackMp4Activity> c = Robolectric.buildActivity(PlayBackMp4Activity.class, intent).setup();
        // Idling runs the callbacks the player and activity posted during setup, such as prepared
        // and started.
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    @Test
    public void resumesAtSkipTimeAndReportsProgressEvery30sWhilePlaying() throws Exception {
        try (LocalServer server = new LocalServer()) {
            PlayBackMp4Activity activity = open(server.url("/record/progress?id=9&"), "12.7").get();
            DefinitionWeVideoView video = activity.findViewById(R.id.dwv_1);
            assertTrue(video.isPlaying());
            // The skip time "12.7" is expected to land at 12,000 ms, with the fraction dropped.
            assertEquals(12_000, video.getCurrentPosition());

            // the first report goes out as playback starts, the seek may not have landed yet
            LocalServer.Req first = server.next();
            assertEquals("/record/progress", first.path);
            // The report's query is the progress URL's "id=9&" with duration and curTime appended;
            // curTime is left open because the first report can race the seek.
            assertTrue(first.query, first.query.startsWith("id=9&duration=100&curTime="));

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            // Thirty seconds of looper time after the seek to 12 s gives curTime=42 on the next
            // report.
            assertEquals("id=9&duration=100&curTime=42", server.next().query);

            video.pause();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            // While paused, 60 s of looper time must send nothing; the poll waits 300 ms of real
            // time because the server receives on its own thread.
            assertNull(server.requests.poll(300, TimeUnit.MILLISECONDS));
        }
    }

    @Test
    public void withoutBreakUrlPlaysFromStartAndReportsNothing() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // Without a progress URL, the skip time of 30 is expected to be ignored and playback
            // to start near zero.
            PlayBackMp4Activity activity = open(null, "30").get();
            DefinitionWeVideoView video = activity.findViewById(R.id.dwv_1);
            assertTrue(video.isPlaying());
            assertTrue(video.getCurrentPosition() < 1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            assertNull(server.requests.poll(300, TimeUnit.MILLISECONDS));
        }
    }

    @Test
    public void aRestartedVideoDrawsOnOneDisplay() {
        // release followed by start(true) must not leave a second TextureView or SurfaceView
        // behind in the video view.
        DefinitionWeVideoView video = open(null, null).get().findViewById(R.id.dwv_1);
        video.release();
        video.start(true);
        int displays = 0;
        for (int i = 0; i < video.getChildCount(); i++) {
            displays += video.getChildAt(i) instanceof android.view.TextureView || video.getChildAt(i) instanceof android.view.SurfaceView ? 1 : 0;
        }
        assertEquals(1, displays);
    }

    @Test
    public void closingTheVideoReleasesItAndLeaves() {
        PlayBackMp4Activity activity = open(null, null).get();
        activity.onDissmissVideo();
        assertTrue(activity.isFinishing());
        // Called after the activity is already finishing; the test only passes if this late
        // prepare callback does not throw.
        activity.onMediaPrepare();
    }
}
