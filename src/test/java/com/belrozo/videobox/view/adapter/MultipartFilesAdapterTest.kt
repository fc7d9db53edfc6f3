/*
 * These tests drive MultipartFilesAdapter, which shows chat-app message previews and link cards
 * side by side in one RecyclerView strip. Items are added through addMessagePreviews and addLinks
 * together with listeners that record into the removed and clicked lists, which the assertions
 * then read back. The RecyclerView is never in a window, so each test measures and lays it out by
 * hand before it looks for child views. The limits given in setUp, 4 and 3, match what the second
 * test asserts: two previews plus two links fill the adapter, and a batch that would take previews
 * from two to four is refused.
 */
package com.belrozo.videobox.view.adapter

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.ptapp.ZMsgProtos
import com.belrozo.videobox.view.mm.MMFilePreSendView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import us.zoom.proguard.ChatPreviewItem
import us.zoom.proguard.ChatPreviewRemoveListener
import us.zoom.proguard.LinkMessage
import us.zoom.videomeetings.R

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MultipartFilesAdapterTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var rv: RecyclerView
    private lateinit var adapter: MultipartFilesAdapter
    /**
     * Titles of removed preview cards, in the order the remove listener saw them.
     */
    private val removed = ArrayList<String>()
    /**
     * Paths of clicked link cards, in the order they were clicked.
     */
    private val clicked = ArrayList<String>()

    private val removeListener = object : ChatPreviewRemoveListener {
        override fun onRemove(view: View, item: ChatPreviewItem, index: Int) {
            removed.add(item.title)
        }
    }
    private val linkListener = object : MMFilePreSendView.IClickListener {
        override fun onClickMessage(message: LinkMessage) {
            clicked.add(message.path)
        }
    }

    /**
     * The title also becomes the preview id, so two calls with the same title build equal
     * previews, which is what the duplicate check in capsAndDuplicates relies on.
     */
    private fun preview(title: String) = ZMsgProtos.ChatAppMessagePreviewV2.newBuilder().setPayload("{}")
        .setPreviewInCompose(ZMsgProtos.ChatAppMessagePreview.newBuilder().setTitle(title).setDescription("about $title")
            .setZoomappId("app").setPreviewId(title).setChannelId("g1")
            .addAllFields(listOf(ZMsgProtos.ChatAppMessagePreviewField.newBuilder().setFieldName("k").setValue("v").build())).build())
        .build()

    @Before
    fun setUp() {
        rv = RecyclerView(context)
        // The adapter gets the same RecyclerView it is later attached to, and a new one for each
        // test, so no items carry over between tests.
        adapter = MultipartFilesAdapter(context, rv, 4, 3)
    }

    @Test
    fun previewsAndLinksShowInOneStripAndCanBeRemoved() {
        adapter.addMessagePreviews(listOf(preview("Poll")), true, removeListener)
        adapter.addLinks(listOf(LinkMessage("https://a.example")), linkListener)
        // Attaching is what installs the layout manager, so the orientation can be checked only
        // after this call.
        adapter.attachToRecyclerView(rv)
        assertEquals(RecyclerView.HORIZONTAL, (rv.layoutManager as LinearLayoutManager).orientation)
        // Children are only bound after a layout pass, and the 2000-pixel width leaves room for
        // both cards, so both end up as children.
        rv.measure(0, 0); rv.layout(0, 0, 2000, 400)
        // The preview was added first, so child 0 is its card and child 1 is the link card.
        assertEquals(2, rv.childCount)
        val card = rv.getChildAt(0)
        assertEquals("Poll", card.findViewById<TextView>(R.id.chatMsgtitle)!!.text)
        rv.getChildAt(1).performClick()
        assertEquals(listOf("https://a.example"), clicked)
        card.findViewById<View>(R.id.iv_delete)!!.performClick()
        assertEquals(listOf("Poll"), removed)
        // Only the link card is left, so the item count is 1 and nothing is left to turn back into
        // previews.
        assertEquals(1, adapter.itemCount)
        // round trip of what is left to send
        assertEquals(0, adapter.toMessagePreviews().size)
    }

    @Test
    fun capsAndDuplicates() {
        adapter.addMessagePreviews(listOf(preview("A")), true, removeListener)
        // the same preview again is skipped
        adapter.addMessagePreviews(listOf(preview("A"), preview("B")), true, removeListener)
        // The second batch added only B; the repeated A was dropped on its own, without refusing
        // the rest of the batch.
        assertEquals(listOf("A", "B"), adapter.previewItems.map { it.title })
        // a batch that would pass the preview cap is refused whole, and the user is told
        adapter.addMessagePreviews(listOf(preview("C"), preview("D")), true, removeListener)
        // Adding C and D would raise the previews from 2 to 4, so neither is added and the count
        // stays at 2.
        assertEquals(2, adapter.previewCount)
        // The toast quotes the limit of 3 through the plural resource, filled with the same number
        // for the quantity and the argument.
        assertEquals(context.resources.getQuantityString(R.plurals.zm_lbl_chat_preview_card_number_416255, 3, 3), ShadowToast.getTextOfLatestToast())
        // links fill up to the card cap and the rest are dropped
        adapter.addLinks(listOf(LinkMessage("l1"), LinkMessage("l2"), LinkMessage("l3")), linkListener)
        // Two previews plus l1 and l2 make four cards, so l3 finds no free place and is dropped.
        assertEquals(listOf("l1", "l2"), adapter.linkItems.map { it.message.path })
        assertEquals(true, adapter.isFull())
        assertEquals(0, adapter.getRemainingCount())
        // a position past the end has no view type
        assertEquals(-1, adapter.getItemViewType(adapter.itemCount))
        // Index 0 is preview A, so only B is left to send.
        adapter.removeItem(0)
        assertEquals(listOf("B"), adapter.toMessagePreviews().map { it.previewInCompose.title })
    }
}
