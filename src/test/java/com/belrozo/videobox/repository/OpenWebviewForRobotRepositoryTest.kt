/*
 * Tests how OpenWebviewForRobotRepository routes command events by type and payload. Button (type
 * 1) and shortcut (type 3) commands reach the message template's sentCommands, add-on commands
 * (type 2) reach the addressed session, and a payload that does not match its type is dropped. A
 * second test round-trips the chat app context and a registered shortcut action.
 */
package com.belrozo.videobox.repository

import android.app.Application
import com.belrozo.videobox.freshEngine
import com.belrozo.videobox.repository.bos.webhook.ShortcutActionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import us.zoom.proguard.AddonCommand
import us.zoom.proguard.AddonCommandPayload
import us.zoom.proguard.ButtonCommand
import us.zoom.proguard.ButtonCommandPayload
import us.zoom.proguard.ChatAppContext
import us.zoom.proguard.CommandEvent
import us.zoom.proguard.MessengerProvider
import us.zoom.proguard.ShortcutCommand
import us.zoom.proguard.ShortcutCommandPayload

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OpenWebviewForRobotRepositoryTest {

    @Test
    fun commandsReachTheMessengerByTypeAndPayload() {
        val messenger = freshEngine()
        val repository = OpenWebviewForRobotRepository()
        val template = MessengerProvider.getZoomMessageTemplate()!!
        repository.handleEvent(CommandEvent(1, ButtonCommandPayload(ButtonCommand("g1", "m1", "ok", "yes", "Yes", "robot"))))
        repository.handleEvent(CommandEvent(3, ShortcutCommandPayload(
            ShortcutCommand("g1", "sc1", null, "m1", ShortcutActionType.ShortcutInMessage, "act", "robot", "/weather", "cb1"))))
        repository.handleEvent(CommandEvent(2, AddonCommandPayload(AddonCommand("act", "/add", "robot").also { it.sessionId = "g1" })))
        // a payload that does not fit its type is ignored
        repository.handleEvent(CommandEvent(0, AddonCommandPayload(AddonCommand("act", "/lost", "robot"))))
        // A button record lists session, message, then its values and robot, while a shortcut
        // record puts the robot first and then the session.
        assertEquals(listOf("button:g1:m1:ok:yes:robot", "shortcut:robot:g1:sc1:act:/weather"), template.sentCommands)
        // The add-on addressed to "g1" arrives as robot and command; the mismatched type 0 event
        // sent nothing.
        assertEquals(listOf("robot:/add"), messenger.getSessionById("g1")!!.sentCommands)
        repository.clearWebhookCallbackId()
        assertNull(template.webhookCallbackID)
    }

    @Test
    fun chatAppContextComesBackAsItWasSet() {
        freshEngine()
        val repository = OpenWebviewForRobotRepository()
        messengerAction(repository)
        val context = repository.getChatAppContext()!!
        assertEquals(listOf("g1", "m1", "t1"), listOf(context.sessionId, context.messageId, context.threadId))
        // The action registered for robot "robot" and action "act" comes back unchanged.
        assertEquals("open:report", repository.getShortcutAction("robot", "act", 0))
    }

    private fun messengerAction(repository: OpenWebviewForRobotRepository) {
        MessengerProvider.getZoomMessenger()!!.addChatAppAction("robot", "act", "open:report")
        repository.setChatAppContext(ChatAppContext("g1", "m1", "t1"))
    }
}
