/*
 * These tests check how MMThreadsFragmentViewModel sends chat-app commands and builds the compose
 * shortcut list. A command goes to the engine's message template as one text made of its parts
 * joined by colons, an add-on command goes to the session, and a dialog is published on
 * composeDialog instead of being sent. The shortcut list comes from the engine's customized
 * config: hidden and unknown entries are left out, and Customize comes last.
 */
package com.belrozo.videobox.viewmodel

import android.app.Application
import com.belrozo.videobox.freshEngine
import com.belrozo.videobox.idleMain
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.ZMsgProtos
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import us.zoom.proguard.ChatAppInfo
import us.zoom.proguard.MessengerProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MMThreadsFragmentViewModelTest {

    @Test
    fun chatAppCommandsReachTheEngineAndDialogsTheirEvent() {
        val messenger = freshEngine()
        val vm = MMThreadsFragmentViewModel()
        vm.sendInMessage("robot", "act", ChatAppInfo("command", "g1", "sc1", "m1", "act", "/weather"))
        // The compose path sends the same way as the in-message one.
        vm.sendInCompose("robot", "act", ChatAppInfo("command", "g1", "sc1", "m1", "act", "/news"), MMThreadsFragmentViewModel.TYPE_TWO)
        // a command missing a field sends nothing
        vm.sendInMessage("robot", "act", ChatAppInfo("command", "g1", null, "m1", "act", "/x"))
        // The add-on command needs this chat-app context for session g1 and message m1.
        messenger.setChatAppContext("g1", "m1", null)
        vm.sendAddonCommand("robot", "act", "/add")
        assertEquals(listOf("shortcut:robot:g1:sc1:act:/weather", "shortcut:robot:g1:sc1:act:/news"),
            MessengerProvider.getZoomMessageTemplate()!!.sentCommands)
        // The add-on command is recorded on the session and not on the template.
        assertEquals(listOf("robot:/add"), messenger.getSessionById("g1")!!.sentCommands)
        val dialog = ChatAppInfo("dialog", "g1", "sc1", "m1", "act", null)
        vm.sendInCompose("robot", "act", dialog, MMThreadsFragmentViewModel.TYPE_TWO)
        // A dialog is not sent; the view model publishes the compose type together with the info.
        assertEquals(MMThreadsFragmentViewModel.TYPE_TWO to dialog, vm.composeDialog.value)
    }

    @Test
    fun composeShortcutsSkipHiddenAndUnknownAndEndWithCustomize() {
        val messenger = freshEngine()
        messenger.addChatApp(ZMsgProtos.OneChatAppShortcuts("robot", "Robot"))
        // Builds one entry of the customized shortcut config.
        fun item(id: String, internal: Boolean, hide: Boolean) =
            IMProtos.CustomizedComposeShortcutItem.newBuilder().setShortcutId(id).setIsInternal(internal).setIsHide(hide).build()
        messenger.updateCustomizedComposeShortcutsConfig(IMProtos.ChatAppsCustomizedComposeShortcuts.newBuilder()
            .addAllCustomizedComposeShortcuts(listOf(item("Whiteboard", true, true), item("robot", false, false), item("ghost", false, false))).build(), "r")
        val vm = MMThreadsFragmentViewModel()
        vm.getComposeShortcuts("bob", false, false, false)
        idleMain()
        // The lookup waits for idleMain because the list is posted asynchronously.
        val labels = vm.composeShortcuts.value!!.map { it.optItem!!.label }
        // Whiteboard is hidden and ghost has no matching app, so only Robot is added between the
        // fixed options and Customize.
        assertEquals(listOf("Camera", "Photo", "File", "Gif", "Audio Meet", "Robot", "Customize"), labels)
        // the chat app's id counts its place in the whole list: 5 fixed, then the hidden one
        assertEquals(65536 + 6, vm.composeShortcuts.value!![5].optItem!!.type)
        assertTrue(vm.isShortcutsEnabled())
    }
}
