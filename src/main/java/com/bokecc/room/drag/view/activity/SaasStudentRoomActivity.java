/*
 * Student room that adds a permission dispatch of its own on top of the meeting student room.
 * Every permission result goes to both handlers, and once preview permissions are granted the
 * local stream is published.
 */
package com.bokecc.room.drag.view.activity;

import android.Manifest;

import androidx.annotation.NonNull;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.PermissionDialogUtils;

/**
 * 学生房间：会议学生房间的上麦流程，另由 StudentRoomPermissions 分发预览（相机存储→麦克风）与
 * Android 13 媒体权限（代替存储一步）
 */
public class SaasStudentRoomActivity extends SaasMeetingStudentRoomActivity {

    /** 先交给会议学生房间的分发（请求码 0~2），再交给 StudentRoomPermissions（请求码 13~18） */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The superclass dispatch runs first, then StudentRoomPermissions. Both receive every
        // result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StudentRoomPermissions.onPermissionResult(this, requestCode, grantResults);
    }

    /** 相机、存储已授权：说明后申请麦克风 */
    public void showAudioPermissionDialog() {
        // Explains why the microphone is needed and hands over a callback that asks for it through
        // StudentRoomPermissions.requestAudioOnly.
        PermissionDialogUtils.showPermissionDialog(this, new String[]{Manifest.permission.RECORD_AUDIO},
                Tools.getString(R.string.permission_mic), () -> StudentRoomPermissions.requestAudioOnly(this));
    }

    /** 麦克风已授权：上报授权情况并推本地流 */
    public void onPreviewPermissionGranted() {
        // The grant status is logged before publishLocalStream starts pushing.
        checkAndUploadDeviceStatusActivityPermission();
        publishLocalStream();
    }

    /** Android 13 的媒体权限代替存储权限：授权、拒绝、不再询问与上麦链存储一步的结果同样处理 */
    void onMediaPermissionGranted() {
        // Granting media access moves on to the camera step through requestCameraForMai, just as a
        // storage grant does.
        requestCameraForMai();
    }

    void onMediaPermissionDenied() {
        onCameraPermissionDenied3();
    }

    void onMediaNeverAskAgain() {
        onCameraNeverAskAgain();
    }
}
