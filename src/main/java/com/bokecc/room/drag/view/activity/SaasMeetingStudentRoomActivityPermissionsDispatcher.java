package com.bokecc.room.drag.view.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * 学生房间权限分发（按 @NeedsPermission / @OnPermissionDenied / @OnNeverAskAgain 注解）：
 * 已授权直接执行，否则申请，结果回到 onRequestPermissionsResult
 */
final class SaasMeetingStudentRoomActivityPermissionsDispatcher {
    private static final int REQUEST_REQUESTCAMERAFORMAI = 0;
    private static final String[] PERMISSION_REQUESTCAMERAFORMAI = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int REQUEST_REQUESTMICFORMAI = 1;
    private static final String[] PERMISSION_REQUESTMICFORMAI = new String[]{"android.permission.CAMERA"};
    private static final int REQUEST_REQUESTAUDIOFORMAI = 2;
    private static final String[] PERMISSION_REQUESTAUDIOFORMAI = new String[]{"android.permission.RECORD_AUDIO"};

    private SaasMeetingStudentRoomActivityPermissionsDispatcher() {
    }

    static void requestCameraForMaiWithPermissionCheck(SaasMeetingStudentRoomActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTCAMERAFORMAI)) {
            target.requestCameraForMai();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTCAMERAFORMAI, REQUEST_REQUESTCAMERAFORMAI);
        }
    }

    static void requestMicForMaiWithPermissionCheck(SaasMeetingStudentRoomActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTMICFORMAI)) {
            target.requestMicForMai();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTMICFORMAI, REQUEST_REQUESTMICFORMAI);
        }
    }

    static void requestAudioForMaiWithPermissionCheck(SaasMeetingStudentRoomActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTAUDIOFORMAI)) {
            target.requestAudioForMai();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTAUDIOFORMAI, REQUEST_REQUESTAUDIOFORMAI);
        }
    }

    static void onRequestPermissionsResult(SaasMeetingStudentRoomActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTCAMERAFORMAI:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestCameraForMai();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTCAMERAFORMAI)) {
                    target.onCameraNeverAskAgain();
                } else {
                    target.onCameraPermissionDenied3();
                }
                break;
            case REQUEST_REQUESTMICFORMAI:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestMicForMai();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTMICFORMAI)) {
                    target.onMicNeverAskAgain();
                } else {
                    target.onMicPermissionDenied();
                }
                break;
            case REQUEST_REQUESTAUDIOFORMAI:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestAudioForMai();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTAUDIOFORMAI)) {
                    target.onAudioNeverAskAgain();
                } else {
                    target.onAudioPermissionDenied();
                }
                break;
            default:
                break;
        }
    }
}
