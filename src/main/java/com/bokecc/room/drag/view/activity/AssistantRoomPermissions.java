/*
 * Drives runtime permissions for a SaasAssistantRoomActivity. Each request method checks a
 * permission set and calls the activity's next step at once when all of it is held; otherwise it
 * asks the system under a request code of this class. The system's answer must reach
 * onPermissionResult with that same code, which picks the activity callback. The preview path can
 * detour through a rationale, after which AssistantPermissionRequest re-issues the request. Each
 * static method and proceed first offer the call to PatchProxy and return early if the proxy
 * reports it supported.
 */
package com.bokecc.room.drag.view.activity;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * SaaS 助教页权限。
 */
public final class AssistantRoomPermissions {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Codes 0 to 2 key the branches in onPermissionResult and do not overlap the codes 3 to 20
     * used by the sibling permission classes in this package.
     */
    private static final int ASSISTANT_PREVIEW_REQUEST_CODE = 0;
    private static final int AUDIO_REQUEST_CODE = 1;
    private static final int CAMERA_STORAGE_REQUEST_CODE = 2;

    /**
     * hasSelfPermissions needs all four granted, so a single missing permission sends
     * requestPreview to the rationale or request path.
     */
    private static final String[] PREVIEW_PERMISSIONS = new String[] {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] AUDIO_PERMISSIONS = new String[] {
            Manifest.permission.RECORD_AUDIO
    };
    private static final String[] CAMERA_STORAGE_PERMISSIONS = new String[] {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private AssistantRoomPermissions() {
    }

    /**
     * Codes other than the three here fall through the switch and are ignored. verifyPermissions
     * is true only when every grant result is granted, and an empty array counts as denied.
     */
    static void onPermissionResult(SaasAssistantRoomActivity target, int requestCode, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{target, new Integer(requestCode), grantResults}, null, changeQuickRedirect, true, 330, new Class[]{SaasAssistantRoomActivity.class, Integer.TYPE, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        switch (requestCode) {
            case ASSISTANT_PREVIEW_REQUEST_CODE:
                // Neither a denied preview request nor a denied audio request gets any callback.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startPreview();
                }
                break;
            case AUDIO_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPreviewPermissionGranted();
                }
                break;
            case CAMERA_STORAGE_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showAudioPermissionDialog();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_STORAGE_PERMISSIONS)) {
                    // Reached after a denial when no permission in the set still wants a
                    // rationale, which is how the platform reports that the user chose not to be
                    // asked again; a denial that still wants one goes to onAudioPermissionDenied
                    // instead.
                    target.onCameraPermissionNeverAskAgain();
                } else {
                    target.onAudioPermissionDenied();
                }
                break;
        }
    }

    static void requestCameraStorage(SaasAssistantRoomActivity target) {
        if (PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 327, new Class[]{SaasAssistantRoomActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PermissionUtils.hasSelfPermissions(target, CAMERA_STORAGE_PERMISSIONS)) {
            target.showAudioPermissionDialog();
        } else {
            ActivityCompat.requestPermissions(target, CAMERA_STORAGE_PERMISSIONS, CAMERA_STORAGE_REQUEST_CODE);
        }
    }

    static void requestAudio(SaasAssistantRoomActivity target) {
        if (PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 328, new Class[]{SaasAssistantRoomActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PermissionUtils.hasSelfPermissions(target, AUDIO_PERMISSIONS)) {
            target.onPreviewPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(target, AUDIO_PERMISSIONS, AUDIO_REQUEST_CODE);
        }
    }

    static void requestPreview(SaasAssistantRoomActivity target) {
        if (PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 329, new Class[]{SaasAssistantRoomActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // If all four are granted, the preview starts now. If any of them wants a rationale, the
        // activity shows one and holds the request object. Otherwise the system is asked directly
        // under code 0.
        if (PermissionUtils.hasSelfPermissions(target, PREVIEW_PERMISSIONS)) {
            target.startPreview();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PREVIEW_PERMISSIONS)) {
            target.showPermissionRationale(new AssistantPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PREVIEW_PERMISSIONS, ASSISTANT_PREVIEW_REQUEST_CODE);
        }
    }

    /**
     * proceed re-asks for the preview set under code 0. cancel does nothing, so a declined
     * rationale leaves the preview unstarted with no callback.
     */
    private static final class AssistantPermissionRequest implements PermissionRequest {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Held weakly so a pending rationale does not keep the activity reachable; once the
         * activity is gone, proceed does nothing.
         */
        private final WeakReference<SaasAssistantRoomActivity> activityReference;

        private AssistantPermissionRequest(SaasAssistantRoomActivity target) {
            this.activityReference = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 331, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            SaasAssistantRoomActivity target = this.activityReference.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PREVIEW_PERMISSIONS, ASSISTANT_PREVIEW_REQUEST_CODE);
        }

        @Override
        public void cancel() {
        }
    }
}
