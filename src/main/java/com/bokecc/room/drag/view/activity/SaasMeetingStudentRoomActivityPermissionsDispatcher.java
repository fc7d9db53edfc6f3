/*
 * Routes each permission step of the mic-up chain for student rooms. Every method checks whether
 * the target is a SaasStudentRoomActivity and sends it to StudentRoomPermissions if so, or to
 * MeetingStudentRoomPermissions if not. Only the storage step also depends on the Android version.
 * The class has only static methods and a private constructor, so it is never instantiated.
 */
package com.bokecc.room.drag.view.activity;

import android.os.Build;

/**
 * 学生房间权限分发：存储 → 摄像头 → 麦克风的上麦权限链，由 MeetingStudentRoomPermissions 完成
 * （已授权直接执行，否则申请，结果回到 onRequestPermissionsResult）；学生房间走它自己的 StudentRoomPermissions，
 * Android 13 起存储一步改为媒体权限
 */
final class SaasMeetingStudentRoomActivityPermissionsDispatcher {

    private SaasMeetingStudentRoomActivityPermissionsDispatcher() {
    }

    static void requestCameraForMaiWithPermissionCheck(SaasMeetingStudentRoomActivity target) {
        // Example: a SaasStudentRoomActivity on API 33 or later takes the media branch. The same
        // activity on API 32 takes the storage branch. Any other meeting student room asks for
        // storage through MeetingStudentRoomPermissions, whatever the API level.
        if (target instanceof SaasStudentRoomActivity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            StudentRoomPermissions.requestMedia((SaasStudentRoomActivity) target);
        } else if (target instanceof SaasStudentRoomActivity) {
            StudentRoomPermissions.requestStorage((SaasStudentRoomActivity) target);
        } else {
            MeetingStudentRoomPermissions.requestStorage(target);
        }
    }

    static void requestMicForMaiWithPermissionCheck(SaasMeetingStudentRoomActivity target) {
        if (target instanceof SaasStudentRoomActivity) {
            // This step of the chain asks for the camera permission, not the microphone.
            StudentRoomPermissions.requestCamera((SaasStudentRoomActivity) target);
        } else {
            MeetingStudentRoomPermissions.requestCamera(target);
        }
    }

    static void requestAudioForMaiWithPermissionCheck(SaasMeetingStudentRoomActivity target) {
        if (target instanceof SaasStudentRoomActivity) {
            StudentRoomPermissions.requestAudio((SaasStudentRoomActivity) target);
        } else {
            MeetingStudentRoomPermissions.requestAudio(target);
        }
    }

    static void onRequestPermissionsResult(SaasMeetingStudentRoomActivity target, int requestCode, int[] grantResults) {
        // Results are passed only to MeetingStudentRoomPermissions, for either kind of room.
        MeetingStudentRoomPermissions.onPermissionResult(target, requestCode, grantResults);
    }
}
