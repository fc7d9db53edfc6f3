package com.belrozo.videobox.viewmodel

import android.app.Application
import com.belrozo.videobox.freshEngine
import com.belrozo.videobox.idleMain
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.ZMsgProtos
import com.belrozo.videobox.repository.bos.webhook.ShortcutActionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import us.zoom.proguard.ChatAppInfo
import us.zoom.proguard.ComposeCommandEvent
import us.zoom.proguard.InMessageCommandEvent
import us.zoom.proguard.WebviewServiceFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MMThreadsFragmentViewModelTest {

    @Test
    fun chatAppCommandsGoToTheWebviewServiceAndDialogsToTheirEvent() {
        freshEngine()
        val service = WebviewServiceFactory.a.a()
        service.a()
        val vm = MMThreadsFragmentViewModel()
        vm.sendInMessage("robot", "act", ChatAppInfo("command", "g1", "sc1", "m1", "act", "/weather"))
        vm.sendInCompose("robot", "act", ChatAppInfo("command", "g1", "sc1", "m1", "act", "/news"), MMThreadsFragmentViewModel.TYPE_TWO)
        // a command missing a field sends nothing
        vm.sendInMessage("robot", "act", ChatAppInfo("command", "g1", null, "m1", "act", "/x"))
        assertEquals(listOf(0, 1), service.events.map { it.type })
        val inMessage = (service.events[0].payload as InMessageCommandEvent).command
        assertEquals(ShortcutActionType.ShortcutInMessage, inMessage.actionType)
        assertEquals("/weather", inMessage.command)
        assertEquals(ShortcutActionType.ShortcutInCompose, (service.events[1].payload as ComposeCommandEvent).command.actionType)
        val dialog = ChatAppInfo("dialog", "g1", "sc1", "m1", "act", null)
        vm.sendInCompose("robot", "act", dialog, MMThreadsFragmentViewModel.TYPE_TWO)
        assertEquals(MMThreadsFragmentViewModel.TYPE_TWO to dialog, vm.composeDialog.value)
        vm.clearRobotActions()
        assertTrue(service.events.isEmpty())
    }

    @Test
    fun composeShortcutsSkipHiddenAndUnknownAndEndWithCustomize() {
        val messenger = freshEngine()
        messenger.addChatApp(ZMsgProtos.OneChatAppShortcuts("robot", "Robot"))
        fun item(id: String, internal: Boolean, hide: Boolean) =
            IMProtos.CustomizedComposeShortcutItem.newBuilder().setShortcutId(id).setIsInternal(internal).setIsHide(hide).build()
        messenger.updateCustomizedComposeShortcutsConfig(IMProtos.ChatAppsCustomizedComposeShortcuts.newBuilder()
            .addAllCustomizedComposeShortcuts(listOf(item("Whiteboard", true, true), item("robot", false, false), item("ghost", false, false))).build(), "r")
        val vm = MMThreadsFragmentViewModel()
        vm.getComposeShortcuts("bob", false, false, false)
        idleMain()
        val labels = vm.composeShortcuts.value!!.map { it.optItem!!.label }
        assertEquals(listOf("Camera", "Photo", "File", "Gif", "Audio Meet", "Robot", "Customize"), labels)
        // the chat app's id counts its place in the whole list: 5 fixed, then the hidden one
        assertEquals(65536 + 6, vm.composeShortcuts.value!![5].optItem!!.type)
        assertTrue(vm.isShortcutsEnabled())
    }
}
