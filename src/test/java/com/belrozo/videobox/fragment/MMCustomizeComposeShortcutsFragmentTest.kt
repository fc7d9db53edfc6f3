/*
 * Tests the page for customizing compose shortcuts. setUp seeds a buddy "ann", turns interaction
 * on, and saves a config holding "Video Message" and "Whiteboard", both visible. openFromChat
 * follows the app's route: a chat fragment in a host activity calls show, and the intent that
 * starts is replayed into a SimpleActivity. Tests read row labels from a RecyclerView laid out at
 * 1000x2000 so every row is bound as a child.
 */
package com.belrozo.videobox.fragment

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.ChatFragment
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.freshEngine
import com.belrozo.videobox.idleMain
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.mm.ZoomBuddy
import com.belrozo.videobox.ptapp.mm.ZoomMessenger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import us.zoom.proguard.ComposeShortcutsAdapter
import us.zoom.proguard.ZoomFeatureUtil
import us.zoom.videomeetings.R

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MMCustomizeComposeShortcutsFragmentTest {

    private lateinit var messenger: ZoomMessenger

    /**
     * Builds an internal shortcut entry with the given id and hidden flag.
     */
    private fun item(id: String, hide: Boolean) =
        IMProtos.CustomizedComposeShortcutItem.newBuilder().setShortcutId(id).setIsInternal(true).setIsHide(hide).build()

    @Before
    fun setUp() {
        messenger = freshEngine()
        messenger.addBuddy(ZoomBuddy("ann", "Ann"))
        // A static flag shared across tests, so each setUp sets it back to on.
        ZoomFeatureUtil.interactionEnabled = true
        messenger.updateCustomizedComposeShortcutsConfig(IMProtos.ChatAppsCustomizedComposeShortcuts.newBuilder()
            .addAllCustomizedComposeShortcuts(listOf(item("Video Message", false), item("Whiteboard", false))).build(), "seed")
    }

    /** Opens the screen from a chat the way the app does, and returns the page. */
    private fun openFromChat(sessionId: String): SimpleActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val chat = ChatFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, chat).commitNow()
        MMCustomizeComposeShortcutsFragment.show(chat, sessionId, 5)
        // The page is started for a result, so it is read from the next started-for-result intent.
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        val page = Robolectric.buildActivity(SimpleActivity::class.java, intent).setup().get()
        idleMain()
        return page
    }

    @Test
    fun pageIsRestoredWhenTheActivityIsRecreated() {
        val controller = Robolectric.buildActivity(SimpleActivity::class.java, openFromChat("ann").intent).setup()
        // Recreating runs save and restore; the list being found afterwards shows the page came
        // back.
        controller.recreate()
        assertTrue(controller.get().findViewById<RecyclerView>(R.id.shortcutsRV) != null)
    }

    private fun labels(rv: RecyclerView): List<String> =
        (0 until rv.childCount).map { ((rv.getChildAt(it) as LinearLayout).getChildAt(0) as TextView).text.toString() }

    @Test
    fun hideAndReorderAreSavedWhenLeaving() {
        val page = openFromChat("ann")
        val rv = page.findViewById<RecyclerView>(R.id.shortcutsRV)!!
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        // Five fixed shortcuts come before the two seeded ones, which puts "Video Message" at
        // index 5 and "Whiteboard" at 6.
        assertEquals(listOf("Camera", "Photo", "File", "Gif", "Audio Meet", "Video Message", "Whiteboard"), labels(rv))
        // switch "Video Message" off, then move "Whiteboard" above it
        ((rv.getChildAt(5) as LinearLayout).getChildAt(1)).performClick()
        (rv.adapter as ComposeShortcutsAdapter).onItemMove(6, 5)
        // Leaving through back is what saves the changes to the engine.
        page.onBackPressed()
        idleMain()
        val saved = messenger.customizedComposeShortcuts.customizedComposeShortcutsList
        // The saved list holds only the two seeded shortcuts, in their new order, with "Video
        // Message" now hidden.
        assertEquals(listOf("Whiteboard", "Video Message"), saved.map { it.shortcutId })
        assertEquals(listOf(false, true), saved.map { it.isHide })
        assertTrue(page.isFinishing)
    }

    @Test
    fun resetGivesBackTheEngineDefaults() {
        val page = openFromChat("ann")
        page.findViewById<View>(R.id.moreOptionsBtn)!!.performClick()
        idleMain()
        // the menu's one item: reset to default
        fun listIn(v: View): ListView? = v as? ListView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { listIn(g.getChildAt(it)) } }
        // listIn searches the dialog's view tree depth-first for the menu's ListView.
        listIn(ShadowDialog.getLatestDialog().window!!.decorView)!!.performItemClick(null, 0, 0)
        idleMain()
        val rv = page.findViewById<RecyclerView>(R.id.shortcutsRV)!!
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        // The defaults add "Screen Share" between "Video Message" and "Whiteboard", which the
        // seeded config lacked.
        assertEquals(listOf("Camera", "Photo", "File", "Gif", "Audio Meet", "Video Message", "Screen Share", "Whiteboard"), labels(rv))
    }

    @Test
    fun interactionOffDropsWhiteboardAndGroupsGetNoPhoneCall() {
        ZoomFeatureUtil.interactionEnabled = false
        messenger.getBuddyWithJID("ann")!!.isPhoneCallable = true
        val page = openFromChat("ann")
        val rv = page.findViewById<RecyclerView>(R.id.shortcutsRV)!!
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        // With interaction off "Whiteboard" is gone, and a phone-callable buddy shows "Phone Call"
        // at index 4 where "Audio Meet" stood.
        assertEquals(listOf("Camera", "Photo", "File", "Gif", "Phone Call", "Video Message"), labels(rv))
        ZoomFeatureUtil.interactionEnabled = true
        val group = openFromChat("g1").findViewById<RecyclerView>(R.id.shortcutsRV)!!
        group.measure(0, 0); group.layout(0, 0, 1000, 2000)
        // A group chat keeps "Audio Meet" at index 4.
        assertEquals("Audio Meet", labels(group)[4])
    }
}
