/*
 * Builds the lists of compose-box shortcuts for a chat session and answers related questions about
 * sessions, buddies and messages, all through the messenger from MessengerProvider. Shortcut lists
 * are returned as cold flows, so each collection reads the messenger again and emits exactly one
 * value. Fixed shortcuts come from LocalFixedComposeShortcuts, filtered by whether a phone call is
 * possible, and customized ones come from the messenger. getBuddyMetaInfo and canMakePhoneCall
 * share a cached buddy info, tagged with the session it was fetched for.
 */
package com.belrozo.videobox.repository

import android.content.Context
import android.text.TextUtils
import com.belrozo.cmmlib.AppUtil
import com.belrozo.videobox.model.ZmBuddyMetaInfo
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.ZMsgProtos
import com.belrozo.videobox.ptapp.mm.ZoomMessenger
import com.belrozo.videobox.repository.bos.LocalFixedComposeShortcuts
import com.belrozo.videobox.view.mm.MMMessageItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import us.zoom.proguard.ComposeShortcutItem
import us.zoom.proguard.ComposeShortcutsSource
import us.zoom.proguard.MessengerProvider

/**
 * 自定义快速发送快捷方式
 */
class CustomizeComposeShortcutsRepository : ComposeShortcutsSource {

    /**
     * The provider is called once, on first access, and whatever it returns, null included, is
     * kept for this instance.
     */
    private val mService: ZoomMessenger? by lazy { MessengerProvider.getZoomMessenger() }

    private val messenger: ZoomMessenger?
        get() = mService

    /**
     * Passed by callers back into updateScrollableShortcutsConfig; replaced only by
     * refreshRequestId.
     */
    private var requestId: String = ""

    /**
     * Written by getBuddyMetaInfo and read by canMakePhoneCall, which together keep it in step
     * with buddyMetaInfoSessionId.
     */
    private var buddyMetaInfo: ZmBuddyMetaInfo? = null

    private var buddyMetaInfoSessionId: String? = null


    init {
        requestId = AppUtil.getGUID()
    }

    /**
     * 读取用户自定快捷方式
     */
    private fun loadCustomizedShortcuts(): List<ComposeShortcutItem>? {
        // Null here, from either a missing messenger or a missing config, makes the method return
        // null rather than an empty list, so callers can tell "no data" from "no shortcuts".
        val customizedComposeShortcuts = messenger?.customizedComposeShortcuts
        var customizedShortcuts: List<ComposeShortcutItem>? = null

        if (customizedComposeShortcuts != null) {
            val customizedComposeShortcutsList =
                customizedComposeShortcuts.customizedComposeShortcutsList

            val list = mutableListOf<ComposeShortcutItem>()
            customizedComposeShortcutsList.forEach {
                // Internal items are always kept; the others are kept only while chat-app
                // shortcuts are enabled. The false flag marks them as customized, unlike the true
                // flag used for fixed items.
                val item =
                    if (it.isInternal || isChatAppsShortcutsEnabled) ComposeShortcutItem(
                        it,
                        false
                    ) else null
                if (item != null) {
                    list += item
                }
            }

            customizedShortcuts = list
        }
        return customizedShortcuts
    }

    /**
     * 获取所有快捷组（包含既定和受限）
     */
    override fun getAllShortcuts(
        sessionId: String,
        isGroup: Boolean?
    ): Flow<List<ComposeShortcutItem>?> {
        return flow {
            val scrollableShortcuts = loadCustomizedShortcuts()
            var list: List<ComposeShortcutItem>? = null

            scrollableShortcuts?.let {
                // Fixed shortcuts come first: 2 fixed and 3 customized give 5 items with the fixed
                // pair at the front.
                list = buildFixedShortcuts(sessionId, isGroup) + it
            }

            // When there is no customized data, the fixed list alone is emitted.
            emit(list ?: buildFixedShortcuts(sessionId, isGroup))
        }
    }

    /**
     * 获取用户自定义快捷组（受限）
     */
    override fun getScrollableShortcuts(
        sessionId: String,
        isGroup: Boolean?
    ): Flow<List<ComposeShortcutItem>?> {
        return flow {
            val scrollableShortcuts = loadCustomizedShortcuts()
            emit(scrollableShortcuts)
        }
    }

    /**
     * 获取请求值
     */
    override fun getRequestId(): String {
        return this.requestId
    }

    /**
     * 创建既定快捷组
     */
    private fun buildFixedShortcuts(
        sessionId: String,
        isGroup: Boolean?
    ): List<ComposeShortcutItem> {
        // The call check may trigger a buddy lookup and overwrite the shared buddy cache. Each
        // available entry becomes a visible, internal proto item keyed by its map key.
        return LocalFixedComposeShortcuts.getAvailableShortcuts(canMakePhoneCall(sessionId, isGroup)).map {
            val item = IMProtos.CustomizedComposeShortcutItem.newBuilder()
                .setIsHide(false)
                .setShortcutId(it.key)
                .setIsInternal(true)
                .build()
            ComposeShortcutItem(item, true)
        }
    }

    /**
     * 获取既定快捷方式
     */
    override fun getFixedShortcuts(
        sessionId: String,
        isGroup: Boolean?
    ): Flow<List<ComposeShortcutItem>?> {
        return flow {
            emit(buildFixedShortcuts(sessionId, isGroup))
        }
    }

    /**
     * 获取Chat App 操作
     */
    override fun getOneChatAppShortcut(robotJid: String): ZMsgProtos.OneChatAppShortcuts? {
        return messenger?.getOneChatAppShortcutFromJID(robotJid)
    }

    /**
     * 检查是否显示快捷方式
     */
    override fun shouldShowAppsInReplyBox(): Boolean {
        return messenger?.isShowAppsInReplyBox ?: false
    }

    /**
     * 检查当前会话是否是群会话
     */
    override fun isGroupSession(sessionId: String): Boolean {
        val session = messenger?.getSessionById(sessionId)
        return session?.isGroup ?: false
    }

    /**
     * 获取机器人头像本地路径
     */
    override fun getRobotPicturePath(roboJid: String): String? {
        return messenger?.getBuddyWithJID(roboJid)?.localPicturePath
    }

    /**
     * Chat App 是否启用
     */
    override val isChatAppsShortcutsEnabled: Boolean
        get() = messenger?.isChatAppsShortcutsEnabled ?: false

    /**
     * 刷新请求值
     */
    override fun refreshRequestId(): String {
        this.requestId = AppUtil.getGUID()
        return this.requestId
    }


    /**
     * 获取会话对应的联系人信息
     */
    override fun getBuddyMetaInfo(sessionId: String, isGroup: Boolean): ZmBuddyMetaInfo? {
        // The cache is cleared and tagged with this session before any early return, so afterwards
        // it always belongs to sessionId, even when the result is null.
        buddyMetaInfo = null
        buddyMetaInfoSessionId = sessionId
        if (messenger == null) {
            return buddyMetaInfo
        }
        // Group sessions and an empty session id get no buddy lookup and return null.
        if (!TextUtils.isEmpty(sessionId) && !isGroup) {
            val buddy = messenger!!.getBuddyWithJID(sessionId)
            if (buddy != null) {
                buddyMetaInfo = ZmBuddyMetaInfo.fromZoomBuddy(buddy)
            }
        }
        return buddyMetaInfo
    }

    /**
     * 获取消息内容
     */
    override fun getMessageItem(
        sessionId: String,
        threadId: String,
        isGroup: Boolean,
        mBuddyMetaInfo: ZmBuddyMetaInfo?,
        context: Context
    ): MMMessageItem? {
        if (messenger == null) {
            return null
        }
        // The thread id is used directly as the id of the message to load.
        val messageId = threadId
        val session = messenger!!.getSessionById(sessionId) ?: return null
        if (TextUtils.isEmpty(messageId)) {
            return null
        }
        val myself = messenger!!.myself ?: return null
        val message = session.getMessageById(messageId) ?: return null
        // A message counts as the user's own when its sender ID equals the user's JID.
        val isMyMsg = TextUtils.equals(message.senderID, myself.jid)
        return MMMessageItem.fromZoomMessage(
            message,
            sessionId,
            messenger,
            isGroup,
            isMyMsg,
            context,
            mBuddyMetaInfo,
            null
        )
    }

    /**
     * 检查是否启用 call 事件
     */
    override fun canMakePhoneCall(sessionId: String, isGroup: Boolean?): Boolean {
        // A null isGroup falls back to a session lookup, where an unknown session counts as
        // non-group.
        if (isGroup ?: isGroupSession(sessionId)) {
            return false
        }

        // The cached info from the last getBuddyMetaInfo call is reused only for the session it was
        // fetched for. A lookup happens when it is null or belongs to another session.
        if (this.buddyMetaInfo == null || this.buddyMetaInfoSessionId != sessionId) {
            // A null result leaves the cache null, so the next call for the same session looks the
            // buddy up again.
            this.buddyMetaInfo = getBuddyMetaInfo(sessionId, false)
        }
        // True only when the extended info exists and itself allows a call.
        return this.buddyMetaInfo?.buddyExtendInfo?.canMakePhoneCall() == true
    }

    /**
     * 更新自定快捷方式配置
     */
    override fun updateScrollableShortcutsConfig(
        scrollableShortcuts: IMProtos.ChatAppsCustomizedComposeShortcuts,
        requestId: String
    ): Flow<Result<Boolean>> {
        return flow {
            // A missing messenger counts as failure.
            val success =
                messenger?.updateCustomizedComposeShortcutsConfig(scrollableShortcuts, requestId)
                    ?: false
            // Failure is emitted as a Result holding an exception rather than thrown, so
            // collectors must check the Result.
            val result = if (success) Result.success(true) else Result.failure(RuntimeException("false"))
            emit(result)
        }
    }

    /**
     * 重置自定义快捷方式
     */
    override fun resetScrollableShortcutsConfig(): Flow<Result<Boolean>> {
        return flow {
            val success = messenger?.resetCustomizedComposeShortcutsConfig() ?: false
            val result = if (success) Result.success(true) else Result.failure(RuntimeException("false"))
            emit(result)
        }
    }
}
