/*
 * Handles two runtime-permission requests for a SaasTeacherRoomActivity: the camera with storage
 * under code 20, and the microphone alone under code 19. Each request method calls the activity's
 * next step when its set is already held, and otherwise asks the system. onPermissionResult maps
 * the returned code to the same step on a grant, or to a denial callback. A PatchProxy check at
 * the top of each static method can return early.
 */
package com.bokecc.room.drag.view.activity;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;

import permissions.dispatcher.PermissionUtils;

/**
 * SaaS 老师页权限。
 */
public final class TeacherRoomPermissions {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int AUDIO_ONLY_REQUEST_CODE = 19;
    private static final int CAMERA_STORAGE_REQUEST_CODE = 20;

    private static final String[] AUDIO_ONLY_PERMISSIONS = new String[] {
            Manifest.permission.RECORD_AUDIO
    };
    /**
     * RECORD_AUDIO is absent; a grant on this set moves on to showMicPermissionDialog.
     */
    private static final String[] CAMERA_STORAGE_PERMISSIONS = new String[] {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private TeacherRoomPermissions() {
    }

    static void requestCameraStorage(SaasTeacherRoomActivity target) {
        if (PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 1117, new Class[]{SaasTeacherRoomActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PermissionUtils.hasSelfPermissions(target, CAMERA_STORAGE_PERMISSIONS)) {
            target.showMicPermissionDialog();
        } else {
            ActivityCompat.requestPermissions(target, CAMERA_STORAGE_PERMISSIONS, CAMERA_STORAGE_REQUEST_CODE);
        }
    }

    static void requestAudioOnly(SaasTeacherRoomActivity target) {
        if (PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 1118, new Class[]{SaasTeacherRoomActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PermissionUtils.hasSelfPermissions(target, AUDIO_ONLY_PERMISSIONS)) {
            target.onCameraPermissionGranted2();
        } else {
            ActivityCompat.requestPermissions(target, AUDIO_ONLY_PERMISSIONS, AUDIO_ONLY_REQUEST_CODE);
        }
    }

    static void onPermissionResult(SaasTeacherRoomActivity target, int requestCode, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{target, new Integer(requestCode), grantResults}, null, changeQuickRedirect, true, 1119, new Class[]{SaasTeacherRoomActivity.class, Integer.TYPE, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses if-and-return tests instead of a switch, so a code matching neither constant passes
        // both tests and is ignored. An audio-only denial produces no callback.
        if (requestCode == AUDIO_ONLY_REQUEST_CODE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.onCameraPermissionGranted2();
            }
            return;
        }
        if (requestCode == CAMERA_STORAGE_REQUEST_CODE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.showMicPermissionDialog();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_STORAGE_PERMISSIONS)) {
                // Reached when the rationale check is false for all three permissions after a
                // denial, meaning the user chose not to be asked again; if any permission still
                // wants a rationale, onMicPermissionDenied runs instead.
                target.onMicPermissionNeverAskAgain();
            } else {
                target.onMicPermissionDenied();
            }
        }
    }
}
