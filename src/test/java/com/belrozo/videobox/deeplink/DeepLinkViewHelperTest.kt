/*
 * Tests DeepLinkViewHelper against the engine from freshEngine: user "me" and group "g1" holding
 * message "m1" at server time 100. They cover copying a message link to the clipboard and the
 * rules for when a message can be linked. They also cover turning join-request callbacks from
 * DeepLinkV2ManagerUI listeners into group messages plus GroupActionEvent posts, and the
 * new-feature tip and label. The test class subscribes itself to the default EventBus to collect
 * events, and tearDown undoes that registration and the helper's state so nothing leaks into the
 * next test.
 */
package com.belrozo.videobox.deeplink

import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.belrozo.videobox.freshEngine
import com.belrozo.videobox.idleMain
import com.belrozo.videobox.ptapp.DeepLinkV2ManagerUI
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.mm.ZoomMessenger
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import us.zoom.proguard.ChatInfoRepository
import us.zoom.proguard.DeepLinkPreviewConfig
import us.zoom.proguard.DeepLinkStorageRepository
import us.zoom.proguard.GroupActionEvent
import us.zoom.videomeetings.R

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkViewHelperTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Filled by onGroupAction on whichever thread EventBus delivers on, so tests poll it through
     * idleMain instead of reading it right away.
     */
    private val events = ArrayList<GroupActionEvent>()

    @Subscribe
    fun onGroupAction(event: GroupActionEvent) {
        events.add(event)
    }

    @After
    fun tearDown() {
        DeepLinkViewHelper.release()
        // Only the join-request test registers, hence the check before unregistering.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    @Test
    fun copyLinkPutsTheMessageLinkOnTheClipboard() {
        freshEngine()
        // Message m1, session g1 and server time 100 give the URI prefix + "g1/m1?t=100": session,
        // then message, then time as a query.
        DeepLinkViewHelper.makeDeepLink(context, "m1", "g1", 100L)
        val clip = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(DeepLinkViewHelper.messageLinkType, clip.description.label)
        assertEquals(ZoomMessenger.LINK_PREFIX + "g1/m1?t=100", clip.getItemAt(0).uri.toString())
        assertEquals(context.getString(R.string.zm_msg_link_copied_314715), ShadowToast.getTextOfLatestToast())
        // The helper's own link check accepts the URI it just produced.
        assertTrue(DeepLinkViewHelper.isZoomLink(clip.getItemAt(0).uri.toString()))
        // a message that is gone: no link, "try again", and the listener is gone either way
        DeepLinkViewHelper.makeDeepLink(context, "gone", "g1", 100L)
        assertEquals(context.getString(R.string.zm_msg_please_try_again_314715), ShadowToast.getTextOfLatestToast())
        assertTrue(DeepLinkV2ManagerUI.getInstance().listeners.isEmpty())
    }

    @Test
    fun canLinkMessageRules() {
        val messenger = freshEngine()
        val item = com.belrozo.videobox.view.mm.MMMessageItem("g1", "m1", "bob").also { it.serverSideTime = 100L }
        // The item is linkable only with the fourth argument false and the fifth null; a true in
        // either, or blocking "me", turns it off.
        assertTrue(DeepLinkViewHelper.canLinkMessage(item, "g1", "me", false, null))
        assertFalse(DeepLinkViewHelper.canLinkMessage(item, "g1", "me", true, null))
        assertFalse(DeepLinkViewHelper.canLinkMessage(item, "g1", "me", false, true))
        messenger.blockUser("me")
        assertFalse(DeepLinkViewHelper.canLinkMessage(item, "g1", "me", false, null))
    }

    @Test
    fun joinRequestNoticesBecomeGroupMessages() {
        val messenger = freshEngine()
        EventBus.getDefault().register(this)
        DeepLinkViewHelper.initializeDeepLinkEvent(context, DeepLinkRequestJoiningRepositoryImpl(), ChatInfoRepository())
        idleMain()
        // The engine's deep link manager reports the notify handler only after the main looper has
        // run the initialization.
        assertTrue(messenger.deepLinkManager.isNotifyRequestHandler)
        val request = IMProtos.GroupCallBackInfo.newBuilder().setGroupID("g1").setMsgID("r1")
            .setActionOwner(IMProtos.BuddyUserInfo.newBuilder().setJid("bob").build()).setTm(1700L).setTmServerside(5L).build()
        // Calls each registered listener directly, the way the engine would, with code 15.
        DeepLinkV2ManagerUI.getInstance().listeners.forEach { it.Notify_JoinRequest(request, 15) }
        // Waits until the GroupActionEvent arrives, for up to about five seconds.
        idleMain { events.isNotEmpty() }
        val session = messenger.getSessionById("g1")!!
        assertTrue(session.getMessageById("r1")!!.body.startsWith("29:"))
        assertEquals("r1", events.single().msgId)
        // an update without the handler's name is dropped; an approval replaces the notice
        DeepLinkV2ManagerUI.getInstance().listeners.forEach {
            // Differs from the next call only in the last-but-one argument, null here and "Me"
            // there.
            it.Update_JoinRequest("g1", "g1", "r1", 1800L, 6L, true, false, 16, "me", null, 0)
        }
        idleMain()
        assertTrue(session.getMessageById("r1")!!.body.startsWith("29:"))
        DeepLinkV2ManagerUI.getInstance().listeners.forEach {
            it.Update_JoinRequest("g1", "g1", "r1", 1800L, 6L, true, false, 16, "me", "Me", 0)
        }
        idleMain { events.size == 2 }
        assertTrue(session.getMessageById("r1")!!.body.startsWith("30:"))
        assertEquals(2, events.size)
        // a declined request for a group the user is not in adds nothing
        val other = IMProtos.GroupCallBackInfo.newBuilder().setGroupID("nope").setMsgID("r2").build()
        DeepLinkV2ManagerUI.getInstance().listeners.forEach { it.Notify_JoinRequest(other, 18) }
        idleMain()
        // Still two events, so the unknown group produced neither a message nor a post.
        assertEquals(2, events.size)
    }

    @Test
    fun newFeatureTipMarksNewUsersOnly() {
        freshEngine()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val storage = DeepLinkStorageRepository(context)
        val vm = DeepLinkViewModel(DeepLinkPreviewConfig(), ChatInfoRepository(), storage)
        val text = activity.getString(R.string.zm_msg_link_copied_314715)
        val tip = DeepLinkViewHelper.createNewFeatureTip(R.string.zm_msg_link_copied_314715, activity, vm)!!
        // For a user not yet marked as seen, the tip appends " ,[new-feature]" to the string and
        // carries one icon.
        assertEquals("$text ,[new-feature]", tip.text)
        assertEquals(1, tip.icons!!.size)
        storage.setDate("DEEPLINK_NEW_FIRST_SHOW", Date(System.currentTimeMillis() - 8 * 86_400_000L))
        // With the first showing eight days back, the label is the plain string with no icons.
        val label = DeepLinkViewHelper.createNewFeatureLabel(R.string.zm_msg_link_copied_314715, activity, vm)!!
        assertEquals(text, label.text)
        assertNull(label.icons)
        // A null string resource gives no tip at all.
        assertNull(DeepLinkViewHelper.createNewFeatureTip(null, activity, vm))
    }
}
