/*
 * Keeps the local record of who is on the mic in a class room and turns server pushes into
 * listener calls for the app. The constructor runs once, through the lazy holder, and registers
 * four handlers on the shared atlas client. Stream events arrive through the stream observer and
 * user-list pushes through the bar-ley listener. A push is accepted only when its timestamp is
 * newer than lastTimestamp. It then replaces the online-user list, clears streams of users who
 * left while at status 3, and compares each user's previous and current lianmai status to raise
 * up-mai, down-mai, invite and placeholder callbacks. Streams are wrapped as subscribable entries
 * in the client's shared lists, which notifyStreamComing and removeRemoteStream keep in step.
 */
package com.example.ccbarleylibrary;

import android.text.TextUtils;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.bean.UserSettingResult;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnBarLeyClientObserver;
import com.bokecc.sskt.base.callback.OnBarLeyListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherSpeakDown;
import com.bokecc.sskt.base.callback.OnUserSyncMessageListener;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.CollectCrashToFile;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.stream.bean.CCStream;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class CCBarLeyManager {
    /**
     * Package-private so the separate reply-handler classes can read the local user's id and name
     * through it.
     */
    CCAtlasClient atlasClient;
    private OnNotifyInviteListener notifyInviteListener;
    private OnNotifyMaiStatusLisnter notifyMaiStatusListener;
    /**
     * Package-private because the cancel-hand-up reply handler calls it directly after a
     * successful parse.
     */
    CancelHandUpListener cancelHandUpListener;
    private CCStreamPlaceholder streamPlaceholder;
    private OnQueueMaiUpdateListener queueMaiUpdateListener;
    private OnUserListUpdateListener userListUpdateListener;
    private OnSpeakModeUpdateListener speakModeUpdateListener;
    /**
     * Keeps onInvite from repeating. It is set when an invite for the local user is first seen and
     * cleared by any queue push in which the local user's status is not 4.
     */
    private boolean invitePending = false; //是否已收到连麦邀请
    private SpeakApi api;
    private OnHandupListener handupListener;
    private OnKickOutListener kickOutListener;
    /**
     * Replaced on each accepted room-context push and changed in place by queue pushes; read from
     * listener threads and the delayed timer.
     */
    private volatile RoomContext roomContext;
    private boolean onMai; // 当前用户是否已上麦
    /**
     * Server time of the newest accepted push. Example: after a push stamped 1000, a push stamped
     * 1000 or 990 is dropped by the push handlers, while updateQueueFromJson still accepts 1000
     * because it drops only strictly older times.
     */
    private volatile long lastTimestamp;
    /**
     * 连麦流监听
     */
    private OnBarLeyClientObserver barLeyClientObserver = new OnBarLeyClientObserver() {
        @Override
        public void onServerDisconnected() {
        }

        // Sorts a new stream into one of five cases, in this order: the local stream is reported
        // to the server as speaking; a screen share is offered at once; an insert-media stream is
        // offered at once; a stream with getHasImprove is offered with its own audio and video
        // flags; anything else goes to notifyStreamComing, which matches it against the user list.
        @Override
        public void onStreamAdded(CCStream remoteStream) {
            if (remoteStream == null) {
                return;
            }
            // Streams without a user id are dropped before any list is touched.
            if (remoteStream.getUserid() == null) {
                return;
            }

            if (remoteStream.isRemoteIsLocal()) {
                Tools.log("ContentValues", "current RemoteStream is local stream"
                        + atlasClient.getLocalStreamId() + "--->"
                );
                // Role 4 reports through the assistant call and every other role through the speak
                // API, both with status "1" and the camera stream id.
                if (atlasClient.getRole() == 4) {
                    atlasClient.assistantUpdateSpeakStatus(atlasClient.getInteractBean().getUserId(), atlasClient.getRoomId(), "1", atlasClient.getCameraStreamId(), null);
                } else {
                    api.requestSpeakResult(atlasClient.getInteractBean().getUserId(), atlasClient.getRoomId(), "1", atlasClient.getCameraStreamId(), null);
                }
                return;
            }
            if (remoteStream.isScreenStream()) {
                SubscribeRemoteStream subStream = new SubscribeRemoteStream();
                subStream.setRemoteStream(remoteStream);
                subStream.setUserRole(1);
                // The user-id slot holds a fixed marker and the owner's id goes into the second
                // id, so removal by user id in removeRemoteStream does not match a screen stream.
                subStream.setUserId("isScreen");
                subStream.setUserId2(remoteStream.getUserid());
                if (roomContext != null) {
                    // The name comes from the last online user whose id or stream id matches; with
                    // no match it stays unset.
                    for (CCUser user : roomContext.getOnLineUsers()) {
                        if (remoteStream.getUserid().equals(user.getUserId()) || remoteStream.getStreamId().equals(user.getStreamId())) {
                            subStream.setUserName(user.getUserName());
                        }
                    }
                }
                subStream.setAllowVideo(true);
                subStream.setAllowAudio(true);
                atlasClient.mNotifyRemoteStreams.add(subStream);
                atlasClient.mSubableRemoteStreams.add(subStream);
                if (atlasClient.mClientObserver != null) {
                    atlasClient.mClientObserver.onStreamAllowSub(subStream);
                }

                return;
            }
            if (remoteStream.isInterCutVideo() || remoteStream.isInterCutAudio()) {
                // Insert-media streams are offered only when the interact bean's insert media type
                // is 1; otherwise they are dropped without being recorded.
                if (atlasClient.getInteractBean().getInsertMediaType() != 1) {
                    return;
                }
                SubscribeRemoteStream subStream = new SubscribeRemoteStream();
                subStream.setRemoteStream(remoteStream);
                subStream.setUserRole(1);
                subStream.setUserId("isInterCutVideo");
                if (roomContext != null) {
                    for (CCUser user : roomContext.getOnLineUsers()) {
                        if (remoteStream.getUserid().equals(user.getUserId()) || remoteStream.getStreamId().equals(user.getStreamId())) {
                            subStream.setUserName(user.getUserName());
                        }
                    }
                }
                subStream.setAllowVideo(true);
                subStream.setAllowAudio(true);
                atlasClient.mNotifyRemoteStreams.add(subStream);
                atlasClient.mSubableRemoteStreams.add(subStream);
                if (atlasClient.mClientObserver != null) {
                    atlasClient.mClientObserver.onStreamAllowSub(subStream);
                }
                return;
            }
            if (remoteStream.getHasImprove()) {
                SubscribeRemoteStream subscribeRemoteStream = new SubscribeRemoteStream();
                subscribeRemoteStream.setRemoteStream(remoteStream);
                subscribeRemoteStream.setUserRole(0);
                subscribeRemoteStream.setUserId(remoteStream.getUserid());
                if (roomContext != null) {
                    for (CCUser user : roomContext.getOnLineUsers()) {
                        if (remoteStream.getUserid().equals(user.getUserId()) || remoteStream.getStreamId().equals(user.getStreamId())) {
                            subscribeRemoteStream.setUserName(user.getUserName());
                        }
                    }
                }
                subscribeRemoteStream.setAllowVideo(remoteStream.hasVideo());
                subscribeRemoteStream.setAllowAudio(remoteStream.hasAudio());
                atlasClient.mSubableRemoteStreams.add(subscribeRemoteStream);

                // The entry always goes into the subscribable list, but into the notify list only
                // together with the observer callback, so the notify list holds only streams the
                // app was told about.
                if (atlasClient.mClientObserver != null) {
                    atlasClient.mNotifyRemoteStreams.add(subscribeRemoteStream);
                    atlasClient.mClientObserver.onStreamAllowSub(subscribeRemoteStream);
                }
                return;
            }
            notifyStreamComing(0, remoteStream, null);

        }

        @Override
        public void onStreamError(String errorType, String reason) {
        }

        @Override
        public void onStreamRemoved(CCStream remoteStream) {
            // Local streams are ignored; any other stream is removed by its stream id from all
            // three client lists.
            if (remoteStream.isRemoteIsLocal()) {
                return;
            }

            removeRemoteStream(0, remoteStream, null);
        }
    };
    private OnBarLeyListener barLeyListener = new OnBarLeyListener() {
        @Override
        public void onHandup(String userId, boolean raiseHand) {
            if (handupListener != null) {
                handupListener.onHandupStatus(userId, raiseHand);
            }
        }

        /**
         * 被踢出时，角色不为0或4的自己执行下麦
         */
        @Override
        public void onAllowKickOut() {
            // Finds the local user in the online list. For any role other than 0 or 4 it asks the
            // client to hand down with no callback, and if that user was at status 3 it reports
            // onDownMai at once, without waiting for the hand-down result.
            for (CCUser user : roomContext.getOnLineUsers()) {
                if (atlasClient.getInteractBean().getUserId().equals(user.getUserId())) {
                    if (user.getUserRole() == 0 || user.getUserRole() == 4) {
                        continue;
                    }

                    handDown(null);

                    if (user.getLianmaiStatus() == 3 && notifyMaiStatusListener != null) {
                        notifyMaiStatusListener.onDownMai();
                    }
                }
            }
        }

        @Override
        public void onKickOut(String message) {

            try {
                // A message without a user id is ignored. A byother value of 1 means the account
                // was signed in elsewhere: only onForceOut is raised and the room is not left
                // here. Otherwise the room is left first, and onKickOut fires only after the leave
                // succeeds; a failed leave raises nothing.
                String userId = ResultJsonParser.parseUserId(message);
                if (TextUtils.isEmpty(userId)) {
                    return;
                }
                JSONObject jobj = new JSONObject(message);
                if (!jobj.isNull("byother")) {
                    if (jobj.getInt("byother") == 1) {
                        /**被他人挤下线*/
                        if (kickOutListener != null) {
                            kickOutListener.onForceOut();
                        }
                        return;
                    }
                }
                /**踢出*/
                atlasClient.leave(new CCAtlasCallBack<Void>() {

                    @Override
                    public void onSuccess(Void aVoid) {
                        if (kickOutListener != null) {
                            kickOutListener.onKickOut();
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {

                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRoomContext(String message) {
            try {
                // The previous list is kept before parsing so judgeOldUserMaiStatus can find users
                // missing from this push.
                ArrayList<CCUser> oldList = null;
                if (roomContext != null) {
                    oldList = roomContext.getOnLineUsers();
                }
                long timestamp = ParseUtil.parseTimestamp(message);
                // Stale or repeated pushes stop here, before any state changes; the client hears
                // of a timestamp only when the push is accepted.
                if (timestamp <= lastTimestamp) {
                    return;
                }

                lastTimestamp = timestamp;

                atlasClient.dealUserSync(timestamp);

                roomContext = ParseUtil.parseRoomContext(message, roomContext, atlasClient.getInteractBean());
                // The new context is already in place, so the old list is checked against the new
                // online users.
                judgeOldUserMaiStatus(oldList);

                // Every user is checked. Role-0 users skip the local up and down checks but still
                // get a placeholder and a stream notification at status 3.
                for (CCUser user : roomContext.getOnLineUsers()) {
                    if (user.getUserRole() != 0) {
                        /**自己处在上麦状态时通知调用方上麦*/
                        if (atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId())) {
                            // Example: the local user moving from status 1 to 2 raises onUpMai(1),
                            // unless isUpmai is already true. On this path status 5 does not
                            // count, unlike in the queue handlers.
                            if (user.getLianmaiStatus() == 2) {
                                if (user.getLianmaiStatusPre() == 0 || user.getLianmaiStatusPre() == 1 || user.getLianmaiStatusPre() == 4) {
                                    if (notifyMaiStatusListener != null && !user.isUpmai()) {
                                        notifyMaiStatusListener.onUpMai(user.getLianmaiStatusPre());
                                    }
                                }
                            }
                        }
                        /**自己从上麦状态变为空闲状态时通知调用方下麦*/
                        if (atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId())) {
                            // Here only a move from 3 to 0 counts as down-mai, whereas the queue
                            // handlers also accept 2 to 0.
                            if (user.getLianmaiStatus() == 0) {
                                if (user.getLianmaiStatusPre() == 3) {
                                    if (notifyMaiStatusListener != null) {
                                        onMai = false;
                                        notifyMaiStatusListener.onDownMai();
                                    }

                                }
                            }
                        }
                    }
                    if (user.getLianmaiStatus() == 3) {
                        // notifyStreamComing with type 1 skips the local user and any stream
                        // already in the notify list, so repeated pushes do not announce the same
                        // stream twice.
                        addPlaceHolder(user);
                        notifyStreamComing(1, null, user);
                    }
                }
                /**更新房间列表*/
                if (userListUpdateListener != null) {
                    userListUpdateListener.onUpdateUserList(roomContext.getOnLineUsers());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onQueueMai(String message) {
            try {
                // Ignored until a room context with an online list exists and the interact bean is
                // known, so a queue push before the first room-context push has no effect.
                if (roomContext == null || roomContext.getOnLineUsers() == null || atlasClient.getInteractBean() == null) {
                    return;
                }
                ArrayList<CCUser> oldList = roomContext.getOnLineUsers();
                long timestamp = ParseUtil.parseTimestamp(message);
                if (timestamp <= lastTimestamp) {
                    return;
                }
                lastTimestamp = timestamp;
                atlasClient.dealUserSync(timestamp);

                // The parsed list replaces the context's list in place; the context object itself
                // is kept.
                ArrayList<CCUser> users = ParseUtil.parseOnLineUsers(message, roomContext.getOnLineUsers());
                roomContext.setOnLineUsers(users);
                judgeOldUserMaiStatus(oldList);

                // For each user the checks run in this order: stream at status 3, invite reset,
                // invite, invite cancelled, removal on 3 to 0, up-mai, down-mai. Example: the
                // local user going from 0 to 4 sets invitePending and raises onInvite once. A
                // later push still showing 0 to 4 raises nothing. A push showing 4 to 0 first
                // clears the flag, then raises onCancel.
                for (CCUser user : users) {
                    /**用户处在上麦状态时添加占位图*/
                    if (user.getLianmaiStatus() == 3) {
                        addPlaceHolder(user);
                        notifyStreamComing(1, null, user);
                    }
                    /**自己的lianmaiStatus不是4时重置邀请状态*/
                    if (atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId())) {
                        if (user.getLianmaiStatus() != 4) {
                            invitePending = false;
                        }
                    }
                    /**自己收到连麦邀请时通知调用方*/
                    if (atlasClient.getInteractBean() != null && user.getLianmaiStatusPre() == 0 && user.getLianmaiStatus() == 4
                            && user.getUserId().equals(atlasClient.getInteractBean().getUserId())) {
                        /**只通知一次邀请*/
                        if (!invitePending) {
                            invitePending = true;
                            if (notifyInviteListener != null) {
                                notifyInviteListener.onInvite();
                            }
                        }
                    }
                    /**连麦邀请被取消时通知调用方*/
                    if (atlasClient.getInteractBean() != null && user.getLianmaiStatusPre() == 4 && user.getLianmaiStatus() == 0
                            && user.getUserId().equals(atlasClient.getInteractBean().getUserId())) {
                        if (notifyInviteListener != null) {
                            notifyInviteListener.onCancel();
                        }
                    }
                    /**用户从上麦变为空闲，移除占位图和流*/
                    if (user.getLianmaiStatusPre() == 3 && user.getLianmaiStatus() == 0) {
                        /**移除占位图*/
                        if (streamPlaceholder != null) {
                            streamPlaceholder.onRemovePlaceHolderView(user);
                        }
                        removeRemoteStream(1, null, user);
                    }

                    /**自己进入上麦状态时通知调用方上麦*/
                    if (atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId())) {
                        // Status 2 or 5 after 0, 1 or 4 counts as up-mai; onMai is set only when a
                        // status listener is present.
                        if (user.getLianmaiStatus() == 2 || user.getLianmaiStatus() == 5) {
                            if (user.getLianmaiStatusPre() == 0 || user.getLianmaiStatusPre() == 1 || user.getLianmaiStatusPre() == 4) {
                                if (notifyMaiStatusListener != null && !user.isUpmai()) {
                                    notifyMaiStatusListener.onUpMai(user.getLianmaiStatusPre());
                                    onMai = true;
                                }
                            }
                        }
                    }

                    /**自己从上麦状态变为空闲状态时通知调用方下麦*/
                    if (atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId())) {
                        // Down-mai fires on a move from 2 or 3 to 0; a move from 4 to 0 is handled
                        // above as a cancelled invite.
                        if (user.getLianmaiStatus() == 0 && user.getLianmaiStatusPre() != 0) {
                            if (user.getLianmaiStatusPre() == 2 || user.getLianmaiStatusPre() == 3) {
                                if (notifyMaiStatusListener != null) {
                                    onMai = false;
                                    notifyMaiStatusListener.onDownMai();
                                }
                            }
                        }
                    }
                }
                /**lianmaiStatus更新成功，通知调用者*/
                if (queueMaiUpdateListener != null) {
                    queueMaiUpdateListener.onUpdateBarLeyStatus(users);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUserQueueMai(ArrayList userlist) {

            // Same transition rules as onQueueMai, but the list arrives already parsed and has no
            // timestamp. It is applied without the staleness check or a dealUserSync call. The raw
            // list is cast to CCUser entries, and any exception, a bad cast included, is printed
            // and swallowed.
            try {
                if (roomContext == null || roomContext.getOnLineUsers() == null || atlasClient.getInteractBean() == null) {
                    return;
                }
                ArrayList<CCUser> oldList = roomContext.getOnLineUsers();
                roomContext.setOnLineUsers((ArrayList<CCUser>) userlist);
                judgeOldUserMaiStatus(oldList);

                for (CCUser user : (ArrayList<CCUser>) userlist) {
                    /**用户处在上麦状态时添加占位图*/
                    if (user.getLianmaiStatus() == 3) {
                        addPlaceHolder(user);
                        notifyStreamComing(1, null, user);
                    }
                    /**自己的lianmaiStatus不是4时重置邀请状态*/
                    if (atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId())) {
                        if (user.getLianmaiStatus() != 4) {
                            invitePending = false;
                        }
                    }

                    /**自己收到连麦邀请时通知调用方*/
                    if (atlasClient.getInteractBean() != null && user.getLianmaiStatusPre() == 0 && user.getLianmaiStatus() == 4
                            && user.getUserId().equals(atlasClient.getInteractBean().getUserId())) {
                        /**只通知一次邀请*/
                        if (!invitePending) {
                            invitePending = true;
                            if (notifyInviteListener != null) {
                                notifyInviteListener.onInvite();
                            }
                        }
                    }
                    /**连麦邀请被取消时通知调用方*/
                    if (atlasClient.getInteractBean() != null && user.getLianmaiStatusPre() == 4 && user.getLianmaiStatus() == 0
                            && user.getUserId().equals(atlasClient.getInteractBean().getUserId())) {
                        if (notifyInviteListener != null) {
                            notifyInviteListener.onCancel();
                        }
                    }
                    /**用户从上麦变为空闲，移除占位图和流*/
                    if (user.getLianmaiStatusPre() == 3 && user.getLianmaiStatus() == 0) {
                        /**移除占位图*/
                        if (streamPlaceholder != null) {
                            streamPlaceholder.onRemovePlaceHolderView(user);
                        }
                        removeRemoteStream(1, null, user);
                    }

                    /**自己进入上麦状态时通知调用方上麦*/
                    if (atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId())) {
                        if (user.getLianmaiStatus() == 2 || user.getLianmaiStatus() == 5) {
                            if (user.getLianmaiStatusPre() == 0 || user.getLianmaiStatusPre() == 1 || user.getLianmaiStatusPre() == 4) {
                                if (notifyMaiStatusListener != null && !user.isUpmai()) {
                                    notifyMaiStatusListener.onUpMai(user.getLianmaiStatusPre());
                                    onMai = true;
                                }
                            }
                        }
                    }

                    /**自己从上麦状态变为空闲状态时通知调用方下麦*/
                    if (atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId())) {
                        if (user.getLianmaiStatus() == 0 && user.getLianmaiStatusPre() != 0) {
                            if (user.getLianmaiStatusPre() == 2 || user.getLianmaiStatusPre() == 3) {
                                if (notifyMaiStatusListener != null) {
                                    onMai = false;
                                    notifyMaiStatusListener.onDownMai();
                                }
                            }
                        }
                    }
                }
                /**lianmaiStatus更新成功，通知调用者*/
                if (queueMaiUpdateListener != null) {
                    queueMaiUpdateListener.onUpdateBarLeyStatus(userlist);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void switchSetting(UserSettingResult userSettingResult) {
            // Updates the setting of the first online user whose id matches; if none matches, or
            // there is no room context yet, the update is dropped.
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                for (CCUser onLineUser : roomContext.getOnLineUsers()) {
                    if (onLineUser.getUserId().equals(userSettingResult.getUserId())) {
                        onLineUser.setUserSetting(userSettingResult.getUserSetting());
                        break;
                    }
                }
            }
        }

        /**连麦模式更新，通知调用方*/
        @Override
        public void onUpdate(int permission) {
            if (speakModeUpdateListener != null) {
                speakModeUpdateListener.onBarLeyMode(permission);
            }
        }
    };
    private OnUserSyncMessageListener userSyncListener = new OnUserSyncMessageListener() {
        @Override
        public void OnUserSyncMessageReceived(final long serverTime) {
            // Each sync message schedules a check 3 seconds later that asks for the queue again
            // only if no push at or after serverTime has been accepted by then.
            requestRoomContextDelayed(serverTime);
        }
    };
    /**
     * 双师模式切换时主讲教师下麦
     */
    private OnDoubleTeacherSpeakDown doubleTeacherSpeakDownListener = new OnDoubleTeacherSpeakDown() {
        @Override
        public void doubleTeacherSpeakDown() {
            // Only the local user at status 3 is handed down. The down-mai and list-update
            // callbacks wait for the hand-down to succeed, and a failure is ignored.
            for (CCUser user : roomContext.getOnLineUsers()) {
                if (user.getUserId().equals(atlasClient.getInteractBean().getUserId())) {
                    if (user.getLianmaiStatus() == 3) {
                        handDown(new CCBarLeyCallBack<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                if (notifyMaiStatusListener != null) {
                                    onMai = false;
                                    notifyMaiStatusListener.onDownMai();
                                }

                                if (queueMaiUpdateListener != null) {
                                    queueMaiUpdateListener.onUpdateBarLeyStatus(roomContext.getOnLineUsers());
                                }
                            }

                            @Override
                            public void onFailure(String s) {
                            }
                        });
                    }
                }
            }
        }
    };

    /**
     * Holder idiom: the instance, and with it the handler registration in init, is created on the
     * first getInstance call, once, under the JVM's class-initialisation guarantee.
     */
    private static class SingletonHolder {
        private static CCBarLeyManager instance = new CCBarLeyManager();
    }

    public static CCBarLeyManager getInstance() {
        return SingletonHolder.instance;
    }

    private CCBarLeyManager() {
        atlasClient = CCAtlasClient.getInstance();
        // The client is marked as a bar-ley class before the handlers are registered.
        atlasClient.isBarLeyClass(true);
        api = SpeakApi.getInstance();
        init();
    }

    /**
     * @Function: 移除流
     */
    private synchronized void removeRemoteStream(int streamType, CCStream remoteStream, CCUser user) {
        if (streamType == 0) {//按流对象移除
            String streamId;
            streamId = remoteStream.getStreamId();
            for (int i = 0; i < atlasClient.mAllRemoteStreams.size(); i++) {
                if (atlasClient.mAllRemoteStreams.get(i).getStreamId().equals(streamId)) {
                    atlasClient.mAllRemoteStreams.remove(i); //移除储存流对象
                    break;
                }
            }

            for (int i = 0; i < atlasClient.mSubableRemoteStreams.size(); i++) {
                if (streamId.equals(atlasClient.mSubableRemoteStreams.get(i).getRemoteStream().getStreamId())) {
                    atlasClient.mSubableRemoteStreams.remove(i); //移除可订阅流对象
                    // On this path the id map entry is removed too; the by-user path leaves it in
                    // place.
                    atlasClient.subRemoteStreams.remove(streamId);
                    break;
                }
            }

            for (int i = 0; i < atlasClient.mNotifyRemoteStreams.size(); i++) {
                SubscribeRemoteStream subStream = atlasClient.mNotifyRemoteStreams.get(i);
                if (subStream.getRemoteStream().getStreamId().equals(streamId)) {
                    // An entry leaves the notify list only when an observer exists to hear about
                    // it, so that list keeps matching what was announced.
                    if (atlasClient.mClientObserver != null) {
                        atlasClient.mNotifyRemoteStreams.remove(i);
                        atlasClient.mClientObserver.onStreamRemoved(subStream);
                    }
                    break;
                }
            }
        } else {// 按用户移除
            String streamId = null;
            // The loop stops right after removing, so the for-each does not advance over the
            // changed list.
            for (SubscribeRemoteStream remoteStream2 : atlasClient.mNotifyRemoteStreams) {
                if (remoteStream2.getUserId().equals(user.getUserId())) {
                    if (atlasClient.mClientObserver != null) {
                        atlasClient.mNotifyRemoteStreams.remove(remoteStream2);
                        atlasClient.mClientObserver.onStreamRemoved(remoteStream2);
                    }
                    // Without an observer the entry stays in the notify list, but its stream id is
                    // still taken, so the stream leaves the other two lists.
                    streamId = remoteStream2.getRemoteStream().getStreamId();
                    break;
                }
            }
            // A user with no notify entry leaves streamId null, and nothing else is removed.
            if (!TextUtils.isEmpty(streamId)) {
                for (int i = 0; i < atlasClient.mAllRemoteStreams.size(); i++) {
                    if (atlasClient.mAllRemoteStreams.get(i).getStreamId().equals(streamId)) {
                        atlasClient.mAllRemoteStreams.remove(i); //移除储存流对象
                        break;
                    }
                }

                for (int i = 0; i < atlasClient.mSubableRemoteStreams.size(); i++) {
                    if (streamId.equals(atlasClient.mSubableRemoteStreams.get(i).getRemoteStream().getStreamId())) {
                        atlasClient.mSubableRemoteStreams.remove(i); //移除可订阅流对象
                        break;
                    }
                }
            }
        }
    }

    private void init() {
        // Wires the four handlers above into the client; server events reach this class through
        // them.
        atlasClient.setOnBarLeyClientObserver(barLeyClientObserver);
        atlasClient.setOnBarLeyListener(barLeyListener);
        atlasClient.setOnUserSyncMessageListener(userSyncListener);
        atlasClient.setOnDoubleTeacherSpeakDown(doubleTeacherSpeakDownListener);
    }

    /**
     * Turns either a stream (type 0) or a user at status 3 (type 1) into a subscribable entry and
     * announces it. Nothing happens before the first room context arrives, for the local user, or
     * for a stream id already in the notify list.
     */
    private synchronized void notifyStreamComing(final int streamType,
                                                 CCStream remoteStream,
                                                 CCUser user) {
        if (null == roomContext || roomContext.getOnLineUsers() == null){
            return;
        }

        /**过滤自己*/
        if (null != user && null != atlasClient) {
            try {
                if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getUserId() != null && atlasClient.getInteractBean().getUserId().equals(user.getUserId())) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (streamType == 0) {// 按流对象通知
            //辅助摄像头
            if (remoteStream.getHasImprove()) {
                for (SubscribeRemoteStream item : atlasClient.mNotifyRemoteStreams) {
                    if (item.getRemoteStream().getStreamId().equals(remoteStream.getStreamId())) {
                        return;
                    }
                }

                SubscribeRemoteStream subscribeRemoteStream = new SubscribeRemoteStream();
                subscribeRemoteStream.setRemoteStream(remoteStream);
                subscribeRemoteStream.setUserRole(0);
                subscribeRemoteStream.setUserId(remoteStream.getUserid()); //此项存为流的Userid
                subscribeRemoteStream.setUserName(remoteStream.getUserName());
                subscribeRemoteStream.setAllowVideo(remoteStream.hasVideo());
                subscribeRemoteStream.setAllowAudio(remoteStream.hasAudio());
                atlasClient.mSubableRemoteStreams.add(subscribeRemoteStream);
                if (atlasClient.mClientObserver != null) {
                    atlasClient.mNotifyRemoteStreams.add(subscribeRemoteStream);
                    atlasClient.mClientObserver.onStreamAllowSub(subscribeRemoteStream);
                }
            }else {
                for (SubscribeRemoteStream item : atlasClient.mNotifyRemoteStreams) {
                    if (item.getRemoteStream().getStreamId().equals(remoteStream.getStreamId())) {
                        return;
                    }
                }
                // Each user matching by user id or stream id gets its own entry. The stream is
                // always recorded as subscribable and in the id map, but it is announced only when
                // that user is at status 3 and an observer exists.
                ArrayList<CCUser> userSet = atlasClient.getUserList();

                if (userSet != null) {
                    for (CCUser user1 : userSet) {
                        if (remoteStream.getUserid().equals(user1.getUserId()) ||
                                remoteStream.getStreamId().equals(user1.getStreamId())) {
                            SubscribeRemoteStream subscribeRemoteStream = new SubscribeRemoteStream();
                            subscribeRemoteStream.setRemoteStream(remoteStream);
                            subscribeRemoteStream.setUserRole(user1.getUserRole());
                            subscribeRemoteStream.setUserId(user1.getUserId());
                            subscribeRemoteStream.setUserName(user1.getUserName());
                            subscribeRemoteStream.setAllowVideo(user1.getUserSetting().isAllowVideo());
                            subscribeRemoteStream.setAllowAudio(user1.getUserSetting().isAllowAudio());
                            subscribeRemoteStream.setAllowDraw(user1.getUserSetting().isAllowDraw());
                            subscribeRemoteStream.setSetupTeacher(user1.getUserSetting().isSetupTeacher());
                            subscribeRemoteStream.setSetupTeacher(user1.getUserSetting().isSetupTeacher());
                            subscribeRemoteStream.setLock(user1.isLock());
                            atlasClient.mSubableRemoteStreams.add(subscribeRemoteStream);
                            atlasClient.subRemoteStreams.put(remoteStream.getStreamId(), subscribeRemoteStream);
                            if (atlasClient.mClientObserver != null) {
                                if (user1.getLianmaiStatus() == 3) {
                                    // The placeholder is added before the entry enters the notify
                                    // list; afterwards addPlaceHolder would find the stream
                                    // already announced and skip it.
                                    addPlaceHolder(user1);
                                    CollectCrashToFile.getInstance().
                                            writeTxtToFile("CCApi.log",
                                                    "[" + formatTime(System.currentTimeMillis()) + "]: " + "NotifyStreamComingAtlas: " + remoteStream.getStreamId());
                                    atlasClient.mNotifyRemoteStreams.add(subscribeRemoteStream);
                                    atlasClient.mClientObserver.onStreamAllowSub(subscribeRemoteStream);
                                }
                            }
                        }
                    }
                }
            }
        } else { // 按用户的流ID通知
            // Users with no stream id yet are skipped.
            if (TextUtils.isEmpty(user.getStreamId())) {
                return;
            }

            for (SubscribeRemoteStream item : atlasClient.mNotifyRemoteStreams) {
                if (item.getRemoteStream().getStreamId().equals(user.getStreamId())) { //已通知过的流不再分配
                    return;
                }
            }

            // Every type-1 call in this file passes a null stream, so from those calls each stored
            // stream is matched against the user's stream id.
            for (CCStream allRemoteStream : atlasClient.mAllRemoteStreams) {
                //当前流为辅助摄像头时
                if(null!= remoteStream && remoteStream.getHasImprove()){
                    SubscribeRemoteStream subscribeRemoteStream = new SubscribeRemoteStream();
                    subscribeRemoteStream.setRemoteStream(allRemoteStream);
                    subscribeRemoteStream.setUserRole(0);
                    subscribeRemoteStream.setUserId(allRemoteStream.getUserid());

                    subscribeRemoteStream.setUserName(allRemoteStream.getUserName());
                    subscribeRemoteStream.setAllowVideo(allRemoteStream.hasVideo());
                    subscribeRemoteStream.setAllowAudio(allRemoteStream.hasAudio());
                    atlasClient.mSubableRemoteStreams.add(subscribeRemoteStream);
                    if (atlasClient.mClientObserver != null) {
                        atlasClient.mNotifyRemoteStreams.add(subscribeRemoteStream);
                        atlasClient.mClientObserver.onStreamAllowSub(subscribeRemoteStream);
                    }
                }else {
                    // A matched stream is always recorded as subscribable; it is announced and
                    // logged as allowed only when an observer exists.
                    if ((user.getStreamId().equals(allRemoteStream
                            .getStreamId()))) {
                        SubscribeRemoteStream subscribeRemoteStream = new SubscribeRemoteStream();
                        subscribeRemoteStream.setRemoteStream(allRemoteStream);
                        subscribeRemoteStream.setUserRole(user.getUserRole());
                        subscribeRemoteStream.setUserId(user.getUserId());
                        subscribeRemoteStream.setUserName(user.getUserName());
                        subscribeRemoteStream.setAllowVideo(user.getUserSetting()
                                .isAllowVideo());
                        subscribeRemoteStream.setAllowAudio(user.getUserSetting()
                                .isAllowAudio());
                        subscribeRemoteStream.setAllowDraw(user.getUserSetting().isAllowDraw());
                        subscribeRemoteStream.setSetupTeacher(user.getUserSetting().isSetupTeacher());
                        subscribeRemoteStream.setLock(user.isLock());
                        atlasClient.mSubableRemoteStreams.add(subscribeRemoteStream);
                        CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log",
                                "[" + formatTime(System.currentTimeMillis()) + "]: " + "NotifyStreamComingPusher: "
                                        + allRemoteStream.getStreamId());
                        if (atlasClient.mClientObserver != null) {
                            atlasClient.mNotifyRemoteStreams.add(subscribeRemoteStream);
                            atlasClient.mClientObserver.onStreamAllowSub(subscribeRemoteStream);
                            CollectCrashToFile.getInstance().
                                    writeTxtToFile("CCApi.log",
                                            "[" + formatTime(System.currentTimeMillis()) + "]: " + "onStreamAllowSub: " + allRemoteStream.getStreamId());
                        }
                    }
                }
            }
        }
    }

    /**
     * 3秒后若时间戳仍未更新，重新请求房间的排麦信息
     */
    private void requestRoomContextDelayed(final long currentTime) {
        // Each call starts a new Timer that fires once after 3000 ms. Example: for a sync at
        // server time 5000, nothing is requested if lastTimestamp has reached 5000 by then;
        // otherwise the speak context is fetched and its data object passed to
        // updateQueueFromJson. Request failures are silent.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (lastTimestamp >= currentTime) {
                    return;
                }

                api.requestSpeakContext(atlasClient.getRoomId(), atlasClient.getUserId(), new EasyCallback() {
                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.string());
                            JSONObject dataObj = jsonObject.optJSONObject("data");
                            if (dataObj != null) {
                                updateQueueFromJson(dataObj);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(EasyCall call, Throwable t) {

                    }
                });
            }
        }, 3000);
    }

    /**
     * @Function: 为其他用户中尚未通知流的添加占位图
     */
    private void addPlaceHolder(CCUser user1) {
        // Skips the local user and any user whose stream is already announced, so placeholders
        // appear only for remote users still waiting for a stream. Any exception is printed and
        // swallowed.
        try {
            if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getUserId() != null && atlasClient.getInteractBean().getUserId().equals(user1.getUserId())) {
                return;
            }

            for (SubscribeRemoteStream item : atlasClient.mNotifyRemoteStreams) {
                if (item.getRemoteStream().getStreamId().equals(user1.getStreamId())) {
                    return;
                }
            }
            Tools.log("回调占位图" + user1.getUserName() + "流ID：" + user1.getStreamId() + ":" + atlasClient.subRemoteStreams.get(user1.getStreamId()));
            /**添加占位图*/
            if (streamPlaceholder != null) {
                streamPlaceholder.onAddPlaceHolderView(user1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Function: 已不在线且原处于上麦状态的旧用户，移除其流和占位图
     */
    private void judgeOldUserMaiStatus(ArrayList<CCUser> oldList) {
        // A user counts as gone when the new list does not contain the old object, so the result
        // depends on CCUser's equals. Only gone users that were at status 3 are cleared: their
        // first notify entry by user id is removed and reported, and their placeholder removed.
        // The subscribable and all-stream lists are left as they are.
        if (roomContext == null || roomContext.getOnLineUsers() == null) {
            Tools.log("ContentValues", "judgeOldUserMaiStatus:" + "mRoomContext=null");
            return;
        }
        if (oldList != null && oldList.size() > 0) {
            for (CCUser user1 : oldList) {
                if (!roomContext.getOnLineUsers().contains(user1)) {
                    if (user1.getLianmaiStatus() == 3) {
                        for (SubscribeRemoteStream item : atlasClient.mNotifyRemoteStreams) {
                            if (item.getUserId().equals(user1.getUserId())) {
                                // The loop breaks right after removing, so the for-each does not
                                // advance over the changed list.
                                atlasClient.mNotifyRemoteStreams.remove(item);
                                if (atlasClient.mClientObserver != null) {
                                    atlasClient.mClientObserver.onStreamRemoved(item);
                                }
                                break;
                            }
                        }
                        if (streamPlaceholder != null) {
                            streamPlaceholder.onRemovePlaceHolderView(user1);
                        }
                    }
                }
            }
        }
    }

    /**
     * 解析在线用户列表，通知lianmaiStatus更新
     */
    private void updateQueueFromJson(JSONObject jobject) {
        try {
            // A missing time field reads as 0. Unlike the push handlers, a time equal to
            // lastTimestamp is accepted. Only the queue listener gets the parsed list: the room
            // context is not replaced and no up-mai, down-mai or placeholder event is raised.
            long time = jobject.optLong("time");
            if (time < lastTimestamp) {
                return;
            }
            lastTimestamp = time;
            ArrayList<CCUser> users = ParseUtil.parseOnLineUsers(jobject, null);
            if (queueMaiUpdateListener != null) {
                queueMaiUpdateListener.onUpdateBarLeyStatus(users);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将时间格式化为HH:mm:ss
     */
    final String formatTime(long mill) {
        // A new formatter on each call keeps SimpleDateFormat, which is not thread-safe, from
        // being shared between the timer and network threads; the default locale and time zone
        // apply.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        return format.format(new Date(mill));
    }

    /**
     * 下麦
     */
    public void handDown(CCBarLeyCallBack callBack) {
        // onAllowKickOut passes null as callBack.
        CCAtlasClient.getInstance().handsDown(callBack);
    }

    @Deprecated
    public interface OnUserListUpdateListener {
        void onUpdateUserList(ArrayList onLineUserUsers);
    }

    @Deprecated
    public interface OnQueueMaiUpdateListener {
        void onUpdateBarLeyStatus(ArrayList queueMembers);
    }

    @Deprecated
    public interface OnNotifyMaiStatusLisnter {
        void onDownMai();

        /**
         * Receives the user's previous status, which is 0, 1 or 4 on every path here.
         */
        void onUpMai(int lianmaiStatusPre);
    }

    @Deprecated
    public interface OnNotifyInviteListener {

        void onInvite();

        void onCancel();
    }

    @Deprecated
    public interface OnHandupListener {
        void onHandupStatus(String userId, boolean raiseHand);
    }

    @Deprecated
    public interface OnKickOutListener {
        void onForceOut();

        void onKickOut();
    }

    @Deprecated
    public interface OnSpeakModeUpdateListener {
        void onBarLeyMode(int switchMode);
    }

    @Deprecated
    public interface CCStreamPlaceholder {
        /**
         * This manager passes CCUser objects here, typed as Object.
         */
        void onAddPlaceHolderView(Object object);

        void onRemovePlaceHolderView(Object object);
    }

    @Deprecated
    public interface CancelHandUpListener {
        /**
         * Called with the local user's id and name once a cancel-hand-up reply parses without
         * error.
         */
        void OnCancelHandUp(String userId, String userName);
    }

}
