/*
 * Single client for a live class room. join posts to the room API, stores the answer and opens a
 * socket, and from then on onPush applies the server's pushes to the user list, streams, reward
 * totals, live flag and gag state. Calls from the UI go out as API requests through
 * mRequestService or as socket events through emit. Each API call is kept in mCallList so
 * resetRoom can cancel them together. getRoomId and getUserId read the joined state and return
 * null before a join succeeds, and request results reach CCAtlasCallBack on the main thread
 * through notifySuccess and notifyError.
 */
package com.bokecc.sskt.base;

import android.text.TextUtils;

import com.bokecc.common.http.CCHttpClient;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.ChatPublic;
import com.bokecc.sskt.base.bean.CCGroupBean;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.CCStartBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnBarLeyClientObserver;
import com.bokecc.sskt.base.callback.OnBarLeyListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherSpeakDown;
import com.bokecc.sskt.base.callback.OnUserSyncMessageListener;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.NetConfig;
import com.bokecc.sskt.base.common.network.OkhttpNet.NetStatusReceive;
import com.bokecc.sskt.base.common.network.net.CCRequestService;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.doc.DrawTextBean;
import com.bokecc.sskt.base.doc.LinePoint;
import com.bokecc.sskt.base.interact.InteractListener;
import com.bokecc.sskt.base.interact.request.CancelSpeakRequest;
import com.bokecc.sskt.base.interact.request.CertainSpeakRequest;
import com.bokecc.sskt.base.interact.request.DownSpeakRequest;
import com.bokecc.sskt.base.interact.request.InviteSpeakRequest;
import com.bokecc.sskt.base.interact.request.RequestSpeakRequest;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.bokecc.stream.bean.CCStream;
import com.example.ccbarleylibrary.CCBarLeyCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry of the live-class SDK: joins a room, starts/stops/pauses the live, runs the hands-up and
 * mic queue, chat and reward calls, and keeps the room's users and streams in step with the
 * server's pushes. Callbacks come on the main thread.
 *
 * Callback classes are named nested classes: the compiled CCAtlasClient$51..$89 classes are
 * separate files of this package.
 */
public class CCAtlasClient {
    private static final String TAG = "CCAtlasClient";
    /**
     * volatile is needed by the double-checked locking in getInstance, so no thread sees a partly
     * built instance.
     */
    private static volatile CCAtlasClient instance;

    LoginInfo mLoginInfo;
    String mLiveId;
    RoomContext mRoomContext;
    /**
     * Per-user reward totals, replaced by the total carried in each reward push and cleared on
     * join and in resetRoom.
     */
    final Map<String, Integer> mTotalFlowers = new ConcurrentHashMap<>();
    final Map<String, Integer> mTotalCups = new ConcurrentHashMap<>();
    CCRequestService mRequestService;
    /**
     * API calls started in this room; resetRoom cancels them all and clears the list.
     */
    final List<EasyCall> mCallList = new CopyOnWriteArrayList<>();
    /**
     * Kept in server order, while mUserMap finds users by id; updateUsers replaces both together.
     */
    final ArrayList<CCUser> mUserList = new ArrayList<>();
    final Map<String, CCUser> mUserMap = new ConcurrentHashMap<>();
    final Map<String, Object> mUserSetExtra = new ConcurrentHashMap<>();

    public final List<SubscribeRemoteStream> mNotifyRemoteStreams = new CopyOnWriteArrayList<>();
    public final List<SubscribeRemoteStream> mSubableRemoteStreams = new CopyOnWriteArrayList<>();
    /**
     * Remote streams announced by stream_added, excluding local ones, and removed by
     * stream_removed; setSubscribeRemoteStreams subscribes from this list.
     */
    public final List<CCStream> mAllRemoteStreams = new CopyOnWriteArrayList<>();
    /**
     * Subscribed streams keyed by stream id, filled by subscribe and setSubscribeRemoteStreams and
     * emptied in resetRoom.
     */
    public final Map<String, SubscribeRemoteStream> subRemoteStreams = new ConcurrentHashMap<>();
    public InteractListener mClientObserver;

    private CCInteractBean mInteractBean;
    /**
     * volatile so a gag written while handling a push is seen by a later isRoomGag on another
     * thread.
     */
    private volatile boolean mRoomGag;
    private boolean mBarLeyClass;
    private long mLastUserSync;
    /**
     * Timestamp of the user list held; updateUsers skips any older list, and resetRoom sets it
     * back to 0.
     */
    private long mUserListTime;
    private String mLastPPtMsgId;
    private String mLastPPtDocRoomId;
    private OnBarLeyClientObserver mBarLeyClientObserver;
    private OnBarLeyListener mBarLeyListener;
    private OnUserSyncMessageListener mUserSyncListener;
    private OnDoubleTeacherSpeakDown mDoubleTeacherSpeakDown;

    public static CCAtlasClient getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner one stops two threads that both passed the first check from creating two
        // instances.
        if (instance == null) {
            synchronized (CCAtlasClient.class) {
                if (instance == null) {
                    instance = new CCAtlasClient();
                }
            }
        }
        return instance;
    }

    private CCAtlasClient() {
    }

    /**
     * Who joined which room: the server's answer to join.
     */
    static class LoginInfo {
        private final Room room;
        private final String areaCode;
        private final String sessionId;

        LoginInfo(JSONObject data) {
            // optString returns an empty string for a missing key instead of throwing, so a
            // partial answer still builds.
            room = new Room(data.optString("roomid"));
            areaCode = data.optString("areacode");
            sessionId = data.optString("sessionid");
        }

        Room getRoom() {
            return room;
        }

        String getAreaCode() {
            return areaCode;
        }
    }

    static class Room {
        private final String roomId;

        Room(String roomId) {
            this.roomId = roomId;
        }

        String getRoomId() {
            return roomId;
        }
    }

    // ---------------------------------------------------------------- room

    public void join(String roomId, String userName, String userId, int userRole, CCAtlasCallBack<CCInteractBean> callback) {
        // A fresh request service on each join; every later API call uses it, so none of them can
        // run before join.
        mRequestService = new CCRequestService(NetConfig.BASE_URL);
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        params.put("username", userName);
        params.put("role", String.valueOf(userRole));
        mCallList.add(mRequestService.call("api/room/join", params, new JoinCallback(callback)));
        // Watching starts before the answer arrives; JoinCallback stops it again if the join
        // fails.
        watchNetwork(true);
    }

    /** Watches connectivity while in a room: the room is told once the network has stayed down (NetStatusReceive). */
    private NetStatusReceive mNetStatusReceive;
    /**
     * The context the receiver was registered on, kept so the same one can unregister it.
     */
    private android.content.Context mNetStatusContext;

    /**
     * synchronized so a register and an unregister from different callers cannot interleave.
     */
    private synchronized void watchNetwork(boolean watch) {
        // Any earlier receiver is unregistered first, so repeated joins keep one receiver
        // registered.
        if (mNetStatusReceive != null) {
            mNetStatusContext.unregisterReceiver(mNetStatusReceive);
            mNetStatusReceive = null;
        }
        if (watch) {
            mNetStatusContext = CCInteractSDK.getInstance().getContext();
            mNetStatusReceive = new NetStatusReceive();
            // Reads mClientObserver when it fires, so the observer set at that moment hears
            // onServerDisconnected, not the one set at join.
            mNetStatusReceive.registerNetStatusReceiver(() -> {
                InteractListener observer = mClientObserver;
                if (observer != null) {
                    observer.onServerDisconnected();
                }
            });
            // Registered for CONNECTIVITY_ACTION broadcasts; watchNetwork(false) on a failed join
            // and in resetRoom unregisters it.
            mNetStatusContext.registerReceiver(mNetStatusReceive, new android.content.IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private class JoinCallback implements EasyCallback {
        private final CCAtlasCallBack<CCInteractBean> callback;

        JoinCallback(CCAtlasCallBack<CCInteractBean> callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(EasyCall call, EasyResponse response) {
            try {
                // Any failure to read data, including a missing data object, falls into the catch
                // and reports error 1004.
                JSONObject data = ParseUtil.getJsonObj(response.string()).getJSONObject("data");
                mLoginInfo = new LoginInfo(data);
                mInteractBean = new CCInteractBean(data);
                mLiveId = data.optString("liveid");
                mRoomGag = data.optBoolean("gag");
                // The reward totals are this room's (the reward pushes add to them)
                mTotalCups.clear();
                mTotalFlowers.clear();
                // The socket opens with the room and user from this answer, and every push is
                // routed to onPush.
                CCSocketManager.getInstance().connect(mLoginInfo.getRoom().getRoomId(), mInteractBean.getUserId(), CCAtlasClient.this::onPush);
                // Requested after the socket is started, so pushes and this answer can arrive in
                // either order; updateUsers settles that by timestamp.
                requestRoomContext();
                // The caller hears success as soon as the socket is started, before the user list
                // has arrived.
                notifySuccess(callback, mInteractBean);
            } catch (Exception e) {
                // A bad answer undoes the network watch that join started.
                watchNetwork(false);
                notifyError(1004, e.getMessage(), callback);
            }
        }

        @Override
        public void onFailure(EasyCall call, Throwable e) {
            watchNetwork(false);
            notifyError(1004, e.getMessage(), callback);
        }
    }

    /**
     * Loads the online users once after joining; later changes arrive as pushes.
     */
    private void requestRoomContext() {
        Map<String, String> params = new HashMap<>();
        // Reads room and user from the join answer, so it must run after mLoginInfo and
        // mInteractBean are set.
        params.put("roomid", getRoomId());
        params.put("userid", getUserId());
        mCallList.add(mRequestService.call("api/room/speakcontext", params, new RoomContextCallback()));
    }

    private class RoomContextCallback implements EasyCallback {
        @Override
        public void onResponse(EasyCall call, EasyResponse response) {
            try {
                String data = ParseUtil.getJsonObj(response.string()).getJSONObject("data").toString();
                // The list is stored whether or not a mic-queue listener is set; when one is, it
                // also gets the raw data.
                updateUsers(data);
                if (mBarLeyListener != null) {
                    mBarLeyListener.onRoomContext(data);
                }
            } catch (Exception e) {
                Tools.handleException(TAG, e);
            }
        }

        @Override
        public void onFailure(EasyCall call, Throwable e) {
            Tools.handleException(TAG, e);
        }
    }

    /**
     * Leaves the room: a timer task fetches the room status with the leave flag and then clears
     * the room state (CCAtlasClient$89).
     */
    public void leave(CCAtlasCallBack<Void> callback) {
        // A new Timer with delay 0 moves the leave work off the caller's thread; the callback may
        // be null, as the kick_out push passes.
        new Timer().schedule(new CCAtlasClient$89(this, callback), 0);
    }

    /**
     * flag travels to the API as given, and each answer lands in RoomStatusCallback.
     */
    void fetchRoomStatus(String areaCode, String liveId, String flag, CCAtlasCallBack<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roomid", getRoomId());
        params.put("userid", getUserId());
        params.put("areacode", areaCode);
        params.put("liveid", liveId);
        params.put("flag", flag);
        mCallList.add(mRequestService.call("api/room/status", params, new RoomStatusCallback(callback)));
    }

    private static class RoomStatusCallback implements EasyCallback {
        private final CCAtlasCallBack<String> callback;

        RoomStatusCallback(CCAtlasCallBack<String> callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(EasyCall call, EasyResponse response) {
            try {
                // The answer's data.status string goes straight to callback without the
                // main-thread post that notifySuccess does.
                callback.onSuccess(ParseUtil.getJsonObj(response.string()).getJSONObject("data").getString("status"));
            } catch (Exception e) {
                callback.onFailure(1004, e.getMessage());
            }
        }

        @Override
        public void onFailure(EasyCall call, Throwable e) {
            callback.onFailure(1004, e.getMessage());
        }
    }

    /**
     * Drops the room itself: the socket, pending calls, the live and the reward totals.
     */
    void resetRoom() {
        // Disconnecting first stops new pushes from landing in state that is being cleared.
        CCSocketManager.getInstance().disconnect();
        watchNetwork(false);
        for (EasyCall call : mCallList) {
            call.cancel();
        }
        mCallList.clear();
        // resetRoom leaves mLoginInfo, the user list and the observers as they are, so getRoomId
        // still gives the old room afterwards.
        mLiveId = null;
        mInteractBean = null;
        mTotalCups.clear();
        mTotalFlowers.clear();
        subRemoteStreams.clear();
        mAllRemoteStreams.clear();
        mRoomGag = false;
        mUserListTime = 0;
        // null makes isRoomLive fall back to mInteractBean, which is null now too, so it reports
        // false.
        mRoomLive = null;
        mScreenCapture = 0;
    }

    // ---------------------------------------------------------------- live

    public void startLive(int type, CCAtlasCallBack callback) {
        // All three live calls send the same room and user ids and differ only in path and answer
        // handler.
        mCallList.add(mRequestService.call("api/live/start", liveParams(), new CCAtlasClient$81(this, callback)));
    }

    public void stopLive(CCAtlasCallBack callback) {
        mCallList.add(mRequestService.call("api/live/stop", liveParams(), new CCAtlasClient$83(this, callback)));
    }

    public void pauseLive(CCAtlasCallBack callback) {
        mCallList.add(mRequestService.call("api/live/pause", liveParams(), new CCAtlasClient$85(this, callback)));
    }

    private Map<String, String> liveParams() {
        Map<String, String> params = new HashMap<>();
        params.put("roomid", getRoomId());
        params.put("userid", getUserId());
        return params;
    }

    /**
     * The online users; while the live runs the reward totals are loaded first (CCAtlasClient$51).
     */
    public void getOnLineUsers(CCAtlasCallBack<ArrayList<CCUser>> callback) {
        // StartStateCallback turns the live state answer into a CCStartBean and passes it to
        // CCAtlasClient$51 together with this client and the caller's callback.
        mCallList.add(mRequestService.call("api/live/state", liveParams(), new StartStateCallback(new CCAtlasClient$51(this, callback))));
    }

    private static class StartStateCallback implements EasyCallback {
        private final CCAtlasCallBack callback;

        StartStateCallback(CCAtlasCallBack callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(EasyCall call, EasyResponse response) {
            try {
                JSONObject data = ParseUtil.getJsonObj(response.string()).getJSONObject("data");
                // Missing keys give start false and an empty liveid rather than an error.
                callback.onSuccess(new CCStartBean(data.optBoolean("start"), data.optString("liveid")));
            } catch (Exception e) {
                // Both failure paths report code 9001, whereas the other calls here use 1004.
                callback.onFailure(9001, e.getMessage());
            }
        }

        @Override
        public void onFailure(EasyCall call, Throwable e) {
            callback.onFailure(9001, e.getMessage());
        }
    }

    public int getCupNum(String userId) {
        Integer n = mTotalCups.get(userId);
        // 0 for a user who has had no reward push yet.
        return n == null ? 0 : n;
    }

    /**
     * Gives the user a cup in the running live.
     */
    public void ccSendCupData(String userId, String userName) {
        Map<String, String> params = liveParams();
        params.put("to", userId);
        params.put("type", "cup");
        // No answer handler: the new total comes back through the reward push, which updates
        // mTotalCups.
        mCallList.add(mRequestService.call("api/room/reward/send", params, null));
    }

    // ---------------------------------------------------------------- hands-up and mic

    public void handsup(CCBarLeyCallBack<Void> callback) {
        // The answer goes to BarLeyRequestCallback, which drops the error code because
        // CCBarLeyCallBack takes only a message.
        new RequestSpeakRequest(getRoomId(), getUserId(), new BarLeyRequestCallback(callback));
    }

    public void handsUpCancel(CCBarLeyCallBack<Void> callback) {
        new CancelSpeakRequest(getRoomId(), getUserId(), new BarLeyRequestCallback(callback));
    }

    public void handsDown(CCBarLeyCallBack<Void> callback) {
        // handsDown sends this user's id, while downMaiForTeacher and kickUserFromSpeak send the
        // target's; all three pass the current mLiveId.
        new DownSpeakRequest(getRoomId(), getUserId(), mLiveId, new BarLeyRequestCallback(callback));
    }

    public void upMaiForTeacher(String userId, CCAtlasCallBack<Void> callback) {
        // This user is the one inviting and userId the one invited.
        new InviteSpeakRequest(getRoomId(), getUserId(), userId, new AtlasRequestCallback(callback));
    }

    public void certainHandup(String userId, CCBarLeyCallBack<Void> callback) {
        new CertainSpeakRequest(getRoomId(), getUserId(), userId, new BarLeyRequestCallback(callback));
    }

    public void downMaiForTeacher(String userId, CCAtlasCallBack<Void> callback) {
        new DownSpeakRequest(getRoomId(), userId, mLiveId, new AtlasRequestCallback(callback));
    }

    public void kickUserFromSpeak(String userId, CCBarLeyCallBack<Void> callback) {
        new DownSpeakRequest(getRoomId(), userId, mLiveId, new BarLeyRequestCallback(callback));
    }

    /**
     * Reports the assistant's own publish result for the mic queue.
     */
    public void assistantUpdateSpeakStatus(String userId, String roomId, String published, String streamId, CCAtlasCallBack<Void> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        params.put("published", published);
        params.put("streamid", streamId);
        mCallList.add(mRequestService.call("api/user/speak/result", params, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                try {
                    // Parsed only to check the answer; a parse failure becomes error 1004.
                    ParseUtil.getJsonObj(response.string());
                    notifySuccess(callback, null);
                } catch (Exception e) {
                    notifyError(1004, e.getMessage(), callback);
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable e) {
                notifyError(1004, e.getMessage(), callback);
            }
        }));
    }

    private static class BarLeyRequestCallback implements CCRequestCallback {
        private final CCBarLeyCallBack<Void> callback;

        BarLeyRequestCallback(CCBarLeyCallBack<Void> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object result) {
            // Both wrappers accept a null callback and then ignore the result.
            if (callback != null) {
                callback.onSuccess(null);
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            if (callback != null) {
                // CCBarLeyCallBack takes only the message, so errorCode goes no further.
                callback.onFailure(errorMsg);
            }
        }
    }

    private static class AtlasRequestCallback implements CCRequestCallback {
        private final CCAtlasCallBack<Void> callback;

        AtlasRequestCallback(CCAtlasCallBack<Void> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object result) {
            if (callback != null) {
                callback.onSuccess(null);
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            if (callback != null) {
                callback.onFailure(errorCode, errorMsg);
            }
        }
    }

    // ---------------------------------------------------------------- streams

    /**
     * Publishes this user's camera stream. Media is the engine's business; the room is told
     * that the stream exists.
     */
    public void publish() {
        // Only announces the stream id to the room over the socket; no media is sent by this
        // method.
        emit("publish", put(new JSONObject(), "streamid", getCameraStreamId()));
    }

    public String getCameraStreamId() {
        return getLocalStreamId();
    }

    public String getLocalStreamId() {
        // The stream id is the user id plus "-camera": user u1 publishes u1-camera, and before
        // join it becomes null-camera.
        return getUserId() + "-camera";
    }

    public String getUserIdInPusher() {
        return getUserId();
    }

    // ---------------------------------------------------------------- chat

    public boolean isRoomGag() {
        return mRoomGag;
    }

    public void sendMsg(String msg) {
        // Text and picture messages differ only in type, text or img; a picture message carries
        // its URL as msg.
        emit("chat_message", put(put(new JSONObject(), "msg", msg), "type", "text"));
    }

    public void sendPic(String url) {
        emit("chat_message", put(put(new JSONObject(), "msg", url), "type", "img"));
    }

    public void sendPrivateMsg(String msg, CCUser to) {
        // to.getUserId() is read at once, so to must not be null.
        emit("private_chat", put(put(put(new JSONObject(), "msg", msg), "type", "text"), "to", to.getUserId()));
    }

    public void sendPrivatePic(String url, CCUser to) {
        emit("private_chat", put(put(put(new JSONObject(), "msg", url), "type", "img"), "to", to.getUserId()));
    }

    private void emit(String event, JSONObject data) {
        CCSocketManager.getInstance().emit(event, data);
    }

    /**
     * Wraps JSONObject.put so calls can chain; its checked JSONException, thrown for a null key or
     * a NaN number, becomes an unchecked IllegalArgumentException.
     */
    private static JSONObject put(JSONObject json, String key, Object value) {
        try {
            return json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    // ---------------------------------------------------------------- documents

    /**
     * Reports the page the document shows; the room keeps it as the document history.
     */
    public void pptReport(String msgId, String docId, String fileName, int page, int mode, int step, String roomId,
                          String state, String error) {
        // Remembered so getLastPPtMsgId and getLastPPtDocRoomId can report the last page sent.
        mLastPPtMsgId = msgId;
        mLastPPtDocRoomId = roomId;
        JSONObject data = put(put(put(put(new JSONObject(), "msgid", msgId), "docid", docId), "fileName", fileName), "page", page);
        // A null state or error leaves its key out, since JSONObject.put with a null value removes
        // the key.
        emit("page_change", put(put(put(put(put(data, "mode", mode), "step", step), "roomId", roomId), "state", state), "error", error));
    }

    /**
     * Passes a document operation (H5 media, window moves) on to the room.
     */
    public void sendDocOperator(String data) {
        try {
            // The text must parse as one JSON object; otherwise the error is logged and nothing is
            // sent.
            emit("dom_operate_message", new JSONObject(data));
        } catch (JSONException e) {
            Tools.handleException(TAG, e);
        }
    }

    /**
     * A finished stroke (pen, highlighter or straight line by pusherType).
     */
    public void sendLine(int pusherType, String fileName, int page, String docId, int width, int height, String color,
                         float size, ArrayList<LinePoint> points, String drawId) {
        emit("draw", drawJson(pusherType, fileName, page, docId, width, height, color, size, drawId, points));
    }

    /**
     * A pen segment sent while the stroke is still being drawn.
     */
    public void sendLine(String fileName, int page, String docId, int width, int height, String color, float size,
                         ArrayList<LinePoint> points, String drawId) {
        // Segments sent while the stroke is being drawn go as pen strokes, type 2, through the
        // finished-stroke form.
        sendLine(DRAW_PEN, fileName, page, docId, width, height, color, size, points, drawId);
    }

    public void sendEraser(String fileName, int page, String docId, int width, int height, String color, float size,
                           ArrayList<LinePoint> points, String drawId) {
        emit("draw", drawJson(DRAW_ERASER, fileName, page, docId, width, height, color, size, drawId, points));
    }

    public void sendDrawData(DrawTextBean text) {
        JSONObject data = drawJson(DRAW_TEXT, text.getCurrentFileName(), text.getCurrentPage(), text.getCurrentDocId(),
                text.getPpt_width(), text.getPpt_Height(), text.getCurrentColor(), text.getCurrentSize(), text.getCurrentDrawId(), null);
        // Text adds label, position and text size to the common draw fields; its points are null,
        // so no draw array is sent.
        emit("draw", put(put(put(put(data, "label", text.getLabel()), "x", text.getX()), "y", text.getY()), "textSize", text.getTextSize()));
    }

    /**
     * Clears the strokes of a page.
     */
    public void clear(String fileName, int page, String docId, String pendingFileName) {
        // A clear carries type 0 with page and document fields, zero sizes, and no color or
        // drawid, since put with null drops those keys.
        emit("draw", drawJson(DRAW_CLEAR, fileName, page, docId, 0, 0, null, 0, null, null));
    }

    /**
     * Draw type codes written into the type field; sendLine passes pusherType through unchanged,
     * so other codes can appear there too.
     */
    private static final int DRAW_CLEAR = 0;
    private static final int DRAW_PEN = 2;
    private static final int DRAW_ERASER = 3;
    private static final int DRAW_TEXT = 5;

    private JSONObject drawJson(int type, String fileName, int page, String docId, int width, int height, String color,
                                float size, String drawId, ArrayList<LinePoint> points) {
        JSONObject data = put(put(put(put(new JSONObject(), "type", type), "name", fileName), "page", page), "docid", docId);
        put(put(put(put(data, "width", width), "height", height), "color", color), "thickness", (double) size);
        // viewerid is this user's id, telling receivers whose stroke it is.
        put(put(data, "drawid", drawId), "viewerid", getUserIdInPusher());
        if (points != null) {
            JSONArray draw = new JSONArray();
            for (LinePoint p : points) {
                // Each point becomes an x, y object: points (1,2) and (3,4) give draw
                // [{x:1,y:2},{x:3,y:4}].
                draw.put(put(put(new JSONObject(), "x", p.x), "y", p.y));
            }
            put(data, "draw", draw);
        }
        return data;
    }

    // ---------------------------------------------------------------- pushes

    /**
     * The server's pushes. The room hears them through mClientObserver; streams go through the
     * mic-queue manager instead while one is set (it offers a stream once its owner is on the mic).
     */
    private void onPush(String event, String message) {
        // Read once, so the whole push sees one observer even if another thread replaces it
        // meanwhile.
        InteractListener observer = mClientObserver;
        try {
            // Each push body must be a JSON object; one that is not is logged and ignored.
            JSONObject data = new JSONObject(message);
            switch (event) {
                case "speak_context":
                    // Queue changes are announced only when the list was applied, that is, not
                    // older than the one held; the mic-queue listener gets every context either
                    // way.
                    if (updateUsers(message) && observer != null) {
                        notifyQueue(observer);
                    }
                    if (mBarLeyListener != null) {
                        mBarLeyListener.onQueueMai(message);
                    }
                    break;
                case "stream_added": {
                    CCStream stream = new CCStream(data);
                    // Local streams are neither kept nor offered to the observer.
                    if (!stream.isRemoteIsLocal()) {
                        mAllRemoteStreams.add(stream);
                    }
                    // While a mic-queue observer is set it gets every stream, and none is
                    // subscribed here.
                    if (mBarLeyClientObserver != null) {
                        mBarLeyClientObserver.onStreamAdded(stream);
                    } else if (observer != null && !stream.isRemoteIsLocal()) {
                        observer.onStreamAllowSub(subscribe(stream));
                    }
                    break;
                }
                case "stream_removed":
                    String streamId = data.optString("streamid");
                    // Dropped from the announced list on both paths; the subscribed map is touched
                    // only when no mic-queue observer is set.
                    mAllRemoteStreams.removeIf(s -> streamId.equals(s.getStreamId()));
                    if (mBarLeyClientObserver != null) {
                        mBarLeyClientObserver.onStreamRemoved(new CCStream(data));
                    } else {
                        SubscribeRemoteStream sub = subRemoteStreams.remove(streamId);
                        // A stream that was never subscribed yields null, and the observer is not
                        // told.
                        if (observer != null && sub != null) {
                            observer.onStreamRemoved(sub);
                        }
                    }
                    break;
                case "room_gag":
                    mRoomGag = data.optBoolean("gag");
                    if (observer != null) {
                        // A null user id marks a gag for the whole room.
                        observer.onGag(null, mRoomGag);
                    }
                    break;
                case "user_setting":
                    if (observer != null && "chat".equals(data.optString("key"))) {
                        // The chat key carries permission, so gag is its negation: value false
                        // means gagged.
                        observer.onGag(data.optString("userid"), !data.optBoolean("value"));
                    } else if (observer != null && "video".equals(data.optString("key")) && data.optString("userid").equals(getUserId())) {
                        observer.onVideoControl(data.optBoolean("value"));
                    }
                    break;
                case "chat_message":
                case "private_chat":
                    if (observer != null) {
                        observer.onChatMessage(new ChatPublic(data));
                    }
                    break;
                case "dom_operate_message":
                    if (observer != null && data.has("handler")) {
                        observer.onMediaCommand(data);
                    }
                    break;
                case "page_change":
                    // Page changes made by this user come back through the socket too and are
                    // ignored.
                    if (observer != null && !data.optString("userid").equals(getUserId())) {
                        observer.onPageChange(data.optString("userid"));
                    }
                    break;
                case "small_board":
                case "group":
                    if (observer != null) {
                        observer.onRoomTool(event, data.optString("action"), data);
                    }
                    break;
                // The push carries a new total, not an increment, so a repeated push leaves the
                // count right; any type other than cup is counted as flowers.
                case "reward":
                    ("cup".equals(data.optString("type")) ? mTotalCups : mTotalFlowers).put(data.optString("to"), data.optInt("total"));
                    break;
                case "live_start":
                case "live_end":
                    mLiveId = data.optString("liveid");
                    // mRoomLiveRoom records the room this flag belongs to, so isRoomLive ignores
                    // the flag after joining another room.
                    mRoomLive = event.equals("live_start");
                    mRoomLiveRoom = getRoomId();
                    // Start time is this device's clock when the push arrived, and 0 after
                    // live_end.
                    mLiveStartTime = mRoomLive ? System.currentTimeMillis() : 0;
                    if (mInteractBean != null) {
                        // Kept in step so the join bean carries the live id of the latest start or
                        // end.
                        mInteractBean.setLiveId(mLiveId);
                    }
                    if (observer != null) {
                        observer.onLiveStatus(mRoomLive);
                    }
                    break;
                case "kick_out":
                    // Put out of the room: the mic-queue manager leaves it itself, else this client does; the room closes
                    if (mBarLeyListener != null) {
                        mBarLeyListener.onKickOut(message);
                    } else {
                        // leave(null) needs no answer because nothing waits on it.
                        leave(null);
                    }
                    if (observer != null) {
                        observer.onKickOut();
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            Tools.handleException(TAG, e);
        }
    }

    /** Takes a newer user list; false when the message is older than the list held. */
    private synchronized boolean updateUsers(String message) throws JSONException {
        // The first context (a request) and pushes can cross: an older user list never replaces a newer one
        long time = ParseUtil.parseTimestamp(message);
        // Equal timestamps still apply, so a list re-sent with the same time replaces the one
        // held.
        if (time < mUserListTime) {
            return false;
        }
        mUserListTime = time;
        // ParseUtil gets a copy of the held list, not mUserList itself.
        ArrayList<CCUser> users = ParseUtil.parseOnLineUsers(message, new ArrayList<>(mUserList));
        mUserList.clear();
        mUserList.addAll(users);
        // The map from before the update tells new ids apart: only ids missing from it get a join
        // time, so a user who stays keeps the first time seen.
        Map<String, CCUser> previous = new HashMap<>(mUserMap);
        mUserMap.clear();
        for (CCUser user : users) {
            mUserMap.put(user.getUserId(), user);
            if (!previous.containsKey(user.getUserId())) {
                mUserJoinTimes.put(user.getUserId(), System.currentTimeMillis());
            }
        }
        // Join times of users who left are dropped, so a user who leaves and comes back gets a new
        // time.
        mUserJoinTimes.keySet().retainAll(mUserMap.keySet());
        if (mRoomContext == null) {
            mRoomContext = new RoomContext();
        }
        // A copy, so later edits of mUserList do not reach the room context.
        mRoomContext.setOnLineUsers(new ArrayList<>(users));
        return true;
    }

    /**
     * Hands the mic queue's changes on to the room: a hand raised (opt 1) or lowered, and this
     * user invited, allowed on the mic (status 2) or taken off it.
     */
    private void notifyQueue(InteractListener observer) {
        // getUserList returns a copy, so a list update during the loop does not disturb it.
        for (CCUser user : getUserList()) {
            int pre = user.getLianmaiStatusPre();
            int now = user.getLianmaiStatus();
            // Users whose status did not change are skipped; pre and now are the lianmai status
            // before and after this update.
            if (pre == now) {
                continue;
            }
            // Status 1 reports a raised hand, and only a drop from 1 to 0 reports a lowered one,
            // so going from 1 to 2 sends no cancel.
            if (now == 1) {
                observer.onHandUp(1, 0, null, user.getUserId());
            } else if (pre == 1 && now == 0) {
                observer.OnCancelHandUp(getRoomId(), user.getUserId());
            }
            if (user.getUserId().equals(getUserId())) {
                // Only this user's own changes: 4 is an invite, 2 on the mic with the former
                // status passed along, and 0 from 2 or 3 is taken off the mic.
                if (now == 4) {
                    observer.onInvite();
                } else if (now == 2) {
                    observer.onUpMai(pre);
                } else if (now == 0 && (pre == 2 || pre == 3)) {
                    observer.onDownMai();
                }
            }
        }
    }

    /** A remote stream with its owner's role and switches from the user list, kept as subscribed. */
    private SubscribeRemoteStream subscribe(CCStream stream) {
        SubscribeRemoteStream sub = new SubscribeRemoteStream();
        sub.setRemoteStream(stream);
        sub.setUserId(stream.getUserid());
        sub.setUserName(stream.getUserName());
        CCUser user = mUserMap.get(stream.getUserid());
        // A stream whose owner is not in the user list keeps the default role and switches.
        if (user != null) {
            sub.setUserRole(user.getUserRole());
            sub.setAllowVideo(user.getUserSetting().isAllowVideo());
            sub.setAllowAudio(user.getUserSetting().isAllowAudio());
            sub.setLock(user.isLock());
        }
        // Stored under its stream id so stream_removed can find and drop it.
        subRemoteStreams.put(stream.getStreamId(), sub);
        return sub;
    }

    /**
     * Latest server time of a user sync applied by the mic-queue manager.
     */
    public void dealUserSync(long time) {
        // Math.max keeps the latest time when syncs arrive out of order.
        mLastUserSync = Math.max(mLastUserSync, time);
    }

    // ---------------------------------------------------------------- observers

    public void isBarLeyClass(boolean barLeyClass) {
        mBarLeyClass = barLeyClass;
    }

    public void setOnBarLeyClientObserver(OnBarLeyClientObserver observer) {
        mBarLeyClientObserver = observer;
    }

    public void setOnBarLeyListener(OnBarLeyListener listener) {
        mBarLeyListener = listener;
    }

    public void setOnUserSyncMessageListener(OnUserSyncMessageListener listener) {
        mUserSyncListener = listener;
    }

    public void setOnDoubleTeacherSpeakDown(OnDoubleTeacherSpeakDown listener) {
        mDoubleTeacherSpeakDown = listener;
    }

    // ---------------------------------------------------------------- notify

    void notifyError(int code, String msg, CCAtlasCallBack callback) {
        Tools.loge(TAG, code + " " + msg);
        if (callback != null) {
            // A null callback is only logged; otherwise the failure is posted to the main thread,
            // like successes.
            CCHttpClient.runOnMain(() -> callback.onFailure(code, msg));
        }
    }

    private void notifySuccess(CCAtlasCallBack callback, Object result) {
        if (callback != null) {
            CCHttpClient.runOnMain(() -> callback.onSuccess(result));
        }
    }

    /**
     * Lets other classes of this package report success through the private notifySuccess.
     */
    static void access$29500(CCAtlasClient client, CCAtlasCallBack callback, Object result) {
        client.notifySuccess(callback, result);
    }

    // ---------------------------------------------------------------- identity

    public CCInteractBean getInteractBean() {
        return mInteractBean;
    }

    public String getRoomId() {
        return mLoginInfo == null ? null : mLoginInfo.getRoom().getRoomId();
    }

    public String getUserId() {
        return mInteractBean == null ? null : mInteractBean.getUserId();
    }

    public String getUserName() {
        return mInteractBean == null ? null : mInteractBean.getUserName();
    }

    public int getRole() {
        // -1 before join.
        return mInteractBean == null ? -1 : mInteractBean.getUserRole();
    }

    public String getAccountId() {
        // The account id is the room id here, so it is null before join.
        return getRoomId();
    }

    public String getmSessionId() {
        return mLoginInfo == null ? null : mLoginInfo.sessionId;
    }

    public String getDomainUrl() {
        // Gives an empty string instead of null when no base URL is set.
        return TextUtils.isEmpty(NetConfig.BASE_URL) ? "" : NetConfig.BASE_URL;
    }

    public ArrayList<CCUser> getUserList() {
        // A copy, so callers cannot change the held list.
        return new ArrayList<>(mUserList);
    }

    public String getLastPPtMsgId() {
        return mLastPPtMsgId;
    }

    public String getLastPPtDocRoomId() {
        return mLastPPtDocRoomId;
    }

    // ---------------------------------------------------------------- room screens

    /** Set by the live_start/live_end pushes; null until one arrives (then the join answer tells). */
    Boolean mRoomLive;
    /**
     * Room id the live flag belongs to; compared with the current room in isRoomLive.
     */
    String mRoomLiveRoom;
    long mLiveStartTime;

    public boolean isRoomLive() {
        // The push flag wins only when it was set for the current room; otherwise the join answer
        // decides, live when its live status is 1. After a live_start in room A, joining room B
        // reads B's join answer until B's own push arrives.
        return mRoomLive != null && getRoomId() != null && getRoomId().equals(mRoomLiveRoom) ? mRoomLive : mInteractBean != null && mInteractBean.getLiveStatus() == 1;
    }

    /** When the running live started, in milliseconds, as text. */
    public String getLiveTime() {
        // 0 until a live_start push, so the text is "0" before then and after live_end.
        return String.valueOf(mLiveStartTime);
    }

    public boolean getOpenRoomGroup() {
        return mInteractBean != null && mInteractBean.getOpenRoomGroup();
    }

    public int getMediaMode() {
        return mInteractBean == null ? 0 : mInteractBean.getMediaMode();
    }

    public String getUserName(String userId) {
        CCUser user = mUserMap.get(userId);
        // An empty string for a user who is not in the list.
        return user == null ? "" : user.getUserName();
    }

    /** Teacher or assistant switches one user's camera, mic, draw, PPT or chat right; the room hears it as a push. */
    private void userSetting(String userId, String key, boolean value) {
        emit("user_setting", put(put(put(new JSONObject(), "userid", userId), "key", key), "value", value));
    }

    public void toggleVideo(boolean open, String userId) {
        userSetting(userId, "video", open);
    }

    public void toggleAudio(boolean open, String userId) {
        userSetting(userId, "audio", open);
    }

    public void switchAuthUserDraw(boolean allow, String userId) {
        userSetting(userId, "draw", allow);
    }

    public void tiggerOne(boolean allow, String userId) {
        userSetting(userId, "ppt", allow);
    }

    public void gagOne(boolean gag, String userId) {
        // The chat value is a permission, so gagging sends false.
        userSetting(userId, "chat", !gag);
    }

    public boolean kickUserFromRoom(String userId) {
        // Only users in the held list can be kicked; false means no event was sent.
        if (!mUserMap.containsKey(userId)) {
            return false;
        }
        emit("kick_user", put(new JSONObject(), "userId", userId));
        return true;
    }

    public void getChatHistory(CCAtlasCallBack<ChatMsgHistory> callback) {
        mCallList.add(mRequestService.call("api/chat/history", liveParams(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                try {
                    JSONArray list = ParseUtil.getJsonObj(response.string()).getJSONArray("data");
                    ChatMsgHistory history = new ChatMsgHistory();
                    for (int i = 0; i < list.length(); i++) {
                        history.getChatHistoryData().add(new ChatPublic(list.getJSONObject(i)));
                    }
                    notifySuccess(callback, history);
                } catch (Exception e) {
                    notifyError(1004, e.getMessage(), callback);
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable e) {
                notifyError(1004, e.getMessage(), callback);
            }
        }));
    }

    /** The media engine stand-in: a subscribed stream renders into a placeholder view. */
    public void SubscribeStream(CCStream stream, int type, CCAtlasCallBack<CCStream> callback) {
        if (stream == null) {
            // A null stream fails at once with 1004; otherwise a new TextureView becomes the
            // stream's view and success follows at once.
            notifyError(1004, "no stream", callback);
            return;
        }
        stream.setSurfaceView(new android.view.TextureView(CCInteractSDK.getInstance().getContext()));
        notifySuccess(callback, stream);
    }

    public android.view.View setSubRender2(android.content.Context context, CCStream stream, int type, boolean mirror) {
        // Reuses the stream's view once one is set, so repeated calls return the same view.
        if (stream.getSurfaceView() == null) {
            stream.setSurfaceView(new android.view.TextureView(context));
        }
        return stream.getSurfaceView();
    }

    public void stopScreenCapture() {
        // Cleared before the event goes out, so startScreenCapture can start again at once.
        mScreenCapture = 0;
        emit("screen_share_stop", put(new JSONObject(), "userid", getUserId()));
    }

    /** The meeting room's join: the account and its join parameters (user name, role; a student by default). */
    public void join(String roomId, String userId, String areaCode, HashMap<String, Object> params, CCAtlasCallBack<CCInteractBean> callback) {
        Object role = params.get("role");
        // Missing role means 1, and the user name comes from params rather than a separate
        // argument.
        join(roomId, (String) params.get("username"), userId, role == null ? 1 : (Integer) role, callback);
    }

    public CCUser getUser(String userId) {
        return mUserMap.get(userId);
    }

    /** When the user's entry reached this client, in milliseconds (0 when unknown). */
    public long getUserJoinTime(String userId) {
        Long time = mUserJoinTimes.get(userId);
        return time == null ? 0 : time;
    }

    /**
     * Filled and pruned by updateUsers, and read through getUserJoinTime.
     */
    final Map<String, Long> mUserJoinTimes = new ConcurrentHashMap<>();

    public boolean isRoomAutoUpMic() {
        return mInteractBean != null && mInteractBean.getLianmaiMode() == 3;
    }

    public boolean isAutoStartClass() {
        return mInteractBean != null && mInteractBean.getLianmaiMode() == 3;
    }

    public void errorEventUpload(int type, int code, String msg, String desc) {
        Tools.loge(TAG, "error " + type + "/" + code + " " + msg + " " + desc);
    }

    public void queryGroup(CCAtlasCallBack<CCGroupBean> callback) {
        mCallList.add(mRequestService.call("api/room/group/query", liveParams(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                try {
                    JSONObject data = ParseUtil.getJsonObj(response.string()).getJSONObject("data");
                    CCGroupBean bean = new CCGroupBean();
                    bean.setCheckGroup(data.optInt("checkgroup"));
                    bean.setGroupName(data.optString("groupname"));
                    // The user's own entry is attached only when checkgroup is 1.
                    bean.setCcGroupUser(data.optInt("checkgroup") == 1 ? mUserMap.get(getUserId()) : null);
                    notifySuccess(callback, bean);
                } catch (Exception e) {
                    notifyError(1004, e.getMessage(), callback);
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable e) {
                notifyError(1004, e.getMessage(), callback);
            }
        }));
    }

    public void changeToTalker(CCAtlasCallBack callback) {
        notifySuccess(callback, null);
    }

    public void changeToDefaultRole(CCAtlasCallBack callback) {
        notifySuccess(callback, null);
    }

    /** A student's hand up (true) or down in the auto mic mode. */
    public void studenthandup(boolean up, CCBarLeyCallBack<Void> callback) {
        if (up) {
            handsup(callback);
        } else {
            handsUpCancel(callback);
        }
    }

    public void updateLianmaiStatusRequest(String streamId, String status) {
        emit("lianmai_status", put(put(new JSONObject(), "streamid", streamId), "status", status));
    }

    public void mediaSwitchAudioUserid(boolean open, String userId, int type, CCAtlasCallBack<String> callback) {
        // Sends the switch and reports success with the user id at once, without waiting for the
        // room.
        userSetting(userId, "audio", open);
        notifySuccess(callback, userId);
    }

    public List<SubscribeRemoteStream> getSubscribeRemoteStreams() {
        // A copy of the map's values, so callers cannot change the subscriptions.
        return new ArrayList<>(subRemoteStreams.values());
    }

    // ---- the media engine stand-in: a local preview placeholder and switches, no real media ----

    boolean mAudioEnabled = true;
    boolean mVideoEnabled = true;
    boolean mFrontCamera = true;
    boolean mMirror;
    int mResolution = 480;

    public android.view.View startPreview2(android.content.Context context, int type) {
        return new android.view.TextureView(context);
    }

    public void publish(CCAtlasCallBack<Void> callback) {
        // Fails before join, when getRoomId is null.
        if (getRoomId() == null) {
            notifyError(1004, "not in a room", callback);
            return;
        }
        publish();
        notifySuccess(callback, null);
    }

    public void unpublish(CCAtlasCallBack<Void> callback) {
        emit("unpublish", put(new JSONObject(), "streamid", getCameraStreamId()));
        notifySuccess(callback, null);
    }

    public void enableAudio(boolean notify) {
        mAudioEnabled = true;
    }

    public void disableAudio(boolean notify) {
        mAudioEnabled = false;
    }

    public void enableVideo(boolean notify) {
        mVideoEnabled = true;
    }

    public void disableVideo(boolean notify) {
        mVideoEnabled = false;
    }

    public void switchCamera() {
        mFrontCamera = !mFrontCamera;
    }

    public void setCameraType(boolean front) {
        mFrontCamera = front;
    }

    public void setLocalVideoMirror(boolean mirror) {
        mMirror = mirror;
    }

    public void setAppOrientation(int rotation) {
    }

    public void setAppOrientation(boolean portrait) {
    }

    public int getDefaultResolution() {
        return 480;
    }

    public void setResolution(int resolution, boolean notify) {
        mResolution = resolution;
    }

    public void enableDualStreamMode(boolean enable) {
    }

    public void playAudio(CCStream stream) {
    }

    public void playVideo(CCStream stream) {
    }

    public void pauseAudio(CCStream stream) {
    }

    public void pauseVideo(CCStream stream) {
    }

    public void playAudio(CCStream stream, CCAtlasCallBack<Void> callback) {
        notifySuccess(callback, null);
    }

    public void pauseAudio(CCStream stream, CCAtlasCallBack<Void> callback) {
        notifySuccess(callback, null);
    }

    // ---- the teacher and assistant rooms ----

    /** Screen capture state: -3 while this user shares the screen, 0 otherwise. */
    int mScreenCapture;

    /** Starts sharing the screen: -1 when the live has not started, -2 when already sharing, 0 when started. */
    public int startScreenCapture() {
        // The order decides the code: not live gives -1 even while sharing.
        if (!isRoomLive()) {
            return -1;
        }
        if (mScreenCapture == -3) {
            return -2;
        }
        // Set before the event goes out, so a second call gets -2 at once.
        mScreenCapture = -3;
        emit("screen_share_start", put(new JSONObject(), "userid", getUserId()));
        return 0;
    }

    public int getScreenCaptureStatue() {
        return mScreenCapture;
    }

    /** Subscribes every remote stream announced so far. */
    public void setSubscribeRemoteStreams() {
        // Unlike subscribe, the owner's role and switches are not copied, and an entry with the
        // same id is replaced.
        for (CCStream stream : mAllRemoteStreams) {
            SubscribeRemoteStream sub = new SubscribeRemoteStream();
            sub.setRemoteStream(stream);
            sub.setUserId(stream.getUserid());
            sub.setUserName(stream.getUserName());
            subRemoteStreams.put(stream.getStreamId(), sub);
        }
    }

    public void unSubscribeStream(CCStream stream, CCAtlasCallBack<Void> callback) {
        // Only the local entry goes; success is reported right away.
        subRemoteStreams.remove(stream.getStreamId());
        notifySuccess(callback, null);
    }

    public void unPublish(CCAtlasCallBack<Void> callback) {
        unpublish(callback);
    }

    /** Stops the local stream without leaving the mic queue (the room is being left). */
    public void unLocalPublish(CCAtlasCallBack<Void> callback) {
        unpublish(callback);
    }

    /** The preview document set for the room (shown before the live), or null. */
    public JSONObject getPreviewDocJson() {
        return mInteractBean == null ? null : mInteractBean.getPreviewDoc();
    }

    /** The play URL of a library audio/video. */
    public void getMediaVideoUrl(String mediaId, int type, CCAtlasCallBack<String> callback) {
        Map<String, String> params = liveParams();
        params.put("mediaid", mediaId);
        mCallList.add(mRequestService.call("api/media/url", params, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                try {
                    // url is read at the top level of the answer, not under data, and the callback
                    // gets null when it is missing.
                    notifySuccess(callback, ParseUtil.getJsonObj(response.string()).optString("url", null));
                } catch (Exception e) {
                    notifyError(1004, e.getMessage(), callback);
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable e) {
                notifyError(1004, e.getMessage(), callback);
            }
        }));
    }
}
