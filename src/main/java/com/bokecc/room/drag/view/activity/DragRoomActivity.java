/*
 * Abstract base for teacher and assistant rooms. onCreate runs in a fixed order: it sets up the
 * SDK singletons, reads the launch extras, builds the room views in code inside the inflated root,
 * configures the document menu, registers for EventBus and then joins. Joining shows a progress
 * dialog; on success it sets the group mode on the menu and logs which permissions are granted,
 * and on failure it finishes the activity. Class start and end events and chat messages then
 * arrive on the main thread through onInteractEvent. Leaving always goes through exitRoom, which
 * finishes the activity only after the SDK confirms the leave.
 */
package com.bokecc.room.drag.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.CountdownTimer;
import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.room.drag.model.MyEBEvent;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.room.drag.view.classroom.BoardViewGroup;
import com.bokecc.room.drag.view.classroom.ClassMenuView;
import com.bokecc.room.drag.view.classroom.InteractController;
import com.bokecc.room.drag.view.classroom.RequestHelpView;
import com.bokecc.room.drag.view.classroom.RoomChatView;
import com.bokecc.room.drag.view.classroom.TopVideoView;
import com.bokecc.room.drag.view.dialog.ConfirmDialog;
import com.bokecc.room.drag.view.interact.CCRoomGroupView;
import com.bokecc.room.drag.view.meeting.FeedBackView;
import com.bokecc.room.drag.view.meeting.PipView;
import com.bokecc.room.drag.view.menu.DocMenuView;
import com.bokecc.room.drag.view.menu.MeetingMenuListener;
import com.bokecc.room.drag.view.menu.MenuLeftView;
import com.bokecc.room.drag.view.video.widget.PipVideoView;
import com.bokecc.room.drag.view.widget.CLassRemindGroupView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.bokecc.sskt.base.common.util.CCInteractSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionRequest;

/**
 * 老师/助教房间基类：读取进入参数，搭建房间视图，加入房间，接收房间事件（MyEBEvent），上下课切换
 */
public abstract class DragRoomActivity extends CCRoomActivity implements ClassMenuView.MenuListener, MeetingMenuListener {
    /** 进入参数（其余见 CCRoomActivity）：分组房间的房间号；角色 0 老师，4 助教；课堂类型 1 为 1v1 */
    public static final String EXTRA_GROUP_ROOM_ID = "groupRoomId";
    /** 图片、文档选择的请求码（与权限请求码分开计数） */
    static final int REQUEST_PICK_PHOTO = 31;
    /**
     * Passed to startActivityForResult by showPhotoPicker (31) and openDocumentPicker (32), so a
     * result can be matched to the picker that produced it.
     */
    static final int REQUEST_PICK_DOCUMENT = 32;

    /**
     * Built from the runtime class, so each subclass gets its own simple class name without
     * overriding this field.
     */
    protected String TAG = getClass().getSimpleName();
    protected Context context;
    protected CCRoomActivity roomActivity;
    protected CCAtlasClient atlasClient;
    protected LocalBroadcastManager broadcastContext;

    protected int currentTabIndex;
    protected int classType;
    protected int roomType;
    protected String roomId;
    protected String userId;
    protected String userName;
    protected int userRole;
    /**
     * Set in beforeSetContentView. It is true exactly when the groupRoomId extra is present, and
     * it is passed to menuView.setGroupMode once the room is joined.
     */
    protected boolean isGroupRoom;
    protected String groupRoomId;
    protected String groupName;
    protected String teacherStreamId;
    protected long joinDuration;
    protected int docSwitchCount;

    protected boolean cameraOn;
    protected boolean isHandRaiseEnabled;
    protected boolean isPipShown;
    protected boolean isScreenRecording;
    /**
     * Set only by onSetTeacherStatus, together with the teacher flag on the document menu.
     */
    protected boolean isPaintEnabled;
    /**
     * Reset to false by hideRoomViews when the class ends.
     */
    protected boolean isLocalPublished;

    /** 文档区位置（1v1 聊天区依此摆放） */
    protected int docLeftMargin;
    protected int docPageHeight;
    protected int docTopMargin;
    protected int docScale;
    protected int docHeight;

    /**
     * Holds the local preview stream that setupVideoViews builds.
     */
    protected VideoStreamView videoStreamView = new VideoStreamView();
    protected CountdownTimer cleaner = new CountdownTimer();
    protected ConfirmDialog countdownDialog;

    protected View mainContentView;
    protected ClassMenuView menuView;
    protected MenuLeftView menuLeftView;
    protected DocMenuView docMenuView;
    protected BoardViewGroup boardViewGroup;
    protected TopVideoView topView;
    protected PipView pipView;
    protected InteractController interactController;
    protected CCRoomGroupView roomGroupView;
    protected RequestHelpView requestHelpView;
    protected RoomChatView chatView;
    protected FeedBackView feedBackView;
    protected CLassRemindGroupView classRemindGroupView;
    protected View groupTitleTimeLayout;
    protected View groupTitleLayout;
    protected TextView groupTitle;
    protected TextView groupTimeText;
    protected ImageView groupLoadingAnim;
    protected TextView firstHintText;
    protected View bottomToolLayout;
    protected View bottomPanelView;
    /**
     * Added last to the root, so it sits above every other room view. Only setOverlayVisible shows
     * or hides it.
     */
    private TextView overlayView;
    /**
     * Created on the first showLoading and reused afterwards, so repeated calls never stack more
     * than one progress dialog.
     */
    private ProgressDialog loadingDialog;

    /** 分组房间返回确认：离开分组房间 */
    protected ConfirmDialog.ConfirmListener countdownDialogListener = new ConfirmDialog.ConfirmListener() {
        @Override
        public void onConfirm() {
            exitRoom();
        }
    };

    protected RoomChatView.ChatActionListener chatActionListener = new RoomChatView.ChatActionListener() {
        @Override
        public void onChatAction(String action) {
        }
    };

    protected RoomChatView.ChatUserSelectListener chatUserSelectListener = new RoomChatView.ChatUserSelectListener() {
        @Override
        public void onUserSelected(String userId) {
        }
    };

    /** 1v1 聊天区打开文档菜单 */
    protected class DocMenuCallback implements RoomChatView.DocMenuCallback {
        @Override
        public void onDocMenu() {
            // Despite the interface name, the only action here is to hide the document list in
            // docMenuView.
            docMenuView.hideDocList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass onCreate installs this room's SDK observer. That has to happen before
        // join, so that pushes sent during the join are turned into events.
        super.onCreate(savedInstanceState);
        context = this;
        roomActivity = this;
        atlasClient = CCAtlasClient.getInstance();
        // The SDK gets the application context rather than the activity, so its init does not hold
        // on to this activity.
        CCInteractSDK.getInstance().init(getApplicationContext());
        broadcastContext = LocalBroadcastManager.getInstance(this);
        // This must run before buildRoomViews, because the left menu's visibility depends on
        // classType. It must also run before join, which uses roomId, userName, userId and
        // userRole.
        beforeSetContentView();
        setContentView(R.layout.cc_saas_activity_drag_room);
        buildRoomViews((ViewGroup) findViewById(R.id.drag_room_root));
        initView();
        // Registration comes before join starts, so events the SDK posts while joining, such as
        // class status or chat, reach onInteractEvent. EventBus does not keep normal posts for
        // subscribers that register later.
        EventBus.getDefault().register(this);
        join();
    }

    /** 读取进入参数 */
    public void beforeSetContentView() {
        Intent intent = getIntent();
        roomId = intent.getStringExtra(EXTRA_ROOM_ID);
        userId = intent.getStringExtra(EXTRA_USER_ID);
        userName = intent.getStringExtra(EXTRA_USER_NAME);
        // A missing role, room type or class type extra falls back to 0.
        userRole = intent.getIntExtra(EXTRA_ROLE, 0);
        roomType = intent.getIntExtra(EXTRA_ROOM_TYPE, 0);
        classType = intent.getIntExtra(EXTRA_CLASS_TYPE, 0);
        groupRoomId = intent.getStringExtra(EXTRA_GROUP_ROOM_ID);
        groupName = intent.getStringExtra(EXTRA_GROUP_NAME);
        // Example: if groupRoomId is "g1", then isGroupRoom is true and roomId becomes "g1". The
        // room id extra is dropped, and join enters the group room.
        isGroupRoom = groupRoomId != null;
        if (isGroupRoom) {
            roomId = groupRoomId;
        }
    }

    /**
     * All the main room views are stacked in a vertical LinearLayout, which is inserted at index 0
     * of root. The chat, reminder, picture-in-picture, loading row and overlay are added to root
     * afterwards, in that order, so they are drawn after it and on top of it.
     */
    private void buildRoomViews(ViewGroup root) {
        LinearLayout main = new LinearLayout(this);
        main.setOrientation(LinearLayout.VERTICAL);
        menuView = new ClassMenuView(this);
        menuView.setMenuListener(this);
        main.addView(menuView);
        menuLeftView = new MenuLeftView(this);
        menuLeftView.setMenuListener(true, this);
        // The left menu is shown only when classType is 1. Otherwise it is GONE, so it takes no
        // space in the vertical stack.
        menuLeftView.setVisibility(classType == 1 ? View.VISIBLE : View.GONE);
        main.addView(menuLeftView);
        topView = new TopVideoView(this);
        main.addView(topView);
        docMenuView = new DocMenuView(this);
        main.addView(docMenuView);
        boardViewGroup = new BoardViewGroup(this);
        main.addView(boardViewGroup);
        interactController = new InteractController(this);
        main.addView(interactController);
        requestHelpView = new RequestHelpView(this);
        main.addView(requestHelpView);
        feedBackView = new FeedBackView(this);
        feedBackView.setVisibility(View.GONE);
        main.addView(feedBackView);
        // The group title bar starts hidden. groupTitleLayout refers to the whole bar and
        // groupTitle to the text inside it.
        LinearLayout groupBar = new LinearLayout(this);
        groupBar.setVisibility(View.GONE);
        groupTitle = new TextView(this);
        groupBar.addView(groupTitle);
        groupTitleLayout = groupBar;
        main.addView(groupBar);
        // The group time bar also starts hidden and is reachable through groupTitleTimeLayout and
        // groupTimeText.
        LinearLayout timeBar = new LinearLayout(this);
        timeBar.setVisibility(View.GONE);
        groupTimeText = new TextView(this);
        timeBar.addView(groupTimeText);
        groupTitleTimeLayout = timeBar;
        main.addView(timeBar);
        bottomPanelView = new FrameLayout(this);
        bottomPanelView.setVisibility(View.GONE);
        main.addView(bottomPanelView);
        root.addView(main, 0);
        mainContentView = new TextView(this);
        root.addView(mainContentView);
        chatView = new RoomChatView(this);
        root.addView(chatView);
        classRemindGroupView = new CLassRemindGroupView(this);
        root.addView(classRemindGroupView);
        pipView = new PipView(this);
        pipView.setVisibility(View.GONE);
        root.addView(pipView);
        // bottomToolLayout refers to this hidden row, which holds the group loading image and the
        // first hint text.
        LinearLayout loading = new LinearLayout(this);
        loading.setVisibility(View.GONE);
        groupLoadingAnim = new ImageView(this);
        firstHintText = new TextView(this);
        loading.addView(groupLoadingAnim);
        loading.addView(firstHintText);
        bottomToolLayout = loading;
        root.addView(loading);
        overlayView = new TextView(this);
        overlayView.setText(R.string.cc_group_no_start);
        overlayView.setVisibility(View.GONE);
        root.addView(overlayView);
    }

    /** 文档菜单：老师/助教有画笔权限 */
    public void initView() {
        docMenuView.setup(this, true, classType, null);
    }

    /** 以进入参数的身份加入房间 */
    public void join() {
        // The dialog is shown before the asynchronous join, and both callbacks dismiss it before
        // doing anything else.
        showLoading();
        atlasClient.join(roomId, userName, userId, userRole, new CCAtlasCallBack<com.bokecc.sskt.base.bean.CCInteractBean>() {
            @Override
            public void onSuccess(com.bokecc.sskt.base.bean.CCInteractBean bean) {
                dismissLoading();
                // initData runs before the permission log, so the menu's group mode is set as soon
                // as the join succeeds.
                initData();
                checkAndUploadDeviceStatusActivityPermission();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                dismissLoading();
                toast(msg);
                // A failed join closes the activity directly, without calling leave, because the
                // room was never entered.
                finish();
            }
        });
    }

    public void initData() {
        menuView.setGroupMode(isGroupRoom, false);
    }

    /** 本地预览：以自己为老师 */
    public void setupVideoViews() {
        SubscribeRemoteStream local = new SubscribeRemoteStream();
        // The local stream takes the user id and name that the client reports for the pusher, not
        // the userId extra. Its role is the launch role, and it is marked as the teacher with
        // audio and video allowed.
        local.setUserId(atlasClient.getUserIdInPusher());
        local.setUserName(atlasClient.getUserName());
        local.setUserRole(userRole);
        local.setAllowAudio(true);
        local.setAllowVideo(true);
        local.setSetupTeacher(true);
        videoStreamView.setStream(local);
    }

    public void onSetTeacherStatus(String userId, boolean isTeacher) {
        isPaintEnabled = isTeacher;
        docMenuView.setAuthTeacher(isTeacher);
    }

    /** 上课中进入：订阅已有的流，画面由 boardViewGroup 恢复 */
    public void loadAllViewHistory() {
        boardViewGroup.refreshBoard();
    }

    /** 未上课：预览文档 */
    public void loadPreviewDoc() {
        boardViewGroup.clearDocData();
    }

    /** 高级设置 */
    public void openAdvancedSettings() {
        // The list has a single entry, so any tap switches the camera and the which index is not
        // checked.
        new AlertDialog.Builder(this).setItems(new String[]{
                getString(R.string.cc_saas_change_camera)}, (d, which) -> atlasClient.switchCamera()).show();
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        // The message is set on every call, including when the dialog already exists.
        loadingDialog.setMessage(getString(R.string.cc_saas_loading));
        loadingDialog.show();
    }

    public void dismissLoading() {
        // The isShowing guard makes this a no-op when the dialog was never created or is already
        // closed. That lets onDestroy call it unconditionally.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** 下课 */
    public void hideRoomViews() {
        isLocalPublished = false;
        interactController.clear();
    }

    /** 上课 */
    public void showRoomViews() {
        // The board is told first, then the top menu, and then the left menu stops its presenter.
        boardViewGroup.onLiveStart();
        menuView.onLiveStart();
        menuLeftView.stopPresenter();
    }

    public void showCameraRationale(final PermissionRequest request) {
        // Confirm calls proceed on the PermissionsDispatcher request and cancel calls cancel on
        // it, so the pending request is always resolved one way or the other.
        new AlertDialog.Builder(this).setMessage(R.string.permission_camera)
                .setPositiveButton(R.string.cc_saas_affirm, (d, w) -> request.proceed())
                .setNegativeButton(R.string.cc_saas_cancel, (d, w) -> request.cancel()).show();
    }

    /** 上报摄像头/麦克风授权情况 */
    public void checkAndUploadDeviceStatusActivityPermission() {
        // Each argument is 1 if the permission is granted and 0 if not, in this order: microphone,
        // external storage, camera. Example: with only the camera granted, the call is (0, 0, 1).
        CCYktLogManager.onPermissionLog(granted(Manifest.permission.RECORD_AUDIO),
                granted(Manifest.permission.READ_EXTERNAL_STORAGE), granted(Manifest.permission.CAMERA));
    }

    private int granted(String permission) {
        return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED ? 1 : 0;
    }

    /** 房间事件：4386 上课（true）/下课（false），4096 聊天消息加到白板聊天 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInteractEvent(MyEBEvent event) {
        if (event.what == 4386) {
            // For 4386, obj is the Boolean that RoomInteractListener.onLiveStatus posts.
            if ((Boolean) event.obj) {
                showRoomViews();
            } else {
                hideRoomViews();
            }
        } else if (event.what == 4096) {
            // For 4096, obj is the ChatEntity that RoomInteractListener.onChatMessage builds.
            chatView.addChatEntity((ChatEntity) event.obj);
        }
    }

    public void showExitDialog(String message) {
        // Cancel has a null listener, so it only closes the dialog and the user stays in the room.
        new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(R.string.cc_saas_affirm, (d, w) -> exitRoom())
                .setNegativeButton(R.string.cc_saas_cancel, null).show();
    }

    public void showExitDialogOneBtn(String message) {
        // Non-cancelable with a single button, so back or an outside tap cannot dismiss it. The
        // only way out is confirming, which exits the room.
        new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.cc_saas_affirm, (d, w) -> exitRoom()).show();
    }

    /** 画中画还原为空 */
    public void restorePipView(PipVideoView pipVideoView) {
        pipVideoView.setVisibility(View.GONE);
        isPipShown = false;
    }

    public void dismissDialog(Object dialog) {
        // A DialogFragment whose dialog does not exist yet matches neither branch, because it is
        // not a Dialog, so nothing happens. Objects of any other type are ignored as well.
        // dismissAllowingStateLoss avoids the exception that dismiss throws once the activity
        // state has been saved.
        if (dialog instanceof DialogFragment && ((DialogFragment) dialog).getDialog() != null) {
            ((DialogFragment) dialog).dismissAllowingStateLoss();
        } else if (dialog instanceof Dialog) {
            ((Dialog) dialog).dismiss();
        }
    }

    public void releaseViewData() {
        // Called from exitRoom only after the leave succeeds. Here it just finishes the activity.
        finish();
    }

    public void exitRoom() {
        // The leave runs first. If it fails, the user sees a toast and stays in the room. Only on
        // success does the activity close.
        atlasClient.leave(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                releaseViewData();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                toast(msg);
            }
        });
    }

    /**
     * Takes the same path as exitRoom, including staying in the room if the leave fails.
     */
    public void forceExit() {
        exitRoom();
    }

    /** 分组未开始时盖住房间 */
    public void setOverlayVisible(boolean visible) {
        overlayView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** 离开前的检查（子类可拦截） */
    public boolean isInitialized() {
        // Always true in this class.
        return true;
    }

    /** 菜单：返回 */
    public void onBackClick() {
        onBackPressed();
    }

    /** 菜单：结束直播 */
    public void onRoomJoined() {
    }

    /** 左侧菜单：反馈 */
    @Override
    public void onFeedbackClick() {
        feedBackView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCustomFeedbackClick() {
        // The custom feedback entry opens the same feedback view as the plain feedback entry.
        onFeedbackClick();
    }

    /** 切到后台离开 */
    public void onRoomLeft() {
    }

    /** 菜单：文档库 */
    public void onDocLibClick() {
        onOpenDocLib();
    }

    public void onOpenDocLib() {
    }

    public void initData2() {
    }

    /** 权限结果交给 ClassroomPermissions（请求码 3~6）；老师、助教房间先调这里，再交给自己的分发 */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The superclass sees the result first, and then ClassroomPermissions dispatches it for
        // this activity with the same request code and grant results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ClassroomPermissions.onPermissionResult(this, requestCode, grantResults);
    }

    /** 相机、存储已授权：从相册选图片 */
    void showPhotoPicker() {
        startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK_PHOTO);
    }

    /** 相机、存储已授权：选本地文档 */
    void openDocumentPicker() {
        startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"), REQUEST_PICK_DOCUMENT);
    }

    /** 定位已授权：蓝牙扫描手写笔，扫到的设备写入日志；页面关闭时停止 */
    void startPenScan() {
        // startBluetoothScan returns false when the device has no Bluetooth adapter or Bluetooth
        // is off. In that case a toast asks the user to turn Bluetooth on, and no scan runs.
        if (!startBluetoothScan("pen")) {
            toast("请先打开蓝牙");
        }
    }

    void onPenScanPermissionDenied() {
        toast("定位权限被拒绝，无法搜索手写笔");
    }

    void onCameraNeverAskAgain() {
        toast("相机权限被拒绝并不再提示，请至设置页面开启相机权限");
    }

    /** 麦克风已授权：上报授权情况并开始本地预览 */
    void onCameraPermissionGranted() {
        // Grant status is logged before the local preview stream is set up.
        checkAndUploadDeviceStatusActivityPermission();
        setupVideoViews();
    }

    /** 麦克风被拒绝（助教房间另有处理） */
    void onCameraPermissionDenied() {
        toast("麦克风权限被拒绝");
    }

    private void toast(String msg) {
        android.widget.Toast.makeText(this, msg, android.widget.Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops any further events from reaching views that
        // are being torn down. Dismissing the progress dialog avoids leaving its window attached
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
        dismissLoading();
        super.onDestroy();
    }
}
