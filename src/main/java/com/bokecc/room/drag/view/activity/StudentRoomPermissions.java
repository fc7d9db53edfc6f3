/*
 * Routes six runtime-permission flows for a SaasStudentRoomActivity, each with its own permission
 * set and a request code from 13 to 18. A request method calls the activity's next step directly
 * when its whole set is held, and otherwise asks the system. onPermissionResult then maps the
 * returned code to that same step on a full grant, or to a never-ask-again or plain denial
 * callback chosen by the rationale check. The audio and audio-only sets hold the same permission,
 * so only the request code decides which step follows a grant. Each static method opens with a
 * PatchProxy check that can end the call early.
 */
package com.bokecc.room.drag.view.activity;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;

import permissions.dispatcher.PermissionUtils;

/**
 * SaaS 学生页权限。
 */
public final class StudentRoomPermissions {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Six distinct switch labels for onPermissionResult; the range 13 to 18 does not overlap the
     * codes of the other permission classes.
     */
    private static final int AUDIO_REQUEST_CODE = 13;
    private static final int CAMERA_REQUEST_CODE = 14;
    private static final int STORAGE_REQUEST_CODE = 15;
    private static final int MEDIA_REQUEST_CODE = 16;
    private static final int AUDIO_ONLY_REQUEST_CODE = 17;
    private static final int CAMERA_STORAGE_REQUEST_CODE = 18;

    private static final String[] AUDIO_PERMISSIONS = new String[] {
            Manifest.permission.RECORD_AUDIO
    };
    private static final String[] CAMERA_PERMISSIONS = new String[] {
            Manifest.permission.CAMERA
    };
    private static final String[] STORAGE_PERMISSIONS = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * The three media permissions are requested together, so both hasSelfPermissions and
     * verifyPermissions need all three granted.
     */
    private static final String[] MEDIA_PERMISSIONS = new String[] {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO
    };
    /**
     * Same contents as AUDIO_PERMISSIONS. Worked case: a RECORD_AUDIO grant arriving under code 17
     * calls onPreviewPermissionGranted, while the same grant under code 13 calls
     * requestAudioForMai.
     */
    private static final String[] AUDIO_ONLY_PERMISSIONS = new String[] {
            Manifest.permission.RECORD_AUDIO
    };
    /**
     * RECORD_AUDIO is not in this set; a grant moves on to showAudioPermissionDialog.
     */
    private static final String[] CAMERA_STORAGE_PERMISSIONS = new String[] {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private StudentRoomPermissions() {
    }

    static void requestCameraStorage(SaasStudentRoomActivity target) {
        if (PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 1012, new Class[]{SaasStudentRoomActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // With the camera and both storage permissions held, the system dialog is skipped;
        // otherwise the answer returns under code 18.
        if (PermissionUtils.hasSelfPermissions(target, CAMERA_STORAGE_PERMISSIONS)) {
            target.showAudioPermissionDialog();
        } else {
            ActivityCompat.requestPermissions(target, CAMERA_STORAGE_PERMISSIONS, CAMERA_STORAGE_REQUEST_CODE);
        }
    }

    static void requestAudioOnly(SaasStudentRoomActivity target) {
        if (PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 1013, new Class[]{SaasStudentRoomActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PermissionUtils.hasSelfPermissions(target, AUDIO_ONLY_PERMISSIONS)) {
            target.onPreviewPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(target, AUDIO_ONLY_PERMISSIONS, AUDIO_ONLY_REQUEST_CODE);
        }
    }

    static void requestStorage(SaasStudentRoomActivity target) {
        if (PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 1014, new Class[]{SaasStudentRoomActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both storage permissions must be held to continue straight to requestCameraForMai.
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.requestCameraForMai();
        } else {
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
        }
    }

    static void requestMedia(SaasStudentRoomActivity target) {
        if (PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 1015, new Class[]{SaasStudentRoomActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // If all three media permissions are held, onMediaPermissionGranted is called at once;
        // otherwise the request goes out under code 16.
        if (PermissionUtils.hasSelfPermissions(target, MEDIA_PERMISSIONS)) {
            target.onMediaPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(target, MEDIA_PERMISSIONS, MEDIA_REQUEST_CODE);
        }
    }

    static void requestCamera(SaasStudentRoomActivity target) {
        if (PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 1016, new Class[]{SaasStudentRoomActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
            target.requestMicForMai();
        } else {
            ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE);
        }
    }

    static void requestAudio(SaasStudentRoomActivity target) {
        if (PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 1017, new Class[]{SaasStudentRoomActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PermissionUtils.hasSelfPermissions(target, AUDIO_PERMISSIONS)) {
            target.requestAudioForMai();
        } else {
            ActivityCompat.requestPermissions(target, AUDIO_PERMISSIONS, AUDIO_REQUEST_CODE);
        }
    }

    /**
     * Codes other than these six fall through and are ignored. verifyPermissions needs every entry
     * granted, and an empty result array counts as denied, so it ends in a denial branch or, for
     * code 18, in no callback.
     */
    static void onPermissionResult(SaasStudentRoomActivity target, int requestCode, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{target, new Integer(requestCode), grantResults}, null, changeQuickRedirect, true, 1018, new Class[]{SaasStudentRoomActivity.class, Integer.TYPE, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        switch (requestCode) {
            case AUDIO_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestAudioForMai();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, AUDIO_PERMISSIONS)) {
                    // Reached after a denial when no permission in the set still wants a
                    // rationale, which is how the platform reports that the user chose not to be
                    // asked again; any other denial takes the plain denial callback below.
                    target.onAudioNeverAskAgain();
                } else {
                    target.onAudioPermissionDenied();
                }
                break;
            case CAMERA_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestMicForMai();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                    target.onMicNeverAskAgain();
                } else {
                    target.onMicPermissionDenied();
                }
                break;
            case STORAGE_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestCameraForMai();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                    target.onCameraNeverAskAgain();
                } else {
                    target.onCameraPermissionDenied3();
                }
                break;
            case MEDIA_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onMediaPermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, MEDIA_PERMISSIONS)) {
                    target.onMediaNeverAskAgain();
                } else {
                    target.onMediaPermissionDenied();
                }
                break;
            // Audio-only denials share the audio callbacks with code 13; only a grant is handled
            // differently.
            case AUDIO_ONLY_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPreviewPermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, AUDIO_ONLY_PERMISSIONS)) {
                    target.onAudioNeverAskAgain();
                } else {
                    target.onAudioPermissionDenied();
                }
                break;
            // Only a grant is acted on; a denied camera-storage request produces no callback.
            case CAMERA_STORAGE_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showAudioPermissionDialog();
                }
                break;
        }
    }
}
