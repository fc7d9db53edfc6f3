/*
 * These tests cover the pages opened through ZMEncryptDataConfirmFragment.launch, which list the
 * devices in EncryptDataStore for choosing, reviewing or revoking trust. launch lets the fragment
 * start its activity from a ZMActivity host, then builds a SimpleActivity from the started intent;
 * with no intent, it returns null. setUp signs in and resets the store to two untrusted devices,
 * Phone and Laptop, and tearDown signs out, because both live in shared state. Pages talk to one
 * another through ZMEncryptDataGlobalHandler, which can close them and tracks whether a revoke
 * page is showing.
 */
package com.belrozo.videobox.view.sip.voicemail.encryption

import android.app.Application
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.ptapp.ZmPTApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.zoom.proguard.EncryptDataPageView
import us.zoom.proguard.EncryptDataStore
import us.zoom.proguard.EncryptPageType
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZMEncryptDataConfirmFragmentTest {

    @Before
    fun setUp() {
        ZmPTApp.getInstance().loginApp.isWebSignedOn = true
        // The device store is shared, so it is cleared before the two devices are added.
        EncryptDataStore.devices.clear()
        EncryptDataStore.devices.add(EncryptDataStore.Device("d1", "Phone", false, "today"))
        EncryptDataStore.devices.add(EncryptDataStore.Device("d2", "Laptop", false, "yesterday"))
    }

    @After
    fun tearDown() {
        ZmPTApp.getInstance().loginApp.isWebSignedOn = false
    }

    private fun launch(pageType: EncryptPageType): SimpleActivity? {
        val host = Robolectric.buildActivity(ZMActivity::class.java).setup().get()
        ZMEncryptDataConfirmFragment.launch(host, pageType)
        // A signed-out user gets no started activity, so this returns null.
        val intent = shadowOf(host).nextStartedActivityForResult?.intent ?: return null
        return Robolectric.buildActivity(SimpleActivity::class.java, intent).setup().visible().get()
    }

    private fun list(page: SimpleActivity): RecyclerView =
        page.findViewById<RecyclerView>(R.id.rvEncryptInfoList)!!.also { it.measure(0, 0); it.layout(0, 0, 1000, 2000) }

    private fun header(page: SimpleActivity): EncryptDataPageView =
        page.findViewById<android.view.ViewGroup>(R.id.topBarContainer)!!.getChildAt(0) as EncryptDataPageView

    @Test
    fun selectPageTrustsTheChosenDevice() {
        val page = launch(EncryptPageType.Select)!!
        val rv = list(page)
        // Child 0 is a row before the devices, so Phone is child 1 and Laptop child 2.
        assertEquals(3, rv.childCount)
        val title = rv.getChildAt(1).findViewById<TextView>(R.id.itemTitle)!!
        assertEquals("Phone", title.text)
        // the check box, then the name over its subtitle: none lies on another
        val subTitle = rv.getChildAt(1).findViewById<TextView>(R.id.itemSubTitle)!!
        // The check box ends where the title starts or before it, so they do not overlap.
        assertTrue(rv.getChildAt(1).findViewById<CheckBox>(R.id.checkBox)!!.right <= title.left)
        assertTrue(title.bottom <= subTitle.top && subTitle.left == title.left && subTitle.text == "today")
        rv.getChildAt(1).performClick()
        assertTrue(rv.getChildAt(1).findViewById<CheckBox>(R.id.checkBox)!!.isChecked)
        // On the Select page the header is an EncryptDataSelectView, whose count view shows the
        // number of rows chosen.
        assertEquals("1 selected", (header(page) as us.zoom.proguard.EncryptDataSelectView).countView.text)
        header(page).confirmButton.performClick()
        // Only the chosen Phone becomes trusted, and the store keeps its order.
        assertEquals(listOf(true, false), EncryptDataStore.devices.map { it.trusted })
        assertTrue(page.isFinishing)
    }

    @Test
    fun signedOutUsersGetNoPageAndGlobalFinishClosesPages() {
        ZmPTApp.getInstance().loginApp.isWebSignedOn = false
        // Signed out, launch starts nothing.
        assertNull(launch(EncryptPageType.Select))
        ZmPTApp.getInstance().loginApp.isWebSignedOn = true
        val review = launch(EncryptPageType.Review)!!
        ZMEncryptDataGlobalHandler.post(GlobalFinishEventType.FINISH_ACTIVITY)
        // FINISH_ACTIVITY does not close a Review page, but FINISH_ALL below does.
        assertFalse(review.isFinishing)
        ZMEncryptDataGlobalHandler.post(GlobalFinishEventType.FINISH_ALL)
        assertTrue(review.isFinishing)
    }

    @Test
    fun revokePagesCannotBeLeftWithBack() {
        EncryptDataStore.devices.forEach { it.trusted = true }
        // Both devices start trusted, so the revoke page has something to remove.
        val page = launch(EncryptPageType.Revoke(-1L, "id", UpdateAlertFromType.REVOKE))!!
        // The handler records that a revoke page is showing as soon as it opens.
        assertTrue(ZMEncryptDataGlobalHandler.isRevokePageActive)
        page.onBackPressed()
        // Back is swallowed, so the page stays open.
        assertFalse(page.isFinishing)
        // removing every trusted device would lose the data: the page moves on to the data-lost type page
        val rv = list(page)
        rv.getChildAt(1).performClick()
        // Choosing both rows selects every trusted device.
        rv.getChildAt(2).performClick()
        header(page).confirmButton.performClick()
        val next = shadowOf(page).nextStartedActivityForResult.intent
        // The next page's type travels as a Parcelable inside the fragment arguments bundle.
        val type = next.getBundleExtra(SimpleActivity.ARG_FRAGMENT_ARGS)!!.getParcelable<EncryptPageType>("arg_page_type") as EncryptPageType.Type
        // The chosen names follow the list order.
        assertEquals(listOf("Phone", "Laptop"), type.selectedNames)
        assertEquals(DataLostFromType.REVIEW, type.fromType)
    }
}
