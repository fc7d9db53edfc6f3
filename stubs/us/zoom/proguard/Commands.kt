// Stand-ins for the messenger SDK's chat-app (robot) command DTOs and services (us.zoom.proguard,
// obfuscated names as called). The webview service keeps the events and contexts it is handed.
package us.zoom.proguard

import com.belrozo.videobox.repository.bos.webhook.ShortcutActionType
import java.lang.ref.WeakReference

open class ChatAppEventPayload

class AddonCommand(val actionId: String?, val command: String, val robotJid: String) {
    var sessionId: String = ""
}

class ButtonCommand(val sessionId: String, val messageId: String, val actionId: String, val value: String?, val text: String?, val robotJid: String)

class ShortcutCommand(
    val sessionId: String,
    val shortcutId: String,
    val threadId: String?,
    val messageId: String,
    val actionType: ShortcutActionType,
    val actionId: String,
    val robotJid: String,
    val command: String,
    val callbackId: String?
) {
    val activityRef: WeakReference<Any?> = WeakReference(null)
}

class AddonCommandPayload(val command: AddonCommand) : ChatAppEventPayload()
class ButtonCommandPayload(val command: ButtonCommand) : ChatAppEventPayload()
class ShortcutCommandPayload(val command: ShortcutCommand) : ChatAppEventPayload()

class InMessageCommandEvent(val kind: String, val command: ShortcutCommand) : ChatAppEventPayload()
class ComposeCommandEvent(val kind: String, val command: ShortcutCommand) : ChatAppEventPayload()
class AddonCommandEvent(val kind: String, val command: AddonCommand) : ChatAppEventPayload()

class CommandEvent<T : ChatAppEventPayload>(val type: Int, val payload: T)

class ChatAppContext(val sessionId: String, val messageId: String?, val threadId: String?)

/** What a chat-app message offers: kind ("command" or "dialog") and the command fields. */
class ChatAppInfo(
    private val kind: String?,
    private val sessionId: String?,
    private val shortcutId: String?,
    private val messageId: String?,
    private val actionId: String?,
    private val command: String?
) {
    fun a() = kind
    fun h() = sessionId
    fun n() = shortcutId
    fun l() = messageId
    fun b() = actionId
    fun f() = command
}

interface RobotActionRepository {
    fun handleEvent(bo: CommandEvent<out ChatAppEventPayload>)
    fun getShortcutAction(robotJid: String, actionId: String, i: Int): String?
    fun setChatAppContext(bo: ChatAppContext)
    fun getChatAppContext(): ChatAppContext?
    fun clearWebhookCallbackId()
}

/** The chat-app webview service. */
class WebviewService {
    val events = ArrayList<CommandEvent<*>>()
    var context: ChatAppContext? = null
        private set

    /** clear the pending robot actions */
    fun a() = events.clear()

    /** Keeps the event and hands its command on to the engine as the robot repository does. */
    fun a(event: CommandEvent<*>) {
        events.add(event)
        val repository = com.belrozo.videobox.repository.OpenWebviewForRobotRepository()
        when (val payload = event.payload) {
            is InMessageCommandEvent -> repository.handleEvent(CommandEvent(3, ShortcutCommandPayload(payload.command)))
            is ComposeCommandEvent -> repository.handleEvent(CommandEvent(3, ShortcutCommandPayload(payload.command)))
            is AddonCommandEvent -> {
                // an add-on command goes to the chat of the engine's chat-app context
                MessengerProvider.getZoomMessenger()?.chatAppContext?.let { payload.command.sessionId = it.sessionId }
                repository.handleEvent(CommandEvent(2, AddonCommandPayload(payload.command)))
            }
        }
    }

    fun a(chatAppContext: ChatAppContext) {
        context = chatAppContext
    }
}

object WebviewServiceFactory {
    object a {
        private val service = WebviewService()

        @JvmStatic
        fun a(): WebviewService = service
    }
}
