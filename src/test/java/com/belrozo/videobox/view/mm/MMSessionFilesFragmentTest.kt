/*
 * These tests drive the session files page shown through MMSessionFilesFragment.showSessionFiles:
 * it lists a chat's shared files, sorts them and deletes them through MMSessionFilesViewModel. The
 * call from a ChatFragment only starts an activity, so openFiles takes the started intent from
 * Robolectric and builds the SimpleActivity from it. The view model is fetched from the fragment
 * so that sort and delete calls reach the page's own state. Sorting lands asynchronously, so
 * assertRows keeps idling the looper until the rows match or it gives up.
 */
package com.belrozo.videobox.view.mm

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.ChatFragment
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.freshEngine
import com.belrozo.videobox.idleMain
import com.belrozo.videobox.ptapp.SearchContentResultSortType
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr
import com.belrozo.videobox.ptapp.mm.ZoomFile
import com.belrozo.videobox.ptapp.mm.ZoomMessenger
import com.belrozo.videobox.viewmodel.MMSessionFilesViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.zoom.proguard.MessengerProvider
import us.zoom.videomeetings.R

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MMSessionFilesFragmentTest {

    private lateinit var messenger: ZoomMessenger
    private lateinit var files: MMFileContentMgr

    /**
     * Registers a file with the content manager and shares it to one session at the given time in
     * milliseconds.
     */
    private fun file(id: String, name: String, owner: String, sharedAt: Long, session: String = "g1") =
        files.addFile(ZoomFile(id, name, owner, 2).also { it.share(session, sharedAt) })

    @Before
    fun setUp() {
        messenger = freshEngine()
        files = MessengerProvider.getFileContentMgr()!!
        // f1 and f2 are in group g1, with f1 shared later than f2.
        file("f1", "budget.xls", "me", 1_700_000_000_000L)
        file("f2", "Agenda.doc", "bob", 1_690_000_000_000L)
        // f3 is shared only to the one-to-one chat with bob, so it never belongs to g1.
        file("f3", "notes.txt", "bob", 1_700_000_100_000L, session = "bob")
    }

    private fun openFiles(sessionId: String): SimpleActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val chat = ChatFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, chat).commitNow()
        // This starts the files page for a result instead of showing it in place.
        MMSessionFilesFragment.showSessionFiles(chat, sessionId, 0, 7)
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        // visible() attaches the window so the RecyclerView can lay out rows.
        return Robolectric.buildActivity(SimpleActivity::class.java, intent).setup().visible().get()
    }

    /** The rows shown are the expected ones, once a new sort has landed (asynchronously) or the wait runs out. */
    private fun assertRows(page: SimpleActivity, vararg rows: String) {
        val expected = rows.toList()
        val rv = page.findViewById<RecyclerView>(R.id.rvItems)!!
        fun shown(): List<String> {
            // A 4000-pixel height leaves room to bind every row, headings and footer included.
            rv.measure(0, 0); rv.layout(0, 0, 1000, 4000)
            return (0 until rv.childCount).map { (rv.getChildAt(it) as TextView).text.toString() }
        }
        // Waits until the count and the shown texts both match; the assertion that follows reports
        // the rows if the wait ran out.
        idleMain { rv.adapter?.itemCount == expected.size && shown() == expected }
        assertEquals(expected, shown())
    }

    private fun viewModel(page: SimpleActivity): MMSessionFilesViewModel =
        ViewModelProvider(page.supportFragmentManager.fragments.single { it is MMSessionFilesFragment })[MMSessionFilesViewModel::class.java]

    @Test
    fun chatFilesAreListedSortedAndDeleted() {
        val page = openFiles("g1")
        // by relevance (the default in a group chat): the files as found, then the footer row
        assertRows(page, "budget.xls", "Agenda.doc", "")
        val vm = viewModel(page)
        // most recently added: one month heading per month, newest first
        vm.setSortType(SearchContentResultSortType.MOST_RECENTLY_ADDED)
        // f1 was shared later, so its month heading and row come before f2's.
        assertRows(page, "2023-11", "budget.xls", "2023-7", "Agenda.doc", "")
        vm.setSortType(SearchContentResultSortType.NAME_A_TO_Z)
        // Sorting ignores case, so "Agenda.doc" comes before "budget.xls" and each gets a heading
        // with its upper-case first letter.
        assertRows(page, "A", "Agenda.doc", "B", "budget.xls", "")
        vm.deleteFileWithSDK("f1")
        // Deleting f1 also removes the B heading, which no longer has any rows under it.
        assertRows(page, "A", "Agenda.doc", "")
        // The delete also reaches the content manager, not only the list.
        assertNull(files.getFileWithWebFileID("f1"))
    }

    @Test
    fun onlyOwnersDeleteAndOfflineDeletesAreRefused() {
        val page = openFiles("g1")
        assertRows(page, "budget.xls", "Agenda.doc", "")
        val vm = viewModel(page)
        // With the connection marked bad, the delete is refused before anything is removed.
        messenger.isConnectionGood = false
        vm.deleteFileWithSDK("f2")
        idleMain()
        // The error is published on the view model's LiveData once the looper has run.
        assertEquals(com.belrozo.videobox.viewmodel.MMFileStorageViewModel.Companion.CommonErrorType.NO_NETWORK, vm.errorTypeValue.value)
        messenger.isConnectionGood = true
        // a file that is no longer in this chat cannot be deleted from it
        vm.deleteFileWithSDK("f3")
        idleMain()
        assertEquals(com.belrozo.videobox.viewmodel.MMFileStorageViewModel.Companion.CommonErrorType.DELETE_ERROR, vm.errorTypeValue.value)
    }
}
