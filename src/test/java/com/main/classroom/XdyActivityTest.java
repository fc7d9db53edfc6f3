/*
 * Robolectric tests of XdyActivity. open() starts the classroom through UtilClassroom with ROOM,
 * takes the intent that call queued, and builds the activity from it with setup(). count tallies
 * sent broadcasts by action, and finishPages drains the started-activity queue counting FinishPage
 * launches. Together these check the loading dialog, the join and quit broadcasts, the finish-page
 * setting, the back-key confirmation and the handling of a denied storage permission.
 */
package com.main.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XdyActivityTest {

    /**
     * The URL is compared verbatim with what the WebView loads, so it must pass through the start
     * call unchanged.
     */
    private static final String ROOM = "http://127.0.0.1:8765/xdy/room?lesson=9";

    /**
     * An empty activity registered as the lesson finish page, so its launches can be recognised by
     * class name.
     */
    public static class FinishPage extends Activity {
    }

    private XdyActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        UtilClassroom.getInstance().startXdyClassroom(app, ROOM);
        // getNextStartedActivity pops the intent that startXdyClassroom queued on the application.
        return Robolectric.buildActivity(XdyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static long count(String action) {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Broadcasts accumulate on the application for the whole test, so each count covers
        // everything sent since the test began.
        return sent.stream().filter(i -> action.equals(i.getAction())).count();
    }

    private static int finishPages(Activity activity) {
        int n = 0;
        // Each call removes an intent from the queue, so a second finishPages call right after
        // sees none of the same launches.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && FinishPage.class.getName().equals(i.getComponent().getClassName())) n++;
        }
        return n;
    }

    @Test
    public void joinAndQuitSendBroadcastsAndQuitOpensFinishPageOnce() {
        // The setting is made before open() so that the activity sees it.
        UtilClassroomInit.setLessonFinishPage(FinishPage.class, true);
        XdyActivity activity = open();
        AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(loading.isShowing());
        // Advancing the main looper by 2.5 s is enough for the loading dialog to be dismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertFalse(loading.isShowing());

        activity.js2Native("join", "{}");
        assertEquals(1, count(UtilClassroom.ACTION_ENTER_CLASSROOM));

        activity.js2Native("quit", "{}");
        // The extra finish() after quit still yields one logout broadcast and one finish page, so
        // quit and finish together do not double them.
        activity.finish();
        assertTrue(activity.isFinishing());
        assertEquals(1, count(UtilClassroom.ACTION_LOGOUT_CLASSROOM));
        assertEquals(1, finishPages(activity));
    }

    @Test
    public void finishPageStaysClosedWhenTheAppSaysSo() {
        // With false, quitting still sends the logout broadcast, but no finish page is started.
        UtilClassroomInit.setLessonFinishPage(FinishPage.class, false);
        XdyActivity activity = open();
        activity.js2Native("quit", "{}");
        assertTrue(activity.isFinishing());
        assertEquals(0, finishPages(activity));
        assertEquals(1, count(UtilClassroom.ACTION_LOGOUT_CLASSROOM));
    }

    @Test
    public void backAsksBeforeLeaving() {
        XdyActivity activity = open();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(activity.isFinishing());
        // The negative button leaves the activity open. The second back press then uses the
        // positive button, which finishes it.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedStorageIsDroppedFromThePermissionAnswerOnNewAndroid() {
        XdyActivity activity = open();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", asked.requestedPermissions[0]);
        // A new int array is all zeros, which is PERMISSION_GRANTED, so only the first permission
        // is denied.
        int[] results = new int[asked.requestedPermissions.length];
        results[0] = PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);

        assertFalse(activity.isFinishing());
        ViewGroup container = activity.findViewById(R.id.webView1);
        // The WebView is the first child of the webView1 container, and it still loads ROOM after
        // the denial.
        assertEquals(ROOM, shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl());
    }
}
