/*
 * Connects a shortcuts service to live data for the compose-shortcut customization screen. Loads
 * run in viewModelScope and turn each emitted list of stored shortcut entries into display items,
 * which are posted to customizedComposeShortcutsLiveData. Update and reset post only a success
 * flag. Change notices arrive through a messenger UI listener that is registered only while
 * refreshComposeShortcuts has active observers, and are reposted there as a requestId/result pair.
 * The remaining methods pass calls straight through to the service and return synchronously.
 */
package com.belrozo.videobox.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrozo.videobox.model.ZmBuddyMetaInfo
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.SimpleZoomMessengerUIListener
import com.belrozo.videobox.ptapp.ZoomMessengerUIListenerMgr
import com.belrozo.videobox.view.adapter.composeBox.vos.LocalShortcutsOptItems
import com.belrozo.videobox.view.mm.MMMessageItem
import java.lang.ref.WeakReference
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import us.zoom.proguard.ComposeShortcutItem2
import us.zoom.proguard.ComposeShortcutsSource
import us.zoom.proguard.ShortcutOptItem
import us.zoom.proguard.ShortcutOptionsFactory
import us.zoom.proguard.ShortcutsServiceFactory

/**
 * ViewModel for the customized compose shortcuts list.
 * Loads, updates and resets the shortcuts through the shortcuts service and
 * exposes the results as live data.
 */
class CustomizeComposeShortcutsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Fetched from the factory on first access and reused afterwards, so every method talks to the
     * same service instance.
     */
    val mService: ComposeShortcutsSource by lazy { ShortcutsServiceFactory.getService() }

    // customized shortcuts exposed for observer
    val customizedComposeShortcutsLiveData: MutableLiveData<List<ComposeShortcutItem2>> by lazy {
        MutableLiveData<List<ComposeShortcutItem2>>()
    }

    /**
     * The ViewModel holds this listener strongly, which keeps the WeakReference given to
     * ListenerLiveData valid for the ViewModel's lifetime. Each update notice is forwarded
     * unchanged into refreshComposeShortcuts.
     */
    private val mUICallbackListener: SimpleZoomMessengerUIListener by lazy {
        object : SimpleZoomMessengerUIListener() {
            override fun Notify_CustomizedComposeShortcutsUpdate(requestId: String?, result: Int) {
                postShortcutResult(requestId, result)
            }
        }
    }

    /**
     * Live data that registers the messenger UI listener while it has active observers.
     */
    class ListenerLiveData<T>(
        private val mUICallbackListener: WeakReference<SimpleZoomMessengerUIListener>,
    ) : MutableLiveData<T>() {
        /**
         * Runs when the first observer becomes active, so the listener is added once per active
         * period. If the referenced listener has already been collected, nothing is registered.
         */
        override fun onActive() {
            mUICallbackListener.get()?.let {
                ZoomMessengerUIListenerMgr.getInstance().addListener(it)
            }
            super.onActive()
        }

        /**
         * Mirrors onActive when the last observer goes inactive, so notices that arrive while no
         * one observes are not delivered to this live data.
         */
        override fun onInactive() {
            mUICallbackListener.get()?.let {
                ZoomMessengerUIListenerMgr.getInstance().removeListener(it)
            }
            super.onInactive()
        }
    }

    /**
     * Creating this live data does not register the listener. That happens only once an observer
     * becomes active.
     */
    val refreshComposeShortcuts: MutableLiveData<Pair<String?, Int>> by lazy {
        ListenerLiveData<Pair<String?, Int>>(
            mUICallbackListener = WeakReference(mUICallbackListener)
        )
    }
    /**
     * Both result flags are set with postValue, so rapid successive results may coalesce and
     * observers may see only the last one.
     */
    val resetComposeShortcutResult: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val updateComposeShortcutsResult: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * Reset the customized shortcuts and post whether it succeeded.
     */
    fun resetScrollableCustomizedComposeShortcuts() {
        // Posts one flag per emission of the reset flow. The collection stops when the ViewModel
        // is cleared.
        viewModelScope.launch {
            mService.resetShortcuts().collect {
                resetComposeShortcutResult.postValue(it.isSuccess)
            }
        }
    }

    /**
     * postValue lets the listener callback run on any thread.
     */
    private fun postShortcutResult(requestId: String?, result: Int) {
        refreshComposeShortcuts.postValue(requestId to result)
    }

    fun hasShortcuts(sessionId: String): Boolean = mService.hasShortcuts(sessionId)

    /**
     * Get meta info for the chat
     */
    fun getBuddyMetaInfo(sessionId: String, isGroupChat: Boolean): ZmBuddyMetaInfo? =
        mService.getBuddyMetaInfo(sessionId, isGroupChat)

    /**
     * Get the message item of a thread in the session.
     */
    fun getMessageItem(
        sessionId: String,
        threadId: String,
        isGroup: Boolean,
        buddyMetaInfo: ZmBuddyMetaInfo?,
        context: Context,
    ): MMMessageItem? = mService.getMessageItem(sessionId, threadId, isGroup, buddyMetaInfo, context)

    /**
     * Load all shortcuts of the session and post them to [customizedComposeShortcutsLiveData].
     */
    fun getShortcuts(
        sessionId: String,
        isGroup: Boolean,
        isReply: Boolean,
        isE2EChat: Boolean,
        buddyMetaInfo: ZmBuddyMetaInfo? = null,
    ) {
        viewModelScope.launch {
            // Entries that cannot be resolved are dropped by mapNotNull, so the posted list can be
            // shorter than the stored one.
            val service = mService
            service.getCustomizedShortcuts(sessionId, isGroup).map { shortcutsList ->
                shortcutsList.mapNotNull { shortcutItem ->
                    if (shortcutItem.data.isInternal) {
                        // Internal entries are rebuilt from the option factory using the reply,
                        // E2E and buddy context. The stored shortcutId is then copied onto the
                        // resolved option so that a later save can write it back.
                        LocalShortcutsOptItems.from(
                            ShortcutOptionsFactory.resolve(
                                shortcutItem.data.shortcutId,
                                isReply,
                                buddyMetaInfo,
                                sessionId,
                                isE2EChat
                            )
                        )?.optItem?.let { opt ->
                            opt.shortcutId = shortcutItem.data.shortcutId

                            ComposeShortcutItem2(
                                item = opt,
                                isHide = shortcutItem.data.isHide,
                                customizeOptionType = shortcutItem.customizeOptionType,
                                isInternal = shortcutItem.data.isInternal
                            )
                        }
                    } else {
                        // Other entries are looked up as chat app shortcuts. An id the service
                        // returns null for is dropped from the list.
                        service.getChatAppShortcuts(shortcutItem.data.shortcutId)?.let { newShortcut ->
                            // chat app shortcuts take item ids from 0x10000 on
                            val index = 65536 + shortcutsList.indexOf(shortcutItem)

                            // For the third stored entry, indexOf gives 2 and the index is 65538.
                            // The position comes from the unfiltered list, so dropped entries
                            // leave gaps in the numbering.
                            ShortcutOptItem(
                                index,
                                0,
                                0,
                                newShortcut.robotName,
                                service.getRobotIcon(newShortcut.robotJid),
                                shortcutItem.data.shortcutId,
                            ).let {
                                ComposeShortcutItem2(
                                    item = it,
                                    isHide = shortcutItem.data.isHide,
                                    customizeOptionType = shortcutItem.customizeOptionType,
                                    isInternal = shortcutItem.data.isInternal
                                )
                            }
                        }
                    }
                }
            }.collect {
                // Posts once per emission of the service flow, replacing the previous list.
                customizedComposeShortcutsLiveData.postValue(it)
            }
        }
    }

    /**
     * Save the given shortcuts and post whether it succeeded.
     * Cancels the request when a shortcut has no id.
     */
    fun updateScrollableCustomizedComposeShortcuts(
        shortcuts: List<ComposeShortcutItem2>,
        requestId: String
    ) {
        viewModelScope.launch {
            // The request keeps the order of the given list. Items marked isExcluded are filtered
            // out before the id check, so they never trigger the cancellation below.
            mService.updateShortcuts(
                IMProtos.ChatAppsCustomizedComposeShortcuts.newBuilder().apply {
                    addAllCustomizedComposeShortcuts(
                        shortcuts.filter { !it.isExcluded }.map { listItem ->
                            val shortcutId = listItem.item.shortcutId
                            // A single null or blank id among the kept items cancels this
                            // coroutine and returns before updateShortcuts is called. Nothing is
                            // saved and updateComposeShortcutsResult is not posted.
                            if (shortcutId.isNullOrBlank()) {
                                cancel()
                                return@launch
                            }
                            IMProtos.CustomizedComposeShortcutItem.newBuilder()
                                .setShortcutId(shortcutId)
                                .setIsHide(listItem.isHide)
                                .setIsInternal(listItem.isInternal)
                                .build()
                        }
                    )
                }.build(),
                requestId
            ).collect {
                // Posts one success flag per emission of the update flow.
                updateComposeShortcutsResult.postValue(it.isSuccess)
            }
        }
    }

    /**
     * Returns the local request id, or the service's request id otherwise.
     */
    fun getRequestIdOf(local: Boolean) = if (local) {
        // When local is true, getRequestId is returned. When it is false, refreshRequestId is
        // called and its result is returned instead.
        mService.getRequestId()
    } else {
        mService.refreshRequestId()
    }

}
