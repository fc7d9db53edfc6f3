/*
 * Manages the microphone, camera and storage permissions of a SaasMeetingStudentRoomActivity as
 * three separate requests with codes 10 to 12. Each request method calls the activity's matching
 * step when its set is already held, and otherwise asks the system. onPermissionResult later calls
 * that same step on a grant or reports a denial. A storage grant leads to requestCameraForMai and
 * a camera grant to requestMicForMai, so the activity's callbacks decide what comes next. Each
 * static method begins with a PatchProxy check that can return early.
 */
package com.bokecc.room.drag.view.activity;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;

import permissions.dispatcher.PermissionUtils;

/**
 * SaaS 会议学生页权限。
 */
public final class MeetingStudentRoomPermissions {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int AUDIO_REQUEST_CODE = 10;
    private static final int CAMERA_REQUEST_CODE = 11;
    private static final int STORAGE_REQUEST_CODE = 12;

    private static final String[] AUDIO_PERMISSIONS = new String[] {
            Manifest.permission.RECORD_AUDIO
    };
    /**
     * Camera alone; its grant advances to requestMicForMai rather than to a camera-named step.
     */
    private static final String[] CAMERA_PERMISSIONS = new String[] {
            Manifest.permission.CAMERA
    };
    private static final String[] STORAGE_PERMISSIONS = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private MeetingStudentRoomPermissions() {
    }

    static void requestStorage(SaasMeetingStudentRoomActivity target) {
        if (PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 890, new Class[]{SaasMeetingStudentRoomActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both storage permissions must be held to skip the system dialog; otherwise the answer
        // comes back under code 12.
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.requestCameraForMai();
        } else {
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
        }
    }

    static void requestCamera(SaasMeetingStudentRoomActivity target) {
        if (PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 891, new Class[]{SaasMeetingStudentRoomActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
            target.requestMicForMai();
        } else {
            ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE);
        }
    }

    static void requestAudio(SaasMeetingStudentRoomActivity target) {
        if (PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 892, new Class[]{SaasMeetingStudentRoomActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PermissionUtils.hasSelfPermissions(target, AUDIO_PERMISSIONS)) {
            target.requestAudioForMai();
        } else {
            ActivityCompat.requestPermissions(target, AUDIO_PERMISSIONS, AUDIO_REQUEST_CODE);
        }
    }

    /**
     * Each code has three outcomes. If every result is granted, it repeats the step the request
     * method would have taken. A denial with no rationale left for any permission in the set goes
     * to the never-ask-again callback, and any other denial to the plain one. Unlisted codes are
     * ignored.
     */
    static void onPermissionResult(SaasMeetingStudentRoomActivity target, int requestCode, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{target, new Integer(requestCode), grantResults}, null, changeQuickRedirect, true, 893, new Class[]{SaasMeetingStudentRoomActivity.class, Integer.TYPE, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        switch (requestCode) {
            case AUDIO_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestAudioForMai();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, AUDIO_PERMISSIONS)) {
                    target.onAudioNeverAskAgain();
                } else {
                    target.onAudioPermissionDenied();
                }
                break;
            // Worked case: code 11 with the camera denied while the platform still wants a
            // rationale calls onMicPermissionDenied; if the user chose never to be asked again, it
            // calls onMicNeverAskAgain.
            case CAMERA_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestMicForMai();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                    target.onMicNeverAskAgain();
                } else {
                    target.onMicPermissionDenied();
                }
                break;
            // An empty grantResults array also counts as denied here, so it lands in one of the
            // two denial callbacks.
            case STORAGE_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestCameraForMai();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                    target.onCameraNeverAskAgain();
                } else {
                    target.onCameraPermissionDenied3();
                }
                break;
        }
    }
}
