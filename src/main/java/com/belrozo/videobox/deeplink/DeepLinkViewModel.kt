/*
 * Turns chat deep links into UI events and streams them out through three LiveData streams, each
 * value wrapped in DataEvent2. Link requests go to deepLinkRepository. Its protocol callbacks are
 * checked for error codes and throttled. An activate-session event starts a coroutine that waits
 * for chat data, validates the request, checks access, and then emits an open-chat action, a
 * join-public-channel action or an error. Action values are staged in companion-object fields
 * shared by every instance, so one step can hand work to a later one. registerListener must run
 * before protocol events can arrive, and onCleared unregisters the listener. Stored first-show and
 * first-establish dates decide whether the user counts as new.
 */
package com.belrozo.videobox.deeplink

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belrozo.msgapp.model.ChatProtEventType
import com.belrozo.msgapp.model.UrlLaunchErrorCode
import com.belrozo.videobox.listener.CallbackResult
import com.belrozo.videobox.ptapp.mm.ZoomBuddy
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import us.zoom.proguard.ChatInfoRepository
import us.zoom.proguard.DataEvent2
import us.zoom.proguard.DeepLinkPreviewConfig
import us.zoom.proguard.DeepLinkProtocolListener
import us.zoom.proguard.DeepLinkRequest
import us.zoom.proguard.DeepLinkSession
import us.zoom.proguard.DeepLinkStorageRepository
import us.zoom.proguard.JoinStatusInfo

/**
 * deepLinkRepository handles link requests, the protocol listener and channel joining.
 * chatInfoRepository supplies session, access and message data. deepLinkStorageRepository persists
 * the two dates.
 */
class DeepLinkViewModel(
    private val deepLinkRepository: DeepLinkPreviewConfig,
    private val chatInfoRepository: ChatInfoRepository,
    private val deepLinkStorageRepository: DeepLinkStorageRepository
) : ViewModel() {

    /**
     * Only dismiss sets this, and nothing here clears it. Once it is true, session results from
     * onSessionResolved and onSessionRefreshed are dropped, while errors are still posted.
     */
    private var dismissed = false

    /**
     * 上次处理协议回调的时间（秒）
     */
    private var lastEventTime: Long = 0

    /**
     * 打开深链请求接口的时间，间隔时间内可以不重复打开
     */
    private var lastRequestTime: Long = 0

    /**
     * Kept so releaseListener can unregister the same instance that was registered. It is null
     * before registerListener and after release.
     */
    private var protocolListener: DeepLinkProtocolListener? = null

    /**
     * Values are sent with postValue, so repository callbacks on any thread can emit.
     */
    private val actionLiveData = MutableLiveData<DataEvent2<Action>>()
    private val errorLiveData = MutableLiveData<DataEvent2<ErrorType>>()
    private val resultLiveData = MutableLiveData<DataEvent2<DeepLinkSession>>()

    /**
     * Read-only views for observers; only this class posts to the backing streams.
     */
    val actionData: LiveData<DataEvent2<Action>> = actionLiveData
    val errorData: LiveData<DataEvent2<ErrorType>> = errorLiveData
    val resultData: LiveData<DataEvent2<DeepLinkSession>> = resultLiveData

    enum class ActionType {
        OpenAddContact,
        OpenJoinPublicChannel,
        BypassJoinPublicChannel,
        OpenGroupChat,
        OpenChat,
        OpenGroupMessage,
        OpenMessage,
        NotJoinedPrivateChannel,
        RequestedJoining,//加入群聊
        RequestedJoiningMultiple,//加入群聊（与上面主要为了区分接口返回的结果）
        FailedRequestedJoining;//无法加入群聊
    }

    enum class ErrorType {
        InvalidLink,// 链接无效
        InvalidLinkOtherOrg,// 该邀请链接没有指向您的组织
        OtherAccount, // 登录账号与邀请链接不匹配
        NoChannel,// 无法找到频道
        NoChat,// 无法找到聊天
        NoChannelOtherOrg,// 无法查看频道
        NoChatOtherOrg,// 无法查看聊天
        InvalidParameter,// 参数无效
        BrokenLink,// 链接已中断
        Unknown; // 未知错误
    }

    /**
     * These fields are static, so they outlive a single view model and are shared by every
     * DeepLinkViewModel instance. An action queued or left pending by one instance is seen by the
     * next.
     */
    companion object {

        /**
         * 待处理的Action，取出后会刷新对应会话
         */
        private var pendingAction: Action? = null

        /**
         * 当前待加入的公共频道Action
         */
        private var currentAction: Action? = null

        /**
         * 正在刷新的会话id，刷新完成后置空
         */
        private var pendingSessionId: String? = null

        /**
         * 注册监听时会转为pendingAction并发送
         */
        private var queuedAction: Action? = null

        private var cachedAction: Action? = null

        /**
         * Storage keys for the two dates read by isNewDeepLinkUser and recordNewUserEstablished.
         */
        private const val FIRST_SHOW_KEY = "DEEPLINK_NEW_FIRST_SHOW"

        private const val FIRST_ESTABLISH_KEY = "DEEPLINK_NEW_FIRST_ESTABLISH"

        /**
         * 86,400,000 ms per day, so ONE_WEEK_MILLIS is 604,800,000 ms.
         */
        private const val ONE_DAY_MILLIS = 24L*60*60*1000
        private const val ONE_WEEK_MILLIS = 7*ONE_DAY_MILLIS

        /**
         * Thresholds in whole seconds, compared against differences of System.currentTimeMillis()
         * / 1000. They are vars, but nothing here changes them.
         */
        private var minRequestInterval = 1L
        private var minEventInterval = 2L
    }

    override fun onCleared() {
        super.onCleared()
        // 退出时，销毁监听， 避免内存泄露
        releaseListener()
    }

    /**
     * 判断是否新用户
     */
    fun isNewDeepLinkUser(): Boolean {
        // Both dates are read before any write, and the first call stores FIRST_SHOW_KEY, so later
        // calls take the else branch. Examples: shown 3 days ago and never established gives true;
        // shown 3 days ago and established 30 hours ago gives false; shown 8 days ago gives false.
        val firstShowDate = deepLinkStorageRepository.getDate(FIRST_SHOW_KEY)
        val firstEstablishDate = deepLinkStorageRepository.getDate(FIRST_ESTABLISH_KEY)
        val now = Date()
        return if (firstShowDate == null) {
            // 第一次打开时，设置值，认为是新用户
            deepLinkStorageRepository.setDate(FIRST_SHOW_KEY, now)
            true
        } else {
            // 首次显示后1周内，认为是新用户
            val diffMillis = now.time - firstShowDate.time
            if (diffMillis < ONE_WEEK_MILLIS) {
                if (firstEstablishDate == null) {
                    true
                } else {
                    // 首次建立后1天内仍认为是新用户
                    now.time - firstEstablishDate.time < ONE_DAY_MILLIS
                }
            } else {
                // 判定老用户
                false
            }
        }
    }

    /**
     * 取出待处理的Action，并刷新对应的会话
     */
    fun getPendingAction(): Action? {
        // Pending state is cleared first, so each pending action is handed out at most once. An
        // action without a messageId is still consumed, but it returns null and starts no refresh.
        val pendingActionValue = pendingAction ?: return null
        pendingAction = null
        pendingSessionId = null

        if (pendingActionValue.messageId == null) return null
        val sessionId = pendingActionValue.sessionId
        // Marks an outstanding refresh. The session callbacks post a result only while this is
        // non-null, and then clear it, so one refresh yields at most one result.
        pendingSessionId = sessionId
        // The callback continues in onSessionResolved, which may refresh again before posting.
        chatInfoRepository.refreshSession(
            sessionId,
            pendingActionValue.messageId,
            pendingActionValue.serverTime
        ) { session, result ->
            onSessionResolved(pendingActionValue, session, result)
        }
        return pendingActionValue
    }

    // 关闭后不再发送会话结果
    fun dismiss() {
        // Has no effect on error posts or on actions.
        dismissed = true
    }

    fun registerListener() {
        // The lambda only forwards to onProtocolEvent, which reads and writes the shared companion
        // state.
        val listener = DeepLinkProtocolListener { type, mc, code ->
            onProtocolEvent(type, mc, code)
        }
        protocolListener = listener
        deepLinkRepository.registerListener(listener)
        // 将排队的Action设为待处理并发送
        queuedAction?.let { action ->
            pendingAction = action
            actionLiveData.postValue(DataEvent2(action))
        }
        queuedAction = null
    }

    fun releaseListener() {
        // Safe to call repeatedly; after the first call protocolListener is null and the let block
        // is skipped.
        protocolListener?.let { deepLinkRepository.unregisterListener(it) }
        protocolListener = null
    }

    /**
     * 以当前频道数据生成跳过加入的排队Action
     */
    fun setQueuedAction(sessionId: String?) {
        // The argument only gates the call; the ids come from currentAction, which
        // onJoinStatusFetched sets for a public channel. A missing serverTime becomes 0 and a
        // missing noMessage becomes true.
        if (sessionId == null) return
        if (currentAction == null) return
        val action = ActionType.BypassJoinPublicChannel
        queuedAction = Action(action, currentAction?.sessionId, currentAction?.messageId,
            serverTime = currentAction?.serverTime ?: 0L,
            noMessage = currentAction?.noMessage ?: true
        )
    }

    /**
     * Overwrites any earlier queued action, and null clears it.
     */
    fun queueAction(action: Action?) {
        queuedAction = action
    }

    fun requestLinkInfo(url: String?) {
        if (url == null) return

        // 间隔1秒内重复点击不再请求接口
        val now = System.currentTimeMillis() / 1000
        val diffTime = now - lastRequestTime
        if (diffTime <= minRequestInterval) {
            return
        } else {
            lastRequestTime = now
        }
        deepLinkRepository.requestLinkInfo(url)
    }

    fun resolveLink(url: String?) {
        if (url == null) return
        // The result arrives in onLinkResolved, which acts only if a public-channel action is
        // current.
        chatInfoRepository.resolveLink(url, this::onLinkResolved)
    }

    fun requestJoin(url: String?) {
        // When the repository is unavailable, failure is posted even for a null url. When it is
        // available, a null url does nothing.
        if (!deepLinkRepository.isAvailable()) {
            actionLiveData.postValue(DataEvent2(Action(ActionType.FailedRequestedJoining)))
            return
        }
        url?.let {
            // 请求加入频道的接口
            deepLinkRepository.requestJoinChannel(it, this::onJoinRequestResult)
        }
    }

    /**
     * Stores FIRST_ESTABLISH_KEY at most once. It is skipped only when a first-show date exists
     * and is more than a week old; with no first-show date it still records.
     */
    fun recordNewUserEstablished() {
        val now = Date()
        val firstShowDate = deepLinkStorageRepository.getDate(FIRST_SHOW_KEY)
        if (firstShowDate != null) {
            // 首次显示超过一周则不再记录
            val diffMillis = now.time - firstShowDate.time
            if (diffMillis > ONE_WEEK_MILLIS) return
        }
        if (deepLinkStorageRepository.getDate(FIRST_ESTABLISH_KEY) == null) {
            deepLinkStorageRepository.setDate(FIRST_ESTABLISH_KEY, now)
        }
    }

    /**
     * 协议回调
     */
    private fun onProtocolEvent(
        type: ChatProtEventType?, mc: DeepLinkRequest?, errorCode: UrlLaunchErrorCode?
    ) {
        // 清空之前的数据
        pendingAction = null
        // Every protocol event discards the previous pending and public-channel actions, including
        // events that are later rejected as errors or throttled.
        currentAction = null

        // handleLaunchError posts the matching error and returns the code, so only
        // UrlLaunchError_OK continues past this check.
        if (errorCode == null) {
            // 没有错误码，当作InvalidLink
            errorLiveData.postValue(DataEvent2(ErrorType.InvalidLink))
            return
        } else if (handleLaunchError(mc, errorCode) != UrlLaunchErrorCode.UrlLaunchError_OK) {
            // 错误处理
            return
        }

        // The stamp is updated for every OK event, including suppressed ones. Events at 10, 11 and
        // 13 s: the first passes, the second is dropped (diff 1), and the third is dropped too
        // (diff 2 is not above 2), so a steady stream keeps being suppressed.
        val diffMillis = lastEventTime
        val currentTimeMillis = System.currentTimeMillis() / 1000
        lastEventTime = currentTimeMillis

        if (currentTimeMillis - diffMillis > minEventInterval) {
            // 间隔大于2秒才走协议回调处理
            when (type) {
                // The login and switch-account events post nothing. A failed launch posts
                // BrokenLink, an activate-session event starts processForActiveSession, and any
                // other type, including null, posts Unknown.
                ChatProtEventType.PT_CHATPROTOCOL_SHOWLOGINUI -> {
                    return
                }

                ChatProtEventType.PT_CHATPROTOCOL_SWITCHACCOUNTDLG -> {
                    // 不做处理
                }

                ChatProtEventType.PT_CHATPROTOCOL_URLLAUNCHFAILED -> {
                    errorLiveData.postValue(DataEvent2(ErrorType.BrokenLink))
                }
                ChatProtEventType.PT_CHATPROTOCOL_ACTIVATESESSION -> {
                    processForActiveSession(mc)
                }
                else -> {
                    // 未知错误
                    errorLiveData.postValue(DataEvent2(ErrorType.Unknown))
                }
            }
        }
    }

    /**
     * 链接解析回调
     */
    private fun onLinkResolved(url: String?, result: CallbackResult?) {
        // Converts the current public-channel action into a pending OpenGroupMessage without
        // posting it. getPendingAction later consumes it and refreshes the session. currentAction
        // is cleared, so a second resolution does nothing.
        if (result == CallbackResult.ERROR) return
        if (currentAction == null) return
        url?.also {
            chatInfoRepository.clearSession(it)
        }
        val action = ActionType.OpenGroupMessage
        pendingAction = Action(action, currentAction?.sessionId, currentAction?.messageId,
            serverTime = currentAction?.serverTime ?: 0L,
            noMessage = currentAction?.noMessage ?: true
        )
        currentAction = null
    }

    /**
     * session检测
     */
    private fun onSessionResolved(action: Action, result: DeepLinkSession?, status: CallbackResult?) {
        // When the loaded message differs from the target, the session is refreshed again toward
        // targetMessageId and the result comes from onSessionRefreshed. Otherwise the result is
        // posted only if getPendingAction's refresh is still outstanding.
        if (status == CallbackResult.ERROR || result == null) {
            errorLiveData.postValue(DataEvent2(ErrorType.InvalidLink))
            return
        }
        val getCurrentMessageId = result.currentMessageId
        if (getCurrentMessageId != result.targetMessageId) {// 是否已加载出该条消息
            chatInfoRepository.refreshSession(action.sessionId,
                result.targetMessageId, action.serverTime) { session, refreshResult ->
                onSessionRefreshed(session, refreshResult)
            }
        } else if (pendingSessionId != null) {
            pendingSessionId = null
            if (!dismissed) {
                resultLiveData.postValue(DataEvent2(result))
            }
        }
    }

    /**
     * 重新加载session会话检测
     */
    private fun onSessionRefreshed(result: DeepLinkSession?, status: CallbackResult?) {
        // A final result after the second refresh. A null or failed result still reports
        // InvalidLink, even after dismiss.
        if (status == CallbackResult.ERROR || result == null) {
            errorLiveData.postValue(DataEvent2(ErrorType.InvalidLink))
            return
        }
        if (pendingSessionId != null) {
            pendingSessionId = null
            if (!dismissed) {
                resultLiveData.postValue(DataEvent2(result))
            }
        }
    }

    /**
     * 加入频道结果
     */
    private fun onJoinRequestResult(result: Int?, status: CallbackResult?) {
        // Only the result code decides the action: 0 maps to RequestedJoining, 9 to
        // RequestedJoiningMultiple, and any other value or null to FailedRequestedJoining.
        when (result) {
            0 -> actionLiveData.postValue(DataEvent2(Action(ActionType.RequestedJoining)))
            9 -> actionLiveData.postValue(
                DataEvent2(Action(ActionType.RequestedJoiningMultiple))
            )
            else -> actionLiveData.postValue(DataEvent2(Action(ActionType.FailedRequestedJoining)))
        }
    }

    /**
     * 异常处理
     */
    private fun handleLaunchError(mc: DeepLinkRequest?, error: UrlLaunchErrorCode): UrlLaunchErrorCode {
        // Each non-OK code posts exactly one error, and OK posts nothing. The code is returned
        // unchanged for the caller's comparison.
        if (error != UrlLaunchErrorCode.UrlLaunchError_OK) {
            when (error) {
                UrlLaunchErrorCode.UrlLaunchError_InValidProtocol,
                UrlLaunchErrorCode.UrlLaunchError_InValidNonce,
                UrlLaunchErrorCode.UrlLaunchError_WebRequestFailed,
                UrlLaunchErrorCode.UrlLaunchError_UrlParse -> {
                    errorLiveData.postValue(DataEvent2(ErrorType.BrokenLink))
                }
                UrlLaunchErrorCode.UrlLaunchError_SessionNotFound -> {
                    errorLiveData.postValue(DataEvent2(ErrorType.NoChat))
                }
                UrlLaunchErrorCode.UrlLaunchError_MessageNotFound -> {
                    errorLiveData.postValue(DataEvent2(ErrorType.InvalidLink))
                }
                else -> {
                    // 未知错误
                    errorLiveData.postValue(DataEvent2(ErrorType.Unknown))
                }
            }
        }
        return error
    }

    /**
     * Runs in viewModelScope, so it is cancelled when the view model is cleared. The function
     * returns the Job.
     */
    private fun processForActiveSession(mc: DeepLinkRequest?) = viewModelScope.launch {

        // 等待会话数据就绪，超过重试次数则报未知错误
        var tryCount = 0
        val currentDelay = 500L
        val maxTryCount = 10
        // The readiness check runs before each wait. If it fails 11 times, tryCount reaches 11,
        // which is above 10, and Unknown is posted after 10 waits of 500 ms, about 5 s in total.
        while (!chatInfoRepository.isReady()) {
            tryCount++
            if (tryCount > maxTryCount) {
                errorLiveData.postValue(DataEvent2(ErrorType.Unknown))
                return@launch
            }
            delay(currentDelay)
        }

        if (mc == null) {
            errorLiveData.postValue(DataEvent2(ErrorType.InvalidLink))
            return@launch
        }
        // hasMessageId is captured here and carried through to onAccessChecked and its callbacks.
        val hasSessionId = !mc.sessionId.isNullOrEmpty()
        val hasChannelId = !mc.channelId.isNullOrEmpty()
        val hasMessageId = !mc.messageId.isNullOrEmpty()
        // Together with the next check, this rejects any request without a sessionId, whatever its
        // channelId holds.
        if (!hasSessionId && !hasChannelId) {
            errorLiveData.postValue(DataEvent2(ErrorType.InvalidLink))
            return@launch
        }
        if (!hasSessionId && hasChannelId) {
            errorLiveData.postValue(DataEvent2(ErrorType.InvalidLink))
            return@launch
        }
        if (chatInfoRepository.isVerifiedUser(mc.sessionId)) {
            errorLiveData.postValue(DataEvent2(ErrorType.InvalidLink))
            return@launch
        }
        // mc.sessionId is non-empty from here on.
        chatInfoRepository.checkAccess(mc.sessionId) { accessStatus, result ->
            onAccessChecked(hasMessageId, mc, accessStatus, result)
        }
    }

    /**
     * check权限回调
     */
    private fun onAccessChecked(hasMessage: Boolean, mc: DeepLinkRequest, result: DeepLinkSessionAccessStatus?, status: CallbackResult?) {
        // CheckError posts InvalidLink when the link names a message, and NoChannel otherwise.
        // NotInSession looks up join information. Any other status, including null, opens the
        // chat.
        if (result == DeepLinkSessionAccessStatus.CheckError) {
            val errorType = ErrorType.InvalidLink.takeIf { hasMessage } ?: ErrorType.NoChannel
            errorLiveData.postValue(DataEvent2(errorType))
        } else if (result == DeepLinkSessionAccessStatus.NotInSession) {
            // 不在会话中时，查询频道的加入信息
            chatInfoRepository.fetchJoinStatus(mc.sessionId) { joinStatus, fetchResult ->
                onJoinStatusFetched(mc, hasMessage, joinStatus, fetchResult)
            }
        } else {
            val isGroup = chatInfoRepository.isGroup(mc.sessionId)
            val sender = chatInfoRepository.getBuddy(mc.sessionId)

            // With no message id, or a serverTime of 0, the chat opens directly and nothing is
            // left pending. Otherwise the message must be confirmed before opening it.
            if (!hasMessage || mc.serverTime == 0L) {
                pendingAction = null
                val actionType = if (isGroup) ActionType.OpenGroupChat else ActionType.OpenChat
                actionLiveData.postValue(DataEvent2(Action(actionType, zoomBuddy = sender, sessionId = mc.sessionId)))
            } else {
                chatInfoRepository.checkMessage(
                    mc.sessionId, mc.messageId,
                    mc.serverTime
                ) { exists, checkResult ->
                    onMessageChecked(isGroup, mc, sender, exists, checkResult)
                }
            }
        }
    }

    /**
     * 检测消息是否存在
     */
    private fun onMessageChecked(isGroup: Boolean, mc: DeepLinkRequest, sender: ZoomBuddy?, exists: Boolean?, status: CallbackResult?) {
        // Only an explicit false is rejected. A null answer opens the message with noMessage true,
        // while true gives noMessage false.
        if (exists == false) {
            errorLiveData.postValue(DataEvent2(ErrorType.InvalidLink))
            return
        }
        val noMessage = exists != true
        val actionType = if (isGroup) ActionType.OpenGroupMessage else ActionType.OpenMessage
        val action = Action(actionType, zoomBuddy = sender, sessionId = mc.sessionId,
            messageId = mc.messageId, serverTime = mc.serverTime, noMessage = noMessage)
        // Set as pending and posted, so a later getPendingAction call can refresh the session
        // toward this message.
        pendingAction = action
        actionLiveData.postValue(DataEvent2(action))
    }

    /**
     * 检测群聊加入信息
     */
    private fun onJoinStatusFetched(mc: DeepLinkRequest, hasMessage: Boolean, result: JoinStatusInfo?, status: CallbackResult?) {
        // ERROR selects an error or private-channel action; any other status is treated as a
        // public channel the user may join. A private channel wins only if request joining is
        // supported. Otherwise isMember false yields the chat errors, and anything else, including
        // a null result, yields the channel errors. A null isSameOrg counts as another org, so no
        // message plus non-member gives NoChatOtherOrg.
        if (status == CallbackResult.ERROR) {
            val isSupportReq = deepLinkRepository.isSupportDeepLinkRequestJoining()
            if (isSupportReq && result?.isPrivateChannel == true) {
                actionLiveData.postValue(DataEvent2(Action(ActionType.NotJoinedPrivateChannel, sessionId = mc.sessionId)))
            } else if (result?.isMember == false) {
                if (hasMessage) {
                    val isSameOrg = result?.isSameOrg == true
                    val e =
                        ErrorType.InvalidLink.takeIf { isSameOrg } ?: ErrorType.InvalidLinkOtherOrg
                    errorLiveData.postValue(DataEvent2(e))
                } else {
                    val isSameOrg = result?.isSameOrg == true
                    val e = ErrorType.NoChat.takeIf { isSameOrg } ?: ErrorType.NoChatOtherOrg
                    errorLiveData.postValue(DataEvent2(e))
                }
            } else {
                if (hasMessage) {
                    val isSameOrg = result?.isSameOrg == true
                    val e = ErrorType.InvalidLink.takeIf { isSameOrg } ?: ErrorType.InvalidLinkOtherOrg
                    errorLiveData.postValue(DataEvent2(e))
                } else {
                    val isSameOrg = result?.isSameOrg == true
                    val e = ErrorType.NoChannel.takeIf { isSameOrg } ?: ErrorType.NoChannelOtherOrg
                    errorLiveData.postValue(DataEvent2(e))
                }
            }
        } else {
            // 公共频道：请求加入
            val groupName = result?.groupName ?: ""
            // Stored as currentAction so setQueuedAction and onLinkResolved can build on it later;
            // a missing group name falls back to an empty string.
            val action = Action(ActionType.OpenJoinPublicChannel,
                sessionId = mc.sessionId, messageId = mc.messageId, serverTime = mc.serverTime, groupName = groupName)
            currentAction = action
            actionLiveData.postValue(DataEvent2(action))
        }
    }


    /**
     * One type carries every action. Only the fields relevant to actionType are filled, and the
     * rest keep their defaults. Being a data class, equality compares all fields.
     */
    data class Action(
        val actionType: ActionType,
        val sessionId: String? = null,
        val messageId: String? = null,
        val targetEmail: String? = null,
        val serverTime: Long = 0L,
        val groupName: String? =null,
        val zoomBuddy: ZoomBuddy? = null,
        val noMessage: Boolean = false
    )

}
