/*
 * Implements RobotActionRepository by routing chat-app robot events to the messenger and
 * message-template services. handleEvent dispatches on the event type and acts only when the
 * payload has the matching class, so a mismatched payload is dropped without error. The other
 * overrides pass through chat-app context, shortcut lookups and webhook-id clearing. Each call
 * does nothing when its service is null.
 */
package com.belrozo.videobox.repository

import com.belrozo.videobox.ptapp.mm.ZoomMessageTemplate
import com.belrozo.videobox.ptapp.mm.ZoomMessenger
import us.zoom.proguard.AddonCommand
import us.zoom.proguard.AddonCommandPayload
import us.zoom.proguard.ButtonCommand
import us.zoom.proguard.ButtonCommandPayload
import us.zoom.proguard.ChatAppContext
import us.zoom.proguard.ChatAppEventPayload
import us.zoom.proguard.CommandEvent
import us.zoom.proguard.MessengerProvider
import us.zoom.proguard.RobotActionRepository
import us.zoom.proguard.ShortcutCommand
import us.zoom.proguard.ShortcutCommandPayload

class OpenWebviewForRobotRepository : RobotActionRepository {
    /**
     * lazy caches the first result even when it is null. A service that was missing at first use
     * stays missing for this instance.
     */
    private val mMessengerService: ZoomMessenger? by lazy { MessengerProvider.getZoomMessenger() }
    private val mTemplateService: ZoomMessageTemplate? by lazy { MessengerProvider.getZoomMessageTemplate() }
    override fun handleEvent(bo: CommandEvent<out ChatAppEventPayload>) {
        // Types 0 and 1 share the button handler. Any type outside 0 to 3 is ignored.
        when (bo.type) {
            0, 1 -> {
                if (bo.payload is ButtonCommandPayload) {
                    handleButtonCommand((bo.payload as ButtonCommandPayload).command)
                }

            }
            2 -> {
                if (bo.payload is AddonCommandPayload) {
                    handleAddonCommand((bo.payload as AddonCommandPayload).command)
                }
            }
            3 -> {
                if (bo.payload is ShortcutCommandPayload) {
                    handleShortcutCommand((bo.payload as ShortcutCommandPayload).command)
                }
            }


        }
    }

    override fun getShortcutAction(
        robotJid: String,
        actionId: String,
        i: Int
    ): String? {
        return mMessengerService?.getChatAppShrotcutAction(robotJid, actionId, i)
    }

    override fun setChatAppContext(bo: ChatAppContext) {
        mMessengerService?.setChatAppContext(bo.sessionId, bo.messageId, bo.threadId)
    }

    /**
     * Copies the messenger's context into a new ChatAppContext. Returns null when the messenger or
     * its context is null.
     */
    override fun getChatAppContext(): ChatAppContext? {
        return mMessengerService?.chatAppContext?.let {
            ChatAppContext(it.sessionId, it.messageId, it.threadId)
        }
    }

    override fun clearWebhookCallbackId() {
        mTemplateService?.clearWebhookCallbackID()
    }

    private fun handleShortcutCommand(li: ShortcutCommand) {
        mTemplateService?.sendShortcutCommand(
            li.robotJid,
            li.sessionId,
            li.shortcutId,
            li.threadId,
            li.activityRef.get(),
            li.actionId,
            li.messageId,
            li.command,
            li.callbackId
        )
    }

    private fun handleButtonCommand(u: ButtonCommand) {
        mTemplateService?.sendButtonCommand(u.sessionId, u.messageId, u.actionId, u.value, u.text, u.robotJid)
    }

    private fun handleAddonCommand(f: AddonCommand) {
        // Addon commands are sent through the session object, so nothing is sent when the session
        // id does not resolve.
        mMessengerService?.getSessionById(f.sessionId)?.sendAddonCommand(f.robotJid, f.command)
    }
}
