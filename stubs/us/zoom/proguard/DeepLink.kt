// Stand-ins for the messenger SDK's deep-link services (us.zoom.proguard, names as called): the
// link-preview config, the chat data the deep-link flow reads, stored dates, the join-request event
// source and the DTOs. They answer from the in-memory engine (MessengerProvider).
package us.zoom.proguard

import android.content.Context
import com.belrozo.msgapp.model.ChatProtEventType
import com.belrozo.msgapp.model.UrlLaunchErrorCode
import com.belrozo.videobox.deeplink.DeepLinkSessionAccessStatus
import com.belrozo.videobox.listener.CallbackResult
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.mm.ZoomBuddy
import com.belrozo.videobox.ptapp.mm.ZoomMessage
import java.util.Date
import kotlinx.coroutines.flow.Flow

class DeepLinkRequest(val sessionId: String, val channelId: String?, val messageId: String?, val serverTime: Long)

class DeepLinkSession(val currentMessageId: String?, val targetMessageId: String?)

class JoinStatusInfo(val isPrivateChannel: Boolean, val isMember: Boolean, val isSameOrg: Boolean, val groupName: String?)

class GroupActionEvent(val groupId: String?, val msgId: String?)

fun interface DeepLinkProtocolListener {
    fun onProtocolEvent(type: ChatProtEventType?, request: DeepLinkRequest?, code: UrlLaunchErrorCode?)
}

/** Join-request event source: the four notice streams of the deep-link manager. */
interface DeepLinkEventSource {
    fun init()
    fun release()
    fun newRequestFlow(): Flow<IMProtos.GroupCallBackInfo>
    fun handledRequestFlow(): Flow<IMProtos.GroupCallBackInfo>
    fun cancelledRequestFlow(): Flow<IMProtos.GroupCallBackInfo>
    fun declinedRequestFlow(): Flow<IMProtos.GroupCallBackInfo>
}

/**
 * Link-preview service: a requested link is parsed ("<prefix><session>[/<message>?t=<time>]") and
 * answered through the registered protocol listeners.
 */
class DeepLinkPreviewConfig {
    private val listeners = ArrayList<DeepLinkProtocolListener>()
    var supportDeepLinkPreview = true
    var supportRequestJoining = true
    /** private channels that were asked to be joined, by url */
    val joinRequests = ArrayList<String>()

    fun isSupportDeepLinkPreview() = supportDeepLinkPreview
    fun isSupportDeepLinkRequestJoining() = supportRequestJoining
    fun isAvailable() = MessengerProvider.getZoomMessenger() != null

    fun registerListener(l: DeepLinkProtocolListener) { listeners.add(l) }
    fun unregisterListener(l: DeepLinkProtocolListener) { listeners.remove(l) }

    fun requestLinkInfo(url: String) {
        val messenger = MessengerProvider.getZoomMessenger()
        val prefix = com.belrozo.videobox.ptapp.mm.ZoomMessenger.LINK_PREFIX
        val listenersNow = ArrayList(listeners)
        if (messenger == null || !url.startsWith(prefix)) {
            listenersNow.forEach { it.onProtocolEvent(ChatProtEventType.PT_CHATPROTOCOL_URLLAUNCHFAILED, null, UrlLaunchErrorCode.UrlLaunchError_InValidProtocol) }
            return
        }
        val parts = url.removePrefix(prefix).substringBefore('?').split('/')
        val time = url.substringAfter("?t=", "0").toLongOrNull() ?: 0L
        val request = DeepLinkRequest(parts[0], parts[0], parts.getOrNull(1), time)
        val code = if (parts[0].isEmpty()) UrlLaunchErrorCode.UrlLaunchError_UrlParse else UrlLaunchErrorCode.UrlLaunchError_OK
        listenersNow.forEach { it.onProtocolEvent(ChatProtEventType.PT_CHATPROTOCOL_ACTIVATESESSION, request, code) }
    }

    /** 0 asked to join, 9 already asked, anything else failed */
    fun requestJoinChannel(url: String, callback: (Int?, CallbackResult?) -> Unit) {
        if (joinRequests.contains(url)) {
            callback(9, CallbackResult.SUCCESS)
        } else {
            joinRequests.add(url)
            callback(0, CallbackResult.SUCCESS)
        }
    }
}

/** Chat data for the deep-link flow, read from the engine; callbacks answer at once. */
class ChatInfoRepository {
    /** channels the user is not in: session id to join info */
    val joinInfo = HashMap<String, JoinStatusInfo>()
    /** sessions of users that must verify before links open */
    val unverifiedSessions = HashSet<String>()

    private fun messenger() = MessengerProvider.getZoomMessenger()

    fun isReady(): Boolean = messenger()?.myself != null

    fun isVerifiedUser(sessionId: String): Boolean = unverifiedSessions.contains(sessionId)

    fun isGroup(sessionId: String): Boolean = messenger()?.getSessionById(sessionId)?.isGroup == true

    fun getBuddy(sessionId: String): ZoomBuddy? = messenger()?.getBuddyWithJID(sessionId)

    fun checkAccess(sessionId: String, callback: (DeepLinkSessionAccessStatus?, CallbackResult?) -> Unit) {
        val messenger = messenger()
        when {
            messenger == null -> callback(DeepLinkSessionAccessStatus.CheckError, CallbackResult.ERROR)
            messenger.getSessionById(sessionId) != null -> callback(DeepLinkSessionAccessStatus.InSession, CallbackResult.SUCCESS)
            joinInfo.containsKey(sessionId) -> callback(DeepLinkSessionAccessStatus.NotInSession, CallbackResult.SUCCESS)
            else -> callback(DeepLinkSessionAccessStatus.CheckError, CallbackResult.ERROR)
        }
    }

    /** public channels answer with their name; private ones and unknown ones with ERROR */
    fun fetchJoinStatus(sessionId: String, callback: (JoinStatusInfo?, CallbackResult?) -> Unit) {
        val info = joinInfo[sessionId]
        if (info == null || info.isPrivateChannel || !info.isMember && !info.isSameOrg) {
            callback(info, CallbackResult.ERROR)
        } else {
            callback(info, CallbackResult.SUCCESS)
        }
    }

    fun checkMessage(sessionId: String, messageId: String?, serverTime: Long, callback: (Boolean?, CallbackResult?) -> Unit) {
        val session = messenger()?.getSessionById(sessionId)
        if (session == null) {
            callback(null, CallbackResult.ERROR)
            return
        }
        callback(messageId != null && session.getMessageById(messageId) != null, CallbackResult.SUCCESS)
    }

    fun refreshSession(sessionId: String?, messageId: String?, serverTime: Long, callback: (DeepLinkSession?, CallbackResult?) -> Unit) {
        val session = messenger()?.getSessionById(sessionId)
        val message = messageId?.let { session?.getMessageById(it) }
        if (session == null || message == null) {
            callback(null, CallbackResult.ERROR)
        } else {
            callback(DeepLinkSession(message.messageID, messageId), CallbackResult.SUCCESS)
        }
    }

    fun resolveLink(url: String, callback: (String?, CallbackResult?) -> Unit) {
        val ok = messenger()?.deepLinkManager?.isZoomLink(url) == true
        callback(url, if (ok) CallbackResult.SUCCESS else CallbackResult.ERROR)
    }

    fun clearSession(url: String) {}

    /** Adds a system message (types 29-32) to the group chat; false when the group is unknown. */
    fun addDeepLinkMessage(type: Int, groupId: String, msgId: String, ownerJid: String, time: Long, serverTime: Long, prevTime: Long, text: String): Boolean {
        val session = messenger()?.getSessionById(groupId) ?: return false
        if (session.getMessageById(msgId) != null) return false
        session.addMessage(ZoomMessage(msgId, ownerJid, "$type:$text", serverTime))
        return true
    }

    /** Replaces the system message with its new type and text; false when it is missing. */
    fun updateDeepLinkMessage(type: Int, groupId: String, msgId: String, ownerJid: String, time: Long, serverTime: Long, prevTime: Long, text: String): Boolean {
        val session = messenger()?.getSessionById(groupId) ?: return false
        if (!session.removeMessage(msgId)) return false
        session.addMessage(ZoomMessage(msgId, ownerJid, "$type:$text", serverTime))
        return true
    }
}

/** Dates kept in the app's preferences. */
class DeepLinkStorageRepository(context: Context) {
    private val prefs = context.getSharedPreferences("deeplink_dates", Context.MODE_PRIVATE)

    fun getDate(key: String): Date? = if (prefs.contains(key)) Date(prefs.getLong(key, 0L)) else null

    fun setDate(key: String, date: Date) {
        prefs.edit().putLong(key, date.time).apply()
    }
}

class NewFeatureIcon(val marker: String, val iconRes: Int, val width: Int, val height: Int)

class TipItem @JvmOverloads constructor(val text: String, val type: Int, val icons: List<NewFeatureIcon>? = null)

class TipMessageItem @JvmOverloads constructor(val text: String, val type: Int, val icons: List<NewFeatureIcon>? = null)
