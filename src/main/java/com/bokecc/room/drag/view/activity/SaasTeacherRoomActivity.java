package com.bokecc.room.drag.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bokecc.ccdocview.SPUtil;
import com.bokecc.ccglide.CCGlide;
import com.bokecc.common.utils.DensityUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.CountdownTimer;
import com.bokecc.room.drag.common.utils.PermissionDialogUtils;
import com.bokecc.room.drag.common.utils.ToastUtils2;
import com.bokecc.room.drag.listener.PermissionDialogAgreeListenter;
import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.room.drag.model.DocLibDocBean;
import com.bokecc.room.drag.model.DocLibVideoBean;
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.model.MyEBEvent;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.room.drag.view.dialog.ConfirmDialog;
import com.bokecc.room.drag.view.dialog.RoomDialog;
import com.bokecc.room.drag.view.dialog.UpdateDialogFragment;
import com.bokecc.room.drag.view.fragment.DocLibFragment;
import com.bokecc.room.drag.view.interact.CCClassEndTipView;
import com.bokecc.room.drag.view.interact.CCRoomGroupView;
import com.bokecc.room.drag.view.interact.CycleLiveView;
import com.bokecc.room.drag.view.menu.DocMenuView;
import com.bokecc.room.drag.view.widget.FloatingNetworkWindow;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCCountClassOverInfo;
import com.bokecc.sskt.base.bean.CCGroupInviteAssistBean;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCVersionInfo;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.bokecc.stream.bean.CCStreamQuality;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class SaasTeacherRoomActivity extends DragRoomActivity implements View.OnClickListener {

    /**
     * Cast to TextView wherever its label is set. It is shown before the live starts (outside
     * group rooms), hidden by publishStream, and shown again when stopPublishing3's unpublish
     * succeeds.
     */
    private View startLiveButton;
    /**
     * Built lazily in confirmStartLive and then reused. It lets the teacher stop or keep a session
     * that was already live at join time, and releaseViewData dismisses it.
     */
    private RoomDialog stopLiveDialog;
    /**
     * Built on the first back press while live. Its text is chosen by roomType at that moment and
     * is not rebuilt on later presses.
     */
    private RoomDialog exitRoomDialog;
    /**
     * Built once in onRoomJoined and reused. Only its right button does anything (stopLive).
     */
    private RoomDialog stopLiveConfirmDialog;
    private CycleLiveView cycleLiveView;
    private CCClassEndTipView classEndTipView;
    private DocLibFragment docLibFragment;
    private static final int REQUEST_OVERLAY_CODE = 123; // 权限请求码
    private LinearLayout msgLayout;
    private ImageButton msgSwitch;
    private FloatingNetworkWindow floatingMsgView;
    /**
     * Set in join's success callback for roomType 6 or 7 when CCAtlasClient reports auto start.
     * startPreview reads it and clears it, so the automatic start waits until the local preview
     * has been added.
     */
    private boolean autoStartPending = false;

    @Override
    public void beforeSetContentView() {
        // The base setup runs first, so the assignment after it overrides any tab index the base
        // call left.
        super.beforeSetContentView();
        currentTabIndex = 0;
    }

    /**
     * One-button notice whose only callback, confirm, calls exitRoom. Dismissing it therefore
     * leads out of the room through the same path as a full exit.
     */
    private void showNoOneOnOneDialog() {
        RoomDialog momentDialog = new RoomDialog();
        String content = Tools.getString(R.string.cc_saas_no_1v1_teacher);
        String leftName = Tools.getString(R.string.cc_saas_affirm);
        Bundle bundle = momentDialog.buildSingleButtonArgs(content, leftName, false);
        momentDialog.setArguments(bundle);
        momentDialog.setConfirmCallback(new RoomDialog.ConfirmDialogCallback() {
            @Override
            public void onConfirm() {
                exitRoom();
            }
        });
        momentDialog.showDialog(this);
    }

    @Override
    public void initData() {
        // join's onSuccess calls this method. It depends on the interact bean that the join filled
        // into CCAtlasClient, because most steps below read it without checking for null.
        super.initData();
        int room_mode = CCAtlasClient.getInstance().getInteractBean().getRoom_mode();
        // classType 1 drives menuLeftView and every other value drives menuView. Later branches
        // test 0 and 1 separately, so any other classType skips them.
        if (classType == 1) {
            menuLeftView.setRoomMode(room_mode);
        } else {
            menuView.setRoomMode(room_mode);
        }
        // room_mode 1 picks the live label and any other mode the meeting label. This overrides
        // the roomType 4 label that initView may have set.
        if (CCAtlasClient.getInstance().getInteractBean().getRoom_mode() == 1) {
            ((TextView) startLiveButton).setText(Tools.getString(R.string.cc_start_live));
        } else {
            ((TextView) startLiveButton).setText(Tools.getString(R.string.cc_start_live_meeting));
        }
        cameraOn = true;
        isHandRaiseEnabled = true;

        if (isGroupRoom) {
            requestHelpView.setVisibility(View.VISIBLE);
            // The last argument is the group config's child assist switch, passed straight to the
            // help-request view.
            requestHelpView.init(groupRoomId, CCAtlasClient.getInstance().getRoomId(), false, CCAtlasClient.getInstance().getInteractBean().getGroupConfig().isChild_assist_switch());
            CCInteractBean cCInteractBean = CCAtlasClient.getInstance().getInteractBean();
            groupTitleTimeLayout.setVisibility(View.VISIBLE);
            if (cCInteractBean != null && cCInteractBean.getGroupConfig() != null) {
                // A positive cutdown_time starts the countdown. Zero or a negative value hides the
                // remind countdown, the bottom panel and the title timer, so group rooms without a
                // time limit show no timer.
                if (cCInteractBean.getGroupConfig().getCutdown_time() > 0) {
                    bottomPanelView.setVisibility(View.VISIBLE);
                    // cleaner receives the group's cutdown_time and 30. onTick feeds the remind
                    // view, and onWarning shows the countdown only while cleaner has not finished
                    // and turns the title background red. onReset turns the background orange
                    // again, and onTimeText writes the formatted time into the title.
                    cleaner.start(cCInteractBean.getGroupConfig().getCutdown_time(), 30, new CountdownTimer.CountdownListener() {
                        @Override
                        public void onTick(final int time) {
                            classRemindGroupView.updateCountDown(time);
                        }

                        @Override
                        public void onWarning(final int time) {
                            if (!cleaner.isFinished()) {
                                classRemindGroupView.showCountDown(time);
                            }
                            groupTitleTimeLayout.setBackground(Tools.getGradientDrawable(Color.parseColor("#F55757"), 9));
                        }

                        @Override
                        public void onReset() {
                            groupTitleTimeLayout.setBackground(Tools.getGradientDrawable(Color.parseColor("#FF9502"), 9));
                        }

                        @Override
                        public void onTimeText(final String time) {
                            groupTimeText.setText(String.valueOf(time));
                        }
                    });
                } else {
                    classRemindGroupView.hideCountDown();
                    bottomPanelView.setVisibility(View.GONE);
                    groupTitleTimeLayout.setVisibility(View.GONE);
                }
            }
        }

        // setupVideoViews comes first so that topView exists. prepareVideoStream builds the local
        // VideoStreamView and, one second later, opens the camera permission dialog; the grant
        // chain that dialog starts ends in startPreview, which fills that view.
        setupVideoViews();
        onSetTeacherStatus(atlasClient.getUserIdInPusher(), true);
        prepareVideoStream();

        // When the room is already live, the start button is hidden, view history and the board's
        // live state are restored, remote streams are subscribed, and confirmStartLive decides
        // whether publishing resumes. Group rooms resume at once; other rooms ask through
        // stopLiveDialog.
        if (atlasClient.isRoomLive()) {
            startLiveButton.setVisibility(View.GONE);
            Tools.log(TAG, "已经开播。。。");
            isPipShown = true;
            loadAllViewHistory();
            boardViewGroup.onLiveStart();
            confirmStartLive();
            atlasClient.setSubscribeRemoteStreams();
            if (classType == 0) {
                menuView.setStatusBar(true);
                menuView.onLiveStart();

            } else if (classType == 1) {
                menuLeftView.setStatusBar(true);
                menuLeftView.stopPresenter();
            }

        } else {
            // When the room is not live, a preview document is loaded instead. Outside group rooms
            // the stop-live entry stays disabled until publishStream enables it.
            loadPreviewDoc();

            if (!isGroupRoom) {
                if (classType == 0) {
                    menuView.setStopLiveEnable(false);
                } else if (classType == 1) {
                    menuLeftView.setStopLiveEnable(false);
                }
            }
        }

        // 加载播放音视频
        try {
            // JSONObject.getString throws when a key is missing, and the catch then skips every
            // remaining step. An audio entry without, say, "mediaid" therefore also keeps the
            // video from being restored. The fourth playMedia argument is false for audio and true
            // for video, as in onVideoSelected.
            if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().hasMedia()) {
                if (atlasClient.getInteractBean().getAudio() != null) {
                    boolean isOpen = atlasClient.getInteractBean().getAudio().getString("status").equals("1");
                    String docUrl = atlasClient.getInteractBean().getAudio().getString("src");
                    String title = atlasClient.getInteractBean().getAudio().getString("filename");
                    String mediaId = atlasClient.getInteractBean().getAudio().getString("mediaid");
                    boardViewGroup.playMedia(mediaId, docUrl, title, false, true);
                }
                if (atlasClient.getInteractBean().getVideo() != null) {
                    boolean isOpen = atlasClient.getInteractBean().getVideo().getString("status").equals("1");
                    String docUrl = atlasClient.getInteractBean().getVideo().getString("src");
                    String title = atlasClient.getInteractBean().getVideo().getString("filename");
                    String mediaId = atlasClient.getInteractBean().getVideo().getString("mediaid");
                    boardViewGroup.playMedia(mediaId, docUrl, title, true, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (classType == 1) {
            // 横版初始化聊天区域
            chatView.a(roomActivity, docLeftMargin, docPageHeight, roomType == 3 ? 0 : docTopMargin + docScale + DensityUtil.dp2px(roomActivity, 38), docHeight - docScale, new DocMenuCallback(), chatActionListener, chatUserSelectListener);
            chatView.setRoomType(roomType);
        }

        if (menuView != null) {
            menuView.initData();
        }

        // The feedback entry is shown on every successful join, whether or not the room is live.
        feedBackView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        super.initView();
        // The main content stays hidden here. This method only finds and wires views, and
        // everything that needs room data waits for initData after the join.
        mainContentView.setVisibility(View.GONE);

        startLiveButton = findViewById(R.id.cc_start_live_btn);

        // roomType 4 gets the meeting label early. initData later replaces the text according to
        // room_mode once the join succeeds.
        if (roomType == 4) {
            ((TextView) startLiveButton).setText(Tools.getString(R.string.cc_start_meeting));
        }
        // Group rooms never show the start button from here; their live start goes through
        // confirmStartLive without it.
        if (!isGroupRoom) {
            startLiveButton.setVisibility(View.VISIBLE);
        }
        startLiveButton.setOnClickListener(this);
        startLiveButton.setBackground(Tools.getGradientDrawable(Color.parseColor("#FF9502"), 21));

        docMenuView.setToolsSelectListener(new DocMenuView.ToolsSelectListener() {

            @Override
            public void onToolItem1() {
                // Interaction tools need a live session. Before the live starts the first tool
                // only shows a toast.
                if (!atlasClient.isRoomLive()) {
                    Tools.showToast(Tools.getString(R.string.cc_saas_first_open_live));
                    return;
                }
                interactController.showInteractPanel();
            }

            @Override
            public void onToolItem2() {
                cycleLiveView.showPanel();
            }

            @Override
            public void onToolItem3() {
                // The group panel cannot open while the cycle-live view is visible, so the two
                // features never share the screen from this entry point.
                if (cycleLiveView.getVisibility() == View.VISIBLE) {
                    Tools.showToast(R.string.cc_group_no_start, false);
                    return;
                }
                roomGroupView.showPanel();
            }

            @Override
            public void onToolItem4() {
                openAdvancedSettings();
            }

            @Override
            public void onToolItem5() {
                // startScreenCapture reports problems as negative codes. -1 and -2 each get their
                // own toast, and any other value shows nothing here.
                int statusCodes = CCAtlasClient.getInstance().startScreenCapture();
                if (statusCodes == -1) {
                    Tools.showToast(R.string.cc_class_start_tip, true);
                } else if (statusCodes == -2) {
                    Tools.showToast(R.string.cc_screen_share_tip2, true);
                }
            }

            @Override
            public void onToolItem6() {
                showMsgView();
            }
        });

        cycleLiveView = (CycleLiveView) findViewById(R.id.cycle_live_view);
        // The listener keeps menuView's cycle-live indicator and the shared loading indicator in
        // step with the cycle-live view. startCycleLive is invoked right after the listener is
        // attached, so these callbacks are in place first.
        cycleLiveView.init(this, new CycleLiveView.CycleLiveListener() {
            @Override
            public void onCycleLiveStarted() {
                if (menuView != null) {
                    menuView.setCycleLiveStats(true);
                }
            }

            @Override
            public void startLoading() {
                showLoading();
            }

            @Override
            public void onLoadingEnd() {
                dismissLoading();
            }

            @Override
            public void onCycleLiveStopped() {
                if (menuView != null) {
                    menuView.setCycleLiveStats(false);
                }
            }
        });
        cycleLiveView.startCycleLive();

        roomGroupView = (CCRoomGroupView) findViewById(R.id.cc_room_group_view);
        roomGroupView.setRoomActivity(this);

        classEndTipView = (CCClassEndTipView) findViewById(R.id.cc_room_class_end_tip_view);
        // The message-window controls are wired last. msgLayout stays hidden until tool item 6
        // calls showMsgView.
        initMsgViews();
    }

    @Override
    public void join() {
        // Group rooms show an animated joining screen with the group name; other rooms use the
        // plain loading indicator. Each branch is undone in the matching branch of the callbacks.
        try {
            if (isGroupRoom) {
                menuView.setGroupMode(isGroupRoom, true);
                CCGlide.with(this).asGif().load(R.mipmap.group_join_loading).into(groupLoadingAnim);
                firstHintText.setText(String.format("正在加入%s...", groupName));
                bottomToolLayout.setVisibility(View.VISIBLE);
                groupTitleLayout.setVisibility(View.VISIBLE);
                groupTitle.setText(String.format("当前所在分组：%s", groupName));
            } else {
                showLoading();
            }
            // uptimeMillis is a monotonic clock, so joinDuration is not affected by wall-clock
            // changes during the join.
            final long startTime = SystemClock.uptimeMillis();
            CCAtlasClient.getInstance().join(roomId, userName, userId, userRole, new CCAtlasCallBack<CCInteractBean>() {
                @Override
                public void onSuccess(final CCInteractBean cCInteractBean) {
                    if (isGroupRoom) {
                        bottomToolLayout.setVisibility(View.GONE);
                        // A group config status of 0 or 2 shows the overlay and returns before
                        // initData. The room screen is then never built for that join.
                        if (cCInteractBean.getGroupConfig() != null && (cCInteractBean.getGroupConfig().getStatus() == 0 || cCInteractBean.getGroupConfig().getStatus() == 2)) {
                            setOverlayVisible(true);
                            return;
                        }
                    } else {
                        dismissLoading();
                    }

                    // The broadcast carries whether getLiveStatus() was 1 and goes out only when
                    // broadcastContext has been set.
                    Intent intent = new Intent("join_live_action");
                    intent.putExtra("is_live_start", cCInteractBean.getLiveStatus() == 1);
                    if (broadcastContext != null) {
                        broadcastContext.sendBroadcast(intent);
                    }
                    joinDuration = SystemClock.uptimeMillis() - startTime;
                    initData();
                    final CCVersionInfo versionInfo = cCInteractBean.getVersionInfo();
                    // A versionCheck of 2 opens the update dialog after initData has already built
                    // the room. Confirming returns result code 2 with the versionInfo extra and
                    // force-exits.
                    if (versionInfo != null && versionInfo.getVersionCheck() == 2) {
                        UpdateDialogFragment momentDialog = new UpdateDialogFragment();
                        String content = versionInfo.getUpdateDesc();
                        String rightName = Tools.getString(R.string.cc_saas_update);
                        Bundle bundle = momentDialog.buildArgs(rightName, content, true, true);
                        momentDialog.setArguments(bundle);
                        momentDialog.setConfirmCallback(new UpdateDialogFragment.UpdateConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent();
                                intent.putExtra("versionInfo", versionInfo);
                                setResult(2, intent);
                                forceExit();
                            }
                        });
                        momentDialog.showDialog((CCRoomActivity) roomActivity);
                    }
                    checkAndUploadDeviceStatusActivityPermission();
                    // Only roomType 6 or 7 combined with the client's auto-start flag arms the
                    // pending start, which startPreview acts on.
                    if ((roomType == 7 || roomType == 6) && CCAtlasClient.getInstance().isAutoStartClass()) {
                        autoStartPending = true;
                    }
                }

                @Override
                public void onFailure(final int errCode, final String errMsg) {
                    if (isGroupRoom) {
                        bottomToolLayout.setVisibility(View.GONE);
                    } else {
                        dismissLoading();
                    }
                    // Error 8004 opens a non-cancellable update dialog. Confirming sends result
                    // code 1 with a CCVersionInfo built here (versionCheck 1, errMsg as its
                    // description) and force-exits. Any other error shows errMsg and finishes the
                    // activity.
                    if (errCode == 8004) {
                        UpdateDialogFragment momentDialog = new UpdateDialogFragment();
                        String content = errMsg;
                        String rightName = Tools.getString(R.string.cc_saas_update);
                        Bundle bundle = momentDialog.buildArgs(rightName, content, false, false);
                        momentDialog.setArguments(bundle);
                        momentDialog.setConfirmCallback(new UpdateDialogFragment.UpdateConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                CCVersionInfo versionInfo = new CCVersionInfo();
                                versionInfo.setVersionCheck(1);
                                versionInfo.setUpdateDesc(errMsg);
                                Intent intent = new Intent();
                                intent.putExtra("versionInfo", versionInfo);
                                setResult(1, intent);
                                forceExit();
                            }
                        });
                        momentDialog.showDialog((CCRoomActivity) roomActivity);
                        return;
                    }
                    ToastUtils2.showToast(errMsg);
                    finish();
                }

            });
        } catch (Exception e) {
            // Only exceptions thrown while the join call itself runs are caught here. The
            // callbacks run later, outside this try.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Group rooms always get a confirm dialog, live or not. A new one is built on each press
        // after dismissing the old one, so repeated presses do not stack dialogs.
        if (isGroupRoom) {
            if (countdownDialog != null) {
                countdownDialog.dismiss();
                countdownDialog = null;
            }

            countdownDialog = new ConfirmDialog(this, countdownDialogListener);
            countdownDialog.show();
        } else if (atlasClient.isRoomLive()) {
            // While live, the teacher picks between leaving with the session still running and
            // stopping it. Both choices write the user-left log.
            if (exitRoomDialog == null) {
                exitRoomDialog = new RoomDialog();
                String content = null;
                if (roomType == 4) {
                    content = Tools.getString(R.string.cc_saas_living_exit_meeting);
                } else {
                    content = Tools.getString(R.string.cc_saas_living_exit_room);
                }
                String leftName = Tools.getString(R.string.cc_saas_only_exit_room);
                String rightName = Tools.getString(R.string.cc_saas_exit_stop_live);
                Bundle bundle = exitRoomDialog.buildTwoButtonStyledArgs(content, leftName, rightName, true, 2);
                exitRoomDialog.setArguments(bundle);
                exitRoomDialog.setDialogCallback(new RoomDialog.DialogCallback() {
                    @Override
                    public void onLeftClick() {
                        // onRoomLeft withdraws only the local stream and does not stop the live
                        // session.
                        onRoomLeft();
                        CCYktLogManager.userLeftLog();
                    }

                    @Override
                    public void onRightClick() {
                        // exitRoom unpublishes while live and then leaves.
                        exitRoom();
                        CCYktLogManager.userLeftLog();
                    }
                });
            }
            exitRoomDialog.showDialog(this);
        } else {
            // When the room is not live, only the wording differs: roomType 4 uses the meeting
            // text and every other type the room text.
            if (roomType != 4) {
                showExitDialog(Tools.getString(R.string.cc_saas_exit_room));
            } else {
                showExitDialog(Tools.getString(R.string.cc_saas_exit_meeting));
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cc_start_live_btn) {
            // The start button passes false, so publishStream clears the document menu and
            // refreshes the board. confirmStartLive passes true to keep them.
            startLiveSession(false);
        }
    }

    @Override
    public void onRoomLeft() {
        // Reached from the back-press dialog's left button. isLocalPublished is set only by
        // publishStream's success callback.
        Tools.loge(TAG, "======clickHomeKey===");
        // The room is left after unpublishing, even if unpublishing fails.
        if (isLocalPublished) {
            atlasClient.unLocalPublish(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    leaveRoomAndRelease();
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    Tools.log(TAG, "errCode:" + errCode + ", errMsg:" + errMsg);
                    ToastUtils2.showToast(errMsg);
                    leaveRoomAndRelease();
                }
            });
        } else {
            leaveRoomAndRelease();
        }
    }

    @Override
    public void exitRoom() {
        // The loading indicator is dismissed by leaveRoomAndRelease's callbacks, on both success
        // and failure.
        showLoading();
        if (atlasClient.isRoomLive()) {
            // exitRoom uses unpublish, while onRoomLeft uses unLocalPublish. In both outcomes the
            // room is still left.
            atlasClient.unpublish(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    leaveRoomAndRelease();
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    Tools.log(TAG, "errCode:" + errCode + ", errMsg:" + errMsg);
                    ToastUtils2.showToast(errMsg);
                    leaveRoomAndRelease();
                }
            });
        } else {
            leaveRoomAndRelease();
        }

        // This runs as soon as the asynchronous calls are started, not after they finish, so the
        // stored flag is cleared even if leaving later fails.
        SPUtil.getIntsance().put("setTeacherPermission", false);
    }

    @Override
    public void onInteractEvent(MyEBEvent ebEvent) {
        // super handles the event first and the switch adds teacher-only behaviour. The return
        // statements in case 4114 end the whole method, which is harmless because nothing follows
        // the switch.
        super.onInteractEvent(ebEvent);
        switch (ebEvent.what) {
            case 4096:
                // 聊天消息同步到悬浮窗
                if (floatingMsgView != null) {
                    floatingMsgView.showChatMessage((ChatEntity) ebEvent.obj);
                }
                break;
            case 4099:
                if (menuView != null) {
                    menuView.refreshMenu();
                }
                break;
            case 4135:
                showExitDialogOneBtn(Tools.getString(R.string.cc_saas_stream_remove));
                break;
            case 4148:
                // The recording flag changes only when the shared user id matches the local pusher
                // id. Another user's share leaves it untouched.
                String sharedUserId = (String) ebEvent.obj;
                if (sharedUserId.equals(atlasClient.getUserIdInPusher())) {
                    isScreenRecording = (Boolean) ebEvent.obj2;
                }
                break;
            case 4151:
                ToastUtils2.showToast(ebEvent.obj2 + Tools.getString(R.string.cc_saas_mic_error));
                break;
            case 4162:
                Tools.logw(TAG, "学生翻页了");
                break;
            case 4247:
                classEndTipView.show((CCCountClassOverInfo) ebEvent.obj);
                break;
            case 4391:
                CCGroupInviteAssistBean bean = (CCGroupInviteAssistBean) ebEvent.obj;
                // A help request reaches requestHelpView only when its room id equals the current
                // room id. Requests for other groups, or a null bean, are only logged.
                if (bean != null && bean.getRoomId().equals(CCAtlasClient.getInstance().getRoomId())) {
                    requestHelpView.showHelpRequest(bean.getType(), bean.getUserId());
                } else {
                    if (bean != null) {
                        Tools.log(TAG, "当前所在分组 = " + CCAtlasClient.getInstance().getRoomId() + "&" + " 求助分组 = " + bean.getRoomId());
                    } else {
                        Tools.log(TAG, "当前分组bean == null");
                    }
                }
                break;
            case 4469:
                // Quality figures go to whichever menu matches classType, and the receive quality
                // also goes to the floating window when one exists. A null obj2 is ignored.
                CCStreamQuality rtcStreamStats = (CCStreamQuality) ebEvent.obj2;
                if (rtcStreamStats != null) {
                    if (classType == 1) {
                        if (menuLeftView != null) {
                            menuLeftView.setMediaState(rtcStreamStats.getRxQuality(), rtcStreamStats.getRtt(), rtcStreamStats.getPktLostRate());
                        }
                    } else if (classType == 0) {
                        if (menuView != null) {
                            menuView.setMediaState(rtcStreamStats.getRxQuality(), rtcStreamStats.getRtt(), rtcStreamStats.getPktLostRate());
                        }
                    }

                    if (floatingMsgView != null) {
                        floatingMsgView.setNetworkQuality(rtcStreamStats.getRxQuality());
                    }
                }
                break;
            case 4114:
                try {
                    // Checks run in order and each match returns: screen streams go to the board,
                    // improve streams are dropped in classType 1, and inter-cut audio or video
                    // goes to the board. Only the remaining streams reach topView.
                    SubscribeRemoteStream subscribeRemoteStream = (SubscribeRemoteStream) ebEvent.obj;
                    if (subscribeRemoteStream.getRemoteStream().isScreenStream()) {
                        boardViewGroup.addScreenStream(subscribeRemoteStream);
                        return;
                    }

                    if (subscribeRemoteStream.getRemoteStream().getHasImprove() && classType == 1) {
                        return;
                    }

                    if (subscribeRemoteStream.getRemoteStream().isInterCutVideo() || subscribeRemoteStream.getRemoteStream().isInterCutAudio()) {
                        if (boardViewGroup != null) {
                            boardViewGroup.addInterCutStream(subscribeRemoteStream);
                        }
                        return;
                    }

                    // In classType 0 an improve stream is registered under a separate id. For
                    // example, user id "u1" becomes "u1-10", and its video permission follows the
                    // room's assist camera setting.
                    if (subscribeRemoteStream.getRemoteStream().getHasImprove() && classType == 0) {
                        subscribeRemoteStream.setUserName(subscribeRemoteStream.getUserName());
                        subscribeRemoteStream.setUserId(subscribeRemoteStream.getUserId() + "-10");
                        subscribeRemoteStream.setAllowVideo(CCAtlasClient.getInstance().getInteractBean().getAssistCamera());
                    }

                    // Role 0 marks the teacher stream, and its id is kept in teacherStreamId.
                    if (subscribeRemoteStream.getUserRole() == 0) {
                        teacherStreamId = subscribeRemoteStream.getStreamId();
                    }

                    Tools.log("ADDVIDEOVIEW", "1.onInteractEvent:" + subscribeRemoteStream.getUserId() + ":" + subscribeRemoteStream.getUserName() + ":" + subscribeRemoteStream.getUserRole() + ":" + subscribeRemoteStream.getStreamId());
                    // Remote streams can arrive before initData has created the views, so topView
                    // is created on demand.
                    if (topView == null) {
                        setupVideoViews();
                    }
                    topView.addRemoteStream(subscribeRemoteStream);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4115:
                try {
                    SubscribeRemoteStream stream = (SubscribeRemoteStream) ebEvent.obj;
                    // If painting is on and the departing user is in the picture-in-picture view,
                    // that view is restored before its stream goes away.
                    if (isPaintEnabled && stream.getUserId().equals(pipView.getPipVideoView().getUserId())) {
                        restorePipView(pipView.getPipVideoView());
                    }
                    if (stream.getRemoteStream().isScreenStream()) {
                        // 移除远端屏幕共享的数据
                        try {
                            // unSubscribeStream may throw. The finally block still removes the
                            // screen stream from the board, so the board never keeps a stale
                            // screen view.
                            atlasClient.unSubscribeStream(stream.getRemoteStream(), null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            boardViewGroup.removeScreenStream(stream);
                        }
                    } else {
                        if (stream.getRemoteStream().isInterCutVideo() || stream.getRemoteStream().isInterCutAudio()) {
                            boardViewGroup.removeInterCutStream(stream);
                        } else {
                            // A camera stream is removed from topView only if topView still holds
                            // it under this stream id.
                            if (topView.getAllSubscribeRemoteStream().containsKey(((SubscribeRemoteStream) ebEvent.obj).getRemoteStream().getStreamId())) {
                                topView.removeRemoteStream((SubscribeRemoteStream) ebEvent.obj, true);
                            }

                            if (boardViewGroup.getStreamVideoViews().containsKey(((SubscribeRemoteStream) ebEvent.obj).getRemoteStream().getStreamId())) {
                                boardViewGroup.changeStreamView((SubscribeRemoteStream) ebEvent.obj, 0);
                                // 处理布局
                            }

                            // After the board's own copy is handled, the board's stream views are
                            // searched for the same stream id. The first match is passed to
                            // changeStreamView with 1.
                            VideoStreamView selectStreanView = null;
                            for (VideoStreamView videoStreamView : boardViewGroup.getVideoStreamViews()) {
                                if (videoStreamView.getStream().getRemoteStream() != null) {
                                    if (((SubscribeRemoteStream) ebEvent.obj).getRemoteStream().getStreamId().equals(videoStreamView.getStream().getRemoteStream().getStreamId())) {
                                        selectStreanView = videoStreamView;
                                        break;
                                    }
                                }
                            }
                            if (selectStreanView != null) {
                                boardViewGroup.changeStreamView(selectStreanView.getStream(), 1);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 4194:
                Tools.log(TAG, "INTERACT_EVENT_WHAT_SWITCH_SPEAK_ON: ");
                // The local preview is (re)started here without going through the permission
                // chain.
                startPreview();
                break;
            case 4195:
                Tools.log(TAG, "INTERACT_EVENT_WHAT_SWITCH_SPEAK_OFF: ");
                // This path assumes topView exists. The 4197 branch below checks it for null
                // first.
                topView.removeStreamView(videoStreamView);
                break;
            case 4197:
                if (topView != null) {
                    topView.removeStreamView(videoStreamView);
                }
                // The matching menu is reset along with removing the local view. classType values
                // other than 0 and 1 reset nothing.
                if (classType == 1) {
                    menuLeftView.reset();
                } else if (classType == 0) {
                    menuView.reset();
                }
                break;
            case 4198:
            case 4201:
                dismissLoading();
                break;
            case 4200:
                // Opens the same camera and storage explanation as prepareVideoStream. Agreeing
                // restarts the request chain that ends in startPreview.
                PermissionDialogUtils.showPermissionDialog(SaasTeacherRoomActivity.this, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, Tools.getString(R.string.permission_camera), new PermissionDialogAgreeListenter() {
                    @Override
                    public void onClickAgree() {
                        TeacherRoomPermissions.requestCameraStorage(SaasTeacherRoomActivity.this);
                    }
                });
                break;
            case 4243:
                // obj is unboxed as an Integer. 1 starts cycle live and updates the menu
                // indicator; any other value stops it.
                if ((Integer) ebEvent.obj == 1) {
                    if (cycleLiveView != null) {
                        cycleLiveView.startCycleLive();
                    }
                    if (menuView != null) {
                        menuView.setCycleLiveStats(true);
                    }
                } else {
                    if (cycleLiveView != null) {
                        cycleLiveView.stopCycleLive();
                    }
                    if (menuView != null) {
                        menuView.setCycleLiveStats(false);
                    }
                }
                break;
            case 4244:
                if (menuView != null) {
                    // obj is unboxed as a Boolean and passed to the menu's play button.
                    menuView.setPlayButtonVisible((Boolean) ebEvent.obj);
                }
                break;
            case 4117:
                // The three interaction cases forward to interactController: a new state, a raw
                // event, or a full clear.
                interactController.updateState((Integer) ebEvent.obj);
                break;
            case 4118:
                interactController.handleEvent(ebEvent);
                break;
            case 4119:
                interactController.clear();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRoomJoined() {
        // The dialog text asks whether to stop the live. Only the right button acts, by calling
        // stopLive; the left button just closes the dialog.
        if (stopLiveConfirmDialog == null) {
            stopLiveConfirmDialog = new RoomDialog();
            String content = Tools.getString(R.string.cc_saas_is_stop_live);
            Bundle bundle = stopLiveConfirmDialog.getBundle(content);
            stopLiveConfirmDialog.setArguments(bundle);
            stopLiveConfirmDialog.setDialogCallback(new RoomDialog.DialogCallback() {
                @Override
                public void onLeftClick() {
                }

                @Override
                public void onRightClick() {
                    stopLive();
                }
            });
        }
        stopLiveConfirmDialog.showDialog(this);
    }

    @Override
    public boolean isInitialized() {
        // While cycle live runs, this returns false and shows the cycle-live dialog instead. It
        // returns true whenever the view is missing or idle.
        if (cycleLiveView != null && cycleLiveView.isCycleLiving()) {
            cycleLiveView.showDialog();
            return false;
        }
        return true;
    }

    @Override
    public void onOpenDocLib() {
        openDocLib();
    }

    public void stopLive() {
        // The success callback does nothing here, so the loading indicator stays until other code
        // dismisses it. stopPublishing3's callbacks dismiss loading on both outcomes. A failure
        // dismisses it and shows the error code and message.
        showLoading();

        atlasClient.stopLive(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissLoading();
                Tools.showToast(Tools.getString(R.string.cc_stop_live_fail) + "errCode：" + errCode + "， errMsg：" + errMsg);
            }
        });
    }

    @Override
    public void hideRoomViews() {
        // Besides the base work, this resets the menus and clears the document data.
        // stopPublishing3 then unpublishes and restores the pre-live screen.
        super.hideRoomViews();

        if (classType == 0) {
            if (menuView != null) {
                menuView.onLiveStop();
            }
        } else if (classType == 1) {
            if (menuLeftView != null) {
                menuLeftView.startPresenter();
            }
        }

        if (docMenuView != null) {
            docMenuView.releaseViewData();
        }

        if (boardViewGroup != null) {
            boardViewGroup.clearDocData();
        }

        if (boardViewGroup != null) {
            boardViewGroup.refreshBoard();
        }

        stopPublishing3();
    }

    @Override
    public void showRoomViews() {
        super.showRoomViews();
        // liveStarting is still true after a start this activity made, because startLiveSession
        // sets it and only a failed start or stopPublishing3 clears it. Publishing here therefore
        // covers only views shown without such a start.
        if (!liveStarting) {
            publishStream(true);
        }

        if (boardViewGroup != null) {
            boardViewGroup.refreshBoard();
        }

        // The preview document opens three seconds later on the main thread. Nothing cancels this
        // runnable if the screen is torn down in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadPreviewDoc2();
            }
        }, 3000);
    }

    private void loadPreviewDoc2() {
        JSONObject previewDocJson = CCAtlasClient.getInstance().getPreviewDocJson();
        // Nothing opens when the client has no preview JSON, or when preview_document_open is not
        // 1. optInt returns 0 for a missing key, so a missing flag also returns.
        if (previewDocJson == null) {
            return;
        }

        String url = "";
        String fileName = "";
        String id = "";
        int pageSize = 0;
        String picDomain = "";
        String roomId = "";
        int useSDK = 0;
        int docFileType = 0;

        if (previewDocJson.optInt("preview_document_open") != 1) {
            return;
        }

        docFileType = previewDocJson.optInt("doc_file_type");
        // doc_file_type 5 takes its address from "doc_url" and every other type from "url".
        // optString returns an empty string when a key is missing.
        if (docFileType == 5) {
            url = previewDocJson.optString("doc_url");
        } else {
            url = previewDocJson.optString("url");
        }
        fileName = previewDocJson.optString("file_name");
        id = previewDocJson.optString("doc_id");
        pageSize = previewDocJson.optInt("total_page");
        picDomain = previewDocJson.optString("pic_domain");
        roomId = previewDocJson.optString("rooom_id");
        // The "mode" value goes into DocLibDocBean.setMode; the other fields copy straight across
        // before the board opens the document.
        int isInit = previewDocJson.optInt("mode");
        useSDK = previewDocJson.optInt("use_sdk");
        DocLibDocBean docLibDocBean = new DocLibDocBean();
        docLibDocBean.setMode(isInit);
        docLibDocBean.setId(id);
        docLibDocBean.setPageSize(pageSize);
        docLibDocBean.setPicDomain(picDomain);
        docLibDocBean.setName(fileName);
        docLibDocBean.setRoomId(roomId);
        docLibDocBean.setUseSDK(useSDK);
        docLibDocBean.setDocType(docFileType);
        docLibDocBean.setDocUrl(url);
        boardViewGroup.openDoc(docLibDocBean);

    }

    private void stopPublishing3() {
        // Cleared before the unpublish is sent, so a later showRoomViews may publish again even if
        // the unpublish then fails.
        liveStarting = false;

        atlasClient.unPublish(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                dismissLoading();
                startLiveButton.setVisibility(View.VISIBLE);

                // Outside group rooms the stop-live entry is disabled again, matching the state
                // before publishStream enabled it.
                if (!isGroupRoom) {
                    if (classType == 0) {
                        menuView.setStopLiveEnable(false);
                    } else if (classType == 1) {
                        menuLeftView.setStopLiveEnable(false);
                    }
                }

                Tools.showToast(R.string.cc_saas_live_stop, false);

                if (menuView != null) {
                    menuView.setCycleLiveStats(false);
                }

                if (cycleLiveView != null) {
                    cycleLiveView.stopCycleLive();
                }

                if (boardViewGroup != null) {
                    boardViewGroup.refreshBoard();
                }

                // The local view is removed, and 200 ms later the microphone request runs again.
                // Its grant handler, onCameraPermissionGranted2, calls startPreview and puts the
                // local preview back.
                if (topView != null) {
                    topView.removeStreamView(videoStreamView);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TeacherRoomPermissions.requestAudioOnly(SaasTeacherRoomActivity.this);
                        }
                    }, 200);
                }

                Tools.loge(TAG, "unpublish ：success");
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissLoading();
                Tools.showToast(Tools.getString(R.string.cc_stop_live_fail) + "errCode：" + errCode + "， errMsg：" + errMsg);
            }
        });
    }

    private void leaveRoomAndRelease() {

        // Both outcomes dismiss loading. Only success calls releaseViewData; a failed leave keeps
        // the views and shows errMsg.
        atlasClient.leave(new CCAtlasCallBack() {
            @Override
            public void onSuccess(Object o) {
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
    public void initData2() {
        // Routes to the same exit flow as the back key, including the group and live dialogs.
        onBackPressed();
    }

    /**
     * 释放数据
     */
    @Override
    public void releaseViewData() {
        // stopLiveDialog is dismissed before the base release runs, so it cannot outlive the views
        // it acts on.
        dismissDialog(stopLiveDialog);

        super.releaseViewData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the foreground hides the floating window that onPause showed. Nothing
        // happens while the message window is switched off or was never created.
        if (msgEnabled){
            if (floatingMsgView != null)
                floatingMsgView.hide();
        }
    }

    public void startPreview() {
        try {
            // screenOrientation 0 is passed as true and any other value as false.
            atlasClient.setAppOrientation(CCRoomActivity.screenOrientation == 0);
            // The saved "teacher_resolution" wins; the client's default resolution is used only
            // when nothing was saved.
            atlasClient.setResolution(SPUtil.getIntsance().getInt("teacher_resolution", atlasClient.getDefaultResolution()), false);
            View preview = atlasClient.startPreview2(this, 1);
            atlasClient.setLocalVideoMirror(true);

            // The preview view and identity come from the stream that prepareVideoStream attached,
            // and the role is fixed at 0.
            videoStreamView.setTexture(preview);
            videoStreamView.setJoinTime(atlasClient.getUserJoinTime(videoStreamView.getStream().getUserId()));
            videoStreamView.setUserName(videoStreamView.getStream().getUserName());
            videoStreamView.setUserId(videoStreamView.getStream().getUserId());
            videoStreamView.setRole(0);

            topView.addStreamView(videoStreamView);
            // The pending automatic start fires once, after the local view is in topView. It is
            // then cleared so later previews do not start the live again.
            if (autoStartPending) {
                startLiveSession(false);
                autoStartPending = false;
            }
        } catch (Exception e) {
            // Any failure while creating the preview is shown to the teacher and logged as a
            // local-stream creation failure.
            e.printStackTrace();
            ToastUtils2.showToast(e.getMessage());
            CCYktLogManager.createLocalStreamFailedLog(e.getMessage());
        }
    }

    /**
     * Annotated to run once camera and storage are granted. It moves on to the microphone
     * explanation, and agreeing requests RECORD_AUDIO and uploads device status.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showMicPermissionDialog() {
        PermissionDialogUtils.showPermissionDialog(SaasTeacherRoomActivity.this, new String[]{
                Manifest.permission.RECORD_AUDIO
        }, Tools.getString(R.string.permission_mic), new PermissionDialogAgreeListenter() {
            @Override
            public void onClickAgree() {
                TeacherRoomPermissions.requestAudioOnly(SaasTeacherRoomActivity.this);
                checkAndUploadDeviceStatusActivityPermission();
            }
        });
    }

    /**
     * Annotated to run once RECORD_AUDIO is granted. This is the normal end of the permission
     * chain, and it starts the local preview.
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    public void onCameraPermissionGranted2() {
        checkAndUploadDeviceStatusActivityPermission();

        startPreview();
    }

    /**
     * Used only in onRequestPermissionsResult, to decide whether the denial toast may appear.
     */
    private static final String[] requiredPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The toast needs both conditions: at least one of the four permissions would still show a
        // rationale, and at least one result in this callback is not granted. For example, camera
        // denied once, not permanently, gives grantResults {DENIED} and shows it.
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, requiredPermissions)) {
            if (!PermissionUtils.verifyPermissions(grantResults)) {
                Toast.makeText(this, "权限被拒绝，请至设置页面授予权限！", Toast.LENGTH_SHORT).show();
            }
        }

        // Every result is forwarded with its request code after the toast check, whatever the
        // outcome.
        TeacherRoomPermissions.onPermissionResult(this, requestCode, grantResults);
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onShowRationale(final PermissionRequest request) {
        // Showing the rationale is left to showCameraRationale, which receives the
        // PermissionRequest to proceed or cancel.
        showCameraRationale(request);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onMicPermissionDenied() {
        // A camera denial still moves on to the microphone dialog when wheat_condition is 2, or
        // when it is 1 and the camera is in fact granted. Otherwise the chain stops here and no
        // preview starts.
        if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 2 ||
                (!lacksCameraPermission() && CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 1)) {
            PermissionDialogUtils.showPermissionDialog(SaasTeacherRoomActivity.this, new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, Tools.getString(R.string.permission_mic), new PermissionDialogAgreeListenter() {
                @Override
                public void onClickAgree() {
                    TeacherRoomPermissions.requestAudioOnly(SaasTeacherRoomActivity.this);
                }
            });
        }

    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    void onCameraPermissionDenied4() {
        // A microphone denial still starts the preview when wheat_condition is 1, or when it is 2
        // and audio is in fact granted.
        if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 1
                || (!lacksAudioPermission() && CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 2)) {
            startPreview();
        }
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onMicPermissionNeverAskAgain() {
        // Same wheat_condition rule as onMicPermissionDenied. When the chain cannot continue, the
        // teacher is told to enable the camera in settings.
        if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 2 ||
                (!lacksCameraPermission() && CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 1)) {

            PermissionDialogUtils.showPermissionDialog(SaasTeacherRoomActivity.this, new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, Tools.getString(R.string.permission_mic), new PermissionDialogAgreeListenter() {
                @Override
                public void onClickAgree() {
                    TeacherRoomPermissions.requestAudioOnly(SaasTeacherRoomActivity.this);
                }
            });
        } else {
            Toast.makeText(this, "相机权限被拒绝并不再提示，请至设置页面开启相机权限", Toast.LENGTH_SHORT).show();
        }
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    void onCameraPermissionNeverAskAgain() {
        // Same rule as onCameraPermissionDenied4. When no preview can start, the teacher is told
        // to enable the microphone in settings.
        if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 1
                || (!lacksAudioPermission() && CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 2))   {
            startPreview();
        } else {
            Toast.makeText(this, "麦克风权限被拒绝并不再提示，请至设置页面开启麦克风权限", Toast.LENGTH_SHORT).show();
        }
    }

    private void prepareVideoStream() {
        // A new VideoStreamView replaces any previous one each time this runs.
        videoStreamView = new VideoStreamView();

        // The stream is attached only when the interact bean exists. It copies the user's audio
        // and video permissions and the lock state, with role 0.
        if (atlasClient.getInteractBean() != null) {
            SubscribeRemoteStream stream = new SubscribeRemoteStream();
            stream.setUserName(atlasClient.getInteractBean().getUserName());
            stream.setUserId(atlasClient.getUserIdInPusher());
            stream.setAllowAudio(atlasClient.getInteractBean().getUserSetting().isAllowAudio()); // 禁言
            stream.setAllowVideo(atlasClient.getInteractBean().getUserSetting().isAllowVideo()); // 摄像头
            stream.setLock(atlasClient.getInteractBean().isLock()); // 是否锁麦
            stream.setUserRole(0);
            videoStreamView.setStream(stream);
        }
        // 延迟申请摄像头权限
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PermissionDialogUtils.showPermissionDialog(SaasTeacherRoomActivity.this, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                }, Tools.getString(R.string.permission_camera), new PermissionDialogAgreeListenter() {
                    @Override
                    public void onClickAgree() {
                        TeacherRoomPermissions.requestCameraStorage(SaasTeacherRoomActivity.this);
                    }
                });

            }
        }, 1000);
    }

    /**
     * Shared between startLiveSession, showRoomViews and stopPublishing3.
     */
    private boolean liveStarting = false;

    private void publishStream(boolean isLoadData) {
        if (classType == 0) {
            if (menuView != null) {
                menuView.setStatusBar(true);
            }
        }

        // isLoadData false, from the start button, also releases the document menu and refreshes
        // the board. true keeps the menu and leaves the refresh to showRoomViews.
        if (!isLoadData) {
            if (docMenuView != null) {
                docMenuView.releaseViewData();
            }
        }

        if (boardViewGroup != null) {
            boardViewGroup.clearDocData();
        }

        if (!isLoadData) {
            boardViewGroup.refreshBoard();
        }

        startLiveButton.setVisibility(View.GONE);

        // The document switch count is reset to 3 on every publish.
        docSwitchCount = 3;

        if (!isGroupRoom) {
            if (classType == 0) {
                menuView.setStopLiveEnable(true);
            } else if (classType == 1) {
                menuLeftView.setStopLiveEnable(true);
            }
        }

        showLoading();
        atlasClient.publish(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Tools.log(TAG, "thread:" + Thread.currentThread() + ", onSuccess: [ " + atlasClient.getLocalStreamId() + " ]");
                // Marks the local stream as published, so onRoomLeft calls unLocalPublish before
                // leaving. A failed publish leaves it unchanged.
                isLocalPublished = true;
                dismissLoading();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissLoading();
                ToastUtils2.showToast(errMsg);
            }
        });
    }

    /**
     * Returns true when the caller must not open the document. That happens when the id is already
     * listed, which selects it instead, or when 5 or more documents are open, which shows the
     * limit dialog. With 5 documents listed, a new id returns true.
     */
    private boolean checkDocExists(String docId) {
        DocListBean appDocListBean = docMenuView.getDocBean(docId);
        if (appDocListBean != null) {
            Tools.log(TAG, "doc  is exist： " + docId);
            // 如果已经存在直接展示此文件
            docMenuView.notifyDocSelected(appDocListBean);
            return true;
        }

        if (docMenuView.getDocListCount() >= 5) {
            Tools.log(TAG, "doc num is： " + docMenuView.getDocListCount());

            RoomDialog momentDialog = new RoomDialog();
            String content = getString(R.string.cc_doc_max_count_hint);
            String leftName = Tools.getString(R.string.cc_saas_affirm);
            Bundle bundle = momentDialog.buildSingleButtonArgs(content, leftName, false);
            momentDialog.setArguments(bundle);
            momentDialog.showDialog(this);

            return true;
        }
        return false;
    }

    private DocLibFragment.DocLibListener docLibListener = new DocLibFragment.DocLibListener() {
        @Override
        public void onDocSelected(DocLibDocBean docLibDocBean, int originId) {
            closeDocLib();
            // The library closes before the checks, so a refusal leaves it hidden.
            if (checkDocExists(docLibDocBean.getId())) {
                return;
            }
            boardViewGroup.openDoc(docLibDocBean);
        }

        @Override
        public void onVideoSelected(DocLibVideoBean docLibVideoBean, int originId) {
            closeDocLib();
            // Videos need a live session. The toast wording follows roomType, with 4 using the
            // meeting text.
            if (!CCAtlasClient.getInstance().isRoomLive()) {
                if (roomType != 4) {
                    ToastUtils2.showToast(roomActivity.getResources().getString(R.string.cc_class_start_tip));
                } else {
                    ToastUtils2.showToast(roomActivity.getResources().getString(R.string.cc_meeting_start_tip));
                }
                return;
            }
            final String docId = docLibVideoBean.getId();
            final String title = docLibVideoBean.getTitle();
            final int mediaType = docLibVideoBean.getMediaType();

            if (checkDocExists(docId)) {
                return;
            }

            // The document list is reset before the URL request, so it stays reset even if the
            // request fails or returns a null URL.
            docMenuView.resetDocList();
            atlasClient.getMediaVideoUrl(docId, mediaType, new CCAtlasCallBack<String>() {
                @Override
                public void onSuccess(String playUrl) {
                    if (playUrl == null) {
                        Tools.showToast(R.string.cc_play_url_is_empty, false);
                        return;
                    }
                    // mediaType 1 plays as video and any other type as audio.
                    boardViewGroup.playMedia(docId, playUrl, title, mediaType == 1, true);
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    Tools.showToast(errMsg + "(" + errCode + ")", false);
                }
            });
        }

        @Override
        public void onClose() {
            closeDocLib();
        }
    };

    private void openDocLib() {
        Tools.logd(TAG, "open resource lib");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment is created once and keeps the room id from its first creation: the group
        // room id in group rooms, otherwise roomId. Later opens only re-add or show it.
        if (docLibFragment != null) {
            if (!docLibFragment.isAdded()) {
                ft.add(R.id.fl_doc_lib, docLibFragment).show(docLibFragment).commit();
            } else {
                ft.show(docLibFragment).commit();
            }
        } else {
            docLibFragment = new DocLibFragment(isGroupRoom ? groupRoomId : roomId);
            docLibFragment.setListener(docLibListener);
            ft.add(R.id.fl_doc_lib, docLibFragment).show(docLibFragment).commit();
        }
    }

    private void closeDocLib() {
        // Hides the fragment without removing it, so it keeps its state for the next openDocLib.
        // Nothing happens before the first open.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (docLibFragment != null) {
            ft.hide(docLibFragment).commit();
        }
    }

    private void releaseDocLibFragment() {
        // After the reference is cleared, the next openDocLib creates a new fragment with the
        // current room id.
        if (docLibFragment != null) {
            docLibFragment = null;
        }
    }

    /**
     * 检测麦克风权限
     *
     * @return true:未授权;false:已授权
     */
    private boolean lacksAudioPermission() {
        return checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED;
    }

    private boolean lacksCameraPermission() {
        // Returns true when the camera permission is denied, false when granted; the same
        // convention as lacksAudioPermission.
        return checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * Sets liveStarting before the server call, so showRoomViews skips its own publish while a
     * start is under way. The stream is published only from this success callback. A failed start
     * or stopPublishing3 clears it.
     */
    private void startLiveSession(final boolean isLoadData) {
        showLoading();

        liveStarting = true;
        atlasClient.startLive(1, new CCAtlasCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissLoading();
                // isLoadData is passed through unchanged and is read only once the server has
                // accepted the start.
                publishStream(isLoadData);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                liveStarting = false;
                dismissLoading();
                ToastUtils2.showToast(errMsg);
            }
        });
    }

    private void initMsgViews() {
        msgLayout = (LinearLayout) findViewById(R.id.cc_table_msg_ll);
        msgSwitch = (ImageButton) findViewById(R.id.cc_table_msg_switch);
        msgSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch only flips msgEnabled and its icon. The window itself is created when
                // the confirm button is pressed.
                if (msgEnabled) {
                    msgEnabled = false;
                } else {
                    msgEnabled = true;
                }
                updateMsgSwitchImage(msgEnabled);
            }
        });
        findViewById(R.id.cc_table_msg_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgLayout.setVisibility(View.GONE);
                // Each confirm press with the switch on creates a new floating window. Its click
                // handler turns msgEnabled off, which stops onPause from showing it. Overlay
                // permission is requested only when it is missing.
                if (msgEnabled) {
                    floatingMsgView = new FloatingNetworkWindow(SaasTeacherRoomActivity.this, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    msgEnabled = false;
                                }
                            });
                    // 请求权限，如果未授予
                    if (!canDrawOverlays(SaasTeacherRoomActivity.this)) {
                        requestOverlayPermission(SaasTeacherRoomActivity.this, REQUEST_OVERLAY_CODE);
                    }
                }
            }
        });
    }

    private void showMsgView() {
        // The panel opens with the switch icon matching the current msgEnabled value.
        msgLayout.setVisibility(View.VISIBLE);
        updateMsgSwitchImage(msgEnabled);
    }

    /**
     * When true, onPause shows the floating window, but only if the screen-capture status is -3,
     * and onResume hides it.
     */
    private boolean msgEnabled = false;

    private void updateMsgSwitchImage(boolean isShow) {
        if (isShow) {
            msgSwitch.setImageResource(R.mipmap.switch_on);
        } else {
            msgSwitch.setImageResource(R.mipmap.switch_off);
        }
    }

    private void confirmStartLive() {
        // Group rooms resume publishing without asking. Other rooms let the teacher choose: the
        // left button stops the live and the right one resumes with isLoadData true.
        if (isGroupRoom) {
            startLiveSession(true);
        } else {
            if (stopLiveDialog == null) {
                stopLiveDialog = new RoomDialog();
                String content = Tools.getString(R.string.cc_saas_go_on_live);
                String leftName = Tools.getString(R.string.cc_saas_stop);
                String rightName = Tools.getString(R.string.cc_saas_go_on);
                Bundle bundle = stopLiveDialog.buildTwoButtonArgs(content, leftName, rightName);
                stopLiveDialog.setArguments(bundle);
                stopLiveDialog.setDialogCallback(new RoomDialog.DialogCallback() {

                    @Override
                    public void onLeftClick() {
                        stopLive();
                    }

                    @Override
                    public void onRightClick() {
                        startLiveSession(true);
                    }
                });
            }
            stopLiveDialog.showDialog(this);
        }
    }

    //请求悬浮窗权限
    public void requestOverlayPermission(Activity context, int code) {
        // Opens the system overlay settings page for this package. The result returns through
        // startActivityForResult with the given code.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        context.startActivityForResult(intent, code);
    }

    //检查悬浮窗权限
    public boolean canDrawOverlays(Context context) {
        // Wraps Settings.canDrawOverlays for the given context.
        return Settings.canDrawOverlays(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The floating window appears only when the screen-capture status is -3, the message
        // window is switched on and a window has been created.
        if (CCAtlasClient.getInstance().getScreenCaptureStatue() == -3){
            if (msgEnabled && floatingMsgView != null)
                floatingMsgView.show();
        }
    }
}
