/*
 * Robolectric tests driving the permission routers of the teacher room and the meeting student
 * room through Robolectric's permission shadows. Each test opens a room activity through the
 * Classroom rule and starts a request with ClassroomPermissions or LessonRoomPermissions, checking
 * its request code. It then replies with answer, which passes one result for every requested
 * permission into onRequestPermissionsResult. The outcome is read from what the room does next:
 * the activity it starts for a result, the latest toast or dialog, the stream's setup, or the
 * Bluetooth LE scan callbacks. Whether a refusal is permanent is set beforehand with rationale.
 */
package com.bokecc.room.drag.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bokecc.sskt.base.Classroom;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowToast;

/** The base rooms' permission routers (ClassroomPermissions, LessonRoomPermissions) as the rooms hand results on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomPermissionRoutersTest {
    /**
     * The toast text the tests expect when the camera is refused and the system will not ask
     * again; both rooms show it.
     */
    private static final String NEVER_ASK = "相机权限被拒绝并不再提示，请至设置页面开启相机权限";
    /**
     * Gives each test a fresh room.
     */
    @Rule
    public final Classroom room = Classroom.forEachTest();
    /**
     * The last opened room's controller, kept so a test can drive its lifecycle itself.
     */
    private ActivityController<?> controller;

    private SaasTeacherRoomActivity openTeacherRoom() {
        // Opens the teacher room as t1 with role 0.
        ActivityController<SaasTeacherRoomActivity> c = room.open(SaasTeacherRoomActivity.class, "t1", "Teacher Li", 0);
        controller = c;
        return c.get();
    }

    private SaasMeetingStudentRoomActivity openMeetingRoom() {
        // Opens the meeting room as student stu1 with role 1, then waits until the activity
        // reports it has joined before the test touches it.
        ActivityController<SaasMeetingStudentRoomActivity> c = room.open(SaasMeetingStudentRoomActivity.class, "stu1", "Ann", 1);
        controller = c;
        Classroom.await(() -> c.get().isJoined);
        return c.get();
    }

    /**
     * For example, results(2, PERMISSION_DENIED) gives two denied entries, one per requested
     * permission.
     */
    private static int[] results(int count, int result) {
        int[] r = new int[count];
        java.util.Arrays.fill(r, result);
        return r;
    }

    /** Hands the last system request's answer back to the room as the system would. */
    private static void answer(android.app.Activity activity, int result) {
        // The request is read before the queue is drained, so its code and permissions are kept.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Draining the queue means the next getNextStartedActivityForResult returns only what the
        // room starts in reply to this answer.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // the system's permission screen, started for a result too
        }
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                results(asked.requestedPermissions.length, result));
        // Runs the work the room posts to the main looper, such as toasts, dialogs and started
        // activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * true means the system may ask again; Robolectric's default of false makes a refusal count as
     * permanent.
     */
    private static void rationale(boolean show, String... permissions) {
        for (String p : permissions) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(p, show);
        }
    }

    /**
     * A depth-first search for the first TextView whose text matches exactly; it returns null when
     * none does.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static BluetoothAdapter adapter() {
        return ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /**
     * Its scan callbacks show whether a room has started an LE scan.
     */
    private static ShadowBluetoothLeScanner scanner() {
        return Shadow.extract(adapter().getBluetoothLeScanner());
    }

    @Test
    public void teacherRoomHandsDocumentAndPhotoResultsOnToTheirPickers() {
        SaasTeacherRoomActivity teacher = openTeacherRoom();
        // The secondary media route uses request code 4, and a grant opens the document picker.
        ClassroomPermissions.requestSecondaryMedia(teacher);
        ShadowActivity.PermissionsRequest asked = shadowOf(teacher).getLastRequestedPermission();
        assertEquals(4, asked.requestCode);
        answer(teacher, PackageManager.PERMISSION_GRANTED);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(teacher).getNextStartedActivityForResult().intent.getAction());

        // Same permissions under the other code: a grant opens the photo picker instead.
        ClassroomPermissions.requestPrimaryMedia(teacher);
        answer(teacher, PackageManager.PERMISSION_GRANTED);
        ShadowActivity.IntentForResult photo = shadowOf(teacher).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, photo.intent.getAction());
        assertEquals("image/*", photo.intent.getType());

        // Refused for good: told to go to the settings; refused but askable: nothing opens.
        ClassroomPermissions.requestPrimaryMedia(teacher);
        answer(teacher, PackageManager.PERMISSION_DENIED);
        // No rationale is set for CAMERA here, so the refusal counts as permanent.
        assertEquals(NEVER_ASK, ShadowToast.getTextOfLatestToast());
        rationale(true, Manifest.permission.CAMERA);
        // Reset so that showedToast below sees only toasts from this request.
        ShadowToast.reset();
        ClassroomPermissions.requestSecondaryMedia(teacher);
        answer(teacher, PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(teacher).getNextStartedActivityForResult());
        assertFalse(ShadowToast.showedToast(NEVER_ASK));
    }

    @Test
    public void teacherRoomMicResultPreviewsOrSaysItWasRefused() {
        SaasTeacherRoomActivity teacher = openTeacherRoom();
        ClassroomPermissions.requestAudio(teacher);
        // The audio route uses request code 6.
        assertEquals(6, shadowOf(teacher).getLastRequestedPermission().requestCode);
        answer(teacher, PackageManager.PERMISSION_DENIED);
        assertEquals("麦克风权限被拒绝", ShadowToast.getTextOfLatestToast());
        // After a refusal the teacher stream is not set up; a later grant sets it up.
        assertFalse(teacher.videoStreamView.getStream().isSetupTeacher());
        ClassroomPermissions.requestAudio(teacher);
        answer(teacher, PackageManager.PERMISSION_GRANTED);
        assertTrue(teacher.videoStreamView.getStream().isSetupTeacher());
    }

    @Test
    public void teacherRoomScansForThePenOnlyWithLocation() {
        // The adapter is enabled before the room opens so a granted location request can start a
        // scan.
        shadowOf(adapter()).setEnabled(true);
        SaasTeacherRoomActivity teacher = openTeacherRoom();
        ClassroomPermissions.requestLocation(teacher);
        // The location route uses request code 5.
        assertEquals(5, shadowOf(teacher).getLastRequestedPermission().requestCode);
        // A location refusal always reports back, even when the system may ask again.
        rationale(true, Manifest.permission.ACCESS_COARSE_LOCATION);
        answer(teacher, PackageManager.PERMISSION_DENIED);
        assertEquals("定位权限被拒绝，无法搜索手写笔", ShadowToast.getTextOfLatestToast());
        assertTrue(scanner().getScanCallbacks().isEmpty());

        ClassroomPermissions.requestLocation(teacher);
        answer(teacher, PackageManager.PERMISSION_GRANTED);
        // A grant registers exactly one scan callback.
        assertEquals(1, scanner().getScanCallbacks().size());
        // Destroying the room removes its scan callback.
        controller.pause().stop().destroy();
        controller = null;
        assertTrue(scanner().getScanCallbacks().isEmpty());
    }

    @Test
    public void meetingRoomAlbumToolAsksFirstThenOpensTheAlbum() {
        SaasMeetingStudentRoomActivity student = openMeetingRoom();
        // The album tool is found by its label text inside the draw board and clicked.
        findText(student.drawBoardView, "相册").performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(student).getLastRequestedPermission();
        // The album tool asks under code 8, with the camera first.
        assertEquals(8, asked.requestCode);
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        answer(student, PackageManager.PERMISSION_DENIED);
        assertEquals(NEVER_ASK, ShadowToast.getTextOfLatestToast());

        findText(student.drawBoardView, "相册").performClick();
        answer(student, PackageManager.PERMISSION_GRANTED);
        assertEquals(Intent.ACTION_PICK, shadowOf(student).getNextStartedActivityForResult().intent.getAction());

        // The photo menu's other code: taking a photo opens the camera.
        LessonRoomPermissions.requestPrimaryMedia(student);
        answer(student, PackageManager.PERMISSION_GRANTED);
        // In the meeting room a grant shows a menu; item 0 takes a photo.
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(menu).clickOnItem(0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(student).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void meetingRoomStillRoutesItsOwnMicChainAndTheLocationRequest() {
        shadowOf(adapter()).setEnabled(true);
        SaasMeetingStudentRoomActivity student = openMeetingRoom();
        LessonRoomPermissions.requestLocation(student);
        // The meeting room has its own location refusal text.
        answer(student, PackageManager.PERMISSION_DENIED);
        assertEquals("定位权限被拒绝，无法搜索蓝牙设备", ShadowToast.getTextOfLatestToast());
        LessonRoomPermissions.requestLocation(student);
        answer(student, PackageManager.PERMISSION_GRANTED);
        assertEquals(1, scanner().getScanCallbacks().size());

        // The generated dispatcher's codes still reach the mic chain: a camera grant asks for the mic next.
        student.onRequestPermissionsResult(11, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // After the code 11 grant, the mic prompt is matched against the string resource through
        // the latest dialog's message.
        assertEquals(student.getString(com.bokecc.room.drag.R.string.permission_mic),
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
    }
}
