/*
 * Turns classroom events into calls on the shared CCClassLogManager singleton: stream creation and
 * publishing, remote subscriptions, joins, socket and heartbeat state, teacher actions on cameras,
 * microphones, documents and chat, and document-viewer callbacks. Nearly every public logger first
 * runs a PatchProxy guard and returns at once when the result reports isSupported. Otherwise it
 * builds a fresh HashMap with "flag" set to "class", usually a "type" of OL_INFO, OL_DEBUG or
 * OL_OP, and its arguments, then logs it under a private event-name constant with a code such as
 * 200 or 400. setBaseInfo runs setVer before handing identity fields to the log manager, and
 * setCCCrashManagerInfo gives similar fields to CCCrashManager before triggering a report.
 * Document-viewer loggers flatten their JSON payload through buildParas and buildDocArray, and
 * heartLog also reads and resets event counters held by CCSocketManager.
 */
package com.bokecc.sskt.base.common.log;

import android.text.TextUtils;

import com.bokecc.common.crash.CCCrashManager;
import com.bokecc.common.log.CCClassLogManager;
import com.bokecc.common.log.CCLogRequestCallback;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.PushDetect;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamQuality;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志输出
 */

public class CCYktLogManager {

    /**
     * Read by the PatchProxy guards in the static methods below at the moment each one runs.
     * Because it is public and static, code outside this class can assign it and so change what
     * every later guard sees.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Business identifier used in two places: setVer passes it to CCClassLogManager.init, and
     * setCCCrashManagerInfo sends it under "business". Keeping a single constant keeps log records
     * and crash reports tagged with the same value.
     */
    private static final String businessId = "3001";
    /**
     * From here down, the string value of each event constant, not the Java field name, is what
     * CCClassLogManager.log receives as the event argument. Editing a value therefore renames that
     * event in every record that uses it.
     */
    private static final String joinEvent = "join";
    private static final String startLiveEvent = "startLive";
    private static final String pusherConnectEvent = "pusherConnect";
    private static final String imConnectEvent = "imConnect";
    private static final String streamInitEvent = "streamInit";
    private static final String rtcConnectEvent = "rtcConnect";
    private static final String subRemoteStreamEvent = "subRemoteStream";
    private static final String removeRemoteStreamEvent = "removeRemoteStream";
    /**
     * These four pull labels are chosen only by streamShowLog, which maps its numeric codeType
     * onto one of them and sends it inside the "paras" array rather than as the event name.
     */
    private static final String zegoPullEvent = "zegopull";
    private static final String agoraPullEvent = "agoraPull";
    private static final String altasPullEvent = "altasPull";
    private static final String trtcPullEvent = "trtcPull";
    private static final String onUserJoinedEvent = "onUserJoined";
    private static final String onUserOfflineEvent = "onUserOffline";
    private static final String serverDisconnectedEvent = "serverDisconnected";
    private static final String heartBeatEvent = "heartBeat";
    private static final String stopLiveEvent = "stopLive";
    private static final String onLiveStartEvent = "onLiveStart";
    private static final String onLiveEndEvent = "onLiveEnd";
    private static final String userLeftEvent = "userLeft";
    private static final String onStageEvent = "onStage";
    private static final String offStageEvent = "offStage";
    private static final String createLocalStreamEvent = "createLocalStream";
    private static final String publishLocalStreamEvent = "publishLocalStream";
    private static final String openCameraEvent = "openCarema";
    private static final String closeCameraEvent = "closeCarema";
    /**
     * Public event name that updateMicResult logs under; that method also passes the caller's own
     * code straight through as the log code.
     */
    public static final String OL_UpdateMicResult = "speakResult";
    /**
     * Event name for streamShowLog. The pull label that method picks travels as the fourth entry
     * of its "paras" array, not as the event.
     */
    public static final String OL_STREAM_SHOW = "streamShow";
    // 学生切换平台
    public static final String OL_studentSwitchPlatform = "studentSwitchPlatform";
    // 老师切换平台
    public static final String OL_teacherSwitchPlatform = "teacherSwitchPlatform";
    // 正常
    public static final int OL_INFO = 0;
    // 异常
    public static final int OL_DEBUG = 1;
    // 操作
    public static final int OL_OP = 2;
    /**
     * In the pairs below, the plain action name is logged by the caller-side method with type
     * OL_OP, and its "on"-prefixed counterpart by the receiving-side method. Most counterparts use
     * OL_INFO, but onOpenAllMuteLog and onChatSilenceLog use OL_DEBUG with a different log level
     * argument.
     */
    private static final String openOtherCameraEvent = "openOtherCarema"; // 打开学生摄像头
    private static final String closeOtherCameraEvent = "closeOtherCarema"; // 关闭学生摄像头
    private static final String onOpenCameraEvent = "onOpenCarema"; // 自己的摄像头已打开
    private static final String onCloseCameraEvent = "onCloseCarema"; // 自己的摄像头已关闭
    private static final String openMicrophoneEvent = "openMicrophone"; // 打开自己的麦克风
    private static final String closeMicrophoneEvent = "closeMicrophone"; // 关闭自己的麦克风
    private static final String openOtherMicEvent = "openOtherMic"; // 打开学生的麦克风
    private static final String closeOtherMicEvent = "closeOtherMic"; // 关闭学生的麦克风
    private static final String onOpenMicrophoneEvent = "onOpenMicrophone"; // 自己的麦克风已打开
    private static final String onCloseMicrophoneEvent = "onCloseMicrophone"; // 自己的麦克风已关闭
    private static final String authDrawEvent = "authDraw"; // 授权画笔
    private static final String cancelAuthDrawEvent = "cancelAuthDraw"; // 取消授权画笔
    private static final String authPptEvent = "authPPT"; // 授权文档
    private static final String cancelAuthPptEvent = "cancelAuthPPT"; // 取消授权文档
    /**
     * kickOutLog sends this event with two strings in "paras", while onKickOutLog sends its
     * counterpart with no parameters at all.
     */
    private static final String kickOutEvent = "kickOut"; // 踢出
    /**
     * allowChat picks between banChatEvent and allowChatEvent from its boolean. The separate
     * chatSilenceEvent and revokeChatSilenceEvent further down are chosen by chatSilenceLog
     * instead.
     */
    private static final String banChatEvent = "banChat"; // 单个禁言
    private static final String allowChatEvent = "allowChat"; // 解禁发言
    private static final String onAuthDrawEvent = "onAuthDraw"; // 被授权画笔成功
    private static final String onCancelAuthDrawEvent = "onCancelAuthDraw"; // 取消授权画笔成功
    private static final String onAuthPptEvent = "onAuthPPT"; // 被授权文档成功
    private static final String onCancelAuthPptEvent = "onCancelAuthPPT"; // 取消授权文档成功
    private static final String onBanChatEvent = "onBanChat"; // 自己被禁言
    private static final String onAllowChatEvent = "onAllowChat"; // 自己解除禁言
    private static final String onKickOutEvent = "onKickOut"; // 自己被踢
    /**
     * The library open and close events are logged without parameters. The document and media list
     * events below carry a two-element [userId, id] array.
     */
    private static final String openDocLibraryEvent = "openDocLibrary"; // 老师打开文档库
    private static final String closeDocLibraryEvent = "closeDocLibrary"; // 老师关闭文档库
    private static final String openDocEvent = "openDoc"; // 老师打开文档列表
    private static final String closeDocEvent = "closeDoc"; // 老师关闭文档列表
    private static final String onOpenDocEvent = "onOpenDoc"; // 老师开启文档列表成功
    private static final String onCloseDocEvent = "onCloseDoc"; // 老师关闭文档列表成功
    private static final String openMediaLibraryEvent = "openMediaLibrary"; // 老师打开媒体库
    private static final String openMediaEvent = "openMedia"; // 老师打开媒体列表
    private static final String closeMediaEvent = "closeMedia"; // 老师关闭媒体列表
    private static final String onOpenMediaEvent = "onOpenMedia"; // 老师打开媒体列表成功
    private static final String onCloseMediaEvent = "onCloseMedia"; // 老师关闭媒体列表成功
    /**
     * flipEvent and onFlipEvent both carry [userId, page, pptId] with page stored as a JSON
     * number. buildDocArray, by contrast, stores the page as a string.
     */
    private static final String flipEvent = "flip"; // 翻页请求
    private static final String onFlipEvent = "onFlip"; // 翻页
    /**
     * 全体禁言 老师
     */
    private static final String openAllMuteEvent = "openAllMute"; // 老师开启全体禁言
    /**
     * openAllMuteLog picks between this value and openAllMuteEvent; onOpenAllMuteLog picks between
     * the two "on" values that follow.
     */
    private static final String closeAllMuteEvent = "closeAllMute"; // 老师关闭全体禁言
    private static final String onOpenAllMuteEvent = "onOpenAllMute"; // 开启全体禁言成功
    private static final String onCloseAllMuteEvent = "onCloseAllMute"; // 关闭全体禁言成功

    /**
     * 单个禁言
     */
    private static final String chatSilenceEvent = "chatSilence"; // 单个禁言
    /**
     * chatSilenceLog sends chatSilenceEvent when its argument is true and this event when it is
     * false.
     */
    private static final String revokeChatSilenceEvent = "revokeChatSilence";// 单个解禁


    /**
     * 单个学生回调
     */
    private static final String onChatSilenceEvent = "onChatSilence";
    /**
     * onChatSilenceLog selects this value when its argument is false and onChatSilenceEvent when
     * it is true.
     */
    private static final String onRevokeChatSilenceEvent = "onrevokeChatSilence";


    /**
     * Logged by onPermissionLog, whose code becomes 200 or 400 depending on the three permission
     * flags it receives.
     */
    private static final String permissionEvent = "permission"; // 开启请求权限


    /**
     * Logged by onScreenStreamLog, which stores the user id directly under "params" as a plain
     * string.
     */
    private static final String onScreenStreamEvent = "onScreenStream"; // 收到屏幕共享流


    private static final String pptLoadUrlTimeOutEvent = "pptLoadUrlTimeOut"; // 加载远程文档超时
    /**
     * Sent by dpLoadUrlLog, so the event text stays "pptLoadUrl" even though the method name
     * starts with dp.
     */
    private static final String pptLoadUrlEvent = "pptLoadUrl"; // 加载远程文档
    /**
     * dpView and the dp, receive and h5 callback loggers that use buildParas all log under this
     * one event. Those records are told apart by the label in position 3 of their array. The two
     * preview callbacks also use buildParas but log under createDocEvent.
     */
    private static final String dpViewEvent = "dpView"; // 主分类
    /**
     * The labels passed to buildParas are string literals that equal the values of the matching
     * constants, for example "dpAnimateLoadComplete". Renaming one of these constants therefore
     * does not change what those callers send.
     */
    private static final String dpLoadCompleteEvent = "dpLoadComplete"; // loadUrl

    /**
     * These codes go to CCClassLogManager.log as its second argument. Loggers that take a boolean
     * status choose between them, so true gives 200 and false gives 400.
     */
    public static final int OL_CODE_SUC = 200;//成功
    public static final int OL_CODE_FAIL = 400;//失败
    public static final int OL_CODE_FAIL_1 = 401;//失败

    /**
     * The socket codes reuse the general ones: connect equals OL_CODE_SUC (200), disconnect equals
     * OL_CODE_FAIL (400) and reconnect_failed equals OL_CODE_FAIL_1 (401). A 200 from
     * streamSocketLog is therefore indistinguishable by code from any other success. Only
     * reconnect (201) and reconnecting (402) have values of their own.
     */
    public static final int OL_CODE_SOCKET_connect = 200;
    public static final int OL_CODE_SOCKET_disconnect = OL_CODE_FAIL;
    public static final int OL_CODE_SOCKET_reconnect = 201;
    public static final int OL_CODE_SOCKET_reconnect_failed = OL_CODE_FAIL_1;
    public static final int OL_CODE_SOCKET_reconnecting = 402;


    /**
     * 创建文档
     */
    private static final String createDocEvent = "createDoc";

    /**
     * 文档加载超时
     */
    private static final String dpLoadTimeOutEvent = "dpLoadTimeOut";
    /**
     * 文档加载重试
     */
    private static final String dpLoadRetryEvent = "dpLoadRetry";

    /**
     * dp预加载
     */
    private static final String dpPreLoadEvent = "dpPreLoad";



    /**
     * 加载远程文档
     */
    private static final String loadDpUrlEvent = "loadDpUrl";
    /**
     * dp页面改变
     */
    private static final String loadPageChangeEvent = "loadPageChange";
    /**
     * 父页面动画改变
     */
    private static final String loadAnimationChangeEvent = "loadAnimationChange";
    /**
     * 刷新页面
     */
    private static final String docRefreshEvent = "doc_refresh";

    /**
     * 动画加载完成
     */
    private static final String dpAnimateLoadCompleteEvent = "dpAnimateLoadComplete";

    /**
     * 动画文件加载完成
     */
    private static final String dpAnimateDocLoadCompleteEvent = "dpAnimateDocLoadComplete";

    /**
     * 点击外联图片
     */
    private static final String actionClickFromDpaEvent = "actionClickFromDpa";

    /**
     * 媒体处理(音视频)
     */
    private static final String h5MediaHandleEvent = "h5MediaHandle";
    /**
     * h5翻页
     */
    private static final String h5FlipEvent = "h5FILP";
    /**
     * DP h5动画执行
     */
    private static final String h5AnimEvent = "h5Anim";

    /**
     * h5加载失败
     */
    private static final String h5LoadErrorEvent = "h5LoadError";

    /**
     * DP h5加载结束
     */
    private static final String h5LoadCompleteEvent = "h5LoadComplete";


    /**
     * 文档滑动完成
     */
    private static final String dpAnimateSliderCompleteEvent = "dpAnimateSliderComplete";
    /**
     * 文档滑动超时
     */
    private static final String dpAnimateSliderTimeOutEvent = "dpAnimateSliderTimeOut";
    /**
     * 动画加载超时
     */
    private static final String dpAnimateTimeOutEvent = "dpAnimateTimeOut";

    /**
     * 图片加载结束
     */
    private static final String dpImageLoadCompleteEvent = "dpImageLoadComplete";

    /**
     * 显示白板页面
     */
    private static final String dpWhiteBoardLoadEvent = "dpWhiteBoardLoad";

    /**
     * 翻页
     */
    private static final String dpReceiverPageChangeEvent = "dpReceiverPageChange";


    /**
     * 动画
     */
    private static final String dpReceiverAnimationChangeEvent = "dpReceiverAnimationChange";


    /**
     * 流创建失败LOG
     *
     * @param errorMsg
     */
    public static void createLocalStreamFailedLog(String errorMsg) {
        // PatchProxy.proxy receives the arguments boxed in an Object[], a null target, a true
        // flag, an integer id, the parameter types and the return type. The instance callbacks in
        // heartLog pass this and false instead. When the result's isSupported is true, the method
        // returns without building or sending anything. The same guard opens nearly every method
        // below, so changing a signature means updating the argument and Class arrays together.
        if (PatchProxy.proxy(new Object[]{errorMsg}, null, changeQuickRedirect, true, 773, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Failure record for local stream creation: code 400, type OL_INFO, and the error text
        // under "responseMsg". A null errorMsg is still stored, because HashMap accepts null
        // values.
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        paras.put("responseMsg", errorMsg);
        CCClassLogManager.getInstance().log(createLocalStreamEvent, CCYktLogManager.OL_CODE_FAIL, 0, 4, paras);
    }


    /**
     * 创建流成功LOG
     */
    public static void createLocalStreamLog() {
        // Guard with empty argument and type arrays, the form used by every parameterless logger
        // here.
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 772, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Success counterpart of createLocalStreamFailedLog, under the same event with code 200
        // and no message key, so the two are told apart only by code.
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(createLocalStreamEvent, CCYktLogManager.OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 打开自己的摄像头
     */
    public static void openCameraLog() {
        // Guard for the own-camera open action.
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 774, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Caller-side action with type OL_OP and no parameters. The confirmation that the camera
        // actually opened is logged separately by onOpenCameraLog(true).
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_OP);
        CCClassLogManager.getInstance().log(openCameraEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 关闭自己的摄像头
     */
    public static void closeCameraLog() {
        // Guard for the own-camera close action.
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 775, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Same record as openCameraLog except for the event name; its confirmation comes through
        // onOpenCameraLog(false).
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_OP);
        CCClassLogManager.getInstance().log(closeCameraEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 打开学生摄像头
     */
    public static void openOtherCameraLog(String userId, String targetId) {
        // The two ids are boxed in argument order for the guard.
        if (PatchProxy.proxy(new Object[]{userId, targetId}, null, changeQuickRedirect, true, 776, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The JSONArray keeps argument order, so position 0 holds userId and position 1 holds
        // targetId. Swapping the arguments at a call site silently swaps them in the record.
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_OP);
        JSONArray paras1 = new JSONArray();
        paras1.put(userId);
        paras1.put(targetId);
        paras.put("paras", paras1);
        CCClassLogManager.getInstance().log(openOtherCameraEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 关闭学生摄像头
     */
    public static void closeOtherCameraLog(String userId, String targetId) {
        // Guard for closing another user's camera.
        if (PatchProxy.proxy(new Object[]{userId, targetId}, null, changeQuickRedirect, true, 777, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same [userId, targetId] layout as openOtherCameraLog, under the close event.
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_OP);
        JSONArray paras1 = new JSONArray();
        paras1.put(userId);
        paras1.put(targetId);
        paras.put("paras", paras1);
        CCClassLogManager.getInstance().log(closeOtherCameraEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 打开自己的麦克风
     */
    public static void openMicPhoneLog() {
        // Guard for the own-microphone open action.
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 779, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Caller-side action with OL_OP; the state confirmation is logged by
        // onOpenMicPhoneLog(true).
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_OP);
        CCClassLogManager.getInstance().log(openMicrophoneEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 关闭自己的麦克风
     */
    public static void closeMicPhoneLog() {
        // Guard for the own-microphone close action.
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 780, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Close counterpart of openMicPhoneLog; its confirmation is onOpenMicPhoneLog(false).
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_OP);
        CCClassLogManager.getInstance().log(closeMicrophoneEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 打开学生的麦克风
     */
    public static void openOtherMicPhoneLog(String userId, String targetId) {
        // Guard for opening another user's microphone.
        if (PatchProxy.proxy(new Object[]{userId, targetId}, null, changeQuickRedirect, true, 781, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the [userId, targetId] layout of the camera loggers, under the microphone event.
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_OP);
        JSONArray paras1 = new JSONArray();
        paras1.put(userId);
        paras1.put(targetId);
        paras.put("paras", paras1);
        CCClassLogManager.getInstance().log(openOtherMicEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 关闭学生的麦克风
     */
    public static void closeOtherMicPhoneLog(String userId, String targetId) {
        // Guard for closing another user's microphone.
        if (PatchProxy.proxy(new Object[]{userId, targetId}, null, changeQuickRedirect, true, 782, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Mirror of openOtherMicPhoneLog under the close event.
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_OP);
        JSONArray paras1 = new JSONArray();
        paras1.put(userId);
        paras1.put(targetId);
        paras.put("paras", paras1);
        CCClassLogManager.getInstance().log(closeOtherMicEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 学生下麦 自己
     */
    public static void offStageLog(boolean status, String teacherId, String stId) {
        // The boolean is boxed as a Byte of 1 or 0 for the guard, as in the other boolean-taking
        // methods here.
        if (PatchProxy.proxy(new Object[]{new Byte(status ? (byte) 1 : (byte) 0), teacherId, stId}, null, changeQuickRedirect, true, 771, new Class[]{boolean.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Type is OL_OP, and the array holds [teacherId, stId] in that order.
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_OP);
        JSONArray array = new JSONArray();
        array.put(teacherId);
        array.put(stId);
        paras.put("paras", array);
        // status chooses the code: true gives 200 and false gives 400. The event stays offStage
        // either way.
        CCClassLogManager.getInstance().log(offStageEvent, status ? CCYktLogManager.OL_CODE_SUC : CCYktLogManager.OL_CODE_FAIL, 0, 4, paras);
    }

    /**
     * 学生上麦 自己
     */
    public static void onStageLog(boolean status, String teacherId, String stId) {
        // Guard for the on-stage record, with the same argument layout as offStageLog.
        if (PatchProxy.proxy(new Object[]{new Byte(status ? (byte) 1 : (byte) 0), teacherId, stId}, null, changeQuickRedirect, true, 770, new Class[]{boolean.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same payload as offStageLog: OL_OP and [teacherId, stId].
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_OP);
        JSONArray array = new JSONArray();
        array.put(teacherId);
        array.put(stId);
        paras.put("paras", array);
        CCClassLogManager.getInstance().log(onStageEvent, status ? CCYktLogManager.OL_CODE_SUC : CCYktLogManager.OL_CODE_FAIL, 0, 4, paras);
    }

    /**
     * 用户离开
     */
    public static void userLeftLog() {
        // Guard for the user-left record.
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 769, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The user-left record is always code 200 with type OL_OP and no parameters.
        HashMap<String, Object> paras1 = new HashMap<>();
        paras1.put("flag", "class");
        paras1.put("type", OL_OP);
        CCClassLogManager.getInstance().log(userLeftEvent, CCYktLogManager.OL_CODE_SUC, 0, 4, paras1);
    }

    /**
     * 下课
     */
    public static void onLiveEndLog() {
        // Guard for the class-end notification.
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 768, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Class-end notification with type OL_INFO, paired with onLiveStartLog, which differs only
        // in its event name.
        HashMap<String, Object> paras1 = new HashMap<>();
        paras1.put("flag", "class");
        paras1.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(onLiveEndEvent, CCYktLogManager.OL_CODE_SUC, 0, 4, paras1);
    }

    /**
     * 上课
     */
    public static void onLiveStartLog() {
        // Guard for the class-start notification.
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 767, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Class-start record: code 200, OL_INFO and no parameters.
        HashMap<String, Object> paras1 = new HashMap<>();
        paras1.put("flag", "class");
        paras1.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(onLiveStartEvent, CCYktLogManager.OL_CODE_SUC, 0, 4, paras1);
    }

    /**
     * 直播结束
     *
     * @param status
     */
    public static void stopLiveLog(boolean status) {
        // Guard for the stop-live action.
        if (PatchProxy.proxy(new Object[]{new Byte(status ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 766, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike onLiveEndLog, this is logged as an operation (OL_OP), and its code depends on
        // status.
        HashMap<String, Object> paras1 = new HashMap<>();
        paras1.put("flag", "class");
        paras1.put("type", OL_OP);
        // true gives 200 and false gives 400.
        CCClassLogManager.getInstance().log(stopLiveEvent, status ? CCYktLogManager.OL_CODE_SUC : CCYktLogManager.OL_CODE_FAIL, 0, 4, paras1);
    }

    /**
     * 学生 切换平台
     */
    public static void studentSwitchPlatform() {
        // Guard for the student platform switch.
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 765, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Platform-switch records carry only the flag, with no "type" key. They use the public
        // event-name constants, so other classes can refer to the same strings.
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        CCClassLogManager.getInstance().log(OL_studentSwitchPlatform, CCYktLogManager.OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 老师 切换平台
     */
    public static void teacherSwitchPlatform() {
        // Guard for the teacher platform switch.
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 764, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Same shape as studentSwitchPlatform, under the teacher event name.
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        CCClassLogManager.getInstance().log(OL_teacherSwitchPlatform, CCYktLogManager.OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 服务器断开连接
     *
     * @param code
     */
    public static void streamSocketLog(int code) {
        // The int code is autoboxed into the guard's argument array.
        if (PatchProxy.proxy(new Object[]{code}, null, changeQuickRedirect, true, 763, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the flag is stored. The caller's code is passed straight through as the log code.
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        // The event is serverDisconnected whatever the code, so a connect or reconnect code still
        // appears under that name and only the code tells the states apart.
        CCClassLogManager.getInstance().log(serverDisconnectedEvent, code, 0, 4, paras);
    }

    /**
     * 用户离开课堂
     *
     * @param stream
     */
    public static void streamUserOfflineLog(CCStream stream) {
        // Guard for the user-offline record.
        if (PatchProxy.proxy(new Object[]{stream}, null, changeQuickRedirect, true, 762, new Class[]{CCStream.class}, Void.TYPE).isSupported) {
            return;
        }
        // The CCStream object itself goes under "CCStream" rather than any of its fields; how it
        // is turned into text is up to CCClassLogManager.
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("CCStream", stream);
        CCClassLogManager.getInstance().log(onUserOfflineEvent, CCYktLogManager.OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 用户进入课堂失败
     */
    public static void streamUserJoinFailLog(CCStream ccStream) {
        // Guard for the failed-join record.
        if (PatchProxy.proxy(new Object[]{ccStream}, null, changeQuickRedirect, true, 761, new Class[]{CCStream.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shares onUserJoinedEvent with streamUserJoinLog; the two are told apart only by code 400
        // versus 200.
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("CCStream", ccStream);
        CCClassLogManager.getInstance().log(onUserJoinedEvent, CCYktLogManager.OL_CODE_FAIL, 0, 4, paras);
    }

    /**
     * 用户进入课堂的回调
     */
    public static void streamUserJoinLog(CCStream ccStream) {
        // Guard for the successful-join record.
        if (PatchProxy.proxy(new Object[]{ccStream}, null, changeQuickRedirect, true, 760, new Class[]{CCStream.class}, Void.TYPE).isSupported) {
            return;
        }
        // Success record for a remote user joining, with the stream object stored as in
        // streamUserJoinFailLog.
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("CCStream", ccStream);
        CCClassLogManager.getInstance().log(onUserJoinedEvent, CCYktLogManager.OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 取消订阅视频流
     *
     * @param streamId
     */
    public static void unstreamRemoteLog(boolean status, int codeType,
                                         String codeDoc, String streamId, String streamName,
                                         String msg) {
        // A six-argument guard split across lines; the boolean is boxed as a Byte first.
        if (PatchProxy.proxy(new Object[]{new Byte(status ? (byte) 1 : (byte) 0), codeType, codeDoc, streamId, streamName, msg}, null,
                changeQuickRedirect, true, 758,
                new Class[]{boolean.class, int.class, String.class,
                        String.class, String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // streamId appears twice: once as a top-level key and again as the second element of the
        // array [codeDoc, streamId, streamName, type label].
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("streamId", streamId);
        paras.put("flag", "class");
        JSONArray paras1 = new JSONArray();
        paras1.put(codeDoc);
        paras1.put(streamId);
        paras1.put(streamName);
        // codeType is turned into a label by getStreamTypeName, so for example 3 gives the third
        // case's label and 0 gives the default.
        paras1.put(getStreamTypeName(codeType));
        paras.put("paras", paras1);

        // The message is added only on failure, so success records have no "responseMsg" key at
        // all.
        if (!status) {
            paras.put("responseMsg", msg);
        }
        // Logged under removeRemoteStream, with the code taken from status.
        CCClassLogManager.getInstance().log(removeRemoteStreamEvent, status ? CCYktLogManager.OL_CODE_SUC : CCYktLogManager.OL_CODE_FAIL, 0, 4, paras);
    }

    /**
     * 订阅视频流
     */
    public static void streamRemoteLog(int codeType, String codeDoc, String streamId, String streamName) {
        // Guard for the subscription-success record.
        if (PatchProxy.proxy(new Object[]{codeType, codeDoc, streamId, streamName}, null, changeQuickRedirect, true, 757, new Class[]{int.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same array layout as unstreamRemoteLog; the event is shared with streamRemoteFailLog,
        // and only the code tells them apart.
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("streamId", streamId);
        paras.put("flag", "class");
        JSONArray paras1 = new JSONArray();
        paras1.put(codeDoc);
        paras1.put(streamId);
        paras1.put(streamName);
        paras1.put(getStreamTypeName(codeType));
        paras.put("paras", paras1);
        CCClassLogManager.getInstance().log(subRemoteStreamEvent, CCYktLogManager.OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 订阅流失败
     *
     * @param code
     * @param msg
     */
    public static void streamRemoteFailLog(int codeType, String codeDoc, String streamId, String streamName, int code, String msg) {
        // Guard for the subscription-failure record, which takes both the stream details and an
        // error code and message.
        if (PatchProxy.proxy(new Object[]{codeType, codeDoc, streamId, streamName, code, msg}, null, changeQuickRedirect, true, 759, new Class[]{int.class, String.class, String.class, String.class, int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The error details are nested as {errorMsg, code} rather than flattened.
        HashMap<String, Object> paras = new HashMap<>();
        HashMap<String, Object> value = new HashMap<>();
        value.put("errorMsg", msg);
        value.put("code", code);
        // The lowercase "responsemsg" key matches joinFailLog, streamInitFailLog and
        // streamJoinFailLog; createLocalStreamFailedLog and unstreamRemoteLog use "responseMsg".
        paras.put("responsemsg", value);
        paras.put("streamId", streamId);
        paras.put("flag", "class");
        JSONArray paras1 = new JSONArray();
        paras1.put(codeDoc);
        paras1.put(streamId);
        paras1.put(streamName);
        paras1.put(getStreamTypeName(codeType));
        paras.put("paras", paras1);
        CCClassLogManager.getInstance().log(subRemoteStreamEvent, CCYktLogManager.OL_CODE_FAIL, 0, 4, paras);
    }

    /**
     * 流类型对应的名称
     */
    private static String getStreamTypeName(int type) {
        // Starts from the default label so that any type other than 1, 2 or 3, including 0 and
        // negative values, returns it. For example, 2 returns the second case's label and 7 falls
        // through to the default.
        String name = "摄像头流";
        // Each case breaks after assigning, so exactly one label is chosen.
        switch (type) {
            case 1:
                name = "插播音频流";
                break;
            case 2:
                name = "插播视频流";
                break;
            case 3:
                name = "屏幕共享流";
                break;
        }
        // Never returns null, so the array entry built from it is always a string.
        return name;
    }

    /**
     * 发布本地媒体流失败
     *
     * @param code
     * @param msg
     */
    public static void streamPublishFailLog(int type, String streamName, int code, String msg) {
        // Guard for the publish-failure record.
        if (PatchProxy.proxy(new Object[]{type, streamName, code, msg}, null, changeQuickRedirect, true, 756, new Class[]{int.class, String.class, int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the failure details, type and stream name are recorded.
        HashMap<String, Object> paras = new HashMap<>();

        // Code and message are joined into one string; for example, code 17 and msg "timeout" give
        // "code=17&responsemsg=timeout". A null msg becomes the text "null" through string
        // concatenation.
        paras.put("responseMsg", "code=" + code + "&responsemsg=" + msg);
        paras.put("type", OL_INFO);
        // streamName is stored under the "streamId" key, the same key streamPublishLog uses for
        // its streamId.
        paras.put("streamId", streamName);
        paras.put("flag", "class");
        CCClassLogManager.getInstance().log(publishLocalStreamEvent, CCYktLogManager.OL_CODE_FAIL, 0, 4, paras);
    }

    /**
     * 发布本地媒体流回调
     */
    public static void streamPublishLog(int type, String streamId) {
        // Guard for the publish-success record.
        if (PatchProxy.proxy(new Object[]{type, streamId}, null, changeQuickRedirect, true, 755, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The success record holds only streamId and the flag, with no "type".
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("streamId", streamId);
        paras.put("flag", "class");
        CCClassLogManager.getInstance().log(publishLocalStreamEvent, CCYktLogManager.OL_CODE_SUC, 0, 4, paras);
    }

    public static void streamStartLiveFailLog(String appId, String sessionId, int uid,
                                              int code, String msg, long roomTime) {
    }

    public static void streamStartLiveLog(String appId, String sessionId, int uid, long roomTime) {
    }

    /**
     * 加入频道回调
     */
    public static void joinLog(String appId, String sessionId, int uid, long roomTime) {
        // Guard with a long roomTime; the int and long are autoboxed.
        if (PatchProxy.proxy(new Object[]{appId, sessionId, uid, roomTime}, null, changeQuickRedirect, true, 746, new Class[]{String.class, String.class, int.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        // Request details are nested as {appId, sessionid} under "requestmsg", and uid gets its
        // own top-level key.
        HashMap<String, Object> paras = new HashMap<>();
        HashMap<String, Object> value = new HashMap<>();
        value.put("appId", appId);
        value.put("sessionid", sessionId);
        paras.put("requestmsg", value);
        paras.put("flag", "class");
        // uid stays a number here rather than becoming a string.
        paras.put("agorauid", uid);
        paras.put("type", OL_INFO);
        // roomTime is passed as the third argument, as in joinFailLog and updateMicResult; the
        // other loggers pass 0 there.
        CCClassLogManager.getInstance().log(joinEvent, CCYktLogManager.OL_CODE_SUC, roomTime, 4, paras);

    }

    /**
     * 加入频道失败
     *
     * @param code
     * @param msg
     */
    public static void joinFailLog(String appId, String sessionId, int uid,
                                   int code, String msg,
                                   long roomTime) {
        // Guard for the failed channel join.
        if (PatchProxy.proxy(new Object[]{appId, sessionId, uid, code, msg, roomTime}, null, changeQuickRedirect, true, 747, new Class[]{String.class, String.class, int.class, int.class, String.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        // A failure record carries both "requestmsg" and "responsemsg" maps but no "type" key,
        // unlike joinLog.
        HashMap<String, Object> paras = new HashMap<>();
        HashMap<String, Object> value = new HashMap<>();
        value.put("appId", appId);
        value.put("sessionid", sessionId);
        paras.put("requestmsg", value);
        // The caller's code goes inside the response map; the log code itself is fixed at 400.
        HashMap<String, Object> value1 = new HashMap<>();
        value1.put("errorMsg", msg);
        value1.put("code", code);
        paras.put("responsemsg", value1);
        paras.put("flag", "class");
        paras.put("agorauid", uid);
        // Same event as joinLog, told apart by code 400, and it forwards roomTime like joinLog.
        CCClassLogManager.getInstance().log(joinEvent, CCYktLogManager.OL_CODE_FAIL, roomTime, 4, paras);

    }

    public static void updateMicResult(String userId,
                                       String userName, int switchStatus,
                                       int code, String msg,
                                       long roomTime) {
        // Guard for the microphone-result record.
        if (PatchProxy.proxy(new Object[]{userId, userName, switchStatus, code, msg, roomTime}, null, changeQuickRedirect, true, 748, new Class[]{String.class, String.class, int.class, int.class, String.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        // The request map is built from userId, userName and switchStatus, and the response map
        // from msg and code.
        HashMap<String, Object> paras = new HashMap<>();
        HashMap<String, Object> value = new HashMap<>();
        value.put("roomid", userId);
        value.put("userid", userName);
        value.put("streamid", switchStatus);
        paras.put("requestmsg", value);
        HashMap<String, Object> value1 = new HashMap<>();
        value1.put("errorMsg", msg);
        value1.put("code", code);
        paras.put("responsemsg", value1);
        paras.put("flag", "class");
        // The caller's code is both stored inside "responsemsg" and used as the log code, so its
        // value alone decides whether the record reads as success.
        CCClassLogManager.getInstance().log(OL_UpdateMicResult, code, roomTime, 4, paras);

    }

    /**
     * 推流连接状态
     *
     * @param code
     * @param url
     * @param domain
     * @param errorString
     */
    public static void pusherLog(int code, String url, String domain, String errorString) {
        // Guard for the pusher connection record.
        if (PatchProxy.proxy(new Object[]{code, url, domain, errorString}, null, changeQuickRedirect, true, 749, new Class[]{int.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // url and domain are stored as plain top-level keys; the reason text is wrapped separately
        // below.
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("socketUrl", url);
        paras.put("domain", domain);
        paras.put("flag", "class");
        paras.put("type", OL_INFO);

        // With Android's org.json, putting a null value removes the key, so a null errorString
        // leaves "data" as an empty object.
        JSONObject jsonObject = new JSONObject();
        // "data" is added only after the put succeeds. If put throws JSONException, the exception
        // is swallowed and the record is sent without "data".
        try {
            jsonObject.put("reason", errorString);
            paras.put("data", jsonObject);
        } catch (JSONException e) {
        }
        // The caller's code is the log code, so this method logs any connection state the caller
        // reports.
        CCClassLogManager.getInstance().log(pusherConnectEvent, code, 0, 4, paras);
    }

    /**
     * IM连接状态
     *
     * @param code
     * @param url
     * @param domain
     * @param errorString
     */
    public static void imLog(int code, String url, String domain, String errorString) {
        // Guard for the IM connection record.
        if (PatchProxy.proxy(new Object[]{code, url, domain, errorString}, null, changeQuickRedirect, true, 750, new Class[]{int.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same structure as pusherLog under the imConnect event; the two need to change together
        // to stay comparable.
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("socketUrl", url);
        paras.put("domain", domain);
        paras.put("flag", "class");
        paras.put("type", OL_INFO);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reason", errorString);
            paras.put("data", jsonObject);
        } catch (JSONException e) {
        }
        // Logged with the caller's code, as in pusherLog.
        CCClassLogManager.getInstance().log(imConnectEvent, code, 0, 4, paras);
    }

    /**
     * 课程初始化
     */
    public static void streamInitLog() {
        // Guard for the course-init success record.
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 751, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Success record for stream initialisation, with no "type" key.
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        CCClassLogManager.getInstance().log(streamInitEvent, CCYktLogManager.OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 课程初始化失败
     *
     * @param code
     */
    public static void streamInitFailLog(int code) {
        // Guard for the course-init failure record.
        if (PatchProxy.proxy(new Object[]{code}, null, changeQuickRedirect, true, 752, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The local variable named jsonObject is a HashMap; it holds only the code.
        HashMap<String, Object> paras = new HashMap<>();
        HashMap<String, Object> jsonObject = new HashMap<>();
        jsonObject.put("code", code);
        paras.put("responsemsg", jsonObject);
        paras.put("flag", "class");
        // The caller's code is nested, while the log code is fixed at 400.
        CCClassLogManager.getInstance().log(streamInitEvent, CCYktLogManager.OL_CODE_FAIL, 0, 4, paras);
    }

    /**
     * 加入频道
     */
    public static void streamJoinLog() {
        // Guard for the channel-join success record.
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 753, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The rtcConnect success record, typed OL_INFO.
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(rtcConnectEvent, CCYktLogManager.OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 加入频道失败
     *
     * @param code
     * @param level
     */
    public static void streamJoinFailLog(int code, int level) {
        // Guard taking both a code and a level.
        if (PatchProxy.proxy(new Object[]{code, level}, null, changeQuickRedirect, true, 754, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // code is nested under "responsemsg", as in streamInitFailLog.
        HashMap<String, Object> paras = new HashMap<>();
        HashMap<String, Object> jsonObject = new HashMap<>();
        jsonObject.put("code", code);
        paras.put("responsemsg", jsonObject);
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        // level, not code, is the log code here, so the caller decides success or failure through
        // level.
        CCClassLogManager.getInstance().log(rtcConnectEvent, level, 0, 4, paras);
    }

    /**
     * 心跳日志
     *
     * @param num              心跳次数
     * @param liveStartTime    上课时间
     * @param isPush           心跳类型 true=推流端 false=拉流端
     * @param streamQuality    流质量
     * @param pushServerDomain 推流服务器地址
     */
    public static void heartLog(long num, String liveStartTime, boolean isPush,
                                CCStreamQuality streamQuality, String pushServerDomain) {
        // Five-argument guard; num is a long and isPush is boxed as a Byte.
        if (PatchProxy.proxy(new Object[]{num, liveStartTime, new Byte(isPush ? (byte) 1 : (byte) 0), streamQuality, pushServerDomain}, null, changeQuickRedirect, true, 742, new Class[]{long.class, String.class, boolean.class, CCStreamQuality.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The whole body is inside a catch of Exception, so a throw from the quality getters, the
        // socket manager or the log call only prints a stack trace.
        try {
            HashMap<String, Object> paras = new HashMap<>();
            paras.put("num", num);
            paras.put("liveStartTime", liveStartTime);

            // With a null streamQuality, the record holds only num, liveStartTime and pusherMsg,
            // because "flag" is also set inside this block.
            if (streamQuality != null) {
                // isPush decides which loss figure is sent: true reads getPktLostRate and false
                // reads getDownLostRate. The other figures are the same for both directions.
                paras.put("lostRate", isPush ? streamQuality.getPktLostRate() : streamQuality.getDownLostRate());
                paras.put("delayRate", streamQuality.getRtt());
                paras.put("akbps", streamQuality.getAkbps());
                paras.put("vkbps", streamQuality.getVkbps());
                paras.put("fps", streamQuality.getFps());
                paras.put("afps", streamQuality.getAfps());
                paras.put("flag", "class");
            }

            // The local variable named jsonObject is a HashMap nested under "pusherMsg".
            HashMap<String, Object> jsonObject = new HashMap<>();
            jsonObject.put("serverDomain", pushServerDomain);
            // Reads the event counters from CCSocketManager before sending; they are reset only
            // when the upload callback fires.
            jsonObject.put("msgCount", CCSocketManager.getInstance().getEvents());

            paras.put("pusherMsg", jsonObject);
            // Passes 3 as the level argument where most loggers pass 4, and supplies a callback to
            // act on the upload outcome.
            CCClassLogManager.getInstance().log(heartBeatEvent, CCYktLogManager.OL_CODE_SUC, 0, 3, paras, new CCLogRequestCallback() {
                @Override
                public void onSuccess(Object successCCLog) {
                    // The instance guard passes this and false, unlike the static guards.
                    if (PatchProxy.proxy(new Object[]{successCCLog}, this, changeQuickRedirect, false, 848, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Resets the socket event indices after a successful upload.
                    CCSocketManager.getInstance().clearAllEventIndex();
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 849, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Resets the indices on failure as well, so they are cleared after every
                    // upload attempt whatever the outcome.
                    CCSocketManager.getInstance().clearAllEventIndex();
                }
            });
        } catch (Exception e) {
            // Exceptions are printed and not rethrown, so heartLog never throws to its caller.
            e.printStackTrace();
        }

    }

    /**
     * A deprecated logger that has no PatchProxy guard, so its body always runs.
     */
    @Deprecated
    public static void streamShowLog(int codeType, String codeDoc, String streamId, String streamName) {
        // Codes 1, 2 and 4 each pick their own pull label, and 6, 7 and 8 share one. Every other
        // code, for example 3 or 5, falls back to the same label as code 2.
        String type = null;
        if (codeType == 1) {
            type = CCYktLogManager.agoraPullEvent;
        } else if (codeType == 2) {
            type = CCYktLogManager.zegoPullEvent;
        } else if (codeType == 4) {
            type = CCYktLogManager.altasPullEvent;
        } else if (codeType == 6 || codeType == 7 || codeType == 8) {
            type = CCYktLogManager.trtcPullEvent;
        } else {
            // This fallback makes type non-null for every codeType.
            type = CCYktLogManager.zegoPullEvent;
        }
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("streamId", streamId);
        paras.put("flag", "class");
        JSONArray paras1 = new JSONArray();
        paras1.put(codeDoc);
        paras1.put(streamId);
        paras1.put(streamName);
        // The label is the fourth entry of [codeDoc, streamId, streamName, label].
        paras1.put(type);
        paras.put("paras", paras1);

        // Always logged as code 200 under the public OL_STREAM_SHOW name.
        CCClassLogManager.getInstance().log(OL_STREAM_SHOW, CCYktLogManager.OL_CODE_SUC, 0, 4, paras);

    }

    /**
     * 设置日志基础信息
     */
    public static void setBaseInfo(String appId, String role, String roomId, String userId, String userName, int servicePlatform, String accountId) {
        // Guard for the seven base-info arguments.
        if (PatchProxy.proxy(new Object[]{appId, role, roomId, userId, userName, servicePlatform, accountId}, null, changeQuickRedirect, true, 743, new Class[]{String.class, String.class, String.class, String.class, String.class, int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // setVer runs first on every call, so CCClassLogManager.init happens before setBaseInfo
        // receives the fields.
        setVer();
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("appid", appId);
        paras.put("role", role);
        paras.put("roomid", roomId);
        paras.put("userid", userId);
        paras.put("username", userName);
        paras.put("serviceplatform", servicePlatform);
        // accountId is sent under the "cdn" key, as it is in setCCCrashManagerInfo.
        paras.put("cdn", accountId);
        paras.put("flag", "class");
        // Hands the whole map to the log manager instead of logging an event.
        CCClassLogManager.getInstance().setBaseInfo(paras);
    }


    /**
     * 设置崩溃上报的业务参数并上报
     */
    public static void setCCCrashManagerInfo(String roomId, String appId, String role, String userId, String userName, int servicePlatform, String accountId) {
        // Guard; its argument order starts with roomId, which differs from setBaseInfo.
        if (PatchProxy.proxy(new Object[]{roomId, appId, role, userId, userName, servicePlatform, accountId}, null, changeQuickRedirect, true, 745, new Class[]{String.class, String.class, String.class, String.class, String.class, int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keys and values are typed Object, as the crash manager's setter expects.
        HashMap<Object, Object> paras = new HashMap<Object, Object>();
        paras.put("business", businessId);
        // This map uses "roomId" in camel case, while setBaseInfo uses "roomid".
        paras.put("roomId", roomId);
        paras.put("role", role);
        paras.put("userid", userId);
        paras.put("username", userName);
        paras.put("serviceplatform", servicePlatform);
        paras.put("appid", appId);
        paras.put("cdn", accountId);
        // The code sent is always OL_CODE_SUC.
        paras.put("code", OL_CODE_SUC);
        // The business parameters are registered before reportExecute is called, in that order.
        CCCrashManager.getInstance().setBusinessParams(paras);
        // Reporting is triggered on each call of this method.
        CCCrashManager.getInstance().reportExecute();

    }


    public static void setVer() {
        // Guard for version initialisation.
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 744, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // The same "6.42.1" literal is also sent by dpPreLoadUrlLog. Changing one without the
        // other makes the two sets of records disagree.
        CCClassLogManager.getInstance().init(businessId, "6.42.1");
    }

    /**
     * 生命周期日志
     */
    public static void onLifeRecycleLog(String lifeName) {
        // Guard for the lifecycle record.
        if (PatchProxy.proxy(new Object[]{lifeName}, null, changeQuickRedirect, true, 811, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The caller's lifeName becomes the event name itself, with type OL_DEBUG.
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_DEBUG);
        // Uses level argument 3, as heartLog does.
        CCClassLogManager.getInstance().log(lifeName, OL_CODE_SUC, 0, 3, paras);
    }

    /**
     * 授权画笔
     */
    public static void authDrawLog(String userId, String auth) {
        // Guard for the draw-permission grant.
        if (PatchProxy.proxy(new Object[]{userId, auth}, null, changeQuickRedirect, true, 784, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Records [userId, auth] in argument order as an operation.
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_OP);
        JSONArray paras1 = new JSONArray();
        paras1.put(userId);
        paras1.put(auth);
        paras.put("paras", paras1);
        CCClassLogManager.getInstance().log(authDrawEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 取消授权画笔
     */
    public static void cancelAuthDrawLog(String userId, String revoke) {
        // Guard for revoking the draw permission.
        if (PatchProxy.proxy(new Object[]{userId, revoke}, null, changeQuickRedirect, true, 785, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same layout as authDrawLog, with the revoke string second.
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_OP);
        JSONArray paras1 = new JSONArray();
        paras1.put(userId);
        paras1.put(revoke);
        paras.put("paras", paras1);
        CCClassLogManager.getInstance().log(cancelAuthDrawEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 授权/取消授权文档
     *
     * @param status
     */
    public static void authPPTLog(boolean status, String userId, String pptId) {
        // Guard; status is boxed as a Byte.
        if (PatchProxy.proxy(new Object[]{new Byte(status ? (byte) 1 : (byte) 0), userId, pptId}, null, changeQuickRedirect, true, 786, new Class[]{boolean.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // status true selects the authorise event and false the cancel event. The code stays 200
        // either way.
        String event = status ? authPptEvent : cancelAuthPptEvent;
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_OP);
        JSONArray paras1 = new JSONArray();
        paras1.put(userId);
        paras1.put(pptId);
        paras.put("paras", paras1);
        CCClassLogManager.getInstance().log(event, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 踢出
     */
    public static void kickOutLog(String userId, String pptId) {
        // Guard for the kick-out action.
        if (PatchProxy.proxy(new Object[]{userId, pptId}, null, changeQuickRedirect, true, 787, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Records [userId, pptId]; the second parameter keeps the name pptId even for this event.
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_OP);
        JSONArray paras1 = new JSONArray();
        paras1.put(userId);
        paras1.put(pptId);
        paras.put("paras", paras1);
        CCClassLogManager.getInstance().log(kickOutEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 禁言/解禁
     *
     * @param allow
     */
    public static void allowChat(boolean allow, String userId, String time) {
        // Guard; allow is boxed as a Byte.
        if (PatchProxy.proxy(new Object[]{new Byte(allow ? (byte) 1 : (byte) 0), userId, time}, null, changeQuickRedirect, true, 788, new Class[]{boolean.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // allow true gives allowChatEvent and false gives banChatEvent; time is stored as the
        // second array element.
        String event = allow ? allowChatEvent : banChatEvent;
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_OP);
        JSONArray paras1 = new JSONArray();
        paras1.put(userId);
        paras1.put(time);
        paras.put("paras", paras1);
        CCClassLogManager.getInstance().log(event, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 被授权画笔成功
     */
    public static void onAuthDrawLog() {
        // Guard for the local draw-permission grant notification.
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 789, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Receiving-side records such as this one use OL_INFO and carry no parameters.
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(onAuthDrawEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 取消授权画笔成功
     */
    public static void onCancelAuthDrawLog() {
        // Guard for the local draw-permission revoke notification.
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 790, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(onCancelAuthDrawEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 被授权文档成功
     */
    public static void onAuthPPTLog() {
        // Guard for the local document-permission grant notification.
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 791, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(onAuthPptEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 取消授权文档成功
     */
    public static void onCancelAuthPPTLog() {
        // Guard for the local document-permission revoke notification.
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 792, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(onCancelAuthPptEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 自己被禁言
     */
    public static void onBanChatLog() {
        // Guard for the local "chat banned" notification.
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 793, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(onBanChatEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 自己解除禁言
     */
    public static void onAllowChatLog() {
        // Guard for the local "chat allowed" notification.
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 794, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(onAllowChatEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 自己被踢
     */
    public static void onKickOutLog() {
        // Guard for the local "kicked out" notification.
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 795, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(onKickOutEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 老师打开文档库
     */
    public static void openDocLibraryLog() {
        // Guard for opening the document library.
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 797, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // A parameterless OL_OP record, like closeDocLibraryLog.
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_OP);
        CCClassLogManager.getInstance().log(openDocLibraryEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 老师关闭文档库
     */
    public static void closeDocLibraryLog() {
        // Guard for closing the document library.
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 798, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_OP);
        CCClassLogManager.getInstance().log(closeDocLibraryEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 老师打开文档列表
     */
    public static void openDocLog(String userId, String pptId) {
        // Guard for opening the document list.
        if (PatchProxy.proxy(new Object[]{userId, pptId}, null, changeQuickRedirect, true, 799, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Caller-side record with [userId, pptId].
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_OP);
        JSONArray paras1 = new JSONArray();
        paras1.put(userId);
        paras1.put(pptId);
        paras.put("paras", paras1);
        CCClassLogManager.getInstance().log(openDocEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 客户端收到开启文档列表
     */
    public static void onOpenDocLog(String userId, String pptId) {
        // Guard for receipt of the open-document-list notification.
        if (PatchProxy.proxy(new Object[]{userId, pptId}, null, changeQuickRedirect, true, 801, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Receiving-side twin of openDocLog, with the same array but typed OL_INFO.
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        JSONArray paras1 = new JSONArray();
        paras1.put(userId);
        paras1.put(pptId);
        paras.put("paras", paras1);
        CCClassLogManager.getInstance().log(onOpenDocEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 老师关闭文档列表
     */
    public static void closeDocLog(String userId, String pptId) {
        // Guard for closing the document list.
        if (PatchProxy.proxy(new Object[]{userId, pptId}, null, changeQuickRedirect, true, 800, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_OP);
        JSONArray paras1 = new JSONArray();
        paras1.put(userId);
        paras1.put(pptId);
        paras.put("paras", paras1);
        CCClassLogManager.getInstance().log(closeDocEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 客户端收到关闭文档列表
     */
    public static void onCloseDocLog(String userId, String pptId) {
        // Guard for receipt of the close-document-list notification.
        if (PatchProxy.proxy(new Object[]{userId, pptId}, null, changeQuickRedirect, true, 802, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        JSONArray paras1 = new JSONArray();
        paras1.put(userId);
        paras1.put(pptId);
        paras.put("paras", paras1);
        CCClassLogManager.getInstance().log(onCloseDocEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 老师打开媒体库
     */
    public static void openMediaLibraryLog() {
        // Guard for opening the media library.
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 796, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_OP);
        CCClassLogManager.getInstance().log(openMediaLibraryEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 老师打开媒体列表
     */
    public static void openMediaLog(String userId, String pptId) {
        // Guard for opening the media list.
        if (PatchProxy.proxy(new Object[]{userId, pptId}, null, changeQuickRedirect, true, 803, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same [userId, pptId] layout as the document list loggers.
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_OP);
        JSONArray paras1 = new JSONArray();
        paras1.put(userId);
        paras1.put(pptId);
        paras.put("paras", paras1);
        CCClassLogManager.getInstance().log(openMediaEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 老师关闭媒体列表
     */
    public static void closeMediaLog(String userId, String pptId) {
        // Guard for closing the media list.
        if (PatchProxy.proxy(new Object[]{userId, pptId}, null, changeQuickRedirect, true, 804, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_OP);
        JSONArray paras1 = new JSONArray();
        paras1.put(userId);
        paras1.put(pptId);
        paras.put("paras", paras1);
        CCClassLogManager.getInstance().log(closeMediaEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 客户端收到打开媒体
     */
    public static void onOpenMediaLog(String pptId) {
        // Guard for receipt of the open-media notification.
        if (PatchProxy.proxy(new Object[]{pptId}, null, changeQuickRedirect, true, 813, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike onCloseMediaLog, this takes only an id and builds no array.
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        // The id is stored as a plain string under "params".
        paras.put("params", pptId);
        CCClassLogManager.getInstance().log(onOpenMediaEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 自己的麦克风已打开/关闭
     *
     * @param open
     */
    public static void onOpenMicPhoneLog(boolean open) {
        // Guard; open is boxed as a Byte.
        if (PatchProxy.proxy(new Object[]{new Byte(open ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 783, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // open true gives onOpenMicrophone and false gives onCloseMicrophone, so one method
        // confirms both states.
        String event = open ? onOpenMicrophoneEvent : onCloseMicrophoneEvent;
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(event, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 自己的摄像头已打开/关闭
     *
     * @param open
     */
    public static void onOpenCameraLog(boolean open) {
        // Guard for the camera state confirmation.
        if (PatchProxy.proxy(new Object[]{new Byte(open ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 778, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Picks the open or closed camera event from the flag; the code is always 200.
        String event = open ? onOpenCameraEvent : onCloseCameraEvent;
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(event, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 客户端收到关闭媒体列表
     */
    public static void onCloseMediaLog(String userId, String pptId) {
        // Guard for receipt of the close-media notification.
        if (PatchProxy.proxy(new Object[]{userId, pptId}, null, changeQuickRedirect, true, 805, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        JSONArray paras1 = new JSONArray();
        paras1.put(userId);
        paras1.put(pptId);
        paras.put("paras", paras1);
        CCClassLogManager.getInstance().log(onCloseMediaEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 收到屏幕共享流
     */
    public static void onScreenStreamLog(String userId) {
        // Guard for receipt of a screen-share stream.
        if (PatchProxy.proxy(new Object[]{userId}, null, changeQuickRedirect, true, 812, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        // The user id goes under "params" as a plain string.
        paras.put("params", userId);
        CCClassLogManager.getInstance().log(onScreenStreamEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 翻页请求
     */
    public static void filpDocLog(String userId, int page, String pptId) {
        // Guard for the page-flip request.
        if (PatchProxy.proxy(new Object[]{userId, page, pptId}, null, changeQuickRedirect, true, 837, new Class[]{String.class, int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Caller-side flip request typed OL_OP.
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_OP);
        JSONArray paras1 = new JSONArray();
        paras1.put(userId);
        // page is stored as a JSON number, so (u1, 5, p9) gives ["u1", 5, "p9"].
        paras1.put(page);
        paras1.put(pptId);
        paras.put("paras", paras1);
        CCClassLogManager.getInstance().log(flipEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 翻页onFlip
     */
    public static void onFlipDocLog(String userId, int page, String pptId) {
        // Guard for the received page flip.
        if (PatchProxy.proxy(new Object[]{userId, page, pptId}, null, changeQuickRedirect, true, 838, new Class[]{String.class, int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same array as filpDocLog but typed OL_INFO under onFlip.
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        JSONArray paras1 = new JSONArray();
        paras1.put(userId);
        paras1.put(page);
        paras1.put(pptId);
        paras.put("paras", paras1);
        CCClassLogManager.getInstance().log(onFlipEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 全体禁言开启/关闭成功
     *
     * @param open
     */

    public static void onOpenAllMuteLog(boolean open) {
        // Guard for the all-mute confirmation.
        if (PatchProxy.proxy(new Object[]{new Byte(open ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 807, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // open selects the on-open or on-close all-mute event.
        String event = open ? onOpenAllMuteEvent : onCloseAllMuteEvent;
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_DEBUG);
        // Typed OL_DEBUG with level argument 3, unlike the OL_OP request logged by openAllMuteLog.
        CCClassLogManager.getInstance().log(event, OL_CODE_SUC, 0, 3, paras);
    }

    /**
     * 开启/关闭全体禁言请求
     *
     * @param open
     */
    public static void openAllMuteLog(boolean open) {
        // Guard for the all-mute request.
        if (PatchProxy.proxy(new Object[]{new Byte(open ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 806, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // true gives openAllMute and false gives closeAllMute.
        String event = open ? openAllMuteEvent : closeAllMuteEvent;
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_OP);
        CCClassLogManager.getInstance().log(event, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 单个禁言/解禁
     *
     * @param isAllow
     */
    public static void chatSilenceLog(boolean isAllow) {
        // Guard for the single-user mute action.
        if (PatchProxy.proxy(new Object[]{new Byte(isAllow ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 808, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // isAllow true selects chatSilenceEvent and false selects revokeChatSilenceEvent.
        String event = isAllow ? chatSilenceEvent : revokeChatSilenceEvent;
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_OP);
        CCClassLogManager.getInstance().log(event, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 单个学生收到禁言/解禁
     *
     * @param isAllow
     */

    public static void onChatSilenceLog(boolean isAllow) {
        // Guard for the single-user mute notification.
        if (PatchProxy.proxy(new Object[]{new Byte(isAllow ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 809, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // isAllow true selects onChatSilenceEvent; the record is typed OL_DEBUG with level 3.
        String event = isAllow ? onChatSilenceEvent : onRevokeChatSilenceEvent;
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_DEBUG);
        CCClassLogManager.getInstance().log(event, OL_CODE_SUC, 0, 3, paras);
    }

    /**
     * 开启请求权限
     */
    public static void onPermissionLog(int microphonePermission, int mediaPermission, int cameraPermission) {
        // Guard with three int flags.
        if (PatchProxy.proxy(new Object[]{microphonePermission, mediaPermission, cameraPermission}, null, changeQuickRedirect, true, 810, new Class[]{int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap paras = new HashMap();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        // 只有三项权限都已授予才算成功
        boolean checkStatus = cameraPermission != 0 && mediaPermission != 0 && microphonePermission != 0;
        JSONArray paras1 = new JSONArray();
        // Any non-zero flag counts as granted, so -1 is recorded as "YES". For example, mic 1,
        // media 0 and camera 1 give ["YES", "NO", "YES"] and code 400.
        paras1.put(microphonePermission == 0 ? "NO" : "YES");
        paras1.put(mediaPermission == 0 ? "NO" : "YES");
        paras1.put(cameraPermission == 0 ? "NO" : "YES");
        paras.put("paras", paras1);
        // The code is 200 only when all three flags are non-zero.
        CCClassLogManager.getInstance().log(permissionEvent, checkStatus ? OL_CODE_SUC : OL_CODE_FAIL, 0, 4, paras);
    }

    /**
     * 文档预览失败回调
     */
    public static void previewErrorCallback(JSONObject map) {
        // Guard for the preview error callback.
        if (PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 845, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // This error callback is still logged with code 200 under createDocEvent; the label in the
        // array marks it as an error.
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        // buildParas appends "previewErrorCallback" after the three document fields.
        JSONArray paras1 = buildParas("previewErrorCallback", map);
        paras.put("paras", paras1);
        // Logged under createDocEvent, the same event as previewCompleteCallback.
        CCClassLogManager.getInstance().log(createDocEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 文档预览完成回调
     */
    public static void previewCompleteCallback(JSONObject map) {
        // Guard for the preview completion callback.
        if (PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 844, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        // Same path as previewErrorCallback, with the completion label.
        JSONArray paras1 = buildParas("previewCompleteCallback", map);
        paras.put("paras", paras1);
        CCClassLogManager.getInstance().log(createDocEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * loadDpUrl dp预览
     */
    public static void loadDpUrl(JSONObject map, String url) {
        // Guard taking both the JSON object and the url.
        if (PatchProxy.proxy(new Object[]{map, url}, null, changeQuickRedirect, true, 816, new Class[]{JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        // The array holds only the url.
        JSONArray paras1 = new JSONArray();
        paras1.put(url);
        paras.put("paras", paras1);
        CCClassLogManager.getInstance().log(loadDpUrlEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * loadDpPageChange dp页码改变
     */
    public static void loadDpPageChange(JSONObject map) {
        // Guard for the page-change record.
        if (PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 835, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        // A null map or a missing "value" object leaves the record with no "paras" key at all.
        if (map != null) {
            JSONObject value = map.optJSONObject("value");
            if (value != null) {
                // docType is a separate top-level key rather than part of the array.
                paras.put("docType", value.optString("docType"));
                JSONArray paras1 = new JSONArray();
                paras1.put(value.optString("fileName"));
                // optInt turns a numeric string page into a number and anything missing into 0.
                // For example, "4" becomes 4, whereas buildDocArray keeps pages as strings.
                paras1.put(value.optInt("page"));
                paras1.put(value.optString("docid"));
                paras.put("paras", paras1);
            }
        }
        // Logged as code 200 whether or not the payload was found.
        CCClassLogManager.getInstance().log(loadPageChangeEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * loadDpAnimationChange dp动画改变
     */
    public static void loadDpAnimationChange(JSONObject map) {
        // Guard for the animation-change record.
        if (PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 836, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);

        CCClassLogManager.getInstance().log(loadAnimationChangeEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 刷新页面
     */
    public static void docRefresh() {
        // Guard written with zero-length arrays, which are equivalent to the empty array literals
        // used elsewhere.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 819, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_OP);
        CCClassLogManager.getInstance().log(docRefreshEvent, OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * dpPreLoad 预加载dp
     */
    public static void dpPreLoadUrlLog(String filename, String page, boolean status) {
        // Guard with the status boxed as a Byte.
        if (PatchProxy.proxy(new Object[]{filename, page, new Byte(status ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 841, new Class[]{String.class, String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The array is [filename, page, version literal], and status picks the code.
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        JSONArray paras1 = new JSONArray();
        paras1.put(filename);
        paras1.put(page);
        // The hard-coded version here is the same literal setVer passes to init.
        paras1.put("6.42.1");
        paras.put("paras", paras1);
        CCClassLogManager.getInstance().log(dpPreLoadEvent, status ? OL_CODE_SUC : OL_CODE_FAIL, 0, 4, paras);

    }

    /**
     * dpLoadRetry 加载重试
     */
    public static void dpLoadUrlRetryLog(String filename) {
        // Guard for the load-retry record.
        if (PatchProxy.proxy(new Object[]{filename}, null, changeQuickRedirect, true, 840, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        // Only the filename is recorded; the code is always 200.
        JSONArray paras1 = new JSONArray();
        paras1.put(filename);
        paras.put("paras", paras1);
        CCClassLogManager.getInstance().log(dpLoadRetryEvent, OL_CODE_SUC, 0, 4, paras);

    }

    /**
     * dpLoadTimeOut 加载超时
     */
    public static void dpLoadUrlTimeOutLog(String filename) {
        // Guard for the timeout record that names a file.
        if (PatchProxy.proxy(new Object[]{filename}, null, changeQuickRedirect, true, 839, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        JSONArray paras1 = new JSONArray();
        paras1.put(filename);
        paras.put("paras", paras1);
        CCClassLogManager.getInstance().log(dpLoadTimeOutEvent, OL_CODE_SUC, 0, 4, paras);

    }

    /**
     * pptLoadUrl
     */
    public static void dpLoadUrlLog(boolean status) {
        // Guard; status chooses the code.
        if (PatchProxy.proxy(new Object[]{new Byte(status ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 842, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        // Only the code carries the outcome; no file details are sent.
        CCClassLogManager.getInstance().log(pptLoadUrlEvent, status ? OL_CODE_SUC : OL_CODE_FAIL, 0, 4, paras);

    }

    /**
     * 以事件名组装文档参数
     */
    private static JSONArray buildParas(String event, JSONObject docObject) {
        // This guard returns a value, so when isSupported is true the proxied result is cast to
        // JSONArray and returned instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event, docObject}, null, changeQuickRedirect, true, 814, new Class[]{String.class, JSONObject.class}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        // An empty filename means buildDocArray appends nothing after the label, so the result has
        // exactly four entries, or is null if building failed.
        return buildDocArray(event, docObject, "");
    }


    /**
     * dpView
     */
    public static void dpView(String filename, String type, boolean status, JSONObject object) {
        // Guard with four arguments, including the boolean.
        if (PatchProxy.proxy(new Object[]{filename, type, new Byte(status ? (byte) 1 : (byte) 0), object}, null, changeQuickRedirect, true, 843, new Class[]{String.class, String.class, boolean.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        // Calls buildDocArray directly so the filename is appended when non-empty. For example, a
        // null object, type "img" and "a.pdf" give ["", 0, "", "img", "a.pdf"].
        paras.put("paras", buildDocArray(type, object, filename));
        CCClassLogManager.getInstance().log(dpViewEvent, status ? OL_CODE_SUC : OL_CODE_FAIL, 0, 4, paras);

    }

    /**
     * dpLoadComplete loadUrl结束
     */
    public static void dpLoadCompleteLog(boolean status, JSONObject object) {
        // Guard for the load-complete callback.
        if (PatchProxy.proxy(new Object[]{new Byte(status ? (byte) 1 : (byte) 0), object}, null, changeQuickRedirect, true, 817, new Class[]{boolean.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        // Labelled "dpLoadComplete" in the array while logged under dpViewEvent.
        paras.put("paras", buildParas("dpLoadComplete", object));
        // status picks 200 or 400; the event name stays dpView.
        CCClassLogManager.getInstance().log(dpViewEvent, status ? OL_CODE_SUC : OL_CODE_FAIL, 0, 4, paras);

    }

    /**
     * dpLoadTimeOut 加载超时
     */
    public static void dpLoadTimeOutLog() {
        // Guard for the load-timeout record without a payload.
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 818, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(dpLoadTimeOutEvent, OL_CODE_SUC, 0, 4, paras);

    }

    /**
     * dpAnimateLoadComplete 动画加载完成
     */
    public static void dpAnimateLoadCompleteLog(boolean status, JSONObject object) {
        // Guard for animation load completion.
        if (PatchProxy.proxy(new Object[]{new Byte(status ? (byte) 1 : (byte) 0), object}, null, changeQuickRedirect, true, 822, new Class[]{boolean.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        // The array label identifies this callback within the shared dpView event.
        paras.put("paras", buildParas("dpAnimateLoadComplete", object));
        CCClassLogManager.getInstance().log(dpViewEvent, status ? OL_CODE_SUC : OL_CODE_FAIL, 0, 4, paras);

    }

    /**
     * dpImageLoadComplete 图片加载完成
     */
    public static void dpImageLoadCompleteLog(boolean status, JSONObject object) {
        // Guard for image load completion.
        if (PatchProxy.proxy(new Object[]{new Byte(status ? (byte) 1 : (byte) 0), object}, null, changeQuickRedirect, true, 823, new Class[]{boolean.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        paras.put("paras", buildParas("dpImageLoadComplete", object));
        CCClassLogManager.getInstance().log(dpViewEvent, status ? OL_CODE_SUC : OL_CODE_FAIL, 0, 4, paras);

    }

    /**
     * dpWhiteBoardLog 白板加载完成
     */
    public static void dpWhiteBoardLog(boolean status, JSONObject object) {
        // Guard for the whiteboard record; the array label is "dpWhiteBoardLoad".
        if (PatchProxy.proxy(new Object[]{new Byte(status ? (byte) 1 : (byte) 0), object}, null, changeQuickRedirect, true, 824, new Class[]{boolean.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        paras.put("paras", buildParas("dpWhiteBoardLoad", object));
        CCClassLogManager.getInstance().log(dpViewEvent, status ? OL_CODE_SUC : OL_CODE_FAIL, 0, 4, paras);

    }

    /**
     * dpAnimateSliderComplete 动画滑动完成
     */
    public static void dpAnimateSliderCompleteLog(JSONObject object) {
        // Guard for slider completion.
        if (PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 825, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        paras.put("paras", buildParas("dpAnimateSliderComplete", object));
        // Always code 200; there is no status argument.
        CCClassLogManager.getInstance().log(dpViewEvent, CCYktLogManager.OL_CODE_SUC, 0, 4, paras);

    }

    /**
     * dpAnimateSliderTimeOut 动画滑动超时
     */
    public static void dpAnimateSliderTimeOutLog(JSONObject object) {
        // Guard for slider timeout, which is still logged with code 200.
        if (PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 826, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        paras.put("paras", buildParas("dpAnimateSliderTimeOut", object));
        CCClassLogManager.getInstance().log(dpViewEvent, CCYktLogManager.OL_CODE_SUC, 0, 4, paras);

    }

    /**
     * receiveAnimationChangeLog 收到动画改变
     */
    public static void receiveAnimationChangeLog() {
        // Guard for the received animation change.
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 821, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(dpReceiverAnimationChangeEvent, CCYktLogManager.OL_CODE_SUC, 0, 4, paras);

    }

    /**
     * receivePageChangeLog 收到翻页
     */
    public static void receivePageChangeLog() {
        // Guard for the received page change, which has its own event and no parameters.
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 820, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(dpReceiverPageChangeEvent, CCYktLogManager.OL_CODE_SUC, 0, 4, paras);

    }

    /**
     * receivedpAnimateTimeOutLog 加载动画超时
     */
    public static void receivedpAnimateTimeOutLog(JSONObject object) {
        // Guard for animation timeout; logged under dpView with code 200 and labelled
        // "dpAnimateTimeOut".
        if (PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 827, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        paras.put("paras", buildParas("dpAnimateTimeOut", object));
        CCClassLogManager.getInstance().log(dpViewEvent, CCYktLogManager.OL_CODE_SUC, 0, 4, paras);

    }

    /**
     * receivedpAnimateDocLoadCompleteLog 动画文件加载完成
     */
    public static void receivedpAnimateDocLoadCompleteLog(boolean status, JSONObject object) {
        // Guard for animation document load; status picks the code.
        if (PatchProxy.proxy(new Object[]{new Byte(status ? (byte) 1 : (byte) 0), object}, null, changeQuickRedirect, true, 834, new Class[]{boolean.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        paras.put("paras", buildParas("dpAnimateDocLoadComplete", object));
        CCClassLogManager.getInstance().log(dpViewEvent, status ? OL_CODE_SUC : OL_CODE_FAIL, 0, 4, paras);

    }

    /**
     * receiveh5LoadErrorLog h5加载错误
     */
    public static void receiveh5LoadErrorLog(JSONObject object) {
        // Guard for the h5 load error.
        if (PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 828, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        paras.put("paras", buildParas("h5LoadError", object));
        // The error is logged with code 200; only the "h5LoadError" label marks it.
        CCClassLogManager.getInstance().log(dpViewEvent, CCYktLogManager.OL_CODE_SUC, 0, 4, paras);

    }

    /**
     * receiveh5LoadCompleteLog h5加载完成
     */
    public static void receiveh5LoadCompleteLog(JSONObject object) {
        // Guard for h5 load completion.
        if (PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 829, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        paras.put("paras", buildParas("h5LoadComplete", object));
        CCClassLogManager.getInstance().log(dpViewEvent, CCYktLogManager.OL_CODE_SUC, 0, 4, paras);

    }

    /**
     * receiveh5AnimLog 动画
     */
    public static void receiveh5AnimLog(JSONObject object) {

        // Guard for the h5 animation callback.
        if (PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 830, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        paras.put("paras", buildParas("h5Anim", object));
        CCClassLogManager.getInstance().log(dpViewEvent, CCYktLogManager.OL_CODE_SUC, 0, 4, paras);

    }

    /**
     * receiveh5FlipLog 翻页
     */
    public static void receiveh5FlipLog(JSONObject object) {
        // Guard for the h5 page flip, labelled "h5FILP".
        if (PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 831, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        paras.put("paras", buildParas("h5FILP", object));
        CCClassLogManager.getInstance().log(dpViewEvent, CCYktLogManager.OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * receiveh5MediaHandleLog 多媒体处理
     */
    public static void receiveh5MediaHandleLog(JSONObject object) {
        // Guard for the h5 media handling callback.
        if (PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 832, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        paras.put("paras", buildParas("h5MediaHandle", object));
        CCClassLogManager.getInstance().log(dpViewEvent, CCYktLogManager.OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * receiveActionClickFromDpaLog
     */
    public static void receiveActionClickFromDpaLog(JSONObject object) {
        // Guard for the click callback, labelled "actionClickFromDpa".
        if (PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 833, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_INFO);
        paras.put("paras", buildParas("actionClickFromDpa", object));
        CCClassLogManager.getInstance().log(dpViewEvent, CCYktLogManager.OL_CODE_SUC, 0, 4, paras);

    }

    /***
     * 重新进入
     * @param currentSdk  来源
     *
     */
    public static void reenter(String currentSdk) {
        // Guard for the re-entry record.
        if (PatchProxy.proxy(new Object[]{currentSdk}, null, changeQuickRedirect, true, 846, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("flag", "class");
        paras.put("type", OL_DEBUG);
        // The source SDK string goes under "from".
        paras.put("from", currentSdk);
        // The event name is the literal "reenter" rather than a constant, with type OL_DEBUG.
        CCClassLogManager.getInstance().log("reenter", OL_CODE_SUC, 0, 4, paras);
    }

    /**
     * 上报推流探测结果
     */
    public static void uploadPushDetect(ArrayList<PushDetect> pushDetectArrayList, int retryCount) {
        // Guard taking the detection list and the retry count.
        if (PatchProxy.proxy(new Object[]{pushDetectArrayList, retryCount}, null, changeQuickRedirect, true, 847, new Class[]{ArrayList.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only JSONException is caught, so a null list throws NullPointerException out of this
        // method.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", retryCount);
            // Adds the device's current wall-clock time in milliseconds next to the retry index.
            jsonObject.put("localTime", System.currentTimeMillis());
            JSONArray array = new JSONArray();
            // Each PushDetect becomes {t, d}; an empty list produces an empty "p" array.
            for (PushDetect pd : pushDetectArrayList) {
                JSONObject object = new JSONObject();
                object.put("t", pd.getT());
                object.put("d", pd.getD());
                array.put(object);
            }
            jsonObject.put("p", array);
            HashMap<String, Object> paras = new HashMap<>();
            // This record names its own event and version in the map instead of passing an event
            // argument.
            paras.put("event", "merge");
            paras.put("event_ver", "2.7");
            // Identity fields are read from CCAtlasClient at call time rather than from
            // setBaseInfo.
            paras.put("role", CCAtlasClient.getInstance().getInteractBean().getUserRole());
            paras.put("username", CCAtlasClient.getInstance().getUserName());
            paras.put("userid", CCAtlasClient.getInstance().getUserIdInPusher());
            paras.put("roomid", CCAtlasClient.getInstance().getRoomId());
            paras.put("appid", CCAtlasClient.getInstance().getAccountId());
            paras.put("data", jsonObject);
            // Uses the single-argument log overload, with no code, level or time.
            CCClassLogManager.getInstance().log(paras);
        } catch (JSONException e) {
            // A JSON failure is only written through Tools.log, and nothing is uploaded.
            Tools.log("uploadPushDetect", e.toString());
        }
    }

    /**
     * 组装文档参数：文件名、页码、docid、事件名，非空时再追加 filename
     */
    private static JSONArray buildDocArray(String pptid, JSONObject docObject, String filename) {
        // The guard can substitute the returned array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pptid, docObject, filename}, null, changeQuickRedirect, true, 815, new Class[]{String.class, JSONObject.class, String.class}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        // Any exception while building is printed and turned into a null return.
        try {
            JSONArray paras1 = new JSONArray();
            // A null docObject gives the placeholder triple ["", 0, ""].
            if (docObject != null) {
                // A nested "value" object takes priority over top-level fields.
                JSONObject value = docObject.optJSONObject("value");
                if (value != null) {
                    //fileName,page,docid
                    paras1.put(value.optString("fileName"));
                    paras1.put(value.optString("page"));
                    paras1.put(value.optString("docid"));
                } else {
                    // Without "value", top-level fields are used only if "fileName" exists;
                    // otherwise the placeholders are used.
                    if (docObject.has("fileName")) {
                        paras1.put(docObject.optString("fileName"));
                        paras1.put(docObject.optString("page"));
                        paras1.put(docObject.optString("docid"));
                    } else {
                        // The placeholder page is the number 0, while the found paths store page
                        // as a string.
                        paras1.put("");
                        paras1.put(0);
                        paras1.put("");
                    }
                }
            } else {
                // Same placeholders as the branch with no fields.
                paras1.put("");
                paras1.put(0);
                paras1.put("");
            }
            // The first argument, which callers fill with an event label, is always the fourth
            // element.
            paras1.put(pptid);
            // A null or empty filename appends nothing, so buildParas results have four entries.
            // For example, {"value":{"fileName":"a","page":3,"docid":"d"}} with "h5Anim" gives
            // ["a", "3", "d", "h5Anim"].
            if (!TextUtils.isEmpty(filename)) {
                paras1.put(filename);
            }
            // The array is returned complete.
            return paras1;
        } catch (Exception ex) {
            // The stack trace is printed and execution falls through to the null return.
            ex.printStackTrace();
        }
        // Callers put this null straight into their map under "paras".
        return null;
    }
}
