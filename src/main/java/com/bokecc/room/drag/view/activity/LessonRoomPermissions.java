/*
 * Handles runtime permissions for BaseRoomActivity along three flows, ending in showPhotoMenu,
 * openAlbum and startBleScan, using request codes 7 to 9. Each request method runs the activity's
 * action when its permission set is already held, and otherwise asks the system.
 * onPermissionResult then maps the code back to that action or to a failure callback. Each static
 * method first passes through a PatchProxy check that can return early.
 */
package com.bokecc.room.drag.view.activity;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;

import permissions.dispatcher.PermissionUtils;

/**
 * 课堂权限。
 */
public final class LessonRoomPermissions {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Switch labels for onPermissionResult; codes 7 to 9 stay clear of the ranges used by the
     * sibling permission classes.
     */
    private static final int PRIMARY_MEDIA_REQUEST_CODE = 7;
    private static final int SECONDARY_MEDIA_REQUEST_CODE = 8;
    private static final int LOCATION_REQUEST_CODE = 9;

    /**
     * Identical contents to SECONDARY_MEDIA_PERMISSIONS: a grant under code 7 shows the photo
     * menu, while the same grant under code 8 opens the album.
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

    private LessonRoomPermissions() {
    }

    /**
     * Unlisted codes are ignored. Media denials call onCameraPermissionDenied only when no
     * permission in the set still wants a rationale, and otherwise do nothing. Location denials
     * always reach onBleScanDenied.
     */
    static void onPermissionResult(BaseRoomActivity target, int requestCode, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{target, new Integer(requestCode), grantResults}, null, changeQuickRedirect, true, 788, new Class[]{BaseRoomActivity.class, Integer.TYPE, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        switch (requestCode) {
            case PRIMARY_MEDIA_REQUEST_CODE:
                // verifyPermissions needs every entry of grantResults granted, so one denied
                // storage permission fails the whole set.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showPhotoMenu();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PRIMARY_MEDIA_PERMISSIONS)) {
                    target.onCameraPermissionDenied();
                }
                break;
            case SECONDARY_MEDIA_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openAlbum();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, SECONDARY_MEDIA_PERMISSIONS)) {
                    target.onCameraPermissionDenied();
                }
                break;
            case LOCATION_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startBleScan();
                } else {
                    target.onBleScanDenied();
                }
                break;
        }
    }

    static void requestLocation(BaseRoomActivity target) {
        if (PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 785, new Class[]{BaseRoomActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // If coarse location is already held, the BLE scan starts immediately; otherwise it starts
        // only from onPermissionResult after a grant under code 9.
        if (PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            target.startBleScan();
        } else {
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
        }
    }

    static void requestPrimaryMedia(BaseRoomActivity target) {
        if (PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 786, new Class[]{BaseRoomActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // All four permissions are needed; if even one is missing, the whole set is requested
        // again.
        if (PermissionUtils.hasSelfPermissions(target, PRIMARY_MEDIA_PERMISSIONS)) {
            target.showPhotoMenu();
        } else {
            ActivityCompat.requestPermissions(target, PRIMARY_MEDIA_PERMISSIONS, PRIMARY_MEDIA_REQUEST_CODE);
        }
    }

    static void requestSecondaryMedia(BaseRoomActivity target) {
        if (PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 787, new Class[]{BaseRoomActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PermissionUtils.hasSelfPermissions(target, SECONDARY_MEDIA_PERMISSIONS)) {
            target.openAlbum();
        } else {
            ActivityCompat.requestPermissions(target, SECONDARY_MEDIA_PERMISSIONS, SECONDARY_MEDIA_REQUEST_CODE);
        }
    }
}
