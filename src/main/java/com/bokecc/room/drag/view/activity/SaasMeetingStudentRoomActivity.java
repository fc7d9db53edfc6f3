/*
 * Runs the participant side of a live interactive room: it joins the room, builds the screen from
 * the returned interact bean, publishes the local camera and microphone stream, and leaves again.
 * join() calls initData() once the join succeeds. Depending on role and lianmai mode, initData()
 * then either publishes after a 3000 ms timer or starts a chain of storage, camera and audio
 * permission dialogs that ends in checkLianmaiPermissions(). Room events arrive through
 * onInteractEvent(), which sends each event code to stream, mic, vote, dice, whiteboard, group or
 * chat handling. Shared fields such as allowSubscribe, autoUpMic, onMic, mediaState and the timer
 * connect these paths.
 */
package com.bokecc.room.drag.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.bokecc.ccdocview.SPUtil;
import com.bokecc.ccglide.CCGlide;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.LeaveRoomRequest;
import com.bokecc.room.drag.common.utils.CountdownTimer;
import com.bokecc.room.drag.common.utils.PermissionDialogUtils;
import com.bokecc.room.drag.common.utils.ToastUtils2;
import com.bokecc.room.drag.listener.PermissionDialogAgreeListenter;
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.model.DomVideoBean;
import com.bokecc.room.drag.model.MyEBEvent;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.room.drag.view.dialog.ConfirmDialog;
import com.bokecc.room.drag.view.dialog.GroupDialog;
import com.bokecc.room.drag.view.dialog.UpdateDialogFragment;
import com.bokecc.room.drag.view.drawboard.LitterBoard.LitterBoardDrawView;
import com.bokecc.room.drag.view.interact.InviteCallback;
import com.bokecc.room.drag.view.widget.CCSelectGroupView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.CCDiceInfo;
import com.bokecc.sskt.base.bean.CCGroupBean;
import com.bokecc.sskt.base.bean.CCGroupInviteAssistBean;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCInteractiveInfo;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.CCVersionInfo;
import com.bokecc.sskt.base.bean.Count;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
import com.bokecc.sskt.base.bean.WhiteBoardInfo;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.dialog.BottomMenuDialog;
import com.bokecc.sskt.base.common.dialog.CustomTextViewDialog;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamQuality;
import com.example.ccbarleylibrary.CCBarLeyCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class SaasMeetingStudentRoomActivity extends BaseRoomActivity {
    /**
     * Starts at 1 and is overwritten by initData() from the interact bean and by event 4197.
     * playRemoteAudioVideo() and pauseRemoteAudioVideo() act only when it is 0.
     * updateRemoteStreamsByStatus() takes a different branch for 0 than for any other value.
     */
    private int allowSubscribe = 1;
    /**
     * Becomes true only when the user agrees to the storage dialog in requestMai(true). Event 4103
     * clears it. While it is false, the storage step of the permission chain does not move on to
     * the camera dialog. At the end of checkLianmaiPermissions() it picks raising a hand
     * (startLianmai) over publishing directly.
     */
    private boolean autoUpMic = false;
    private int pendingStatus = 0;
    /**
     * Event 4208 records whether this user's own lianmai status was 3 before the stream is
     * unpublished. Event 4198 later reads it to decide whether to raise the hand again.
     */
    private boolean onMic = false;
    /**
     * requestMai() clears this the first time it builds the mic menu in lianmai mode 3. In that
     * mode the hand-down item is left out of the menu.
     */
    private boolean showHandDownOption = true;
    private TimerTask timerTask;
    /**
     * Holds the one delayed task (publish, or auto up-mic) scheduled 3000 ms after initData().
     * Before each new schedule the old timer is cancelled, so only the latest task can fire.
     * onDestroy() cancels it so no task runs on a destroyed activity.
     */
    private Timer timer;
    /**
     * Mirrors the interact bean's assist-camera flag. initData() sets it, and event 4225 can flip
     * it. handleStreamAdd() uses the bean's flag to set allowVideo on streams whose user id gets
     * the "-10" suffix.
     */
    protected boolean assistCamera = true;
    /**
     * Event 4200 sets this before it re-runs initData(). Once it is set, the lianmai mode 3 branch
     * in initData() no longer schedules the delayed auto up-mic, so a restarted class does not
     * repeat it.
     */
    private boolean classRestarted;

    /**
     * Compares directly against PERMISSION_DENIED. checkLianmaiPermissions() uses the result both
     * to decide on going up to the mic and for the permission log.
     */
    private boolean isAudioPermissionDenied() {
        return checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED;
    }

    private boolean isCameraPermissionDenied() {
        return checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * Hands off to onBackPressed(). Depending on isInGroup and roomType, that shows either the
     * group confirm dialog or the exit dialog.
     */
    @Override
    public void setupViews() {
        onBackPressed();
    }

    /**
     * Acts only in roomType 3 while allowSubscribe is 0. Each remote stream is matched to a user
     * by stream id, a users-by-streams double loop. The user's own stream and users whose setting
     * denies audio are skipped. Video is played only under that same audio flag. Event 4103 calls
     * this when the user agrees to the camera dialog.
     */
    private void playRemoteAudioVideo() {
        if (roomType == 3) {
            if (allowSubscribe == 0) {
                for (CCUser ccUser : atlasClient.getUserList()) {
                    for (CCStream stream : atlasClient.mAllRemoteStreams) {
                        if (stream.getStreamId().equals(ccUser.getStreamId())
                                && !ccUser.getUserId().equals(atlasClient.getUserIdInPusher())
                                && ccUser.getUserSetting().isAllowAudio()) {
                            atlasClient.playAudio(stream);
                            atlasClient.playVideo(stream);
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same roomType 3 and allowSubscribe 0 guard as the play method. It pauses audio and
     * video on every stream that matches a user's stream id. It does not skip the user's own
     * stream or check the audio setting, so the pause is broader than the play. Event 4104 calls
     * it after unpublishing.
     */
    private void pauseRemoteAudioVideo() {
        if (roomType == 3) {
            if (allowSubscribe == 0) {
                for (CCUser ccUser : atlasClient.getUserList()) {
                    for (CCStream stream : atlasClient.mAllRemoteStreams) {
                        if (stream.getStreamId().equals(ccUser.getStreamId())
                               ) {
                            atlasClient.pauseAudio(stream);
                            atlasClient.pauseVideo(stream);
                        }
                    }
                }
            }
        }
    }

    /**
     * Decides which remote streams should be heard in roomType 3. With allowSubscribe 0, the user
     * hears others only while their own lianmai status is 3. In that case each other user at
     * status 3 whose audio is allowed is played, and otherwise every matched stream is paused.
     * With any other allowSubscribe, for example 1, those same users are played whatever the
     * user's own status.
     */
    private void updateRemoteStreamsByStatus() {
        if (roomType == 3) {
            if (allowSubscribe == 0) {
                if (atlasClient.getUserList() != null && atlasClient.mAllRemoteStreams != null) {
                    // Looks up the user's own entry by the pusher user id. That entry's lianmai
                    // status decides between playing peers and pausing everything.
                    if (atlasClient.getUser(atlasClient.getUserIdInPusher()).getLianmaiStatus() == 3) {
                        for (CCUser ccUser : atlasClient.getUserList()) {
                            for (CCStream stream : atlasClient.mAllRemoteStreams) {
                                if (stream.getStreamId().equals(ccUser.getStreamId())
                                        && ccUser.getLianmaiStatus() == 3
                                        && !ccUser.getUserId().equals(atlasClient.getUserIdInPusher())
                                        && ccUser.getUserSetting().isAllowAudio()) {
                                    atlasClient.playVideo(stream);
                                    atlasClient.playAudio(stream);
                                }
                            }
                        }
                    } else {
                        for (CCUser ccUser : atlasClient.getUserList()) {
                            for (CCStream stream : atlasClient.mAllRemoteStreams) {
                                if (stream.getStreamId().equals(ccUser.getStreamId())) {
                                    atlasClient.pauseAudio(stream);
                                    atlasClient.pauseVideo(stream);
                                }
                            }
                        }
                    }
                }
            } else {
                // With subscription not limited to users on the mic, only peers at lianmai status
                // 3 with audio allowed are started. Nothing is paused in this branch.
                if (atlasClient.getUserList() != null && atlasClient.mAllRemoteStreams != null) {
                    for (CCUser ccUser : atlasClient.getUserList()) {
                        for (CCStream stream : atlasClient.mAllRemoteStreams) {
                            if (stream.getStreamId().equals(ccUser.getStreamId())
                                    && ccUser.getLianmaiStatus() == 3
                                    && !ccUser.getUserId().equals(atlasClient.getUserIdInPusher())
                                    && ccUser.getUserSetting().isAllowAudio()) {
                                atlasClient.playAudio(stream);
                                atlasClient.playVideo(stream);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Camera and microphone are checked on their own, so both error events, 130 and 131, can be
     * uploaded for one call. Event 4103 runs this before it asks for the camera.
     */
    private void reportMissingDevicePermissions() {
        int c = checkSelfPermission(Manifest.permission.CAMERA);
        int v = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
        if (c == PackageManager.PERMISSION_DENIED) {
            atlasClient.errorEventUpload(0, 130,
                    Tools.getString(R.string.cc_pan_no_camera), "");
        }
        if (v == PackageManager.PERMISSION_DENIED) {
            atlasClient.errorEventUpload(0, 131,
                    Tools.getString(R.string.cc_pan_no_voice), "");
        }
    }

    /**
     * Returns true only when both write and read storage are denied. If either one is granted, the
     * result is false, which feeds the storage flag in the permission log.
     */
    private boolean isStoragePermissionDenied() {
        int write = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int read = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        return write == PackageManager.PERMISSION_DENIED && read == PackageManager.PERMISSION_DENIED;
    }

    /**
     * Dom video events are received but ignored in this activity.
     */
    @Override
    public void onDomVideoReceived(DomVideoBean bean) {

    }

    /**
     * Exits only when the room was actually joined. Before a successful join, confirming does
     * nothing.
     */
    @Override
    public void onExitRoomConfirm() {
        if (isJoined) {
            exitRoom();
        }
    }

    /**
     * Rebuilds the room UI from the interact bean. join() calls it after a successful join, and
     * event 4200 calls it again. Everything below super.initData() runs only for classType 0.
     */
    @Override
    public void initData() {
        super.initData();
        Tools.log("Modify initData");
        CCInteractBean interBean = atlasClient.getInteractBean();
        if (classType == 0) {
            // A student outside any group sees the group picker when the config type is 3 and its
            // status is 4, 2 or 1.
            if (!isInGroup && interBean.getGroupConfig() != null && interBean.getGroupConfig().getType() == 3) {
                if (interBean.getGroupConfig().getStatus() == 4
                        || interBean.getGroupConfig().getStatus() == 2
                        || interBean.getGroupConfig().getStatus() == 1) {
                    selectGroupView.showSelectGroupView(interBean.getGroupConfig().getStatus(), interBean.getGroupConfig().getType());
                    Tools.log(TAG, "interBean.getGroupConfig().getStatus() = " + interBean.getGroupConfig().getStatus());
                }
            }
            if (selectGroupView != null) {
                // When the user joins a group from the picker, the group is queried again. On
                // success the picker is hidden and groupBean is stored before the hint appears. A
                // failed query is only logged.
                selectGroupView.setJoinGroupListener(new CCSelectGroupView.JoinGroupListener() {
                    @Override
                    public void onGroupJoined() {
                        CCAtlasClient.getInstance().queryGroup(new CCAtlasCallBack<CCGroupBean>() {
                            @Override
                            public void onSuccess(CCGroupBean ccGroupBean) {
                                selectGroupView.setVisibility(View.GONE);
                                groupBean = ccGroupBean;
                                showHint(true);
                            }

                            @Override
                            public void onFailure(int errorCode, String msg) {
                                Tools.log(TAG, "queryGroup error message = " + msg + " ,errCode = " + errorCode);
                            }
                        });
                    }
                });
            }
            if (interBean.getGroupConfig() != null) {
                //学生是否在分组中
                if (isInGroup) {
                    // Inside a group, a role 0 user becomes assist and setup teacher, gets draw
                    // permission on the board, and is marked with teacher status. Any other role
                    // is only flagged as not being an assist.
                    if (CCAtlasClient.getInstance().getRole() == 0) {
                        meetingStatusView.setAssistRole(true, true);
                        boardView.setSetupTeacher(CCAtlasClient.getInstance().getUserIdInPusher(), true, false);
                        updateAuthDraw(CCAtlasClient.getInstance().getUserIdInPusher(), true);
                        boardView.setAllowDraw(atlasClient.getUserIdInPusher(), true, false);
                        onSetTeacherStatus(CCAtlasClient.getInstance().getUserIdInPusher(), true);
                    } else {
                        meetingStatusView.setAssistRole(false, true);
                    }
                    meetingStatusView.setInGroup(true);
                    meetingStatusView.initGroupAssist(mainRoomId, CCAtlasClient.getInstance().getRoomId(), true, interBean.getGroupConfig().isChild_assist_switch());
                    groupTitleTimeLayout.setVisibility(View.VISIBLE);
                    // The countdown value is the elapsed time since the room start, now minus
                    // start time in milliseconds. For example, a start 90000 ms ago gives 90000,
                    // which is greater than 0, so the countdown is shown and started. A start time
                    // at or after now hides the countdown, its hint and the group title.
                    interBean.getGroupConfig().setCutdown_time(System.currentTimeMillis() - interBean.getStartTime());
                    if (interBean.getGroupConfig().getCutdown_time() > 0) {
                        meetingStatusView.setCountdownVisible(true);
                        // The countdown listener drives the group timer. onTick writes the text
                        // and onWarning shows the reminder unless the timer has finished, then
                        // switches to the warning background. onReset restores the normal
                        // background, and onFinish passes the final time to the reminder view.
                        roomHelper.start(interBean.getGroupConfig().getCutdown_time(), 30, new CountdownTimer.CountdownListener() {
                            @Override
                            public void onFinish(int time) {
                                remindGroupView.updateCountDown(time);
                            }

                            @Override
                            public void onWarning(int progress) {
                                if (!roomHelper.isFinished()) {
                                    remindGroupView.showCountDown(progress);
                                }
                                meetingStatusView.setCountdownBackground(Tools.getGradientDrawable(Color.parseColor("#F55757"), 9));
                            }

                            @Override
                            public void onTick(String time) {
                                meetingStatusView.setCountdownText(String.valueOf(time));
                            }

                            @Override
                            public void onReset() {
                                meetingStatusView.setCountdownBackground(Tools.getGradientDrawable(Color.parseColor("#FF9502"), 9));
                            }
                        });
                    } else {
                        meetingStatusView.setCountdownVisible(false);
                        remindGroupView.hideCountDown();
                        timeDesView.setVisibility(View.GONE);
                        groupTitleTimeLayout.setVisibility(View.GONE);
                    }
                }else {
                    meetingStatusView.setInGroup(false);
                }
            }

            // The whiteboard state is restored only after the small draw board reports that it is
            // ready, and only for role 1. Status 2 reopens with the countdown duration, 4
            // publishes with the publisher id and name, and 5 reopens. Any other status leaves the
            // board untouched.
            WhiteBoardInfo whiteBoardInfo = interBean.getWhiteBoardInfo();
            if (drawBoardView != null) {
                drawBoardView.setLitterBoardDrawViewInitSuccessListener(new LitterBoardDrawView.InitSuccessListener() {
                    @Override
                    public void onInitSuccess() {
                        if (CCAtlasClient.getInstance().getRole() == 1) {
                            if (whiteBoardInfo != null && whiteBoardInfo.getStatus() == 2) {
                                drawBoardView.openWhiteBoard(whiteBoardInfo.getActivity(), interBean.getWhiteBoardCutDownDuration());
                            } else if (whiteBoardInfo != null && whiteBoardInfo.getStatus() == 4) {
                                drawBoardView.publishWhiteBoard(whiteBoardInfo.getActivity(), whiteBoardInfo.getPublic_user_id(), whiteBoardInfo.getPublic_user_name());
                            } else if (whiteBoardInfo != null && whiteBoardInfo.getStatus() == 5) {
                                drawBoardView.reopenWhiteBoard(whiteBoardInfo.getActivity());
                            }
                        }

                    }
                });
            }
            // If chat is off for everyone at join time, this goes through the same path as the
            // all-mute event 4100. An empty user id selects the room-wide toast.
            if (!interBean.isAollowChat()) {
                onChatDisabledChanged("", !interBean.isAollowChat());
            }
            // The user's camera and mic flags and assist camera come from the server setting. The
            // camera angle is stored under the same preference key that event 4225 later updates.
            if (interBean.getUserSetting() != null) {
                cameraOn = interBean.getUserSetting().isAllowVideo();
                micOn = interBean.getUserSetting().isAllowAudio();
                assistCamera = interBean.getAssistCamera();
                SPUtil.getIntsance().put("CAMREA_ANGLE", interBean.getCameraAngle());
            }
            if (roomType == 2) {
                feedBackView.setVisibility(View.VISIBLE);
            }
            // A room that is not live shows the preview content and hides the video area. A live
            // room shows the videos, loads the dom history and marks the class as started.
            if (!atlasClient.isRoomLive()) {
                isLiveStarted = false;
                contentView.setVisibility(View.VISIBLE);
                meetingVideoManagerView.setVisibility(View.INVISIBLE);
                showPreviewDoc();
            } else {
                isLiveStarted = true;
                meetingVideoManagerView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
                resetBackground();
                meetingStatusView.onClassStart();
                loadDomHistory();
                if (meetingStatusView != null) {
                    meetingStatusView.onClassStart();
                }
            }

            meetingStatusView.setMicClickStatus(CCAtlasClient.getInstance().getInteractBean().isAllAllowAudio());
            // Inserted audio and video are restored when their insertMediaType is 0. getString
            // throws if "filename" is missing. The catch then skips everything after it, so a bad
            // audio entry also stops the video restore. In classType 0 both add a doc list entry
            // with id "videokey" and type 1.
            try {
                if (atlasClient.getInteractBean() != null
                        && atlasClient.getInteractBean().hasMedia()) {
                    if (atlasClient.getInteractBean().getAudio() != null) {
                        if (atlasClient.getInteractBean().getAudio()
                                .optInt("insertMediaType") == 0) {
                            String fileName = atlasClient.getInteractBean().getAudio()
                                    .getString("filename");
                            boardView.restoreInsertMedia(false, atlasClient.getInteractBean().getAudio());
                            if (classType == 0) {
                                DocListBean docListBean = new DocListBean();
                                docListBean.setId("videokey");
                                docListBean.setName(fileName);
                                docListBean.setType(1);
                                docMenuView.updateDocument(docListBean);
                            }
                        }
                    }
                    if (atlasClient.getInteractBean().getVideo() != null) {
                        if (atlasClient.getInteractBean().getVideo()
                                .optInt("insertMediaType") == 0) {
                            String fileName = atlasClient.getInteractBean().getVideo()
                                    .getString("filename");
                            boardView.restoreInsertMedia(true, atlasClient.getInteractBean().getVideo());
                            if (classType == 0) {
                                DocListBean docListBean = new DocListBean();
                                docListBean.setId("videokey");
                                docListBean.setName(fileName);
                                docListBean.setType(1);
                                docMenuView.updateDocument(docListBean);
                            }

                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Set here, before any delayed task is scheduled, because the stream update in the
            // 3000 ms mode-3 task reads it.
            allowSubscribe = interBean.getAllowSubscribe();

            try {
                Tools.log("Modify initData interBean.getLianmaiMode() =" + interBean.getLianmaiMode());
                // A role 0 user publishes 3000 ms later with no permission dialogs. The timer
                // thread passes the work to the UI thread, since publishLocalStream() touches
                // views.
                if (CCAtlasClient.getInstance().getRole() == 0) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            SaasMeetingStudentRoomActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    publishLocalStream();
                                }
                            });
                        }
                    }, 3000);
                } else {
                    // Lianmai modes 0 and 1, and any mode other than 3, all start the same chain.
                    // First comes the storage dialog, then the storage permission, then the camera
                    // and audio steps that end in checkLianmaiPermissions().
                    if (interBean.getLianmaiMode() == 0) {
                        PermissionDialogUtils.showPermissionDialog(SaasMeetingStudentRoomActivity.this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                Tools.getString(R.string.permission_storage), new PermissionDialogAgreeListenter() {
                                    @Override
                                    public void onClickAgree() {
                                        SaasMeetingStudentRoomActivityPermissionsDispatcher
                                                .requestCameraForMaiWithPermissionCheck(SaasMeetingStudentRoomActivity.this);
                                    }
                                });
                    } else if (interBean.getLianmaiMode() == 1) {
                        PermissionDialogUtils.showPermissionDialog(SaasMeetingStudentRoomActivity.this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                Tools.getString(R.string.permission_storage), new PermissionDialogAgreeListenter() {
                                    @Override
                                    public void onClickAgree() {
                                        SaasMeetingStudentRoomActivityPermissionsDispatcher
                                                .requestCameraForMaiWithPermissionCheck(SaasMeetingStudentRoomActivity.this);
                                    }
                                });
                    }else if(interBean.getLianmaiMode() == 3){
                        // In mode 3 the automatic up-mic is delayed by 3000 ms and only happens
                        // for a live room on first init. canAutoUpMic is cleared first, so event
                        // 4150 cannot also trigger it.
                        if(atlasClient.isRoomLive() && !classRestarted){
                            canAutoUpMic = false;
                            if (timer != null) {
                                timer.cancel();
                            }
                            timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    SaasMeetingStudentRoomActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            restoreAutoUpMic();
                                            updateRemoteStreamsByStatus();
                                        }
                                    });
                                }
                            }, 3000);
                        }
                    }else {
                        PermissionDialogUtils.showPermissionDialog(SaasMeetingStudentRoomActivity.this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                Tools.getString(R.string.permission_storage), new PermissionDialogAgreeListenter() {
                                    @Override
                                    public void onClickAgree() {
                                        SaasMeetingStudentRoomActivityPermissionsDispatcher
                                                .requestCameraForMaiWithPermissionCheck(SaasMeetingStudentRoomActivity.this);
                                    }
                                });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (classType == 0 && meetingStatusView != null) {
                meetingStatusView.initData();
            }

            // A last time of -1 is skipped, so the interact view keeps its current value.
            if (atlasClient.getInteractBean().getLastTime() != -1) {
                interactView.setLastTime(atlasClient.getInteractBean().getLastTime());
            }

            CCInteractiveInfo interactiveInfo = interBean.getmCCInteractiveInfo();
            rollDiceView.setRoomId(atlasClient.getRoomId()).setGroupId(interBean.getmGroupId());
            //interactiveInfo不为null，且状态为开始的时候。显示控件
            if (interactiveInfo != null && interactiveInfo.getDice_activity_status() == 1) {
                rollDiceView.setActivityId(interactiveInfo.getDice_activity_id());
                rollDiceView.setVisibility(View.VISIBLE);

                new StringBuilder().append("interactiveInfo setActivityId = ").append(interactiveInfo.getDice_activity_id()).append("interactiveInfo.getDice_activity_status() = ").append(interactiveInfo.getDice_activity_status());
            } else {
                if (interactiveInfo != null) {
                    rollDiceView.setActivityId(interactiveInfo.getDice_activity_id());
                }
                rollDiceView.setVisibility(View.GONE);
            }

        }


    }

    /**
     * INVISIBLE keeps the board's layout space while hiding it until class content needs it.
     */
    @Override
    public void initView() {
        super.initView();
        boardView.setVisibility(View.INVISIBLE);
    }

    /**
     * Group joins show a gif loading overlay with the group name. Other joins show the standard
     * loading dialog, or the main-room text when returning from a group. startTime is uptime in
     * milliseconds, used to measure joinDuration.
     */
    @Override
    public void join() {
        if (isInGroup) {
            CCGlide.with(this).asGif().load(R.mipmap.group_join_loading).into(groupLoadingAnim);
            groupLoadingText.setText(String.format("正在加入%s...", groupName));
            groupLoadingRoot.setVisibility(View.VISIBLE);
            meetingStatusView.setGroupName(groupName);
        }
        try {
            if (!isInGroup) {
                if (isBackToMainRoom) {
                    showLoading(R.string.enter_main_room);
                } else {
                    showLoading();
                }
            }
            final long startTime = SystemClock.uptimeMillis();
            CCAtlasClient.getInstance().join(sessionId, userAccount,
                    areaCode, joinParams, new CCAtlasCallBack<CCInteractBean>() {
                        @Override
                        public void onSuccess(CCInteractBean ccInteractBean) {
                            // In a group, a config status of 0 or 2 shows the tip and returns
                            // early. That skips the broadcast, initData() and the version and
                            // group checks.
                            if (!isInGroup) {
                                dismissLoading();
                            } else {
                                groupLoadingRoot.setVisibility(View.GONE);
                                if (ccInteractBean.getGroupConfig() != null
                                        && (ccInteractBean.getGroupConfig().getStatus() == 0
                                        || ccInteractBean.getGroupConfig().getStatus() == 2)) {
                                    setTipVisible(true);
                                    return;
                                }
                            }

                            Intent intent = new Intent("join_live_action");
                            // Sends the local "join_live_action" broadcast. is_live_start is true
                            // only when liveStatus is 1.
                            intent.putExtra("is_live_start", ccInteractBean.getLiveStatus() == 1 ?
                                    true : false);
                            if (localBroadcastManager != null) {
                                localBroadcastManager.sendBroadcast(intent);
                            }
                            // Measured before initData(), so joinDuration covers only the server
                            // join and not the UI setup.
                            joinDuration = SystemClock.uptimeMillis() - startTime;
                            initData();
                            final CCVersionInfo versionInfo = ccInteractBean.getVersionInfo();
                            // A version check of 2 shows an update dialog. Confirming it returns
                            // result code 2 with the version info and force-exits the room.
                            if (versionInfo != null && versionInfo.getVersionCheck() == 2) {
                                UpdateDialogFragment dialog = new UpdateDialogFragment();
                                String updateDesc = Tools.getString(R.string.cc_saas_update);
                                dialog.setArguments(dialog.newArguments(updateDesc, versionInfo.getUpdateDesc(), true, true));
                                dialog.setConfirmCallback(new UpdateDialogFragment.UpdateConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        Intent intent = new Intent();
                                        intent.putExtra("versionInfo", versionInfo);
                                        setResult(2, intent);
                                        forceExit();
                                    }
                                });
                                dialog.showDialog((CCRoomActivity) activity);
                            }

                            checkAndUploadDeviceStatusActivityPermission();
                            // Only a student outside any group, with group status 1, queries the
                            // group. If a group has already been checked in and its user is
                            // present, any open group dialog is replaced by a new one and the
                            // picker is hidden. Otherwise the picker is shown under the same type
                            // 3 and status rules as initData(). Its inner checkGroup test leads to
                            // the same call either way.
                            if (!isInGroup && ccInteractBean.getGroupConfig() != null) {
                                Tools.log(TAG, "ccInteractBean.getGroupConfig().getStatus() = " + ccInteractBean.getGroupConfig().getStatus());
                                if (ccInteractBean.getGroupConfig().getStatus() == 1) {
                                    CCAtlasClient.getInstance().queryGroup(new CCAtlasCallBack<CCGroupBean>() {
                                        @Override
                                        public void onSuccess(CCGroupBean ccGroupBean) {
                                            groupBean = ccGroupBean;
                                            if (ccGroupBean != null) {
                                                if (ccGroupBean.getCheckGroup() == 1 && ccGroupBean.getCcGroupUser() != null) {
                                                    if (groupDialog != null && groupDialog.isShowing()) {
                                                        groupDialog.dismiss();
                                                    }
                                                    groupDialog = null;
                                                    groupDialog = new GroupDialog(SaasMeetingStudentRoomActivity.this, ccGroupBean.getGroupName(), groupDialogListener);
                                                    groupDialog.show();
                                                    selectGroupView.setVisibility(View.GONE);
                                                } else {
                                                    CCInteractBean interactBean = CCAtlasClient.getInstance().getInteractBean();
                                                    if (interactBean.getGroupConfig() != null && interactBean.getGroupConfig().getType() == 3) {
                                                        if (interactBean.getGroupConfig().getStatus() == 4
                                                                || interactBean.getGroupConfig().getStatus() == 2
                                                                || interactBean.getGroupConfig().getStatus() == 1) {
                                                            if (ccGroupBean.getCheckGroup() == 1) {
                                                                if (interactBean.getGroupConfig().getType() == 3) {
                                                                    selectGroupView.showSelectGroupView(interactBean.getGroupConfig().getStatus(), interactBean.getGroupConfig().getType());
                                                                }
                                                            } else {
                                                                selectGroupView.showSelectGroupView(interactBean.getGroupConfig().getStatus(), interactBean.getGroupConfig().getType());
                                                            }
                                                        }
                                                    }
                                                }
                                                Tools.log(TAG, "interBean ccQueryGroupBean.getCheckGroup() = " + ccGroupBean.getCheckGroup());
                                            }

                                        }

                                        @Override
                                        public void onFailure(int errorCode, String msg) {
                                            Tools.log(TAG, "queryGroup error message = " + msg + " ,errCode = " + errorCode);
                                        }
                                    });
                                }
                            }


                        }

                        @Override
                        public void onFailure(int errorCode, final String msg) {
                            if (!isInGroup) {
                                dismissLoading();
                            }
                            // Error 8004 shows a non-forced update dialog. Its confirm builds
                            // version info with versionCheck 1 and the server message, returns
                            // result 1 and force-exits.
                            if (errorCode == 8004) {
                                UpdateDialogFragment dialog = new UpdateDialogFragment();
                                String updateDesc = Tools.getString(R.string.cc_saas_update);
                                dialog.setArguments(dialog.newArguments(updateDesc, msg, false, false));
                                dialog.setConfirmCallback(new UpdateDialogFragment.UpdateConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        CCVersionInfo versionInfo = new CCVersionInfo();
                                        versionInfo.setVersionCheck(1);
                                        versionInfo.setUpdateDesc(msg);
                                        Intent intent = new Intent();
                                        intent.putExtra("versionInfo", versionInfo);
                                        setResult(1, intent);
                                        forceExit();
                                    }
                                });
                                dialog.showDialog((CCRoomActivity) activity);
                            } else {
                                ToastUtils2.showToast(msg);
                                if (isInGroup) {
                                    setTipVisible(false);
                                } else {
                                    finish();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * super is not called, so the back key never closes the activity directly. In a group, any
     * open confirm dialog is dismissed and replaced. Otherwise the exit dialog text depends on
     * whether roomType is 4.
     */
    @Override
    public void onBackPressed() {
        if (isInGroup) {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = new ConfirmDialog(this, confirmListener);
            dialog.show();
        } else {
            if (roomType != 4) {
                showExitDialog(Tools.getString(R.string.cc_saas_exit_room));
            } else {
                showExitDialog(Tools.getString(R.string.cc_saas_exit_meeting));
            }
        }

    }

    /**
     * Leaves the room. A LeaveRoomRequest is created only outside a group, and its callbacks do
     * nothing.
     */
    @Override
    public void exitRoom() {
        if (!isInGroup) {
            new LeaveRoomRequest(sessionId, atlasClient.getUserIdInPusher(),
                    new CCRequestCallback() {
                        @Override
                        public void onSuccess(Object o) {

                        }

                        @Override
                        public void onFailure(int i, String s) {

                        }
                    });
        }

        // 退出房间
        showLoading();
        // Set before any async step, so onInteractEvent() drops every event that arrives while
        // leaving.
        exiting = true;
        // With mediaState 3 the stream is unpublished first. A non-role-0 user then lowers the
        // hand before leaving, while role 0 leaves straight after unpublishing. If unpublish or
        // hands-down fails, the room is not left.
        if (mediaState == 3) {
            // 主动下麦
            atlasClient.unpublish(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    if (CCAtlasClient.getInstance().getRole() != 0) {
                        CCAtlasClient.getInstance().handsDown(new CCBarLeyCallBack<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                dismissLoading();
                                leaveRoomAndRelease();
                            }

                            @Override
                            public void onFailure(String msg) {
                                dismissLoading();
                                ToastUtils2.showToast(msg);
                            }
                        });
                    } else {
                        leaveRoomAndRelease();
                    }
                    restoreVideoViews();
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    ToastUtils2.showToast(msg);
                    restoreVideoViews();
                }
            });

        } else {
            leaveRoomAndRelease();
        }

        // Runs right away, before the async unpublish and leave finish.
        SPUtil.getIntsance().put(
                "setTeacherPermission", false);
    }

    /**
     * Views are released only after the server confirms the leave. On failure the message is shown
     * and the views stay.
     */
    private void leaveRoomAndRelease() {
        atlasClient.leave(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                dismissLoading();
                releaseViewData();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                dismissLoading();
                ToastUtils2.showToast(msg);
            }
        });
    }

    /**
     * Builds the local stream entry, starts the camera preview and publishes. It is synchronized
     * because both the delayed timer task and the permission chain can call it. It returns at once
     * when the interact bean is missing.
     */
    public synchronized void publishLocalStream() {
        try {
            if (atlasClient.getInteractBean() == null) {
                return;
            }
            // When everyone is allowed to talk, the user's own setting is forced to allow audio
            // and video before the stream entry copies those flags.
            if (atlasClient.getInteractBean().isAllAllowAudio()) {
                atlasClient.getInteractBean().getUserSetting().setAllowAudio(true);
                atlasClient.getInteractBean().getUserSetting().setAllowVideo(true);
            }
            SubscribeRemoteStream remoteStream = new SubscribeRemoteStream();
            remoteStream.setUserName(atlasClient.getInteractBean().getUserName());
            remoteStream.setUserId(atlasClient.getUserIdInPusher());
            remoteStream.setUserRole(userRole);
            remoteStream.setAllowAudio(atlasClient.getInteractBean()
                    .getUserSetting().isAllowAudio());
            remoteStream.setAllowVideo(atlasClient.getInteractBean()
                    .getUserSetting().isAllowVideo());
            remoteStream.setLock(atlasClient.getInteractBean()
                    .isLock());
            remoteStream.setAllowDraw(atlasClient.getInteractBean()
                    .getUserSetting().isAllowDraw());
            remoteStream.setSetupTeacher(atlasClient.getInteractBean()
                    .getUserSetting().isSetupTeacher());

            videoStreamView.setStream(remoteStream);
            videoStreamView.setRole(1);
            if (classType == 1) {
                videoStreamView.setType(0);
            }
            videoStreamView.setJoinTime(CCAtlasClient.getInstance().getUserJoinTime(CCAtlasClient.getInstance().getUserIdInPusher()));

            // The display rotation is used when a display can be read. Otherwise a boolean is
            // passed that is true only when screenOrientation is 0, which is a different
            // setAppOrientation overload.
            WindowManager windowmanager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Configuration cf = getResources().getConfiguration();//获取设置的配置信息
            int ort = cf.orientation;//获取屏幕方向
            if (windowmanager != null) {
                Display display = windowmanager.getDefaultDisplay();//获取屏幕信息
                if (display != null) {
                    atlasClient.setAppOrientation(display.getRotation());
                } else {
                    atlasClient.setAppOrientation((CCRoomActivity.screenOrientation == 0) ? true : false);
                }
            } else {
                atlasClient.setAppOrientation((CCRoomActivity.screenOrientation == 0) ? true : false);
            }
            atlasClient.setCameraType(isFrontCamera);
            // The resolution comes from the "student_resolution" preference, falling back to the
            // client default.
            atlasClient.setResolution(SPUtil.getIntsance().getInt("student_resolution", atlasClient.getDefaultResolution()), false);
            // The preview view is added to the video area before publishing, so the user sees
            // themselves even if publishing then fails.
            View view = atlasClient.startPreview2(activity, 1);
            videoStreamView.setTexture(view);
            videoStreamView.setUserId(CCAtlasClient.getInstance().getUserIdInPusher());
            videoStreamView.setUserName(CCAtlasClient.getInstance().getInteractBean().getUserName());
            videoStreamView.setLocalVideoLocation(0);
            meetingVideoManagerView.addLocalVideo(videoStreamView);
            // Mirroring follows isMirror only for the front camera. The back camera is never
            // mirrored.
            if (isFrontCamera) {
                atlasClient.setLocalVideoMirror(isMirror);
            } else {
                atlasClient.setLocalVideoMirror(false);
            }
            atlasClient.enableDualStreamMode(true);
            atlasClient.publish(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    // On publish success mic status becomes 3, which matches the mediaState 3
                    // checks elsewhere. Media mode 0 turns video off, mode 1 turns it on, and a
                    // room where not everyone may talk mutes audio.
                    setMicStatus(3);
                    if (atlasClient.getInteractBean().getMediaMode() == 0) {
                        atlasClient.disableVideo(false);
                        cameraOn = true;
                        micOn = true;
                    } else if (atlasClient.getInteractBean()
                            .getMediaMode() == 1) {
                        atlasClient.enableVideo(true);
                        cameraOn = true;
                        micOn = true;
                    }
                    if (!atlasClient.getInteractBean().isAllAllowAudio()) {
                        atlasClient.disableAudio(true);
                        micOn = false;
                        cameraOn = true;
                    }
                    // In lianmai mode 3, a hand still raised is lowered once the user is
                    // publishing. isHandUp flips only after the server confirms.
                    if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getLianmaiMode() == 3 && isHandUp) {
                        CCAtlasClient.getInstance().studenthandup(!isHandUp, new CCBarLeyCallBack<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                isHandUp = !isHandUp;
                            }

                            @Override
                            public void onFailure(String msg) {

                            }
                        });
                    }
                }

                // On failure the preview tile is removed on the UI thread and error 151 is
                // uploaded.
                @Override
                public void onFailure(int errorCode, final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (meetingVideoManagerView != null && videoStreamView != null) {
                                meetingVideoManagerView.removeLocalVideo(videoStreamView);
                            }
                            ToastUtils2.showToast(Tools.getString(R.string.cc_saas_pull_stream_error)
                                    + msg);
                        }
                    });
                    atlasClient.errorEventUpload(0, 151, msg, Tools.getString(R.string.cc_saas_pull_stream_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.showToast(Tools.getString(R.string.cc_saas_pull_stream_error)
                    + e.getMessage());
            CCYktLogManager.createLocalStreamFailedLog(e.getMessage());
        }
    }

    /**
     * The role is set before the layout exists, and publishLocalStream() later copies it into the
     * local stream entry.
     */
    @Override
    public void beforeSetContentView() {
        super.beforeSetContentView();
        userRole = 1;
    }

    /**
     * Runs once storage is granted, the first step of the chain. The camera dialog comes next only
     * when autoUpMic is true, so with it false the chain ends here.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void requestCameraForMai() {
        Tools.log("Lianmai", "doRequestMaiStorage");
        if (autoUpMic) {
            PermissionDialogUtils.showPermissionDialog(SaasMeetingStudentRoomActivity.this,
                    new String[]{Manifest.permission.CAMERA},
                    Tools.getString(R.string.permission_camera), new PermissionDialogAgreeListenter() {
                        @Override
                        public void onClickAgree() {
                            SaasMeetingStudentRoomActivityPermissionsDispatcher
                                    .requestMicForMaiWithPermissionCheck(SaasMeetingStudentRoomActivity.this);
                        }
                    });
        }
    }

    /**
     * Runs once the camera is granted. It then asks for audio through the mic dialog.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void requestMicForMai() {
        Tools.log("Lianmai", "doRequestMaiCamera");
        PermissionDialogUtils.showPermissionDialog(SaasMeetingStudentRoomActivity.this,
                new String[]{Manifest.permission.RECORD_AUDIO},
                Tools.getString(R.string.permission_mic), new PermissionDialogAgreeListenter() {
                    @Override
                    public void onClickAgree() {
                        SaasMeetingStudentRoomActivityPermissionsDispatcher
                                .requestAudioForMaiWithPermissionCheck(SaasMeetingStudentRoomActivity.this);
                    }
                });
    }

    /**
     * Last step of the chain. Whatever was granted, the final decision happens in
     * checkLianmaiPermissions().
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    void requestAudioForMai() {
        Tools.log("Lianmai", "doRequestMaiAudio");
        checkLianmaiPermissions();
    }

    /**
     * A denied storage request continues exactly like a granted one, still gated by autoUpMic.
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onCameraPermissionDenied3() {
        Tools.log("Lianmai", "doRequestStorageDenid");
        if (autoUpMic) {
            PermissionDialogUtils.showPermissionDialog(SaasMeetingStudentRoomActivity.this,
                    new String[]{Manifest.permission.CAMERA},
                    Tools.getString(R.string.permission_camera), new PermissionDialogAgreeListenter() {
                        @Override
                        public void onClickAgree() {
                            SaasMeetingStudentRoomActivityPermissionsDispatcher
                                    .requestMicForMaiWithPermissionCheck(SaasMeetingStudentRoomActivity.this);
                        }
                    });
        }
    }

    /**
     * A denied camera still moves on to the audio dialog. checkLianmaiPermissions() later decides
     * whether the missing camera blocks going up.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onMicPermissionDenied() {
        Tools.log("Lianmai", "doRequestCameraDenid");
        PermissionDialogUtils.showPermissionDialog(SaasMeetingStudentRoomActivity.this,
                new String[]{Manifest.permission.RECORD_AUDIO},
                Tools.getString(R.string.permission_mic), new PermissionDialogAgreeListenter() {
                    @Override
                    public void onClickAgree() {
                        SaasMeetingStudentRoomActivityPermissionsDispatcher
                                .requestAudioForMaiWithPermissionCheck(SaasMeetingStudentRoomActivity.this);
                    }
                });
    }

    /**
     * A denied audio request still ends in the check, which re-reads every permission and reports
     * it.
     */
    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    void onAudioPermissionDenied() {
        Tools.log("Lianmai", "doRequestAudioDenid");
        checkLianmaiPermissions();
    }

    /**
     * Here the camera dialog is always shown, and autoUpMic is checked only when the user agrees.
     * The denied and granted paths check it before showing the dialog.
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onCameraNeverAskAgain() {
        Tools.log("Lianmai", "doRequestStorageNeverAsk");
        PermissionDialogUtils.showPermissionDialog(SaasMeetingStudentRoomActivity.this,
                new String[]{Manifest.permission.CAMERA},
                Tools.getString(R.string.permission_camera), new PermissionDialogAgreeListenter() {
                    @Override
                    public void onClickAgree() {
                        if (autoUpMic) {
                            SaasMeetingStudentRoomActivityPermissionsDispatcher
                                    .requestMicForMaiWithPermissionCheck(SaasMeetingStudentRoomActivity.this);
                        }
                    }
                });
    }

    /**
     * A camera request that will never be asked again still moves on to the audio dialog, like a
     * plain denial.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onMicNeverAskAgain() {
        Tools.log("Lianmai", "doRequestCameraNeverAsk");
        PermissionDialogUtils.showPermissionDialog(SaasMeetingStudentRoomActivity.this,
                new String[]{Manifest.permission.RECORD_AUDIO},
                Tools.getString(R.string.permission_mic), new PermissionDialogAgreeListenter() {
                    @Override
                    public void onClickAgree() {
                        SaasMeetingStudentRoomActivityPermissionsDispatcher
                                .requestAudioForMaiWithPermissionCheck(SaasMeetingStudentRoomActivity.this);
                    }
                });
    }

    /**
     * Same ending as a granted or denied audio request.
     */
    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    public void onAudioNeverAskAgain() {
        Tools.log("Lianmai", "doRequestAudioNeverAsk");
        checkLianmaiPermissions();
    }

    /**
     * 还原自动上麦状态，按房间设置决定是否自动上麦
     */
    private void restoreAutoUpMic() {
        // Role 0 is skipped. The local autoUpMic shadows the field and holds the room setting.
        // requestMai() copies it into the field only if the user agrees to the storage dialog.
        if (CCAtlasClient.getInstance().getRole() != 0) {
            boolean autoUpMic = atlasClient.isRoomAutoUpMic();
            Tools.log(TAG, "autoUpMic " + autoUpMic);
            requestMai(autoUpMic);
        }
    }

    /**
     * On success mic status is reset to 0. On failure the loading is dismissed and the status is
     * unchanged.
     */
    private void cancelHandsUpRequest() {
        showLoading();
        CCAtlasClient.getInstance().handsUpCancel(new CCBarLeyCallBack<Void>() {
            @Override
            public void onSuccess(Void param) {
                dismissLoading();
                setMicStatus(0);
            }

            @Override
            public void onFailure(String msg) {
                dismissLoading();
                ToastUtils2.showToast(msg);
            }
        });
    }

    /**
     * Behaviour depends on mediaState. State 0 starts the permission chain, and only an autoUp of
     * true sets the field, so false leaves an earlier true in place. State 2 opens the mic menu.
     * Any other state offers to cancel the hand, worded by lianmai mode 1.
     */
    private void requestMai(boolean autoUp) {
        try {
            if (mediaState == 0) {
                PermissionDialogUtils.showPermissionDialog(SaasMeetingStudentRoomActivity.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        "'云互动'想访问你的存储权限，如果拒绝，您将无法在云互动中拍照，读取手机文件",
                        new PermissionDialogAgreeListenter() {
                            @Override
                            public void onClickAgree() {
                                if (autoUp) {
                                    autoUpMic = true;
                                    SaasMeetingStudentRoomActivityPermissionsDispatcher
                                            .requestCameraForMaiWithPermissionCheck(SaasMeetingStudentRoomActivity.this);
                                } else {
                                    SaasMeetingStudentRoomActivityPermissionsDispatcher
                                            .requestCameraForMaiWithPermissionCheck(SaasMeetingStudentRoomActivity.this);
                                }
                            }
                        });
            } else if (mediaState == 2) {
                // Item order is fixed because showMaiMenu() acts on position: 0 switch camera, 1
                // camera toggle, 2 mic toggle, 3 hand down. The camera and mic labels show the
                // action opposite to the current setting.
                List<String> menu = new ArrayList<>();
                menu.add(Tools.getString(R.string.cc_saas_change_camera));
                if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getUserSetting().isAllowVideo()) {
                    menu.add(Tools.getString(R.string.cc_saas_close_camera));
                } else {
                    menu.add(Tools.getString(R.string.cc_saas_open_camera));
                }
                if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getUserSetting().isAllowAudio()) {
                    menu.add(Tools.getString(R.string.cc_saas_close_mic));
                } else {
                    menu.add(Tools.getString(R.string.cc_saas_open_mic));
                }
                // Lianmai mode 3 has no hand-down item, so the menu has three entries and position
                // 3 cannot be chosen.
                if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getLianmaiMode() == 3) {
                    if (showHandDownOption) {
                        showHandDownOption = false;
                    }
                } else {
                    menu.add(Tools.getString(R.string.cc_saas_down_mai));
                }
                showMaiMenu(menu);
            }else if(atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getLianmaiMode() == 1){
                showCancelMaiDialog(Tools.getString(R.string.cc_saas_cancel_hand));
            }else {
                showCancelMaiDialog(Tools.getString(R.string.cc_saas_cancel_mai));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the right button acts, cancelling the raised hand. The other buttons do nothing.
     */
    private void showCancelMaiDialog(String msg) {
        CustomTextViewDialog dialog = new CustomTextViewDialog(this);
        dialog.setMessage(msg);
        dialog.setBtn(R.string.cc_saas_cancel, R.string.cc_saas_affirm, new CustomTextViewDialog.CustomClickListener() {
            @Override
            public void onOneBtnClickListener() {

            }

            @Override
            public void onLeftClickListener() {

            }

            @Override
            public void onRightClickListener() {
                cancelHandsUpRequest();
            }
        });
    }

    /**
     * The stream is unpublished only after the server switches the user back to the default role.
     * In classType 0 the local tile's stream is then cleared. The views are restored whether or
     * not unpublishing succeeds, and a failed role change is ignored.
     */
    private void changeToAuLow() {
        CCAtlasClient.getInstance().changeToDefaultRole(new CCAtlasCallBack() {
            @Override
            public void onSuccess(Object aVoid) {
                videoStreamView.setShowPlaceHolder(false);
                atlasClient.unpublish(new CCAtlasCallBack<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (classType == 0) {
                            videoStreamView.setStream(null);
                        }
                        restoreVideoViews();
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        ToastUtils2.showToast(msg);
                        restoreVideoViews();
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    private void changeToTalk() {
        // Once switched to talker, requestMai(true) runs, which sets autoUpMic when the user
        // agrees, so the permission chain ends in raising the hand.
        CCAtlasClient.getInstance().changeToTalker(new CCAtlasCallBack() {
            @Override
            public void onSuccess(Object aVoid) {
                requestMai(true);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Tools.showToast(R.string.cc_change_role_fail, false);
            }
        });
    }

    @Override
    public boolean isDocEnabled() {
        return true;
    }

    /**
     * Each event is handled after super, unless the room is being left. Wrong types in event.obj,
     * a missing JSON field or a null view throw. The outer catch passes these to
     * Tools.handleException, so one bad event does not stop later ones.
     */
    @Override
    public void onInteractEvent(MyEBEvent event) {
        if (exiting) {
            Tools.loge("onInteractEvent", "activity is finishing， event ：" +
                    Tools.intToHex(event.what));
            return;
        }
        super.onInteractEvent(event);
        try {
            switch (event.what) {
                case 4114:
                    // 远端流数据增加
                    handleStreamAdd(event);
                    break;
                // Nothing follows the switch, so this return acts like a break.
                case 4115:
                    // 远端流减少
                    handleStreamRemove(event);
                    return;

                case 4105:
                    // Applied only while mediaState is 3. An obj of 1 turns video on and any other
                    // value turns it off, and cameraOn is kept in step.
                    if (mediaState == 3) {
                        if (((Integer) event.obj) == 1) {
                            atlasClient.enableVideo(true);
                            cameraOn = true;
                        } else {
                            atlasClient.disableVideo(true);
                            cameraOn = false;
                        }
                    }
                    break;
                // A per-user chat mute. Only the user's own id changes the UI, as
                // onChatDisabledChanged() shows.
                case 4099:
                    onChatDisabledChanged((String) event.obj, (boolean) event.obj2);
                    //单点禁言标识
                    if (meetingStatusView != null) {
                        meetingStatusView.refreshMediaStatus();
                    }
                    break;

                case 4100:
                    onChatDisabledChanged("", (boolean) event.obj);
                    //全体禁言标识
                    if (meetingStatusView != null) {
                        meetingStatusView.refreshMediaStatus();
                    }
                    break;

                // A code of 3 re-applies mic status 3 only if mediaState is already 3. A code of 0
                // reopens the mic menu when showMenuOnDownMic is set. Any code other than 3 then
                // re-applies the current mediaState.
                case 4112: {
                    final int ncode = (Integer) event.obj;
                    if (ncode == 3) {
                        if (mediaState == 3) {
                            setMicStatus(3);
                        }
                        if (meetingStatusView != null) {
                            meetingStatusView.refreshMediaStatus();
                        }
                    } else {
                        if (ncode == 0) {
                            if (showMenuOnDownMic) {
                                requestMai(false);
                            }
                        }
                        setMicStatus(mediaState);
                        if (meetingStatusView != null) {
                            meetingStatusView.refreshMediaStatus();
                        }
                    }
                    break;
                }
                case 4144:
                    interactView.showVote((Vote) event.obj);
                    break;
                case 4145:
                    interactView.stopVote();
                    interactView.hideVote();
                    break;
                case 4146:
                    interactView.showVoteResult((VoteResult) event.obj);
                    break;
                case 4117:
                    interactView.onAnswer((Integer) event.obj);
                    break;

                case 4128:
                    interactView.endQuestion();
                    break;

                case 4137:
                    interactView.startQuestion();
                    break;

                case 4136:
                    interactView.setLastTime((long) event.obj2);
                    break;
                // Only the user's own id updates isHandUp, which publishLocalStream() reads to
                // lower the hand in mode 3.
                case 4148:
                    if (((String) event.obj).equals(atlasClient.getUserIdInPusher())) {
                        isHandUp = (Boolean) event.obj2;
                    }
                    break;
                case 4150:
                    // Automatic up-mic happens here only in lianmai mode 3, in a live room and
                    // while canAutoUpMic is true. initData() clears that flag when it schedules
                    // the delayed path itself.
                    if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getLianmaiMode() == 3 && atlasClient.isRoomLive() && canAutoUpMic) {
                        restoreAutoUpMic();
                    }

                    break;

                case 4103:
                    Tools.log("INTERACT_EVENT_WHAT_UP_MAI");
                    // Missing device permissions are reported first. Agreeing to the camera dialog
                    // clears autoUpMic, so the chain ends by publishing, not by raising a hand. It
                    // also starts remote playback at once, without waiting for the permission
                    // result.
                    reportMissingDevicePermissions();
                    PermissionDialogUtils.showPermissionDialog(SaasMeetingStudentRoomActivity.this,
                            new String[]{Manifest.permission.CAMERA},
                            Tools.getString(R.string.permission_camera), new PermissionDialogAgreeListenter() {
                                @Override
                                public void onClickAgree() {
                                    autoUpMic = false;
                                    SaasMeetingStudentRoomActivityPermissionsDispatcher
                                            .requestMicForMaiWithPermissionCheck(SaasMeetingStudentRoomActivity.this);
                                    playRemoteAudioVideo();
                                }
                            });
                    break;
                case 4104:
                    // A locked local stream stays published. Otherwise the stream is unpublished
                    // and, under the roomType 3 rules, remote playback is paused.
                    if (videoStreamView != null && videoStreamView.getStream() != null) {
                        if (videoStreamView.getStream().isLock()) {
                            return;
                        }
                        unpublishStream();
                        pauseRemoteAudioVideo();
                    }
                    break;
                case 4181:
                    restoreVideoViews();
                    break;
                case 4386: {
                    // true starts the class view through hideStatusView() and false ends it
                    // through showStatusView(). The pre-status is stored first.
                    final boolean status = (boolean) event.obj;
                    meetingStatusView.setPreStatus(status);
                    if (status) {
                        hideStatusView();
                    } else {
                        showStatusView();
                    }
                    break;
                }
                case 4212: {
                    final String userId1 = (String) event.obj;
                    CCStreamQuality ccStreamQuality = (CCStreamQuality) event.obj2;
                    // Network quality is shown only for the teacher's stream, matched against
                    // teacherStreamId, which handleStreamAdd() records for role 0 streams.
                    if (!TextUtils.isEmpty(teacherStreamId) && teacherStreamId.equals(userId1)) {
                        try {
                            this.meetingStatusView.updateNetworkQuality(ccStreamQuality.getRxQuality(), ccStreamQuality.getRtt(), ccStreamQuality.getPktLostRate());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case 4193: {
                    // Only streams with user role 1 are affected. muted 0 pauses their audio and 1
                    // plays it, and any other value changes nothing.
                    int muted = (int) event.obj;
                    List<SubscribeRemoteStream> allStreams = atlasClient.getSubscribeRemoteStreams();
                    for (SubscribeRemoteStream stream : allStreams) {
                        if (stream.getUserRole() == 1 && muted == 0) {
                            atlasClient.pauseAudio(stream.getRemoteStream(), null);
                        } else if (stream.getUserRole() == 1 && muted == 1) {
                            atlasClient.playAudio(stream.getRemoteStream(), null);
                        }
                    }
                    break;
                }
                // Stores the new subscribe rule and applies it to the remote streams right away.
                case 4197:
                    allowSubscribe = (int) event.obj;
                    updateRemoteStreamsByStatus();
                    break;
                case 4198:
                    if (onMic) {
                        startLianmai();
                    }
                    break;
                // Marks the restart before re-running initData(), so the mode-3 delayed up-mic is
                // skipped.
                case 4200:
                    classRestarted = true;
                    initData();
                    break;

                case 4225: {
                    String json = (String) event.obj;
                    // optJSONObject("msg") returns null when "msg" is missing, and the has() call
                    // then throws. The outer catch handles that.
                    JSONObject remoteCameraObj = new JSONObject(json);
                    String remoteUserId = remoteCameraObj.optString("userId");
                    if (remoteCameraObj.optJSONObject("msg").has("assistCamera")) {
                        // Only 0 turns the assist camera off, so 1 or 2 both turn it on. The video
                        // area key adds "-10" to the user id, the same suffix handleStreamAdd()
                        // gives improved streams. For example, user "u7" becomes "u7-10".
                        assistCamera = (remoteCameraObj.optJSONObject("msg").optInt("assistCamera") == 0) ? false : true;
                        CCAtlasClient.getInstance().getInteractBean().setAssistCamera(assistCamera);
                        //远程打开关闭远端摄像头 设定最新状态
                        meetingVideoManagerView.setAssistCameraEnabled(remoteUserId + "-10", assistCamera, 1);
                        if(boardView.findAssistView(remoteUserId)!=null){
                            boardView.findAssistView(remoteUserId).initState();
                        }
                        if(boardView.containsAssistView(remoteUserId)) {
                            boardView.setAssistCameraEnabled(remoteUserId, assistCamera, false, 1);
                        }
                        if (boardView != null) {
                            boardView.notifyDataSetChanged();
                        }
                    }
                    if (remoteCameraObj.optJSONObject("msg").has("assistCameraAngle")) {
                        String assistCamera2 = remoteCameraObj.optJSONObject("msg").optString("assistCameraAngle");
                        // The new angle overwrites the value initData() saved under the same key.
                        SPUtil.getIntsance().put("CAMREA_ANGLE", assistCamera2);
                    }
                    break;
                }

                case 4226:
                case 4245:
                    try {
                        CCDiceInfo diceInfo = (CCDiceInfo) event.obj;
                        // Handled only in a live room. Status 0 stops and hides the dice, and any
                        // other status shows it. The activity id and roll model are then set in
                        // both cases.
                        if (diceInfo != null && atlasClient.isRoomLive()) {
                            if (diceInfo.getStatus() == 0) {
                                rollDiceView.stopRoll();
                                rollDiceView.setVisibility(View.GONE);
                            } else {
                                rollDiceView.setVisibility(View.VISIBLE);
                            }
                            rollDiceView.setActivityId(diceInfo.getActivityId()).setRollDiceModel(diceInfo.getType());
                            Tools.log(TAG, "diceInfo setActivityId = " + diceInfo.getActivityId() + "diceInfo.getType() == " + diceInfo.getType());
                        }
                    } catch (Exception e) {
                        Tools.log(TAG, Arrays.toString(e.getStackTrace()));
                    }
                    break;

                case 4233:
                    try {
                        String playAudio = (String) event.obj;
                        String playaudioUserId = (String) event.obj2;

                        boardView.controlPlayAudio(playAudio, playaudioUserId);
                    } catch (Exception e) {
                        Tools.handleException(TAG,e);
                    }
                    break;

                case 4246: {
                    // Shows the rolled point. A null info is ignored.
                    CCDiceInfo diceInfo = (CCDiceInfo) event.obj;
                    if (diceInfo != null) {
                        rollDiceView.setDiceResult(diceInfo.getDicePoint());
                        Tools.log(TAG, "info point = " + diceInfo.getDicePoint());
                    }
                    break;
                }

                case 4121:
                    Tools.log("INTERACT_EVENT_WHAT_INVITE");
                    interactView.onInvite(new InviteCallback() {
                        @Override
                        public void onInvited() {

                        }
                    });
                    break;
                case 4208: {
                    // Records whether the user was on the mic before unpublishing, because event
                    // 4198 uses onMic to raise the hand again. Role 0 unpublishes without lowering
                    // a hand.
                    onMic = (atlasClient.getUser(atlasClient.getUserIdInPusher()).getLianmaiStatus() == 3);
                    if (CCAtlasClient.getInstance().getRole() != 0) {
                        requestHandsDown();
                    }
                    unpublishStream();
                    break;
                }
                case 4168:
                    interactView.showBrainstorm((BrainStom) event.obj);
                    break;
                case 4169:
                    interactView.stopBrainstorm();
                    break;
                case 4176:
                    interactView.showBallot((Ballot) event.obj);
                    break;
                case 4177:
                    interactView.showBallotResult((BallotResult) event.obj);
                    break;
                // 4353 moves the user back to the default role and unpublishes. 4352 makes the
                // user a talker and reopens the up-mic flow.
                case 4353:
                    changeToAuLow();
                    break;
                case 4352:
                    changeToTalk();
                    break;
                case 4354:
                    if (meetingStatusView != null) {
                        meetingStatusView.refreshLikes();
                    }
                    break;
                case 4355:
                    if (meetingStatusView != null) {
                        final Count count = (Count) event.obj;
                        meetingStatusView.setLikeCount(count);
                    }
                    break;
                case 4360: {
                    int status = (int) event.obj2;
                    int type = (int) event.obj;
                    // Groups are set up only when the status is 3. Other statuses are ignored.
                    if (status == 3) {
                        selectGroupView.setupGroups(type);
                    }
                    break;
                }
                case 4371:
                    feedBackView.refresh();
                    break;
                // The whiteboard events, 4373 to 4377, act only for role 1. Other roles ignore
                // them.
                case 4373:
                    if (CCAtlasClient.getInstance().getRole() == 1) {
                        String boardActivity = (String) event.obj;
                        int duration = (Integer) event.obj2;
                        drawBoardView.openWhiteBoard(boardActivity, duration);
                    }
                    break;
                case 4374:
                    if (CCAtlasClient.getInstance().getRole() == 1) {
                        String boardActivity = (String) event.obj;
                        drawBoardView.closeWhiteBoard(boardActivity);
                    }
                    break;
                case 4375:
                    if (CCAtlasClient.getInstance().getRole() == 1) {
                        String boardActivity = (String) event.obj;
                        String publicUserId = (String) event.obj2;
                        String publicUserName = (String) event.obj3;
                        drawBoardView.publishWhiteBoard(boardActivity, publicUserId, publicUserName);
                    }
                    break;
                case 4376:
                    if (CCAtlasClient.getInstance().getRole() == 1) {
                        String boardActivity = (String) event.obj;
                        drawBoardView.clearWhiteBoard(boardActivity);
                    }
                    break;
                case 4377:
                    if (CCAtlasClient.getInstance().getRole() == 1) {
                        String boardActivity = (String) event.obj;
                        drawBoardView.reopenWhiteBoard(boardActivity);
                    }
                    break;
                case 4388: {
                    int groupNum = (int) event.obj2;
                    selectGroupView.addGroups(groupNum);
                    break;
                }
                case 4389: {
                    int groupNum = (int) event.obj2;
                    String userId = (String) event.obj3;
                    // The group number is 1-based and the picker index is 0-based. For example,
                    // group 2 becomes index 1.
                    selectGroupView.moveUserToNoGroup(groupNum - 1, userId);
                    break;
                }
                case 4387: {
                    ((Integer) event.obj).intValue();
                    ArrayList groupUsers = (ArrayList) event.obj2;
                    // A null or empty user list leaves the picker unchanged.
                    if (groupUsers != null && groupUsers.size() != 0) {
                        selectGroupView.applyUserChanges(groupUsers);
                    }
                    break;
                }
                case 4390:
                    selectGroupView.setVisibility(View.GONE);
                    break;
                case 4391: {
                    CCGroupInviteAssistBean bean = (CCGroupInviteAssistBean) event.obj;
                    // An assist invite is shown only when it targets the current room id. Invites
                    // for other groups or a null bean are just logged.
                    if (bean != null && bean.getRoomId().equals(CCAtlasClient.getInstance().getRoomId())) {
                        meetingStatusView.showAssistInvite(bean.getType(), bean.getUserId());
                    } else if (bean != null) {
                        Tools.log(TAG, "当前所在分组 = " + CCAtlasClient.getInstance().getRoomId() + "& 求助分组 = " + bean.getRoomId());
                    } else {
                        Tools.log(TAG, "当前分组bean == null");
                    }
                    break;
                }
                default:
                    break;
            }

        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * Screen streams go to the board. Improved streams are dropped in classType 1. Intercut audio
     * or video goes to the board. In classType 0 an improved stream gets the "-10" user id suffix
     * and assist-camera visibility before it joins the video area like a regular stream.
     */
    private void handleStreamAdd(MyEBEvent event) {
        try {
            Tools.log(TAG, "handleStreamAdd");
            SubscribeRemoteStream remoteStream = (SubscribeRemoteStream) event.obj;
            if (remoteStream.getRemoteStream().isScreenStream()) {
                if (boardView != null) {
                    boardView.addScreenStream(remoteStream);
                }
            } else {
                if (remoteStream.getRemoteStream().getHasImprove() && classType == 1)
                    return;
                if (remoteStream.getRemoteStream().isInterCutVideo() || remoteStream.getRemoteStream().isInterCutAudio()) {
                    if (boardView != null) {
                        boardView.addInterCutStream(remoteStream, true);
                    }
                } else {
                    if (remoteStream.getRemoteStream().getHasImprove() && classType == 0) {
                        remoteStream.setUserName(remoteStream.getUserName());
                        remoteStream.setUserId(remoteStream.getUserId() + "-10");
                        remoteStream.setAllowVideo(CCAtlasClient.getInstance().getInteractBean().getAssistCamera());
                    }
                    // The teacher's stream id is kept so event 4212 can filter network quality to
                    // it.
                    if (remoteStream.getUserRole() == 0) {
                        teacherStreamId = remoteStream.getStreamId();
                    }
                    Tools.log("ADDVIDEOVIEW", "1.onInteractEvent:" + remoteStream.getUserId() + ":" + remoteStream.getUserName() + ":" + remoteStream.getUserRole() + ":" + remoteStream.getStreamId());
                    if (meetingVideoManagerView == null) {
                        resetBackground();
                    }
                    meetingVideoManagerView.addStream(remoteStream);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes a remote stream from each place that may hold it. Both video-area maps and the
     * board's view map are keyed by stream id. A video view on the board with the same remote
     * stream id is then closed with mode 1. Returns true when no such view exists, and false when
     * one was closed or an exception was caught.
     */
    private boolean handleStreamRemove(MyEBEvent event) {
        try {
            SubscribeRemoteStream subscribeStream = (SubscribeRemoteStream) event.obj;
            if (subscribeStream.getRemoteStream().isScreenStream()) {
                boardView.removeScreenStream(subscribeStream);
            } else {
                if (subscribeStream.getRemoteStream().isInterCutVideo() || subscribeStream.getRemoteStream().isInterCutAudio()) {
                    boardView.removeInterCutStream(subscribeStream);
                } else {
                    ConcurrentHashMap streamConcurrentHashMap = meetingVideoManagerView.getAllSubscribeRemoteStream();
                    ConcurrentHashMap<String, SubscribeRemoteStream> streamConcurrentHashMap2 = meetingVideoManagerView.getAllSubscribeRemoteStream2();

                    ConcurrentHashMap viewConcurrentHashMap = boardView.getStreamVideoViews();
                    Tools.log(TAG, "handleStreamRemove?streamConcurrentHashMap=" + streamConcurrentHashMap.size() + "&viewConcurrentHashMap=" + viewConcurrentHashMap.size());

                    if (streamConcurrentHashMap.containsKey(((SubscribeRemoteStream) event.obj).getRemoteStream().getStreamId())) {
                        meetingVideoManagerView.removeStream((SubscribeRemoteStream) event.obj, true);
                    }
                    if (streamConcurrentHashMap2.containsKey(((SubscribeRemoteStream) event.obj).getRemoteStream().getStreamId())) {
                        meetingVideoManagerView.removeStream((SubscribeRemoteStream) event.obj, true);
                    }
                    if (viewConcurrentHashMap.containsKey(((SubscribeRemoteStream) event.obj).getRemoteStream().getStreamId())) {
                        boardView.closeStreamView((SubscribeRemoteStream) event.obj, 0);
                    }

                    VideoStreamView videoStreamView = null;
                    for (VideoStreamView view : boardView.getVideoStreamViews()) {
                        if (view.getStream().getRemoteStream() != null && ((SubscribeRemoteStream) event.obj).getRemoteStream().getStreamId().equals(view.getStream().getRemoteStream().getStreamId())) {
                            videoStreamView = view;
                            break;
                        }
                    }
                    if (videoStreamView == null) {
                        return true;
                    }

                    boardView.closeStreamView(videoStreamView.getStream(), 1);
                    return false;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Acts on the item position, in the order requestMai() builds the menu. Position 0 switches
     * camera only while video is allowed. Position 1 toggles video only in media mode 1. Any
     * position past 2 lowers the hand.
     */
    private void showMaiMenu(List<String> menu) {
        BottomMenuDialog dialog = new BottomMenuDialog(this, menu, true);
        dialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int position) {
                if (position == 0) {
                    if (atlasClient.getInteractBean() != null
                            && atlasClient.getInteractBean()
                            .getUserSetting().isAllowVideo()) {
                        atlasClient.switchCamera();
                    } else {
                        ToastUtils2.showToast(Tools.getString(R.string.cc_saas_no_can_camera_close));
                    }
                } else if (position == 1) {
                    if (atlasClient.getMediaMode() == 1) {
                        if (atlasClient.getInteractBean() != null
                                && atlasClient.getInteractBean()
                                .getUserSetting().isAllowVideo()) {
                            atlasClient.disableVideo(true);
                            cameraOn = false;
                        } else {
                            atlasClient.enableVideo(true);
                            cameraOn = true;
                        }
                    } else {
                        ToastUtils2.showToast(Tools.getString(R.string.cc_saas_room_only_audio));
                    }
                } else if (position == 2) {
                    // The mic toggle first asks the server. The local audio changes only in the
                    // success callback. Turning the mic on also needs the room to allow everyone
                    // to talk, otherwise a toast explains it is closed.
                    final CCInteractBean userInfoBean = atlasClient.getInteractBean();
                    if (userInfoBean != null && userInfoBean.getUserSetting().isAllowAudio()) {
                        atlasClient.mediaSwitchAudioUserid(false, userInfoBean.getUserId(), 1, new CCAtlasCallBack<String>() {
                            @Override
                            public void onSuccess(String success) {
                                SaasMeetingStudentRoomActivity.this.atlasClient.disableAudio(true);
                            }

                            @Override
                            public void onFailure(int errorCode, String msg) {
                                ToastUtils2.showToast(msg);
                            }

                        });

                    } else if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().isAllAllowAudio()) {
                        atlasClient.mediaSwitchAudioUserid(true, userInfoBean.getUserId(), 1, new CCAtlasCallBack<String>() {
                            @Override
                            public void onSuccess(String success) {
                                SaasMeetingStudentRoomActivity.this.atlasClient.enableAudio(true);
                            }

                            @Override
                            public void onFailure(int errorCode, String msg) {
                                ToastUtils2.showToast(msg);
                            }
                        });
                    } else {
                        ToastUtils2.showToast(Tools.getString(R.string.cc_saas_room_mic_close));
                    }

                } else {
                    requestHandsDown();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void releaseViewData() {
        super.releaseViewData();
    }

    /**
     * Ends the class view. It marks the class not live and resets the board, document menu, status
     * view, interaction and picture-in-picture, then shows the preview content. In mediaState 3 or
     * 2 the local stream is unpublished too.
     */
    @Override
    public void showStatusView() {
        super.showStatusView();
        Tools.log(TAG, "endClass:");
        ToastUtils2.showToast(getString(R.string.cc_live_end_hint));
        isLiveStarted = false;
        rollDiceView.setVisibility(View.GONE);
        if (boardView != null) {
            boardView.setBoardEnabled(false);
            boardView.setVisibility(View.GONE);
        }
        if (docMenuView != null) {
            docMenuView.disableAuthTeacher();
            docMenuView.releaseViewData();
            docMenuView.hideDocList();
        }

        if (boardView != null) {
            boardView.clearBoard();
        }

        if (meetingStatusView != null) {
            meetingStatusView.onClassEnd();
        }

        interactView.reset();

        if (pipView != null) {
            pipView.reset();
        }

        contentView.setVisibility(View.VISIBLE);

        backgroundImage.setVisibility(View.GONE);

        if (mediaState == 3 || mediaState == 2) {
            atlasClient.unpublish(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    dismissLoading();
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    dismissLoading();
                    ToastUtils2.showToast(msg);
                }
            });
        }
    }

    /**
     * Starts the class view. The isLiveStarted check makes repeat calls do nothing.
     */
    @Override
    public void hideStatusView() {
        super.hideStatusView();
        Tools.log(TAG, "startClass:");
        if (isLiveStarted) {
            return;
        }
        isLiveStarted = true;

        contentView.setVisibility(View.GONE);

        backgroundImage.setVisibility(View.VISIBLE);

        // In lianmai mode 3 a non-role-0 user follows the automatic up-mic and subscribe rules.
        // Everyone else starts the permission chain at the camera step.
        if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getLianmaiMode() == 3 && CCAtlasClient.getInstance().getRole() != 0) {
            restoreAutoUpMic();
            updateRemoteStreamsByStatus();
        } else {
            SaasMeetingStudentRoomActivityPermissionsDispatcher.requestMicForMaiWithPermissionCheck(this);
        }
        // Applies the user's own draw permission to the board, but only when a setting and a
        // pusher user id both exist.
        if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getUserSetting() != null && !TextUtils.isEmpty(atlasClient.getUserIdInPusher())) {
            updateAuthDraw(atlasClient.getUserIdInPusher(), atlasClient.getInteractBean().getUserSetting().isAllowDraw());
            boardView.setAllowDraw(atlasClient.getUserIdInPusher(), atlasClient.getInteractBean().getUserSetting().isAllowDraw(), false);
        }

        resetBackground();
    }

    /**
     * Cancels any pending delayed publish or up-mic task, so it cannot run after the activity is
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

    /**
     * An empty user id means the whole room, while the user's own id gives the personal message.
     * Any other user's id changes nothing here.
     */
    private void onChatDisabledChanged(String userId, boolean disabled) {
        if (TextUtils.isEmpty(userId)) {
            ToastUtils2.showToast(Tools.getString(disabled ? R.string
                    .cc_saas_activity_close_disable_send_msg_meeting : R.string
                    .cc_saas_activity_open_disable_send_msg_meeting));
            meetingStatusView.setChatDisabled(disabled);
        } else if (atlasClient.getUserIdInPusher().equals(userId)) {
            ToastUtils2.showToast(Tools.getString(disabled ? R.string
                    .cc_saas_activity_close_send_msg_meeting : R.string
                    .cc_saas_activity_open_send_msg_meeting));
            meetingStatusView.setChatDisabled(disabled);
        }
    }

    /**
     * Passes the result to the dispatcher, which calls the matching granted, denied or
     * never-ask-again method.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SaasMeetingStudentRoomActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Raises the hand on the server. On success micOrder is reset to -1 and mic status becomes 1.
     * A failure comes back off the UI thread, so the toast is posted to it.
     */
    private void startLianmai() {
        Tools.log("Lianmai", "Modify startLianmai");
        if (CCAtlasClient.getInstance().getInteractBean() == null) {
            Tools.log("Lianmai", "Modify startLianmai?InteractBean=null");
            return;
        }

        CCAtlasClient.getInstance().handsup(new CCBarLeyCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                micOrder = -1;
                setMicStatus(1);

            }

            @Override
            public void onFailure(String msg) {
                toastOnUiThread(msg);
            }
        });
    }

    /**
     * 检查连麦时的设备权限情况，并上报授权情况
     */
    private void checkLianmaiPermissions() {
        // Reports the current device state, then writes the permission log with the flags
        // inverted: 1 means granted, 0 means denied.
        checkAndUploadDeviceStatusActivityPermission();
        boolean isCameraDenied = isCameraPermissionDenied();
        boolean isAudioDenied = isAudioPermissionDenied();
        boolean isStorageDenied = isStoragePermissionDenied();
        Tools.log(TAG, "isCameraPermissionDenied = " + isCameraDenied +
                ",isAudioPermissionDenied = " + isAudioDenied + ",isStoragePermissionDenied = " +
                isStorageDenied + ",isAutoUpMicPermission = " + autoUpMic);
        //上报的权限状态与拒绝状态相反
        CCYktLogManager.onPermissionLog(isCameraDenied ? 0 : 1, isAudioDenied ? 0 : 1, isStorageDenied ? 0 : 1);

        // wheat_condition sets which permissions are required: 0 needs camera and mic, 1 only
        // camera, 2 only mic, and any other value needs none. For example, condition 1 with the
        // mic denied but the camera granted goes ahead. A missing required permission resets the
        // lianmai status to "0" and stops.
        if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 0) {
            if (isCameraDenied || isAudioDenied) {
                if (isCameraDenied) Tools.showToast("相机权限被拒绝，无法上麦");
                if (isAudioDenied) Tools.showToast("麦克风权限被拒绝，无法上麦");
                atlasClient.updateLianmaiStatusRequest(atlasClient.getInteractBean().getZegoStreamId(), "0");
                return;
            }
        } else if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 1) {
            if (isCameraDenied) {
                Tools.showToast("视频上麦模式，相机权限被拒绝，无法上麦");
                atlasClient.updateLianmaiStatusRequest(atlasClient.getInteractBean().getZegoStreamId(), "0");
                return;
            }
        } else if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 2) {
            if (isAudioDenied) {
                Tools.showToast("音频上麦模式，麦克风权限被拒绝，无法上麦");
                atlasClient.updateLianmaiStatusRequest(atlasClient.getInteractBean().getZegoStreamId(), "0");
                return;
            }
        }

        // With auto up-mic the hand is raised for approval. Otherwise the local stream is
        // published straight away.
        if (autoUpMic) {
            startLianmai();
        } else {
            publishLocalStream();
        }
    }

}
