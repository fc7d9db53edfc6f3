package com.bokecc.room.drag.view.activity;

/**
 * 学生房间权限分发：存储 → 摄像头 → 麦克风的上麦权限链，由 MeetingStudentRoomPermissions 完成
 * （已授权直接执行，否则申请，结果回到 onRequestPermissionsResult）
 */
final class SaasMeetingStudentRoomActivityPermissionsDispatcher {

    private SaasMeetingStudentRoomActivityPermissionsDispatcher() {
    }

    static void requestCameraForMaiWithPermissionCheck(SaasMeetingStudentRoomActivity target) {
        MeetingStudentRoomPermissions.requestStorage(target);
    }

    static void requestMicForMaiWithPermissionCheck(SaasMeetingStudentRoomActivity target) {
        MeetingStudentRoomPermissions.requestCamera(target);
    }

    static void requestAudioForMaiWithPermissionCheck(SaasMeetingStudentRoomActivity target) {
        MeetingStudentRoomPermissions.requestAudio(target);
    }

    static void onRequestPermissionsResult(SaasMeetingStudentRoomActivity target, int requestCode, int[] grantResults) {
        MeetingStudentRoomPermissions.onPermissionResult(target, requestCode, grantResults);
    }
}
