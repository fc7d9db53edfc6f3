// Stand-ins for the messenger SDK's compose-shortcut services and models (us.zoom.proguard, names as
// called, obfuscated twins kept): the shortcut source interface, its factory, the option resolver,
// the visibility-rule interface, and the shortcut items.
package us.zoom.proguard

import android.content.Context
import com.belrozo.videobox.model.ZmBuddyMetaInfo
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.ZMsgProtos
import com.belrozo.videobox.repository.CustomizeComposeShortcutsRepository
import com.belrozo.videobox.repository.bos.LocalFixedComposeShortcuts
import com.belrozo.videobox.repository.bos.LocalScrollableComposeShortcuts
import com.belrozo.videobox.view.adapter.composeBox.ops.impl.AudioMeetingShortcutsControl
import com.belrozo.videobox.view.adapter.composeBox.ops.impl.VideoMessageShortcutsControl
import com.belrozo.videobox.view.mm.MMMessageItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

interface ComposeShortcutsSource {
    fun getAllShortcuts(sessionId: String, isGroup: Boolean?): Flow<List<ComposeShortcutItem>?>
    fun getScrollableShortcuts(sessionId: String, isGroup: Boolean?): Flow<List<ComposeShortcutItem>?>
    fun getFixedShortcuts(sessionId: String, isGroup: Boolean?): Flow<List<ComposeShortcutItem>?>
    fun getRequestId(): String
    fun getOneChatAppShortcut(robotJid: String): ZMsgProtos.OneChatAppShortcuts?
    fun shouldShowAppsInReplyBox(): Boolean
    fun isGroupSession(sessionId: String): Boolean
    fun getRobotPicturePath(roboJid: String): String?
    val isChatAppsShortcutsEnabled: Boolean
    fun refreshRequestId(): String
    fun getBuddyMetaInfo(sessionId: String, isGroup: Boolean): ZmBuddyMetaInfo?
    fun getMessageItem(sessionId: String, threadId: String, isGroup: Boolean, mBuddyMetaInfo: ZmBuddyMetaInfo?, context: Context): MMMessageItem?
    fun canMakePhoneCall(sessionId: String, isGroup: Boolean?): Boolean
    fun updateScrollableShortcutsConfig(scrollableShortcuts: IMProtos.ChatAppsCustomizedComposeShortcuts, requestId: String): Flow<Result<Boolean>>
    fun resetScrollableShortcutsConfig(): Flow<Result<Boolean>>

    // the names other callers use for the same calls
    fun getCustomizedShortcuts(sessionId: String, isGroup: Boolean): Flow<List<ComposeShortcutItem>> =
        getAllShortcuts(sessionId, isGroup).map { it ?: emptyList() }
    fun updateShortcuts(shortcuts: IMProtos.ChatAppsCustomizedComposeShortcuts, requestId: String) =
        updateScrollableShortcutsConfig(shortcuts, requestId)
    fun resetShortcuts() = resetScrollableShortcutsConfig()
    /** the fixed shortcuts are always offered */
    fun hasShortcuts(sessionId: String): Boolean = true
    fun getChatAppShortcuts(shortcutId: String): ZMsgProtos.OneChatAppShortcuts? = getOneChatAppShortcut(shortcutId)
    fun getRobotIcon(robotJid: String): String? = getRobotPicturePath(robotJid)
    fun isChatAppEnabled(): Boolean = isChatAppsShortcutsEnabled
    fun isChatAppAllowedInRestrictedSession(): Boolean = MessengerPolicy.chatAppAllowedInRestrictedSession
    fun isGroup(sessionId: String): Boolean = isGroupSession(sessionId)
    fun c(sessionId: String, isGroup: Boolean) = getCustomizedShortcuts(sessionId, isGroup)
    fun c(shortcutId: String) = getChatAppShortcuts(shortcutId)
    fun b(robotJid: String) = getRobotIcon(robotJid)
    fun d() = isChatAppEnabled()
}

object ShortcutsServiceFactory {
    @JvmStatic
    val instance: ComposeShortcutsSource get() = CustomizeComposeShortcutsRepository()

    @JvmStatic
    fun getService(): ComposeShortcutsSource = instance

    object a {
        @JvmStatic
        fun a(): ComposeShortcutsSource = instance
    }
}

interface ShortcutsControl {
    fun resolveOptType(option: ShortcutsControlParam): Int
}

class ShortcutsControlParam(
    private val optType: Int,
    private val alwaysVisible: Boolean,
    private val restrictedSession: Boolean,
    private val sessionId: String,
    private val contact: ZmBuddyMetaInfo?
) {
    fun optType() = optType
    fun isAlwaysVisible() = alwaysVisible
    fun isRestrictedSession() = restrictedSession
    fun sessionId() = sessionId
    fun contact() = contact
}

object MeetingShortcutsUtils {
    /** an audio meeting is offered where a phone call is not */
    @JvmStatic
    fun isAudioMeetingAvailable(source: ComposeShortcutsSource, sessionId: String): Boolean =
        !source.canMakePhoneCall(sessionId, null)
}

object FileExtensionChecker {
    /** extensions the admin blocked, like ".exe" */
    @JvmStatic
    val blockedExtensions = HashSet<String>()

    @JvmStatic
    fun isExtensionAllowed(context: Context?, ext: String, jid: String?): Boolean = !blockedExtensions.contains(ext.lowercase())
}

/** Option types of the compose box (a chat app's shortcuts use 65536 and up). */
object ShortcutOptionsFactory {
    private fun typeOf(shortcutId: String): Int = when {
        shortcutId == LocalFixedComposeShortcuts.CAMERA.key -> 1
        shortcutId == LocalFixedComposeShortcuts.PHOTO.key -> 4
        shortcutId == LocalFixedComposeShortcuts.FILE.key -> 5
        shortcutId == LocalFixedComposeShortcuts.GIF.key -> 11
        shortcutId == LocalFixedComposeShortcuts.AUDIO_MEET.key -> 6
        shortcutId == LocalFixedComposeShortcuts.PHONE_CALL.key -> 2
        shortcutId == LocalScrollableComposeShortcuts.VIDEO_MESSAGE.key -> 8
        shortcutId == LocalScrollableComposeShortcuts.SCREEN_SHARE.key -> 3
        shortcutId == LocalScrollableComposeShortcuts.WHITEBOARD.key -> 10
        else -> 0
    }

    /** The option type of a shortcut in this chat, 0 when it is not offered. */
    @JvmStatic
    fun resolve(shortcutId: String, isReply: Boolean, buddyMetaInfo: ZmBuddyMetaInfo?, sessionId: String, isE2EChat: Boolean): Int {
        val type = typeOf(shortcutId)
        val param = ShortcutsControlParam(type, false, MessengerPolicy.isRestricted(), sessionId, buddyMetaInfo)
        return when (type) {
            6, 7 -> AudioMeetingShortcutsControl().resolveOptType(param)
            8 -> if (isE2EChat) 0 else VideoMessageShortcutsControl().resolveOptType(param)
            else -> type
        }
    }

    /** resolve */
    @JvmStatic
    fun a(shortcutId: String, isReply: Boolean, buddyMetaInfo: ZmBuddyMetaInfo?, sessionId: String, isE2EChat: Boolean) =
        resolve(shortcutId, isReply, buddyMetaInfo, sessionId, isE2EChat)
}

class ShortcutOptionParams(val optType: Int, val sessionId: String, val isReply: Boolean, val isE2EChat: Boolean, val contact: ZmBuddyMetaInfo?)

object ShortcutOptionChecker {
    /** the option type when it is shown in this chat, 0 when not */
    @JvmStatic
    fun check(params: ShortcutOptionParams): Int = when (params.optType) {
        8 -> if (params.isE2EChat) 0 else VideoMessageShortcutsControl().resolveOptType(
            ShortcutsControlParam(8, false, MessengerPolicy.isRestricted(), params.sessionId, params.contact))
        else -> params.optType
    }
}

/** One option of the compose box: type, icon and label resources, label, icon path, shortcut id. */
class ShortcutOptItem @JvmOverloads constructor(
    val type: Int,
    val iconRes: Int,
    val labelRes: Int,
    val label: String?,
    val icon: String?,
    var shortcutId: String?,
    val shortcut: ZMsgProtos.OneChatAppShortcuts? = null
)

/** A stored compose shortcut, fixed (1) or customizable (2). */
class ComposeShortcutItem private constructor(
    val data: IMProtos.CustomizedComposeShortcutItem,
    val customizeOptionType: Int,
    val optItem: ShortcutOptItem?,
    val isVisible: Boolean,
    val noChildren: Boolean
) {
    constructor(data: IMProtos.CustomizedComposeShortcutItem, isFixed: Boolean) :
        this(data, if (isFixed) FIXED else CUSTOMIZABLE, null, !data.isHide, true)

    constructor(optItem: ShortcutOptItem, children: List<ShortcutOptItem>?, isVisible: Boolean, isNew: Boolean, customizeOptionType: Int, isInternal: Boolean) :
        this(IMProtos.CustomizedComposeShortcutItem.newBuilder().setShortcutId(optItem.shortcutId ?: "")
            .setIsInternal(isInternal).setIsHide(!isVisible).build(), customizeOptionType, optItem, isVisible, children.isNullOrEmpty())

    constructor(optItem: ShortcutOptItem, noChildren: Boolean) :
        this(IMProtos.CustomizedComposeShortcutItem.newBuilder().setShortcutId(optItem.shortcutId ?: "").setIsInternal(true).build(),
            FIXED, optItem, true, noChildren)

    /** data */
    fun c() = data

    /** customizeOptionType */
    fun d() = customizeOptionType

    companion object {
        const val FIXED = 1
        const val CUSTOMIZABLE = 2
    }
}

/** A row of the shortcut editor. Fixed shortcuts are listed but not saved with the customized ones. */
class ComposeShortcutItem2(
    val item: ShortcutOptItem,
    var isHide: Boolean,
    val customizeOptionType: Int,
    val isInternal: Boolean
) {
    var visibility: Int = android.view.View.VISIBLE
    val shortcut: ShortcutOptItem get() = item
    val isChecked: Boolean get() = !isHide
    val isExcluded: Boolean get() = customizeOptionType == ComposeShortcutItem.FIXED

    fun copy(): ComposeShortcutItem2 = ComposeShortcutItem2(item, isHide, customizeOptionType, isInternal).also { it.visibility = visibility }
}
