/*
 * Handles runtime permissions for DragRoomActivity along four flows, each ending in an activity
 * method such as showPhotoPicker or startPenScan. Each request method goes straight to that method
 * when its whole permission set is held, and otherwise asks the system under one of the codes 3 to
 * 6. onPermissionResult maps the returned code back to the same method or to a failure callback.
 * The static changeQuickRedirect is shared by each static method's PatchProxy check, which can end
 * the call before any permission logic.
 */
package com.bokecc.room.drag.view.activity;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;

import permissions.dispatcher.PermissionUtils;

/**
 * 拖拽课堂权限。
 */
public final class ClassroomPermissions {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each code selects one case in onPermissionResult; duplicate values would not compile as
     * switch labels.
     */
    private static final int PRIMARY_MEDIA_REQUEST_CODE = 3;
    private static final int SECONDARY_MEDIA_REQUEST_CODE = 4;
    private static final int LOCATION_REQUEST_CODE = 5;
    private static final int AUDIO_ONLY_REQUEST_CODE = 6;

    /**
     * The two media sets hold the same four permissions, so only the request code decides whether
     * a grant opens the photo picker or the document picker.
     */
    private static final String[] PRIMARY_MEDIA_PERMISSIONS = new String[] {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] SECONDARY_MEDIA_PERMISSIONS = new String[] {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] LOCATION_PERMISSIONS = new String[] {
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    private static final String[] AUDIO_PERMISSIONS = new String[] {
            Manifest.permission.RECORD_AUDIO
    };

    private ClassroomPermissions() {
    }

    /**
     * Unlisted codes are ignored. A media denial calls onCameraNeverAskAgain only when no
     * permission in the set still wants a rationale, and otherwise does nothing.
     */
    static void onPermissionResult(DragRoomActivity target, int requestCode, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{target, new Integer(requestCode), grantResults}, null, changeQuickRedirect, true, 556, new Class[]{DragRoomActivity.class, Integer.TYPE, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        switch (requestCode) {
            case PRIMARY_MEDIA_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showPhotoPicker();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PRIMARY_MEDIA_PERMISSIONS)) {
                    target.onCameraNeverAskAgain();
                }
                break;
            // For example, code 4 with all four results granted calls openDocumentPicker, while
            // code 4 with the camera denied after the user chose never to be asked again calls
            // onCameraNeverAskAgain.
            case SECONDARY_MEDIA_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openDocumentPicker();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, SECONDARY_MEDIA_PERMISSIONS)) {
                    target.onCameraNeverAskAgain();
                }
                break;
            // Location and audio have no rationale branch: any denial, including an empty result
            // array, goes to the denial callback.
            case LOCATION_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startPenScan();
                } else {
                    target.onPenScanPermissionDenied();
                }
                break;
            // A grant here reaches the same onCameraPermissionGranted call that requestAudio makes
            // when RECORD_AUDIO is already held.
            case AUDIO_ONLY_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onCameraPermissionGranted();
                } else {
                    target.onCameraPermissionDenied();
                }
                break;
        }
    }

    static void requestLocation(DragRoomActivity target) {
        if (PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 552, new Class[]{DragRoomActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // If coarse location is already held, the scan starts at once; otherwise it waits for a
        // grant under code 5.
        if (PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            target.startPenScan();
        } else {
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
        }
    }

    static void requestPrimaryMedia(DragRoomActivity target) {
        if (PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 553, new Class[]{DragRoomActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PermissionUtils.hasSelfPermissions(target, PRIMARY_MEDIA_PERMISSIONS)) {
            target.showPhotoPicker();
        } else {
            ActivityCompat.requestPermissions(target, PRIMARY_MEDIA_PERMISSIONS, PRIMARY_MEDIA_REQUEST_CODE);
        }
    }

    static void requestSecondaryMedia(DragRoomActivity target) {
        if (PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 554, new Class[]{DragRoomActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PermissionUtils.hasSelfPermissions(target, SECONDARY_MEDIA_PERMISSIONS)) {
            target.openDocumentPicker();
        } else {
            ActivityCompat.requestPermissions(target, SECONDARY_MEDIA_PERMISSIONS, SECONDARY_MEDIA_REQUEST_CODE);
        }
    }

    static void requestAudio(DragRoomActivity target) {
        if (PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 555, new Class[]{DragRoomActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PermissionUtils.hasSelfPermissions(target, AUDIO_PERMISSIONS)) {
            target.onCameraPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(target, AUDIO_PERMISSIONS, AUDIO_ONLY_REQUEST_CODE);
        }
    }
}
