/*
 * These tests check MMRemindersFragment's list of message reminders, its filters, marking a
 * reminder done, and dropping reminders whose message is gone. setUp seeds the engine with two
 * reminders on group g1, one coming due in the future and one already passed, then attaches the
 * fragment to a fresh activity. rows runs the main looper so that data posted by the view model
 * reaches the adapter, and reads the first text of each row. Each action on the view model or a
 * row is followed by another rows call, which runs the looper again before reading.
 */
package com.belrozo.videobox.view.mm

import android.app.Application
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.freshEngine
import com.belrozo.videobox.idleMain
import com.belrozo.videobox.livedata.RemindersLivedata
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.mm.ZoomMessage
import com.belrozo.videobox.ptapp.mm.ZoomMessenger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MMRemindersFragmentTest {
    private lateinit var messenger: ZoomMessenger
    private lateinit var fragment: MMRemindersFragment

    /** a reminder on message [id] (server time [time]) that comes due in [seconds] */
    private fun remind(id: String, time: Long, seconds: Long) {
        // The message must exist in the session, because reminders whose message is missing are
        // dropped from the list.
        messenger.getSessionById("g1")!!.addMessage(ZoomMessage(id, "bob", "msg $id", time))
        // The extra 500 ms keeps the expiry just past the whole number of seconds asked for, so it
        // has not slipped by when the test reads the row.
        messenger.reminders.add(IMProtos.ReminderInfo.newBuilder().setSession("g1").setSvrTime(time).setMsgId(id)
            .setMessageStatus(1).setExpiry(System.currentTimeMillis() + seconds * 1000L + 500L).build())
    }

    private fun rows(): List<String> {
        // Drains the main looper first so pending updates reach the list before it is laid out.
        idleMain()
        val rv = getBinding(fragment).recyclerView
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        // Each row is a LinearLayout whose first child is the text label checked by the tests.
        return (0 until rv.childCount).map { ((rv.getChildAt(it) as LinearLayout).getChildAt(0) as TextView).text.toString() }
    }

    @Before
    fun setUp() {
        messenger = freshEngine()
        // Reminder a is 90 seconds ahead, so it counts as upcoming.
        remind("a", 200L, 90L)
        // A negative offset puts b 5400 seconds in the past, so it counts as past.
        remind("b", 300L, -5400L)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        fragment = MMRemindersFragment()
        // commitNow attaches the fragment at once, so its view and view model exist before any
        // test runs.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    @Test
    fun remindersAreListedAndMarkedDone() {
        assertEquals(listOf("msg a · 2 Mm reminders will receive minutes", "msg b · 2 Mm reminders reminded hours"), rows())
        val rv = getBinding(fragment).recyclerView
        (rv.getChildAt(0) as LinearLayout).getChildAt(1).performClick()
        assertEquals(listOf("msg b · 2 Mm reminders reminded hours"), rows())
        assertEquals(1, messenger.reminders.size)
    }

    @Test
    fun filtersSplitUpcomingFromPast() {
        rows()
        getViewModel(fragment).applyFilter(RemindersLivedata.Companion.ReminderFilterType.Upcoming)
        assertEquals(listOf("msg a · 2 Mm reminders will receive minutes"), rows())
        getViewModel(fragment).applyFilter(RemindersLivedata.Companion.ReminderFilterType.Past)
        assertEquals(listOf("msg b · 2 Mm reminders reminded hours"), rows())
    }

    @Test
    fun remindersWhoseMessageIsGoneAreDroppedAndCounted() {
        rows()
        // Removing the message alone does not refresh the list; applying a filter makes the view
        // model load again and find the missing message.
        messenger.getSessionById("g1")!!.removeMessage("a")
        getViewModel(fragment).applyFilter(RemindersLivedata.Companion.ReminderFilterType.All)
        assertEquals(listOf("msg b · 2 Mm reminders reminded hours"), rows())
        assertTrue(messenger.reminders.none { it.msgId == "a" })
        // the page tells the user how many went missing
        assertTrue(getActiveDialog(fragment)!!.isShowing)
    }
}
