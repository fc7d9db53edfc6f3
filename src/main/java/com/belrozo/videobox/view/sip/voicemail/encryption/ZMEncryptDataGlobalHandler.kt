package com.belrozo.videobox.view.sip.voicemail.encryption

/**
 * Events that close encrypted-data pages wherever they are shown.
 */
enum class GlobalFinishEventType {
    FINISH_ALL,
    FINISH_REVIEW,
    FINISH_ACTIVITY
}

/** What made a page alert about updated identities. */
enum class UpdateAlertFromType {
    REVOKE
}

/** Which page found that data would be lost. */
enum class DataLostFromType {
    ACTIVITY,
    REVIEW
}

/**
 * Hands global finish events to the encrypted-data pages that are shown, and keeps whether a
 * revoke page is open.
 */
object ZMEncryptDataGlobalHandler {

    fun interface Listener {
        fun onGlobalFinish(eventType: GlobalFinishEventType)
    }

    private val listeners = ArrayList<Listener>()

    var isRevokePageActive = false
        private set

    @JvmStatic
    fun register(listener: Listener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    @JvmStatic
    fun unregister(listener: Listener) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun setRevokePageActive(active: Boolean) {
        isRevokePageActive = active
    }

    @JvmStatic
    fun post(type: GlobalFinishEventType) {
        ArrayList(listeners).forEach { it.onGlobalFinish(type) }
    }
}
