package com.bokecc.room.drag.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.CountdownTimer;
import com.bokecc.room.drag.common.utils.ToastUtils2;
import com.bokecc.room.drag.model.DomVideoBean;
import com.bokecc.room.drag.model.MyEBEvent;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.room.drag.view.dialog.ConfirmDialog;
import com.bokecc.room.drag.view.dialog.GroupDialog;
import com.bokecc.room.drag.view.drawboard.LitterBoard.LitterBoardDrawView;
import com.bokecc.room.drag.view.meeting.FeedBackView;
import com.bokecc.room.drag.view.meeting.InteractView;
import com.bokecc.room.drag.view.meeting.MeetingBoardView;
import com.bokecc.room.drag.view.meeting.MeetingStatusView;
import com.bokecc.room.drag.view.meeting.MeetingVideoManagerView;
import com.bokecc.room.drag.view.meeting.PipView;
import com.bokecc.room.drag.view.meeting.RollDiceView;
import com.bokecc.room.drag.view.menu.DocMenuView;
import com.bokecc.room.drag.view.widget.CCSelectGroupView;
import com.bokecc.room.drag.view.widget.CLassRemindGroupView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCGroupBean;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.example.ccbarleylibrary.CCBarLeyCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 会议/学生房间基类：读取进入参数，搭建房间视图，加入房间，接收房间事件（MyEBEvent）
 */
public abstract class BaseRoomActivity extends CCRoomActivity {
    /** 进入参数（其余见 CCRoomActivity）：分组房间时的主房间号；角色缺省 1（学生） */
    public static final String EXTRA_MAIN_ROOM_ID = "mainRoomId";
    /** 拍照、相册的请求码（与权限请求码分开计数） */
    static final int REQUEST_TAKE_PHOTO = 41;
    static final int REQUEST_ALBUM = 42;

    /**
     * Computed per instance from the runtime class, so subclasses log under their own name.
     */
    protected String TAG = getClass().getSimpleName();
    protected CCRoomActivity activity;
    protected CCAtlasClient atlasClient;
    protected LocalBroadcastManager localBroadcastManager;

    protected int roomType;
    protected int classType;
    protected int userRole;
    protected String sessionId;
    protected String userAccount;
    protected String areaCode;
    /**
     * Filled in beforeSetContentView with the user name and the role, which are stored as Object
     * values.
     */
    protected HashMap<String, Object> joinParams = new HashMap<>();
    protected String groupName;
    protected String mainRoomId;

    protected boolean isJoined;
    protected boolean isInGroup;
    protected boolean isBackToMainRoom;
    /**
     * Set to true on kick-out and in forceExit, before releaseViewData finishes the page.
     */
    protected boolean exiting;
    protected boolean isFrontCamera = true;
    protected boolean isMirror = true;
    protected boolean cameraOn;
    protected boolean micOn;
    protected boolean isHandUp;
    protected boolean isLiveStarted;
    protected boolean canAutoUpMic = true;
    protected boolean showMenuOnDownMic;
    /** 连麦状态：0 未连麦，1 举手/排麦中，2 被邀请，3 已上麦 */
    protected int mediaState;
    protected int micOrder = -1;
    protected String teacherStreamId;
    protected long joinDuration;

    protected CCGroupBean groupBean;
    protected GroupDialog groupDialog;
    protected ConfirmDialog dialog;
    protected CountdownTimer roomHelper = new CountdownTimer();
    protected VideoStreamView videoStreamView = new VideoStreamView();

    protected View contentView;
    protected ImageView backgroundImage;
    protected TextView timeDesView;
    protected View groupTitleTimeLayout;
    protected View groupLoadingRoot;
    protected ImageView groupLoadingAnim;
    protected TextView groupLoadingText;
    protected MeetingStatusView meetingStatusView;
    protected MeetingBoardView boardView;
    protected MeetingVideoManagerView meetingVideoManagerView;
    protected LitterBoardDrawView drawBoardView;
    protected CCSelectGroupView selectGroupView;
    protected DocMenuView docMenuView;
    protected InteractView interactView;
    protected RollDiceView rollDiceView;
    protected CLassRemindGroupView remindGroupView;
    protected PipView pipView;
    protected FeedBackView feedBackView;
    private TextView tipView;
    private ProgressDialog loadingDialog;

    /** 分组弹窗：进入分组 */
    protected GroupDialog.GroupDialogListener groupDialogListener = new GroupDialog.GroupDialogListener() {
        @Override
        public void onEnterGroup() {
            // Hides the group picker, then toasts the group name when groupBean is set.
            selectGroupView.setVisibility(View.GONE);
            showHint(true);
        }
    };

    /** 分组内返回确认：退出房间 */
    protected ConfirmDialog.ConfirmListener confirmListener = new ConfirmDialog.ConfirmListener() {
        @Override
        public void onConfirm() {
            onExitRoomConfirm();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        atlasClient = CCAtlasClient.getInstance();
        CCInteractSDK.getInstance().init(getApplicationContext());
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Must run before the views are built and initView runs, because initView passes classType
        // to the doc menu.
        beforeSetContentView();
        setContentView(buildContentView());
        initView();
        // Registers only after every view exists, so a MyEBEvent that arrives early finds
        // boardView and drawBoardView ready.
        EventBus.getDefault().register(this);
        join();
    }

    /** 读取进入参数 */
    public void beforeSetContentView() {
        Intent intent = getIntent();
        // A missing string extra becomes null and a missing int extra becomes 0.
        sessionId = intent.getStringExtra(EXTRA_ROOM_ID);
        userAccount = intent.getStringExtra(EXTRA_USER_ID);
        // Always reset to empty here rather than read from the intent.
        areaCode = "";
        roomType = intent.getIntExtra(EXTRA_ROOM_TYPE, 0);
        classType = intent.getIntExtra(EXTRA_CLASS_TYPE, 0);
        groupName = intent.getStringExtra(EXTRA_GROUP_NAME);
        mainRoomId = intent.getStringExtra(EXTRA_MAIN_ROOM_ID);
        // Any group name, even an empty one, marks a group room; only an absent extra means the
        // main room.
        isInGroup = groupName != null;
        joinParams.put(EXTRA_USER_NAME, intent.getStringExtra(EXTRA_USER_NAME));
        // Stored as a boxed Integer in the map; an absent role becomes 1.
        joinParams.put(EXTRA_ROLE, intent.getIntExtra(EXTRA_ROLE, 1));
    }

    private View buildContentView() {
        // Children are added in drawing order. Background, placeholder text and board sit at the
        // bottom, followed by the videos, the vertical status bar and the reminder and
        // picture-in-picture views. The small whiteboard, the group picker and the loading row are
        // on top.
        FrameLayout root = new FrameLayout(this);
        backgroundImage = new ImageView(this);
        backgroundImage.setVisibility(View.GONE);
        root.addView(backgroundImage, match());
        // The field is typed as View, so the casts below are needed to set its text and gravity.
        contentView = new TextView(this);
        ((TextView) contentView).setText(R.string.cc_saas_class_no_start);
        ((TextView) contentView).setGravity(Gravity.CENTER);
        root.addView(contentView, match());
        boardView = new MeetingBoardView(this);
        root.addView(boardView, match());
        meetingVideoManagerView = new MeetingVideoManagerView(this);
        root.addView(meetingVideoManagerView);
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.VERTICAL);
        meetingStatusView = new MeetingStatusView(this);
        bar.addView(meetingStatusView);
        // Built as a LinearLayout but stored as a View, hence the cast when timeDesView is added.
        groupTitleTimeLayout = new LinearLayout(this);
        groupTitleTimeLayout.setVisibility(View.GONE);
        timeDesView = new TextView(this);
        ((LinearLayout) groupTitleTimeLayout).addView(timeDesView);
        bar.addView(groupTitleTimeLayout);
        docMenuView = new DocMenuView(this);
        bar.addView(docMenuView);
        interactView = new InteractView(this);
        interactView.setVisibility(View.GONE);
        bar.addView(interactView);
        rollDiceView = new RollDiceView(this);
        bar.addView(rollDiceView);
        feedBackView = new FeedBackView(this);
        feedBackView.setVisibility(View.GONE);
        bar.addView(feedBackView);
        tipView = new TextView(this);
        tipView.setVisibility(View.GONE);
        bar.addView(tipView);
        root.addView(bar);
        remindGroupView = new CLassRemindGroupView(this);
        root.addView(remindGroupView);
        pipView = new PipView(this);
        root.addView(pipView);
        drawBoardView = new LitterBoardDrawView(this);
        drawBoardView.setVisibility(View.GONE);
        // 小白板的相册工具：先经 LessonRoomPermissions 取得相机、存储权限
        drawBoardView.setOnClickAlbumListener(() -> LessonRoomPermissions.requestSecondaryMedia(this));
        root.addView(drawBoardView, match());
        selectGroupView = new CCSelectGroupView(this);
        selectGroupView.setVisibility(View.GONE);
        root.addView(selectGroupView, match());
        LinearLayout loading = new LinearLayout(this);
        loading.setVisibility(View.GONE);
        groupLoadingAnim = new ImageView(this);
        groupLoadingText = new TextView(this);
        loading.addView(groupLoadingAnim);
        loading.addView(groupLoadingText);
        // Only the row itself is kept, so changing its visibility shows or hides the animation and
        // the text together.
        groupLoadingRoot = loading;
        root.addView(loading);
        return root;
    }

    private static FrameLayout.LayoutParams match() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** 文档菜单：学生无画笔权限，授权后由 updateAuthDraw 打开 */
    public void initView() {
        docMenuView.setup(this, false, classType, null);
    }

    /** 进入房间 */
    public void join() {
    }

    /** 入会成功后：小白板取令牌 */
    public void initData() {
        isJoined = true;
        drawBoardView.initWhiteBoard(atlasClient.getAccountId(), atlasClient.getRoomId());
    }

    public void setupViews() {
    }

    /** 房间事件：插播音视频指令交给白板的插播窗口；被踢出时提示并关闭（SDK 已离开房间） */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInteractEvent(MyEBEvent event) {
        // Only these two kinds of event are handled. The media command expects obj to be a
        // JSONObject, or the cast throws.
        if (event.what == EVENT_MEDIA_COMMAND) {
            boardView.handleMediaCommand((JSONObject) event.obj);
        } else if (event.what == EVENT_KICK_OUT) {
            ToastUtils2.showToast(getString(R.string.cc_saas_kick_out));
            // Unlike forceExit, this path does not call leave; it only marks the page as exiting
            // and releases it.
            exiting = true;
            releaseViewData();
        }
    }

    public void onDomVideoReceived(DomVideoBean bean) {
    }

    /** 退出确认后 */
    public void onExitRoomConfirm() {
        exitRoom();
    }

    public void exitRoom() {
        releaseViewData();
    }

    public void showExitDialog(String message) {
        // Cancel passes a null listener, so it only closes the dialog.
        new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(R.string.cc_saas_affirm, (d, w) -> onExitRoomConfirm())
                .setNegativeButton(R.string.cc_saas_cancel, null).show();
    }

    /** 离开房间后收尾并关闭页面 */
    public void releaseViewData() {
        // Kick-out, exitRoom and forceExit all end here, so the whiteboard is always released
        // before finish.
        drawBoardView.release();
        finish();
    }

    public void forceExit() {
        exiting = true;
        // leave is asynchronous and both callbacks are empty, so the page finishes at once without
        // waiting for the result.
        atlasClient.leave(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
        releaseViewData();
    }

    public void showLoading() {
        showLoading(R.string.cc_saas_loading);
    }

    public void showLoading(int textId) {
        // One dialog is created lazily and reused, so later calls only change its message.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setMessage(getString(textId));
        loadingDialog.show();
    }

    public void dismissLoading() {
        // Does nothing when no dialog has been created or when it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** 分组未开始/加入失败提示 */
    public void setTipVisible(boolean groupNotStarted) {
        // true shows the group-not-started text and false the join-failed text. Nothing in this
        // class hides the tip again.
        tipView.setText(groupNotStarted ? R.string.cc_group_no_start : R.string.cc_saas_join_group_fail);
        tipView.setVisibility(View.VISIBLE);
    }

    public void showHint(boolean inGroup) {
        // Silent outside a group or before groupBean is set.
        if (inGroup && groupBean != null) {
            ToastUtils2.showToast(groupBean.getGroupName());
        }
    }

    /** 上报摄像头/麦克风授权情况 */
    public void checkAndUploadDeviceStatusActivityPermission() {
        // Each argument is 1 when granted and 0 otherwise, in the order microphone, storage,
        // camera.
        CCYktLogManager.onPermissionLog(granted(Manifest.permission.RECORD_AUDIO),
                granted(Manifest.permission.READ_EXTERNAL_STORAGE), granted(Manifest.permission.CAMERA));
    }

    private int granted(String permission) {
        return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED ? 1 : 0;
    }

    public void updateAuthDraw(String userId, boolean allow) {
        // Only an id equal to the current user's pusher id changes the doc menu; a null userId
        // throws here.
        if (userId.equals(atlasClient.getUserIdInPusher())) {
            docMenuView.setAuthTeacher(allow);
        }
    }

    public void onSetTeacherStatus(String userId, boolean isTeacher) {
        boardView.setSetupTeacher(userId, isTeacher, false);
    }

    /** 未上课时显示预览文档 */
    public void showPreviewDoc() {
        // Only hides the board; resetBackground shows it again along with the background image.
        boardView.setVisibility(View.GONE);
    }

    public void resetBackground() {
        backgroundImage.setVisibility(View.VISIBLE);
        boardView.setVisibility(View.VISIBLE);
    }

    /** 上课中进入：恢复白板历史 */
    public void loadDomHistory() {
        boardView.setBoardEnabled(true);
    }

    public void restoreVideoViews() {
        // Removes the local preview and sets mediaState to 0, meaning not connected.
        meetingVideoManagerView.removeLocalVideo(videoStreamView);
        setMicStatus(0);
    }

    public void setMicStatus(int status) {
        // The state is stored before the status view refreshes.
        mediaState = status;
        meetingStatusView.refreshMediaStatus();
    }

    public boolean isDocEnabled() {
        return false;
    }

    public void unpublishStream() {
        atlasClient.unpublish(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                restoreVideoViews();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                toastOnUiThread(msg);
            }
        });
    }

    public void requestHandsDown() {
        // Hands down first, and unpublishes the stream only after that succeeds. A failed
        // hands-down therefore leaves publishing as it was and just shows a toast.
        atlasClient.handsDown(new CCBarLeyCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                unpublishStream();
            }

            @Override
            public void onFailure(String msg) {
                toastOnUiThread(msg);
            }
        });
    }

    /** 下课 */
    public void showStatusView() {
        meetingStatusView.onClassEnd();
    }

    /** 上课 */
    public void hideStatusView() {
        meetingStatusView.onClassStart();
    }

    /** 权限结果交给 LessonRoomPermissions（请求码 7~9）；会议学生房间先调这里，再交给自己的分发 */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // super handles the result first, then LessonRoomPermissions gets the same request code
        // and results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LessonRoomPermissions.onPermissionResult(this, requestCode, grantResults);
    }

    /** 相机、存储已授权：拍照或从相册选 */
    void showPhotoMenu() {
        // Index 0 is the camera; any other index opens the album.
        new AlertDialog.Builder(this).setItems(new String[]{"拍照", "从相册选择"}, (d, which) -> {
            if (which == 0) {
                // No EXTRA_OUTPUT is given, so the camera app returns only a small bitmap in the
                // result Intent.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
            } else {
                openAlbum();
            }
        }).show();
    }

    void openAlbum() {
        // Picks from image types only; the result returns under REQUEST_ALBUM.
        startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_ALBUM);
    }

    /** 定位已授权：蓝牙扫描设备，扫到的设备写入日志；页面关闭时停止 */
    void startBleScan() {
        // A false result from startBluetoothScan shows a toast instead of scanning.
        if (!startBluetoothScan("ble")) {
            ToastUtils2.showToast("请先打开蓝牙");
        }
    }

    void onBleScanDenied() {
        ToastUtils2.showToast("定位权限被拒绝，无法搜索蓝牙设备");
    }

    void onCameraPermissionDenied() {
        ToastUtils2.showToast("相机权限被拒绝并不再提示，请至设置页面开启相机权限");
    }

    public void toastOnUiThread(final String msg) {
        // Posts the toast to the UI thread, so this can be called from any thread.
        runOnUiThread(() -> ToastUtils2.showToast(msg));
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super so that no MyEBEvent reaches a destroyed page, and dismisses
        // the loading dialog so it does not outlive the activity.
        EventBus.getDefault().unregister(this);
        dismissLoading();
        super.onDestroy();
    }
}
