/*
 * Runs a live-class room screen on top of DragRoomActivity, where the local user publishes a
 * stream tagged with role 4 and can start or stop the live broadcast. For classType 1 it only
 * shows a not-supported dialog that leaves the room on confirm. Otherwise initView builds the
 * start button, the tool menu and the cycle-live panel, and initData restores live state and
 * inserted media. The start button leads through startLive to updateLiveUi, and hideRoomViews
 * leads to stopPublish. Room events arrive in onInteractEvent, which adds or removes streams and
 * drives the PermissionsDispatcher preview flow, where the pendingPublish flag decides whether a
 * started preview is also published.
 */
package com.bokecc.room.drag.view.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.bokecc.ccdocview.SPUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.PermissionDialogUtils;
import com.bokecc.room.drag.common.utils.ToastUtils2;
import com.bokecc.room.drag.listener.PermissionDialogAgreeListenter;
import com.bokecc.room.drag.model.DocLibDocBean;
import com.bokecc.room.drag.model.DocLibVideoBean;
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.model.MyEBEvent;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.room.drag.view.dialog.RoomDialog;
import com.bokecc.room.drag.view.fragment.DocLibFragment;
import com.bokecc.room.drag.view.interact.CCClassEndTipView;
import com.bokecc.room.drag.view.interact.CycleLiveView;
import com.bokecc.room.drag.view.menu.DocMenuView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCCountClassOverInfo;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.bokecc.stream.bean.CCStreamQuality;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class SaasAssistantRoomActivity extends DragRoomActivity implements View.OnClickListener {
    /**
     * Visible before the broadcast starts; updateLiveUi hides it, initData hides it when the room
     * is already live, and a successful unpublish in stopPublish shows it again.
     */
    private View startLiveButton;

    // Set when the local stream should be published once the preview is ready
    private boolean pendingPublish = false;
    /**
     * Set true when startLive begins and cleared by stopPublish or a failed start; a successful
     * start leaves it set.
     */
    private boolean liveStarting = false;

    /**
     * Created on the first openDocLib call and then reused; hideDocLib only hides it, so it keeps
     * its state between openings.
     */
    private DocLibFragment docLibFragment;

    /**
     * Only ever dismissed, in releaseViewData.
     */
    private RoomDialog exitDialog;
    private RoomDialog tipDialog;
    /**
     * Built once on the first onRoomJoined call and shown again on later calls.
     */
    private RoomDialog stopLiveDialog;
    private CycleLiveView cycleLiveView;
    private CCClassEndTipView classEndTipView;

    /**
     * Shows a dialog with a single confirm button; confirming calls exitRoom, which unpublishes if
     * the room is live and then leaves.
     */
    private void show1v1NotSupportedDialog() {
        RoomDialog dialog = new RoomDialog();
        dialog.setArguments(dialog.buildArguments("暂不支持 1v1 助教端", "确定", false));
        dialog.setConfirmCallback(new RoomDialog.ConfirmDialogCallback() {
            @Override
            public void onConfirm() {
                exitRoom();
            }
        });
        dialog.show(this);
    }

    @Override
    public void beforeSetContentView() {
        super.beforeSetContentView();
        // Assigned after the super call, so it replaces any value the base call set before the
        // content view is created.
        currentTabIndex = 4;
    }

    @Override
    public void initData() {
        super.initData();
            // The room mode from the interact bean goes to the left menu for classType 1 and to
            // the top menu otherwise.
            if(classType==1){
                menuLeftView.setRoomMode(CCAtlasClient.getInstance().getInteractBean().getRoom_mode());
            }else {
                menuView.setRoomMode(CCAtlasClient.getInstance().getInteractBean().getRoom_mode());
            }
        // Both flags start true; publishStream disables audio after publishing only when
        // isHandRaiseEnabled is false.
        cameraOn = true;
        isHandRaiseEnabled = true;
        // classType 1 gets no live controls: the start button is hidden and the user can only
        // confirm the dialog and leave.
        if(classType==1){
            startLiveButton.setVisibility(View.GONE);
            show1v1NotSupportedDialog();
        }else {
            // Order matters: setupVideoViews prepares the top view that the local preview is added
            // to, and setupLocalStream builds the videoStreamView that later preview and publish
            // steps read.
            setupVideoViews();
            onSetTeacherStatus(atlasClient.getUserIdInPusher(), true);
            setupLocalStream();
            // Already-live path: the start button is hidden, history and room views are restored
            // and remote streams are subscribed; setupLocalStream skipped its preview request in
            // this case.
            if (atlasClient.isRoomLive()) {
                startLiveButton.setVisibility(View.GONE);
                Tools.log(TAG, "已经开播。。。");
                isPipShown = true;
                loadAllViewHistory();
                boardViewGroup.showRoomViews();
                atlasClient.setSubscribeRemoteStreams();
                if(classType==0){
                    menuView.setStatusBar(true);
                    menuView.showRoomViews();
                }else if(classType==1){
                    menuLeftView.setStatusBar(true);
                    menuLeftView.stopPresenter();
                }
            menuView.setStopLiveEnable(true);
            } else {
                // Not live yet, so the stop-live control starts disabled until updateLiveUi
                // enables it.
                if(classType==0){
                    menuView.setStopLiveEnable(false);
                }

            }

            //=========判断是否有音视频插入，有就回显==========
            try {
                if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().hasMedia()) {
                    if (atlasClient.getInteractBean().getAudio() != null && atlasClient.getInteractBean().getAudio().optInt("insertMediaType") == 0) {
                        String audioName = atlasClient.getInteractBean().getAudio().getString("filename");
                        boardViewGroup.showInsertedMedia(false, atlasClient.getInteractBean().getAudio());
                        if(classType==0){
                            // Both audio and video entries use the id "videokey" with type 1, so
                            // the doc menu holds one media entry that the later video overwrites
                            // when both exist.
                            DocListBean dataBean = new DocListBean();
                            dataBean.setId("videokey");
                            dataBean.setName(audioName);
                            dataBean.setType(1);
                            docMenuView.updateDocument(dataBean);
                        }
                    }

                    if (atlasClient.getInteractBean().getVideo() != null && atlasClient.getInteractBean().getVideo().optInt("insertMediaType") == 0) {
                        String videoName = atlasClient.getInteractBean().getVideo().getString("filename");
                        boardViewGroup.showInsertedMedia(true, atlasClient.getInteractBean().getVideo());
                        if(classType==0){
                            DocListBean dataBean = new DocListBean();
                            dataBean.setId("videokey");
                            dataBean.setName(videoName);
                            dataBean.setType(1);
                            docMenuView.updateDocument(dataBean);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (menuView != null) {
            // Runs after the classType setup above, for every classType, whenever the menu view
            // exists.
            menuView.initData();
        }
    }

    @Override
    public void initView() {
        super.initView();
        // The main content stays hidden; live state is driven by the room views, the start button
        // and the board.
        mainContentView.setVisibility(View.GONE);
        startLiveButton = findViewById(R.id.cc_start_live_btn);
        startLiveButton.setVisibility(View.VISIBLE);
        startLiveButton.setOnClickListener(this);
        // Orange gradient background with corner value 21 on the start button.
        startLiveButton.setBackground(Tools.getGradientDrawable(Color.parseColor("#FF9502"), 21));
        // The tool menu listener is attached only for classType 0; other class types keep no
        // handlers for these items.
        if(classType== 0)
            docMenuView.setToolsSelectListener(new DocMenuView.ToolsSelectListener() {
                @Override
                public void onToolItem1() {
                    // Roll call needs a live room; before the start the user gets a toast and
                    // nothing is sent.
                    if (!atlasClient.isRoomLive()) {
                        Tools.showToast("请先开启直播后再发起点名！");
                        return;
                    }
                    interactController.startRollCall();
                }

                @Override
                public void onToolItem2() {
                    cycleLiveView.showPanel();
                }

                @Override
                public void onToolItem3() {
                    // Grouping is refused while the cycle-live panel is visible, so the two
                    // features are not shown at once.
                    if (cycleLiveView.getVisibility() == View.VISIBLE) {
                        Tools.showToast("循环连麦中不支持使用分组！");
                    } else {
                        roomGroupView.showPanel();
                    }
                }

                @Override
                public void onToolItem4() {
                    openAdvancedSettings();
                }

                @Override
                public void onToolItem5() {
                    // The return code picks the toast: -1 and -2 each show their own message, and
                    // any other value shows nothing.
                    int ret = CCAtlasClient.getInstance().startScreenCapture();
                    if (ret == -1) {
                        Tools.showToast(R.string.cc_class_start_tip, true);
                    } else if (ret == -2) {
                        Tools.showToast(R.string.cc_screen_share_tip2, true);
                    }
                }

                @Override
                public void onToolItem6() {
                    // This item only shows a message and triggers no action.
                    Tools.showToast(R.string.cc_table_msg_tip2, true);
                }
            });

        cycleLiveView = (CycleLiveView) findViewById(R.id.cycle_live_view);
        // The listener ties the cycle panel to the shared loading indicator and mirrors its start
        // and stop into the menu status.
        cycleLiveView.setup(this, new CycleLiveView.CycleLiveListener() {
            @Override
            public void startLoading() {
                showLoading();
            }

            @Override
            public void onLoadFinished() {
                dismissLoading();
            }

            @Override
            public void onCycleStarted() {
                if (menuView != null) {
                    menuView.setCycleLiveStats(true);
                }
            }

            @Override
            public void onCycleStopped() {
                if (menuView != null) {
                    menuView.setCycleLiveStats(false);
                }
            }
        });
        // Called right after setup so the panel reflects the cycle state the room already has.
        cycleLiveView.refreshStatus();

        roomGroupView = findViewById(R.id.cc_room_group_view);
        roomGroupView.setRoomActivity(this);

        classEndTipView = findViewById(R.id.cc_room_class_end_tip_view);
    }

    @Override
    public void hideRoomViews() {
        super.hideRoomViews();
        // classType 0 resets the menu and releases the doc list; classType 1 only restarts the
        // left menu presenter.
        if(classType==0){
            if (menuView != null) {
                menuView.hideRoomViews();
            }
            if (docMenuView != null) {
                docMenuView.releaseViewData();
            }
        }else if(classType==1){
            if (menuLeftView != null) {
                menuLeftView.startPresenter();
            }
        }

        if (boardViewGroup != null) {
            boardViewGroup.clearBoard();
        }
        if (boardViewGroup != null) {
            boardViewGroup.refreshBoard();
        }
        stopPublish();
    }

    @Override
    public void showRoomViews() {
        super.showRoomViews();
        if (boardViewGroup != null) {
            boardViewGroup.refreshBoard();
        }
        // liveStarting is set by startLive and cleared by stopPublish or a failed start. While it is set,
        // updateLiveUi is left to startLive's success callback. So after one startLive, later
        // calls here do not clear the board again until the stream is stopped.
        if (!liveStarting) {
            updateLiveUi(true);
        }
        if (topView != null) {
            // The local preview is taken off the top view once the room views are shown.
            topView.removeVideoView(videoStreamView);
        }
    }

    /**
     * fromLiving is false when started from the button, which makes updateLiveUi clear the doc
     * list and board; on failure liveStarting is reset so showRoomViews updates the UI again.
     */
    private void startLive(final boolean fromLiving) {
        showLoading();
        liveStarting = true;
        atlasClient.startLive(1, new CCAtlasCallBack<Void>() {

            @Override
            public void onSuccess(Void obj) {
                dismissLoading();
                updateLiveUi(fromLiving);
            }

            @Override
            public void onFailure(int i, String errorInfo) {
                liveStarting = false;
                dismissLoading();
                ToastUtils2.showToast(errorInfo);
            }
        });
    }

    /**
     * liveStarting is cleared right away, before the asynchronous unpublish answers, so it is
     * reset even when the unpublish fails.
     */
    private void stopPublish() {
        liveStarting = false;
        atlasClient.unPublish(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void obj) {
                // On success the UI goes back to the not-live state: start button shown, stop-live
                // disabled for classType 0, cycle-live stopped and the board refreshed.
                startLiveButton.setVisibility(View.VISIBLE);
                if(classType==0){
                    menuView.setStopLiveEnable(false);
                }
                ToastUtils2.showToast("已结束直播");
                if (menuView != null) {
                    menuView.setCycleLiveStats(false);
                }
                if (cycleLiveView != null) {
                    cycleLiveView.stopCycle();
                }
                if (boardViewGroup != null) {
                    boardViewGroup.refreshBoard();
                }
                Tools.loge(TAG, "unpublish ：success");
            }

            @Override
            public void onFailure(int i, String errorInfo) {
                Tools.showToast("结束推流失败：errCode：" + i + "， errMsg：" + errorInfo);
            }
        });
    }

    /**
     * Asks the client to end the broadcast; success only dismisses the loading view and failure
     * shows the error code and message, with no other UI change here.
     */
    private void stopLiveStream() {
        showLoading();
        atlasClient.stopLive(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void obj) {
                dismissLoading();
            }

            @Override
            public void onFailure(int i, String errorInfo) {
                dismissLoading();
                Tools.showToast("结束直播失败：errCode：" + i + "， errMsg：" + errorInfo);
            }
        });
    }

    /**
     * Builds the local stream view from the interact bean with role 4; when the bean is null the
     * view has no stream and startLocalPreview later fails inside its catch.
     */
    private void setupLocalStream() {
        videoStreamView = new VideoStreamView();
        if (atlasClient.getInteractBean() != null) {
            SubscribeRemoteStream stream = new SubscribeRemoteStream();
            stream.setUserName(atlasClient.getInteractBean().getUserName());
            stream.setUserId(atlasClient.getUserIdInPusher());
            stream.setAllowAudio(atlasClient.getInteractBean().getUserSetting().isAllowAudio());
            stream.setAllowVideo(atlasClient.getInteractBean().getUserSetting().isAllowVideo());
            stream.setLock(atlasClient.getInteractBean().isLock());
            stream.setUserRole(4);
            videoStreamView.setStream(stream);
        }
        // The preview permission request is posted 1000 ms later and only when the room is not
        // live yet.
        if (!atlasClient.isRoomLive()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AssistantRoomPermissions.requestPreview(SaasAssistantRoomActivity.this);
                }
            }, 1000);
        }
    }

    /**
     * Runs after both camera and microphone are granted; direct calls elsewhere in this class run
     * the body without any permission check.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    public void startPreview() {
        startLocalPreview();
        checkAndUploadDeviceStatusActivityPermission();
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void showPermissionRationale(PermissionRequest request) {
        showCameraRationale(request);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the annotated grant, denial and never-ask callbacks below are
        // dispatched.
        AssistantRoomPermissions.onPermissionResult(SaasAssistantRoomActivity.this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void showAudioPermissionDialog() {
        PermissionDialogUtils.showPermissionDialog(this, new String[]{Manifest.permission.RECORD_AUDIO}, Tools.getString(R.string.permission_mic), new PermissionDialogAgreeListenter() {
            @Override
            public void onClickAgree() {
                AssistantRoomPermissions.requestAudio(SaasAssistantRoomActivity.this);
                checkAndUploadDeviceStatusActivityPermission();
            }
        });
    }

    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    public void onPreviewPermissionGranted() {
        startPreview();
        checkAndUploadDeviceStatusActivityPermission();
    }

    private void startLocalPreview() {
        try {
            // Orientation flag is true when the shared screen orientation equals 0; resolution
            // comes from the saved "teacher_resolution" value, falling back to the client default.
            atlasClient.setAppOrientation(CCRoomActivity.screenOrientation == 0);
            atlasClient.setResolution(SPUtil.getIntsance().getInt("teacher_resolution", atlasClient.getDefaultResolution()), false);
            View textureView = atlasClient.startPreview2(this, 1);
            // The preview texture, join time, name, id and role 4 are copied onto the local view
            // before it is added to the top view.
            videoStreamView.setTexture(textureView);
            videoStreamView.setJoinTime(atlasClient.getUserJoinTime(videoStreamView.getStream().getUserId()));
            videoStreamView.setUserName(videoStreamView.getStream().getUserName());
            videoStreamView.setUserId(videoStreamView.getStream().getUserId());
            videoStreamView.setRole(4);
            if (topView != null) {
                topView.addVideoView(videoStreamView);
            }

            // Set by event 4103: the stream is published only after the preview texture exists,
            // otherwise the preview just shows locally.
            if (pendingPublish) {
                publishStream();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.showToast(e.getMessage());
            CCYktLogManager.createLocalStreamFailedLog(e.getMessage());
        }
    }

    public void publishStream() {
        showLoading();
        // On success audio is muted when hand raise is disabled; on failure only the error is
        // shown and pendingPublish stays as it was.
        atlasClient.publish(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void obj) {
                Tools.log(TAG, "thread:" + Thread.currentThread() + ", " + "onSuccess: [ " + atlasClient.getLocalStreamId() + " ]");
                if (!isHandRaiseEnabled) {
                    atlasClient.disableAudio(true);
                }
                dismissLoading();
            }

            @Override
            public void onFailure(int i, String errorInfo) {
                dismissLoading();
                ToastUtils2.showToast(errorInfo);
            }
        });
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onRoomJoined() {
        if (stopLiveDialog == null) {
            stopLiveDialog = new RoomDialog();
            stopLiveDialog.setArguments(stopLiveDialog.getBundle("是否结束直播？"));
            stopLiveDialog.setDialogCallback(new RoomDialog.DialogCallback() {
                @Override
                public void onConfirm() {
                    stopLiveStream();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        stopLiveDialog.show(this);
    }

    @Override
    public void onRoomLeft() {
        // Logs the home-key case before leaving.
        Tools.loge(TAG,"======clickHomeKey===");
        // The room is left after the local unpublish, even if it fails.
        atlasClient.unLocalPublish(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void obj) {
                doLeaveRoom();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ToastUtils2.showToast(errMsg);
                doLeaveRoom();
            }
        });
    }

    private void doLeaveRoom() {
        // On success the loading view is dismissed and view data released; on failure only a toast
        // is shown and the screen stays.
        atlasClient.leave(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void obj) {
                Tools.log(TAG, "leave room onSuccess:");
                dismissLoading();
                releaseViewData();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Tools.log(TAG, "leave room  onFailure ,errCode:" + errCode + ",errMsg:" + errMsg);
                dismissLoading();
                ToastUtils2.showToast(errMsg);
            }
        });
    }

    @Override
    public void onDocLibClick() {
        openDocLib();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cc_start_live_btn) {
            startLive(false);
        }
    }

    @Override
    public void onInteractEvent(MyEBEvent event) {
        super.onInteractEvent(event);
        switch (event.what) {
            case 4099: {
                if (menuView != null) {
                    menuView.clearData();
                }
            }
            break;
            case 4135: {
                showExitDialogOneBtn("老师流异常remove");
            }
            break;
            case 4148: {
                // Only the local user's own event updates the screen-recording flag, taken from
                // obj2.
                String userId = (String) event.obj;
                if (userId.equals(atlasClient.getUserIdInPusher())) {
                    isScreenRecording = (Boolean) event.obj2;
                }
            }
            break;
            case 4151: {
                // obj2 is put in front of the device-unavailable message.
                ToastUtils2.showToast(event.obj2 + " 连麦设备不可用，上麦失败");
            }
            break;
            case 4162: {
                Tools.logw(TAG, "学生翻页了");
            }
            break;
            case 4197: {
                // Removes the local preview and resets whichever menu belongs to the class type.
                topView.removeVideoView(videoStreamView);
                if(classType==1){
                    menuLeftView.reset();
                }else if(classType==0){
                    menuView.reset();
                }
            }
            break;
            case 4208: {
                // Unpublishes only while pendingPublish is set; the result is ignored and the flag
                // is kept.
                if (pendingPublish) {
                    atlasClient.unPublish(new CCAtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void obj) {
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {

                        }
                    });
                }
            }
            break;
            case 4247: {
                classEndTipView.showClassOverInfo((CCCountClassOverInfo) event.obj);
            }
            break;
            case 4469: {
                // The receive quality, round-trip time and packet loss rate go to the menu that
                // matches the class type; a null quality is ignored.
                CCStreamQuality ccStreamQuality = (CCStreamQuality) event.obj2;
                if (ccStreamQuality != null) {
                    if(classType==1){
                        if (menuLeftView!= null) {
                            menuLeftView.setMediaState(ccStreamQuality.getRxQuality(), ccStreamQuality.getRtt(), ccStreamQuality.getPktLostRate());
                        }
                    }else if(classType==0){
                        if (menuView != null) {
                            menuView.setMediaState(ccStreamQuality.getRxQuality(), ccStreamQuality.getRtt(), ccStreamQuality.getPktLostRate());
                        }
                    }
                }
            }
            break;
            case 4103: {
                // Requests publishing: the flag makes startLocalPreview publish once the preview
                // permission flow starts the preview.
                pendingPublish = true;
                AssistantRoomPermissions.requestPreview(this);
            }
            break;
            case 4104: {
                // Clears the publish request, gives the picture-in-picture view back when it shows
                // the local user while painting is enabled, and unpublishes unless the stream is
                // locked; return leaves the method, which is safe because nothing follows the
                // switch.
                pendingPublish = false;
                if (videoStreamView != null && videoStreamView.getStream() != null) {
                    if (isPaintEnabled && CCAtlasClient.getInstance().getUserIdInPusher().equals(pipView.getPipVideoView().getUserId())) {
                        restorePipView(pipView.getPipVideoView());
                    }
                    if (videoStreamView.getStream().isLock()) {
                        return;
                    }
                    atlasClient.unPublish(new CCAtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void obj) {
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {
                        }
                    });
                }
            }
            break;
            case 4114: {
                try {
                    SubscribeRemoteStream stream = (SubscribeRemoteStream) event.obj;
                    // Screen streams go to the board; inserted media streams go to the board's
                    // inter-cut area; other camera streams go to the top view.
                    if (stream.getRemoteStream().isScreenStream()) {
                        boardViewGroup.addScreenStream(stream);
                    } else if (!stream.getRemoteStream().getHasImprove() || classType != 1) {
                        if (!stream.getRemoteStream().isInterCutVideo() && !stream.getRemoteStream().isInterCutAudio()) {
                            if (stream.getRemoteStream().getHasImprove() && classType == 0) {
                                stream.setUserName(stream.getUserName());
                                // For classType 0 a stream with hasImprove gets a separate id,
                                // e.g. user "abc" becomes "abc-10", and its video permission
                                // follows the assist camera setting.
                                stream.setUserId(stream.getUserId() + "-10");
                                stream.setAllowVideo(CCAtlasClient.getInstance().getInteractBean().getAssistCamera());
                            }
                            if (stream.getUserRole() == 0) {
                                // A role 0 stream's id is kept as teacherStreamId.
                                teacherStreamId = stream.getStreamId();
                            }
                            Tools.log("ADDVIDEOVIEW", "1.onInteractEvent:" + stream.getUserId() + ":" + stream.getUserName() + ":" + stream.getUserRole() + ":" + stream.getStreamId());
                            // The top view is created on demand when a stream arrives before
                            // initData set it up.
                            if (topView == null) {
                                setupVideoViews();
                            }
                            topView.addStream(stream);
                        } else {
                            if (boardViewGroup != null) {
                                boardViewGroup.addInterCutStream(stream);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 4115: {
                try {
                    final SubscribeRemoteStream stream = (SubscribeRemoteStream) event.obj;

                    // If the leaving user is shown in the picture-in-picture view while painting
                    // is enabled, that view is restored first.
                    if(isPaintEnabled&&stream.getUserId().equals(pipView.getPipVideoView().getUserId())){
                        restorePipView(pipView.getPipVideoView());
                    }
                    if (stream.getRemoteStream().isScreenStream()) {
                        try {
                            atlasClient.unSubscribeStream(stream.getRemoteStream(), null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // In finally, so the screen stream is taken off the board even when
                            // unsubscribing throws.
                            boardViewGroup.removeScreenStream(stream);
                        }
                    } else if (stream.getRemoteStream().isInterCutVideo() || stream.getRemoteStream().isInterCutAudio()) {

                        boardViewGroup.removeInterCutStream(stream);
                    } else {
                        // A camera stream is removed from the top view, its board view is updated
                        // with flag 0, and any other board view holding the same stream id is
                        // updated with flag 1.
                        if (topView.getAllSubscribeRemoteStream().containsKey(((SubscribeRemoteStream)event.obj).getRemoteStream().getStreamId())) {
                            topView.removeStream((SubscribeRemoteStream) event.obj, true);
                        }
                        if (boardViewGroup.getStreamVideoViews().containsKey(((SubscribeRemoteStream)event.obj).getRemoteStream().getStreamId())) {
                            boardViewGroup.updateStreamView((SubscribeRemoteStream) event.obj, 0);
                        }
                        VideoStreamView otherVideoStreamView = null;
                        for (VideoStreamView v : boardViewGroup.getVideoStreamViews()) {
                            if (v.getStream().getRemoteStream() != null && ((SubscribeRemoteStream)event.obj).getRemoteStream().getStreamId().equals(v.getStream().getRemoteStream().getStreamId())) {
                                otherVideoStreamView = v;
                                break;
                            }
                        }
                        if (otherVideoStreamView != null) {
                            boardViewGroup.updateStreamView(otherVideoStreamView.getStream(), 1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 4118: {
                // Both interaction events are passed on to the interact controller, one to handle
                // and one to hide.
                interactController.handleEvent(event);
            }
            break;
            case 4119: {
                interactController.hide();
            }
            break;
            case 4194: {
                Tools.log(TAG, "INTERACT_EVENT_WHAT_SWITCH_SPEAK_ON: ");
                // Starts the preview directly, without a permission request.
                startPreview();
            }
            break;
            case 4195: {
                Tools.log(TAG, "INTERACT_EVENT_WHAT_SWITCH_SPEAK_OFF: ");
                topView.removeVideoView(videoStreamView);
            }
            break;
            case 4200: {
                // Loading is always dismissed; with a publish pending, the user is asked for
                // camera and storage access, and agreeing requests them.
                dismissLoading();
                if (pendingPublish) {
                    PermissionDialogUtils.showPermissionDialog(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, Tools.getString(R.string.permission_camera), new PermissionDialogAgreeListenter() {
                        @Override
                        public void onClickAgree() {
                            AssistantRoomPermissions.requestCameraStorage(SaasAssistantRoomActivity.this);
                        }
                    });
                }
            }
            break;
            case 4201: {
                dismissLoading();
            }
            break;
            case 4243: {
                // obj 1 means cycling is on, so the panel is refreshed and the menu marked; any
                // other value stops the cycle and clears the mark.
                if ((Integer) event.obj == 1) {
                    if (cycleLiveView != null) {
                        cycleLiveView.refreshStatus();
                    }
                    if (menuView != null) {
                        menuView.setCycleLiveStats(true);
                    }
                } else {
                    if (cycleLiveView != null) {
                        cycleLiveView.stopCycle();
                    }
                    if (menuView != null) {
                        menuView.setCycleLiveStats(false);
                    }
                }
            }
            break;
            case 4244: {
                if (menuView != null) {
                    // obj is cast to Boolean and passed to the menu switch state.
                    menuView.setSwitchState((Boolean) event.obj);
                }
            }
            break;
        }
    }

    /**
     * Returns true when the caller must not open the item: for classType 0 an id already listed is
     * just selected again, and a list of 5 or more shows the limit dialog, e.g. a new id with 5
     * listed docs is refused; other class types are never skipped.
     */
    private boolean shouldSkipDoc(String docId) {
        if (classType == 0) {
            DocListBean docBean = docMenuView.getDocBean(docId);
            if (docBean != null) {
                Tools.log(TAG, "doc  is exist： " + docId);
                docMenuView.notifyDocSelected(docBean);
                return true;
            } else if (docMenuView.getDocListCount() >= 5) {
                Tools.log(TAG, "doc num is： " + docMenuView.getDocListCount());
                RoomDialog dialog = new RoomDialog();
                dialog.setArguments(dialog.buildArguments(getString(R.string.cc_doc_max_count_hint), "确定", false));
                dialog.show(this);
                return true;
            }
        }
        return false;
    }

    /**
     * fromLiving false, as from the start button, releases the doc list and clears and refreshes
     * the board; true keeps the current board, as when showRoomViews restores a running broadcast.
     */
    private void updateLiveUi(boolean fromLiving) {
        if(classType==0){
            if (!fromLiving && docMenuView != null) {
                docMenuView.releaseViewData();
            }
            if (menuView != null) {
                menuView.setStatusBar(true);
            }
        }
        if (!fromLiving && boardViewGroup != null) {
            boardViewGroup.clearBoard();
        }
        if (!fromLiving) {
            boardViewGroup.refreshBoard();
        }
        startLiveButton.setVisibility(View.GONE);
        // The doc switch counter is reset to 3 each time the live UI is set up.
        docSwitchCount = 3;
        if(classType==0){
        menuView.setStopLiveEnable(true);
        }
    }

    /**
     * The fragment is added to fl_doc_lib the first time and only shown afterwards; a new one gets
     * the shared docLibListener.
     */
    private void openDocLib() {
        Tools.logd(TAG, "open resource lib");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (docLibFragment != null) {
            if (!docLibFragment.isAdded()) {
                fragmentTransaction.add(R.id.fl_doc_lib, docLibFragment).show(docLibFragment).commit();
            } else {
                fragmentTransaction.show(docLibFragment).commit();
            }
        } else {
            docLibFragment = new DocLibFragment();
            docLibFragment.setListener(docLibListener);
            fragmentTransaction.add(R.id.fl_doc_lib, docLibFragment).show(docLibFragment).commit();
        }
    }

    private void hideDocLib() {
        // Hiding keeps the fragment added, so openDocLib can show it again with its state.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (docLibFragment != null) {
            fragmentTransaction.hide(docLibFragment).commit();
        }
    }

    /**
     * Built when the activity is constructed, so it exists before openDocLib first needs it.
     */
    private DocLibFragment.DocLibListener docLibListener = new DocLibFragment.DocLibListener() {
        @Override
        public void onVideoSelected(final DocLibVideoBean videoBean, int position) {
            // The library is hidden first; media needs a live room, with the meeting message when
            // roomType is 4 and the class message otherwise.
            hideDocLib();
            if (!CCAtlasClient.getInstance().isRoomLive()) {
                if(roomType!=4)
                ToastUtils2.showToast(context.getResources().getString(R.string.cc_class_start_tip));
                else
                    ToastUtils2.showToast(context.getResources().getString(R.string.cc_meeting_start_tip));
                return;
            }
            if (shouldSkipDoc(videoBean.getId())) {
                return;
            }
            // The doc list is reset before the play address is fetched, so it is reset even if the
            // fetch fails.
            docMenuView.resetDocList();
            //===============获取视音频的播放地址==================
            atlasClient.getMediaVideoUrl(videoBean.getId(), videoBean.getMediaType(), new CCAtlasCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    // A null address gets a toast and nothing is played.
                    if (result == null) {
                        Tools.showToast("播放地址为空！");
                        return;
                    }
                    boardViewGroup.playMedia(videoBean.getId(), result, videoBean.getTitle(), videoBean.getMediaType() == 1, true);
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    Tools.showToast("获取播放地址错误(" + errMsg + ")");
                }
            });
        }

        @Override
        public void onDocSelected(DocLibDocBean docBean, int position) {
            // Unlike media, documents open without a live-room check, subject only to
            // shouldSkipDoc.
            hideDocLib();
            if (shouldSkipDoc(docBean.getId())) {
                return;
            }
            boardViewGroup.showDoc(docBean);
        }

        @Override
        public void onClose() {
            hideDocLib();
        }
    };

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraPermissionDenied() {
        // With wheat condition 2 the microphone dialog is always shown; with 1 it shows only if
        // the camera was later granted; e.g. condition 1 with camera still denied does nothing.
        if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 2 || (!isCameraPermissionDenied() && CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 1)) {
            PermissionDialogUtils.showPermissionDialog(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, Tools.getString(R.string.permission_mic), new PermissionDialogAgreeListenter() {
                @Override
                public void onClickAgree() {
                    AssistantRoomPermissions.requestAudio(SaasAssistantRoomActivity.this);
                }
            });
        }
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    void onAudioPermissionDenied() {
        // With wheat condition 1 the preview starts anyway; with 2 it starts only if the
        // microphone is not denied at this moment.
        if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 1 || (!isAudioPermissionDenied() && CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 2)) {
            startPreview();
        }
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraPermissionNeverAskAgain() {
        // The exact negation of the denial handler's test: e.g. condition 2 goes to the microphone
        // dialog, and condition 1 with camera denied gets the settings toast.
        if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() != 2 && (isCameraPermissionDenied() || CCAtlasClient.getInstance().getInteractBean().getWheat_condition() != 1)) {
            Toast.makeText(this, "相机权限被拒绝并不再提示，请至设置页面开启相机权限", Toast.LENGTH_SHORT).show();
        } else {
            PermissionDialogUtils.showPermissionDialog(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, Tools.getString(R.string.permission_mic), new PermissionDialogAgreeListenter() {
                @Override
                public void onClickAgree() {
                    AssistantRoomPermissions.requestAudio(SaasAssistantRoomActivity.this);
                }
            });
        }
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    void onAudioPermissionNeverAskAgain() {
        // The negation of the audio denial test: condition 1 starts the preview; condition 2 with
        // the microphone denied gets the settings toast.
        if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() != 1 && (isAudioPermissionDenied() || CCAtlasClient.getInstance().getInteractBean().getWheat_condition() != 2)) {
            Toast.makeText(this, "麦克风权限被拒绝并不再提示，请至设置页面开启麦克风权限", Toast.LENGTH_SHORT).show();
        } else {
            startPreview();
        }
    }

    @Override
    public void onBackPressed() {
        exitRoom();
    }

    @Override
    public void exitRoom() {
        showLoading();
        // When live, the room is left after unpublishing whether it succeeds or fails; otherwise
        // it is left at once.
        if (atlasClient.isRoomLive()) {
            atlasClient.unpublish(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void obj) {
                    dismissLoading();
                    doLeaveRoom();
                }

                @Override
                public void onFailure(int i, String errorInfo) {
                    Tools.log(TAG, "errCode:" + i + ", errMsg:" + errorInfo);
                    ToastUtils2.showToast(errorInfo);
                    doLeaveRoom();
                }
            });
        } else {
            doLeaveRoom();
        }
        // Written in the same call, without waiting for the unpublish or leave callbacks.
        SPUtil.getIntsance().put("setTeacherPermission", false);
    }

    @Override
    public void releaseViewData() {
        // The exit dialog is dismissed before the base class releases its view data.
        dismissDialog(exitDialog);
        super.releaseViewData();
    }

    private boolean isAudioPermissionDenied() {
        // True only when the permission is denied at this moment.
        return PackageManager.PERMISSION_DENIED == checkSelfPermission(Manifest.permission.RECORD_AUDIO);
    }

    private boolean isCameraPermissionDenied() {
        return PackageManager.PERMISSION_DENIED == checkSelfPermission(Manifest.permission.CAMERA);
    }

    @Override
    public boolean isInitialized() {
        // While a cycle is running, this shows the cycle dialog and reports false; otherwise true.
        if (cycleLiveView != null && cycleLiveView.isCycling()) {
            cycleLiveView.showDialog();
            return false;
        }
        return true;
    }

    private void clearDocLibFragment() {
        // Dropping the reference makes the next openDocLib create and add a new fragment.
        if (docLibFragment != null) {
            docLibFragment = null;
        }
    }

}
