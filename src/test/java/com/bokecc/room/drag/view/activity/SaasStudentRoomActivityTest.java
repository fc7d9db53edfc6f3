/*
 * Tests the plain student room activity, opened as stu2 named Bo with role 1, under a Classroom
 * rule built for each test. The tests step through the storage, camera and mic permission dialogs
 * up to publishing. Dialogs are accepted by clicking their positive button. System permission
 * answers are played back through answer, which replies to whatever request the activity made
 * last.
 */
package com.bokecc.room.drag.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.MyEBEvent;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.Classroom;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SaasStudentRoomActivityTest {
    @Rule
    public final Classroom room = Classroom.forEachTest();
    private ActivityController<SaasStudentRoomActivity> controller;

    /**
     * Replies to the activity's last permission request with the same request code and
     * permissions, and every entry in the reply is set to result.
     */
    private static void answer(SaasStudentRoomActivity activity, int result) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        // A grant is also recorded at application level, so later permission checks match the
        // reply; a denial changes nothing there.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        // Idling runs the dialog or publishing step that the reply posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the activity as a local so the tests' lambdas can capture it, after waiting for
     * isJoined.
     */
    private SaasStudentRoomActivity open() {
        controller = room.open(SaasStudentRoomActivity.class, "stu2", "Bo", 1);
        SaasStudentRoomActivity activity = controller.get();
        Classroom.await(() -> activity.isJoined);
        return activity;
    }

    private static String latestDialogText() {
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void studentJoinsAndGoesFromCameraAndStorageThroughTheMicToPublishing() {
        SaasStudentRoomActivity activity = open();
        assertEquals(room.roomId, CCAtlasClient.getInstance().getRoomId());
        assertEquals(1, CCAtlasClient.getInstance().getRole());

        // Called directly, this helper asks for the camera first. Granting leads to the mic
        // explanation, then to a record-audio request whose grant brings mediaState to 3.
        StudentRoomPermissions.requestCameraStorage(activity);
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        AlertDialog mic = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.permission_mic), shadowOf(mic).getMessage().toString());
        mic.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        Classroom.await(() -> activity.mediaState == 3);
        assertEquals("stu2", activity.videoStreamView.getUserId());
    }

    @Test
    public void joiningAsksForAndroid13MediaInPlaceOfStorageAndARefusalGoesOnToTheCamera() {
        // Joining shows the storage explanation. Its request starts with READ_MEDIA_IMAGES, and
        // refusing it leads to the camera explanation next.
        SaasStudentRoomActivity activity = open();
        AlertDialog storage = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.permission_storage), shadowOf(storage).getMessage().toString());
        storage.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        answer(activity, PackageManager.PERMISSION_DENIED);
        // Refused for good: like storage refused for good, the camera step is explained next.
        assertEquals(activity.getString(R.string.permission_camera), latestDialogText());
    }

    @Test
    public void upMicGoesThroughTheRoomsOwnCameraAndMicRequestsToPublishing() {
        SaasStudentRoomActivity activity = open();
        // Event 4103 starts the room's own requests: the first dialog leads to request code 14 and
        // the second to code 13. Granting both ends with mediaState 3.
        MyEBEvent upMic = new MyEBEvent(4103, null);
        EventBus.getDefault().post(upMic);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(14, shadowOf(activity).getLastRequestedPermission().requestCode);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(13, shadowOf(activity).getLastRequestedPermission().requestCode);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        Classroom.await(() -> activity.mediaState == 3);
    }
}
