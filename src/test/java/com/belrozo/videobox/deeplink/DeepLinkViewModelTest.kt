/*
 * Tests how DeepLinkViewModel resolves a link into a value on actionData or errorData, how it
 * reports join requests, and how it decides whether a user is new to deep links. Each test starts
 * from freshEngine and a new config, ChatInfoRepository and storage. open builds a model,
 * registers its listener, sends the link request and idles the main looper, so the asynchronous
 * answer has landed before the LiveData is read.
 */
package com.belrozo.videobox.deeplink

import android.app.Application
import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.belrozo.videobox.freshEngine
import com.belrozo.videobox.idleMain
import com.belrozo.videobox.ptapp.mm.ZoomMessenger
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import us.zoom.proguard.ChatInfoRepository
import us.zoom.proguard.DeepLinkPreviewConfig
import us.zoom.proguard.DeepLinkStorageRepository
import us.zoom.proguard.JoinStatusInfo

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkViewModelTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var config: DeepLinkPreviewConfig
    private lateinit var chatInfo: ChatInfoRepository
    private lateinit var storage: DeepLinkStorageRepository

    @Before
    fun setUp() {
        freshEngine()
        config = DeepLinkPreviewConfig()
        chatInfo = ChatInfoRepository()
        storage = DeepLinkStorageRepository(context)
    }

    private fun open(link: String): DeepLinkViewModel {
        val vm = DeepLinkViewModel(config, chatInfo, storage)
        vm.registerListener()
        vm.requestLinkInfo(link)
        // Without this idle the LiveData values below would still be empty.
        idleMain()
        return vm
    }

    @Test
    fun linkToGroupMessageOpensIt() {
        // Prefix, session "g1", message "m1" and time 100 point at the message freshEngine seeds.
        val vm = open(ZoomMessenger.LINK_PREFIX + "g1/m1?t=100")
        val action = vm.actionData.value!!.data!!
        assertEquals(DeepLinkViewModel.ActionType.OpenGroupMessage, action.actionType)
        assertEquals("m1", action.messageId)
        assertFalse(action.noMessage)
    }

    @Test
    fun linksThatDoNotResolveGiveErrors() {
        // A session the engine does not know gives InvalidLink; a URI without the link prefix
        // gives BrokenLink.
        assertEquals(DeepLinkViewModel.ErrorType.InvalidLink, open(ZoomMessenger.LINK_PREFIX + "nowhere/m9?t=5").errorData.value!!.data)
        assertEquals(DeepLinkViewModel.ErrorType.BrokenLink, open("https://example.org/other").errorData.value!!.data)
        // a removed message in a chat the user is in
        assertEquals(DeepLinkViewModel.ErrorType.InvalidLink, open(ZoomMessenger.LINK_PREFIX + "g1/gone?t=100").errorData.value!!.data)
    }

    @Test
    fun channelTheUserIsNotInIsOfferedOrRequested() {
        // A link holding only a channel id resolves through these entries, since neither channel
        // exists in the engine.
        chatInfo.joinInfo["pub"] = JoinStatusInfo(false, false, true, "Public")
        chatInfo.joinInfo["priv"] = JoinStatusInfo(true, false, true, "Private")
        val pub = open(ZoomMessenger.LINK_PREFIX + "pub").actionData.value!!.data!!
        assertEquals(DeepLinkViewModel.ActionType.OpenJoinPublicChannel, pub.actionType)
        assertEquals("Public", pub.groupName)
        assertEquals(DeepLinkViewModel.ActionType.NotJoinedPrivateChannel,
            open(ZoomMessenger.LINK_PREFIX + "priv").actionData.value!!.data!!.actionType)
        // The config object is shared with the models below, so this flag turns the private
        // channel's answer from NotJoinedPrivateChannel into NoChat.
        config.supportRequestJoining = false
        assertEquals(DeepLinkViewModel.ErrorType.NoChat, open(ZoomMessenger.LINK_PREFIX + "priv").errorData.value!!.data)
    }

    @Test
    fun joinRequestsReportFirstAndRepeatedAsking() {
        val vm = DeepLinkViewModel(config, chatInfo, storage)
        vm.requestJoin("link-a")
        idleMain()
        // The first request for a link reports RequestedJoining and a repeat for the same link
        // reports RequestedJoiningMultiple.
        assertEquals(DeepLinkViewModel.ActionType.RequestedJoining, vm.actionData.value!!.data!!.actionType)
        vm.requestJoin("link-a")
        idleMain()
        assertEquals(DeepLinkViewModel.ActionType.RequestedJoiningMultiple, vm.actionData.value!!.data!!.actionType)
    }

    @Test
    fun newDeepLinkUserRules() {
        val vm = DeepLinkViewModel(config, chatInfo, storage)
        assertTrue(vm.isNewDeepLinkUser())
        // Asking twice leaves the answer unchanged.
        assertTrue(vm.isNewDeepLinkUser())
        // established two days ago: no longer new, though within the first week
        storage.setDate("DEEPLINK_NEW_FIRST_ESTABLISH", Date(System.currentTimeMillis() - 2 * 86_400_000L))
        assertFalse(vm.isNewDeepLinkUser())
        // first shown eight days ago: old user
        storage.setDate("DEEPLINK_NEW_FIRST_SHOW", Date(System.currentTimeMillis() - 8 * 86_400_000L))
        assertFalse(vm.isNewDeepLinkUser())
    }
}
