/*
 * Bridges a ReminderRepository and a RemindersLivedata to the reminders screen. Results from the
 * live data pass through a MediatorLiveData that turns them into Loading or Success states. Update
 * counts and highlight positions go out through rendezvous channels, which the UI reads as Flows.
 * User actions such as filtering, starring, highlighting and marking a reminder done go to the
 * repository or the live data, and edited items are marked dirty so they get redrawn.
 */
package com.belrozo.videobox.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.belrozo.videobox.livedata.RemindersLivedata
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.ZoomLogEventTracking
import com.belrozo.videobox.view.mm.MMMessageItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import us.zoom.proguard.MessengerProvider
import us.zoom.proguard.ReminderItem
import us.zoom.proguard.ReminderRepository
import us.zoom.proguard.RemindersResult
import us.zoom.proguard.ResourceState

class MMRemindersViewModel(
    private val reminderRepository: ReminderRepository,
    application: Application,
) : AndroidViewModel(application) {
    private val reminders = RemindersLivedata(
        application.applicationContext,
        reminderRepository
    )
    /**
     * Set to Loading in init, then changed only by onReminderChanged as reminders emits.
     */
    private val reminderData = MediatorLiveData<ResourceState<List<ReminderItem>>>()

    private var refreshNeeded: Boolean = true
    /**
     * A rendezvous send suspends until a collector receives, so each launched send waits in
     * viewModelScope until the UI collects.
     */
    private val countChannel = Channel<Int>(Channel.RENDEZVOUS)
    private val countFlow = countChannel.receiveAsFlow()
    private val stateChannel = Channel<Int>(Channel.RENDEZVOUS)
    private val stateFlow = stateChannel.receiveAsFlow()

    private val updateChannel = Channel<Int>(Channel.RENDEZVOUS)
    private val updateFlow = updateChannel.receiveAsFlow()

    init {
        reminderData.value = ResourceState.Loading
        reminderData.addSource(reminders) {
            // Null emissions are ignored, so the last posted state stays in place.
            it?.let { onReminderChanged(it) }
        }
    }

    fun getReminderData(): MediatorLiveData<ResourceState<List<ReminderItem>>> = reminderData
    fun isRepositoryActive(): Boolean = reminderRepository.isActive()
    fun getRepositoryCount(): Int = reminderRepository.getReminderCount()
    fun isRefreshNeeded(): Boolean = refreshNeeded
    fun getStateFlow(): Flow<Int> = stateFlow
    fun getCountFlow(): Flow<Int> = countFlow
    fun getUpdateFlow(): Flow<Int> = updateFlow

    fun setRefreshNeeded(value: Boolean) {
        refreshNeeded = value
    }

    fun reloadItem(item: MMMessageItem? = null) {
        reminders.setPlayingItem(item)
    }

    /**
     * Uses postValue, so it can run off the main thread. A result without data falls back to
     * Loading instead of clearing the list.
     */
    private fun onReminderChanged(value: RemindersResult) {
        if (value.hasData()) {
            reminderData.postValue(ResourceState.Success(value.getData()))
        } else {
            reminderData.postValue(ResourceState.Loading)
        }
        // The send is launched because it suspends until updateFlow is collected. Calling it
        // directly would block the observer.
        viewModelScope.launch {
            updateChannel.send(value.getUpdatedCount())
        }
    }

    fun applyFilter(filterType: RemindersLivedata.Companion.ReminderFilterType) {
        refreshNeeded = true
        reminders.setFilterType(filterType)
    }

    fun markReminderDone(item: IMProtos.ReminderInfo): Boolean {
        // The tracking event is logged even when the reminder turns out to be missing.
        ZoomLogEventTracking.eventTrackReminderDone(item.timeout)
        // Returns true only if the reminder exists and removeReminder returns 0.
        return reminderRepository.hasReminder(item.session, item.svrTime)
                && reminderRepository.removeReminder(item.session, item.svrTime) == 0
    }


    fun getUnreadIndex(item: IMProtos.ReminderInfo): Int? {
        return reminderRepository.findReminderIndex(item.session, item.svrTime)
    }

    fun requestReminderHighlighted(sessionId: String, reminderTime: Long) {
        // Blank session ids and non-positive times are dropped before any coroutine starts.
        if (sessionId.isBlank() || reminderTime <= 0) {
            return
        }
        viewModelScope.launch {
            // a negative unread count means the repository has not loaded yet
            while (reminderRepository.getUnreadCount() < 0) {
                delay(highlightDelay)
            }
            // Always waits one more delay after loading, so a repository that is already ready
            // still highlights after 1000 ms.
            delay(highlightDelay)
            val applyHighlight =
                reminders.getPositionAndHighlight(sessionId, reminderTime, true) ?: return@launch
            countChannel.send(applyHighlight)
            // keep the highlight visible for a while, then clear it
            delay(highlightDelay + 1000)
            // Clears the highlight 2000 ms after the position was sent.
            reminders.getPositionAndHighlight(sessionId, reminderTime, false)
        }
    }

    fun updateStarMessage(item: MMMessageItem, isStarred: Boolean) {
        // Does nothing if there is no messenger or session.
        val zoomMessenger = MessengerProvider.getZoomMessenger() ?: return
        val zoomChatSession = zoomMessenger.getSessionById(item.sessionId) ?: return
        // Returns early when the star state already matches, so the item is only marked dirty when
        // something actually changed.
        if (isStarred) {
            if (zoomMessenger.isStarMessage(item.sessionId, item.messageId)) {
                return
            }
            zoomChatSession.starMessage(item.messageId)
            reminders.markMessageItemDirty(item)
            return
        }

        if (!zoomMessenger.isStarMessage(item.sessionId, item.messageId)) {
            return
        }
        zoomChatSession.discardStarMessageForStarred(item.messageId)
        reminders.markMessageItemDirty(item)
    }

    fun markHighlighted(item: MMMessageItem) {
        item.isHighlighted = true
        reminders.markMessageItemDirty(item)
    }

    companion object {
        /**
         * Also used to derive the 2000 ms highlight display time.
         */
        private const val highlightDelay = 1000L
    }
}
