/*
 * These tests check how each shortcut control decides, through resolveOptType, whether a
 * compose-box option is offered: each call returns either the option type it was asked about or 0.
 * AudioMeetingShortcutsControl, VideoMessageShortcutsControl and ChatAppShortcutsControl read the
 * session, the contact and global switches from the engine that freshEngine sets up. tearDown puts
 * those switches back, because they live outside the engine and would otherwise leak into later
 * tests.
 */
package com.belrozo.videobox.view.adapter.composeBox.ops.impl

import android.app.Application
import com.belrozo.videobox.freshEngine
import com.belrozo.videobox.model.ZmBuddyMetaInfo
import com.belrozo.videobox.ptapp.ZMsgProtos
import com.belrozo.videobox.ptapp.mm.ZoomBuddy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import us.zoom.proguard.FileExtensionChecker
import us.zoom.proguard.MessengerPolicy
import us.zoom.proguard.ShortcutsControlParam
import us.zoom.proguard.ZoomFeatureUtil

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShortcutsControlTest {

    /**
     * Builds the control input with defaults: not always shown, not a restricted session,
     * one-to-one session "bob", no contact.
     */
    private fun param(type: Int, always: Boolean = false, restricted: Boolean = false, session: String = "bob", contact: ZmBuddyMetaInfo? = null) =
        ShortcutsControlParam(type, always, restricted, session, contact)

    @After
    fun tearDown() {
        ZoomFeatureUtil.externalVideoMessageAllowed = true
        FileExtensionChecker.blockedExtensions.clear()
        MessengerPolicy.chatAppAllowedInRestrictedSession = false
    }

    @Test
    fun audioMeetingIsOfferedWhereNoPhoneCallIs() {
        val messenger = freshEngine()
        val control = AudioMeetingShortcutsControl()
        // Type 5 is not handled by this control, so the result is 0.
        assertEquals(0, control.resolveOptType(param(5)))
        assertEquals(7, control.resolveOptType(param(7, always = true)))
        // A restricted session gets nothing, even for type 6.
        assertEquals(0, control.resolveOptType(param(6, restricted = true)))
        // Without the always flag, a request for 7 comes back as 6 while bob cannot take a phone
        // call.
        assertEquals(6, control.resolveOptType(param(7)))
        // a contact that can be called gets the phone call instead (the source keeps what it looked up)
        messenger.getBuddyWithJID("bob")!!.isPhoneCallable = true
        // A new control is needed because the first one keeps bob's earlier looked-up state.
        val fresh = AudioMeetingShortcutsControl()
        assertEquals(7, fresh.resolveOptType(param(6)))
        // In the group chat g1 there is no single contact, so 6 stays 6 even though bob can now be
        // called.
        assertEquals(6, fresh.resolveOptType(param(6, session = "g1")))
        // the next one-to-one chat is asked about its own contact
        messenger.addBuddy(ZoomBuddy("ann", "Ann"))
        // Ann was just added and is not phone-callable, so her chat keeps 6 while the same control
        // answers 7 for bob.
        assertEquals(6, fresh.resolveOptType(param(6, session = "ann")))
    }

    @Test
    fun videoMessageNeedsAnAllowedContactAndMp4() {
        freshEngine()
        val control = VideoMessageShortcutsControl()
        val room = ZmBuddyMetaInfo.fromZoomBuddy(ZoomBuddy("room", "Room").also { it.isZoomRoom = true })
        val external = ZmBuddyMetaInfo.fromZoomBuddy(ZoomBuddy("ext", "Ext").also { it.isExternalUser = true })
        // Type 6 is not handled here, so the result is 0.
        assertEquals(0, control.resolveOptType(param(6)))
        assertEquals(8, control.resolveOptType(param(8, contact = external)))
        // A contact that is a room gets no video message unless the always flag is set.
        assertEquals(0, control.resolveOptType(param(8, contact = room)))
        assertEquals(8, control.resolveOptType(param(8, always = true, contact = room)))
        ZoomFeatureUtil.externalVideoMessageAllowed = false
        // With the external switch off, the same external contact now gets 0.
        assertEquals(0, control.resolveOptType(param(8, contact = external)))
        FileExtensionChecker.blockedExtensions.add(".mp4")
        // With .mp4 blocked, even the group chat that needs no contact check gets 0.
        assertEquals(0, control.resolveOptType(param(8, session = "g1")))
    }

    @Test
    fun chatAppsFollowTheirSwitchAndRestrictedSessions() {
        val messenger = freshEngine()
        val control = ChatAppShortcutsControl()
        // No chat app is registered yet, so 65536 resolves to 0.
        assertEquals(0, control.resolveOptType(param(65536)))
        messenger.addChatApp(ZMsgProtos.OneChatAppShortcuts("robot", "Robot"))
        // Type 12 lies outside the chat-app range, so it gets 0 even with an app present.
        assertEquals(0, control.resolveOptType(param(12)))
        assertEquals(65537, control.resolveOptType(param(65537)))
        assertEquals(0, control.resolveOptType(param(65537, restricted = true)))
        // The policy switch lets chat apps back into restricted sessions.
        MessengerPolicy.chatAppAllowedInRestrictedSession = true
        assertEquals(65537, control.resolveOptType(param(65537, restricted = true)))
    }
}
