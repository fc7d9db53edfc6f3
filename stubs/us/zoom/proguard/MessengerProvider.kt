// Stand-in for the messenger SDK's service locator (us.zoom.proguard.MessengerProvider and its twin
// ZmMessengerHelper): hands out the in-memory engine objects.
package us.zoom.proguard

import com.belrozo.videobox.ptapp.mm.EmbeddedFileIntegrationMgr
import com.belrozo.videobox.ptapp.mm.ZoomMessageTemplate
import com.belrozo.videobox.ptapp.mm.ZoomMessenger

object MessengerProvider {
    private var messenger: ZoomMessenger? = ZoomMessenger()
    private var template: ZoomMessageTemplate? = ZoomMessageTemplate()
    private val fileIntegrationMgr = EmbeddedFileIntegrationMgr()

    @JvmStatic var videoMessageRestricted = false

    /** Replaces the engine (a fresh one for each signed-in user). */
    @JvmStatic
    fun setEngine(zoomMessenger: ZoomMessenger?, messageTemplate: ZoomMessageTemplate?) {
        messenger = zoomMessenger
        template = messageTemplate
    }

    /** getZoomMessenger */
    @JvmStatic
    fun p(): ZoomMessenger? = messenger

    @JvmStatic
    fun getZoomMessenger(): ZoomMessenger? = messenger

    @JvmStatic
    fun getZoomMessageTemplate(): ZoomMessageTemplate? = template

    @JvmStatic
    fun getEmbeddedFileIntegrationMgr(): EmbeddedFileIntegrationMgr? = fileIntegrationMgr

    @JvmStatic
    fun isVideoMessageRestricted(): Boolean = videoMessageRestricted
}
