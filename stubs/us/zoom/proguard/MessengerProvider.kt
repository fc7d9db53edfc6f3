// Stand-in for the messenger SDK's service locator (us.zoom.proguard.MessengerProvider and its twin
// ZmMessengerHelper): hands out the in-memory engine objects.
package us.zoom.proguard

import com.belrozo.videobox.ptapp.mm.EmbeddedFileIntegrationMgr
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr
import com.belrozo.videobox.ptapp.mm.SearchMgr
import com.belrozo.videobox.ptapp.mm.ZoomMessageTemplate
import com.belrozo.videobox.ptapp.mm.ZoomMessenger

object MessengerProvider {
    private var messenger: ZoomMessenger? = null
    private var template: ZoomMessageTemplate? = null
    private var fileContentMgr: MMFileContentMgr? = null
    private var searchMgr: SearchMgr? = null
    private val fileIntegrationMgr = EmbeddedFileIntegrationMgr()

    @JvmStatic var videoMessageRestricted = false
    @JvmStatic var fileActionsDisabled = false

    init {
        reset()
    }

    /** A fresh, empty engine (as after a new sign-in). */
    @JvmStatic
    fun reset() {
        messenger = ZoomMessenger()
        template = ZoomMessageTemplate()
        fileContentMgr = MMFileContentMgr()
        searchMgr = SearchMgr(fileContentMgr)
    }

    /** getZoomMessenger */
    @JvmStatic
    fun p(): ZoomMessenger? = messenger

    @JvmStatic
    fun getZoomMessenger(): ZoomMessenger? = messenger

    @JvmStatic
    fun getZoomMessageTemplate(): ZoomMessageTemplate? = template

    @JvmStatic
    fun getFileContentMgr(): MMFileContentMgr? = fileContentMgr

    @JvmStatic
    fun getSearchMgr(): SearchMgr? = searchMgr

    @JvmStatic
    fun getEmbeddedFileIntegrationMgr(): EmbeddedFileIntegrationMgr? = fileIntegrationMgr

    @JvmStatic
    fun isVideoMessageRestricted(): Boolean = videoMessageRestricted

    @JvmStatic
    fun isFileActionsDisabled(): Boolean = fileActionsDisabled

    /** whether the share selector may pick channels as well as chats */
    @JvmStatic
    fun getShareSelectorFlag(): Boolean = true
}

object ZmMessengerHelper {
    @JvmStatic
    fun getZoomMessenger(): ZoomMessenger? = MessengerProvider.getZoomMessenger()

    @JvmStatic
    fun getFileContentMgr(): MMFileContentMgr? = MessengerProvider.getFileContentMgr()
}
