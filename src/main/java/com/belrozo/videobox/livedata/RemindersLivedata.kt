/*
 * Keeps an observable list of reminder items for the UI. fetchLatestReminders reads every reminder
 * from the repository and wraps each as a ReminderItem. For each one it decides whether to show
 * it, request a sync or collect it as missing, then filters the shown ones by filterType and posts
 * a ReminderListState. Refreshes come from messenger and link-preview listener callbacks, from the
 * public setters, and from a repeating one-minute runnable on the main looper that keeps the time
 * labels current. Listeners and the timer are attached in onActive and detached in onInactive.
 * Per-item UI state such as highlight times, the playing item and pending link downloads is held
 * in fields here and applied to each item in prepareItem.
 */
package com.belrozo.videobox.livedata

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import com.belrozo.videobox.ptapp.CrawlerLinkPreviewUI
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.IZoomMessengerUIListener
import com.belrozo.videobox.ptapp.SimpleZoomMessengerUIListener
import com.belrozo.videobox.ptapp.ZoomMessengerUIListenerMgr
import com.belrozo.videobox.ptapp.mm.GroupAction
import com.belrozo.videobox.ptapp.mm.ZoomMessenger
import com.belrozo.videobox.view.mm.MMMessageItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import us.zoom.core.helper.ZMLog
import us.zoom.proguard.MessengerProvider
import us.zoom.proguard.ReminderBodyFormatter
import us.zoom.proguard.ReminderEventNames
import us.zoom.proguard.ReminderItem
import us.zoom.proguard.ReminderListState
import us.zoom.proguard.ReminderRegistry
import us.zoom.proguard.ReminderRepository
import us.zoom.proguard.LocaleHelper
import us.zoom.proguard.MessageKey
import us.zoom.proguard.MessageUtil
import us.zoom.proguard.StringUtil
import us.zoom.videomeetings.R

/**
 * filterType is mutable so setFilterType can change which prepared items are posted without
 * creating a new LiveData; it defaults to All.
 */
class RemindersLivedata(
    private val context: Context,
    private val repository: ReminderRepository,
    private var filterType: Companion.ReminderFilterType = Companion.ReminderFilterType.All
) : LiveData<ReminderListState?>() {
    companion object {
        private const val TAG = "RemindersLivedata"
        // update the UI slightly after receive notifications
        private const val UI_DELAY_MS = 500L
        /**
         * One minute in milliseconds. The repeating refresh runs at this interval, which matches
         * the minute granularity of the relative labels built in buildTimeText.
         */
        private const val REFRESH_INTERVAL_MS = 60 * 1000L

        /**
         * Selects items by their timeout. Upcoming keeps timeout above zero and Past keeps zero or
         * below, so an item with timeout exactly 0 counts as Past.
         */
        enum class ReminderFilterType {
            All,
            Upcoming,
            Past
        }
    }
    /**
     * prepareItem sets the x flag only on the reminder that matches this item by fields a and o,
     * and clears it on every other reminder. Null clears it on all of them.
     */
    private var playingItem: MMMessageItem? = null
    /**
     * Keyed by session and server time. Each value is the wall-clock millis at which
     * getPositionAndHighlight highlighted the item. getHighlightTime reads an absent key as 0.
     */
    private val highlightTimes = HashMap<ReminderTimeIdentifier, Long>()
    /**
     * Maps each link string that MessageUtil.b returns for a shown reminder to that reminder. The
     * favicon and image callbacks report only that string, and this map lets them find the message
     * to refresh. An entry is removed on its first successful callback and rewritten on every
     * fetch.
     */
    private val pendingItems = HashMap<String, ReminderItem>()
    /**
     * Each callback drops failed results and blank ids, then asks fetchLatestReminders to rebuild
     * the list. Where it can resolve the affected message keys, it passes them so that prepareItem
     * calls a(true) on those items.
     */
    private val messengerListener: IZoomMessengerUIListener = object : SimpleZoomMessengerUIListener() {
        override fun Indicate_DownloadGIFFromGiphyResultIml(result: Int, reqId: String?, path: String?, sourceURL: String?, sessionID: String?, giphyId: String?) {
            if (result != 0 || sessionID.isNullOrBlank() || giphyId.isNullOrBlank()) {
                return
            }
            // Reads the last applied state. postValue applies on the main thread later, so this
            // can lag behind a fetch that was just posted.
            val value = value
            val filtered = HashSet<MessageKey>()
            if (value != null) {
                // Collects a key for every listed item whose message matches both the session and
                // the giphy id and has a non-blank o. A GIF used in several reminders therefore
                // refreshes all of them.
                for (item in value.e()) {
                    if (item.i() != null && sessionID == item.i()!!.a && giphyId == item.i()!!.k0 && !item.i()!!.o.isNullOrBlank()) {
                        filtered.add(MessageKey(sessionID, item.i()!!.o!!))
                    }
                }
            }
            // No listed reminder uses this GIF, so no refresh is needed.
            if (filtered.isEmpty()) {
                return
            }
            fetchLatestReminders("Indicate_DownloadGIFFromGiphyResultIml", filtered, null)
        }

        override fun Indicate_EditMessageResultIml(result: String?, sessionId: String?, msgGuid: String?, serverTime: Long, unixTime: Long, success: Boolean) {
            if (!success || sessionId.isNullOrBlank()) {
                return
            }
            // The edit callback reports an XMPP guid. It is resolved through the session to the
            // message id that MessageKey comparisons in prepareItem use, and any step returning
            // null drops the event.
            val messenger = MessengerProvider.p() ?: return
            val session = messenger.getSessionById(sessionId) ?: return
            val message = session.getMessageByXMPPGuid(msgGuid) ?: return
            val id = message.messageID ?: return
            val list = HashSet<MessageKey>()
            list.add(MessageKey(sessionId, id))
            if (list.isEmpty()) {
                return
            }
            fetchLatestReminders("Indicate_EditMessageResultIml", list, null)
        }

        override fun Indicate_RevokeMessageResult(
            result: String?,
            sessionId: String?,
            msgId: String?,
            deleteByUserId: String?,
            serverTime: Long,
            unixTime: Long,
            isCompleted: Boolean,
            msgGUIDs: List<String?>?,
            mutableReason: Bundle
        ) {
            if (!isCompleted || sessionId.isNullOrBlank()) {
                return
            }
            // Revoked messages are identified by session and server time. fetchLatestReminders
            // seeds its missing list with them and skips them in its loop.
            val list = ArrayList<ReminderTimeIdentifier>()
            list.add(ReminderTimeIdentifier(sessionId, serverTime))
            fetchLatestReminders("Indicate_RevokeMessageResult", null, list)
        }

        override fun Notify_CloseReminder(reminder: IMProtos.ReminderInfo, reasonId: Boolean) {
            fetchLatestReminders("Notify_CloseReminder", null, null)
        }

        override fun Notify_ReminderExpire(reminder: IMProtos.ReminderInfo) {
            fetchLatestReminders("Notify_ReminderExpire", null, null)
        }

        // Negative counts are ignored. A positive count first calls repository.b(), then any count
        // of zero or more calls repository.e() before refreshing.
        override fun Notify_ReminderUpdateUnread(count: Int) {
            if (count < 0) {
                return
            }
            if (count > 0) {
                repository.b()
            }
            repository.e()
            fetchLatestReminders("Notify_ReminderUpdateUnread", null, null)
        }

        override fun Notify_SetReminder(reminder: IMProtos.ReminderInfo, type: Int, success: Boolean) {
            // Types outside 0 to 3 keep the name unknown; the name is used only in the log line.
            var type1 = "unknown"
            type1 = when (type) {
                0 -> "ReminderEvent_None"
                1 -> "ReminderEvent_Set"
                2 -> "ReminderEvent_Edited"
                3 -> "ReminderEvent_Rescheduled"
                else -> type1
            }
            ZMLog.d(TAG, "Notify_SetReminder " + ReminderEventNames.a(type1))
            fetchLatestReminders("Notify_SetReminder", null, null)
        }

        override fun Notify_SyncReminderMessages(sessionId: String?) {
            if (sessionId.isNullOrBlank()) {
                return
            }
            fetchLatestReminders("Notify_SyncReminderMessages", null, null)
        }

        override fun indicate_BuddyBlockedByIB(blockIds: List<String?>?) {
            fetchLatestReminders("indicate_BuddyBlockedByIB", null, null)
        }

        override fun notify_StarMessageDataUpdate() {
            fetchLatestReminders("notify_StarMessageDataUpdate", null, null)
        }
        override fun onConfirmFileDownloaded(sessionId: String?, msgId: String?, fileSize: Long, result: Int) {
            if (result != 0 || sessionId.isNullOrBlank() || msgId.isNullOrBlank()) {
                return
            }
            val list = HashSet<MessageKey>()
            list.add(MessageKey(sessionId, msgId))
            if (list.isEmpty()) {
                return
            }
            fetchLatestReminders("onConfirmFileDownloaded", list, null)
        }

        override fun onConfirmPreviewPicFileDownloaded(sessionId: String?, msgId: String?, fileSize: Long, result: Int) {
            if (result != 0 || sessionId.isNullOrBlank() || msgId.isNullOrBlank()) {
                return
            }
            val list = HashSet<MessageKey>()
            list.add(MessageKey(sessionId, msgId))
            if (list.isEmpty()) {
                return
            }
            // Unlike onConfirmFileDownloaded, this refresh waits UI_DELAY_MS (500 ms) on the main
            // looper before running.
            handler.postDelayed(
                {
                                  fetchLatestReminders("onConfirmPreviewPicFileDownloaded", list, null)
                },
                UI_DELAY_MS
            )
        }

        override fun onGroupAction(retCode: Int, action: GroupAction?, groupId: String?) {
            if (retCode != 0 || action == null) {
                return
            }
            // Only action type 4 with isMeInBuddies true triggers a refresh, delayed by 500 ms.
            // Every other group action is ignored.
            if (action.actionType == 4) {
                if (action.isMeInBuddies) {
                    handler.postDelayed({ fetchLatestReminders("onGroupAction", null, null) }, UI_DELAY_MS)
                }
            }
        }
        override fun onIndicateInfoUpdatedWithJID(jid: String?) {
            if (jid.isNullOrBlank()) {
                return
            }
            fetchLatestReminders("onIndicateInfoUpdatedWithJID", null, null)
        }

        override fun onNotify_ChatSessionUpdate(sessionId: String?) {
            if (sessionId.isNullOrBlank()) {
                return
            }
            // Session updates refresh after a 500 ms delay rather than at once.
            handler.postDelayed({ fetchLatestReminders("onNotify_ChatSessionUpdate", null, null) }, UI_DELAY_MS)
        }
    }
    /**
     * Favicon and image callbacks carry only the link string, which is looked up in pendingItems.
     * A string that no fetch registered drops the event.
     */
    private val previewListener: CrawlerLinkPreviewUI.ICrawlerLinkPreviewUIListener = object : CrawlerLinkPreviewUI.SimpleCrawlerLinkPreviewUIListener() {
        override fun OnDownloadFavicon(result: Int, gifId: String?) {
            if (gifId.isNullOrBlank() || result != 0) {
                return
            }
            // remove means a link triggers at most one refresh until a later fetch registers it
            // again.
            val item = pendingItems.remove(gifId) ?: return
            val sessionId = item.i()?.a ?: return
            val messageId = item.i()?.o ?: return
            val list = HashSet<MessageKey>()
            list.add(MessageKey(sessionId, messageId))
            if (list.isEmpty()) {
                return
            }
            fetchLatestReminders("OnDownloadFavicon", list, null)
        }

        override fun OnDownloadImage(result: Int, gifId: String?) {
            if (gifId.isNullOrBlank() || result != 0) {
                return
            }
            val item = pendingItems.remove(gifId) ?: return
            val sessionId = item.i()?.a ?: return
            val messageId = item.i()?.o ?: return
            val list = HashSet<MessageKey>()
            list.add(MessageKey(sessionId, messageId))
            if (list.isEmpty()) {
                return
            }
            fetchLatestReminders("OnDownloadImage", list, null)
        }

        // Crawl results carry a guid, which is resolved through the session to the message id in
        // the same way as edit results.
        override fun OnLinkCrawlResult(response: IMProtos.CrawlLinkResponse?) {
            if (response == null) {
                return
            }
            val messenger = MessengerProvider.p() ?: return
            val session = messenger.getSessionById(response.sessionId) ?: return
            val message = session.getMessageByXMPPGuid(response.msgGuid) ?: return
            val id = message.messageID ?: return
            val list = HashSet<MessageKey>()
            list.add(MessageKey(response.sessionId, id))
            if (list.isEmpty()) {
                return
            }
            fetchLatestReminders("OnLinkCrawlResult", list, null)
        }
    }
    /**
     * Main-looper handler for the delayed refreshes and the repeating timer. The listeners above
     * read it only inside their callbacks, and those cannot fire before startObserving registers
     * them.
     */
    private val handler = Handler(Looper.getMainLooper())

    // refresh live data if there is an active observer
    // the related time label will be updated
    private val refreshRunnable: Runnable = object : Runnable {
        override fun run() {
            // Reposting first keeps the one-minute cycle going whether or not this tick fetches.
            // The cycle ends when onInactive removes the callback.
            handler.postDelayed(this, REFRESH_INTERVAL_MS)
            if (hasActiveObservers()) {
                fetchLatestReminders("Runnable", null, null)
            }
        }
    }
    /**
     * addDefaultReminders runs before the fetch in startObserving, so its calls to repository.d
     * are made before the first state is read. The timer is posted once per activation.
     */
    override fun onActive() {
        super.onActive()
        addDefaultReminders()
        startObserving()
        handler.postDelayed(refreshRunnable, REFRESH_INTERVAL_MS)
    }

    override fun onInactive() {
        stopObserving()
        // Only refreshRunnable is removed here. Delayed refreshes that listener callbacks have
        // already posted still run.
        handler.removeCallbacks(refreshRunnable)
        super.onInactive()
    }

    private fun startObserving() {
        // Removing first avoids registering the same listener objects twice when startObserving
        // runs again.
        stopObserving()
        ZoomMessengerUIListenerMgr.getInstance().addListener(messengerListener)
        CrawlerLinkPreviewUI.getInstance().addListener(previewListener)
        // The initial fetch runs only when the unread count is zero or more. With a negative
        // count, the first state comes from an event or from the one-minute timer.
        if (repository.getUnreadCount() >= 0) {
            repository.e()
            fetchLatestReminders("startObserve", null, null)
        }
    }

    private fun stopObserving() {
        ZoomMessengerUIListenerMgr.getInstance().removeListener(messengerListener)
        CrawlerLinkPreviewUI.getInstance().removeListener(previewListener)
    }

    fun setFilterType(type: ReminderFilterType) {
        filterType = type
        // While nothing observes, the new filter is only stored and takes effect at the next
        // fetch.
        if (hasActiveObservers()) {
            fetchLatestReminders("setFilterType", null, null)
        }
    }

    private fun addDefaultReminders() {
        for (entry in ReminderRegistry.a()) {
            repository.d(entry.d(), entry.e())
        }
    }

    /**
     * Writes debug lines for each repository reminder and is called at the start of every fetch.
     * Times use the default locale. Logging ends at the first reminder whose session or message
     * cannot be found.
     */
    private fun logReminders(fromWhere: String) {
        val messenger = MessengerProvider.p() ?: return
        val repositoryReminders = repository.h()
        ZMLog.d(TAG, "$fromWhere reminder list size is ${repositoryReminders.size}")
        for (r in repositoryReminders) {
            ZMLog.d(TAG, "display reminder session ${r.getSession()}, msg id: ${r.getMsgId()}")
            val sdf = SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa")
            val reminderTime = sdf.format(Date(r.getSvrTime()))
            ZMLog.d(TAG, "display reminder srv time $reminderTime ${r.getSvrTime()}")
            ZMLog.d(TAG, "display reminder expiry ${sdf.format(Date(r.getExpiry()))}")
            ZMLog.d(TAG, "display reminder timeout ${r.getTimeout()}")
            val session = messenger.getSessionById(r.getSession()) ?: return
            val message = session.getMessageByServerTime(r.getSvrTime(), true) ?: break
            val item = repository.a(message)
            ZMLog.d(
                TAG,
                "dana reminderNotificationBody ${ReminderBodyFormatter.a(item, r.getNote(), context)}"
            )
        }
    }

    // Optimized message updated: update its dirty status of the message item
    fun markMessageItemDirty(messageItem: MMMessageItem) {
        // Marks one item, keyed by fields a and o, through a full refetch. It does nothing while
        // unobserved or when o is null.
        if (hasActiveObservers()) {
            val list = HashSet<MessageKey>()
            val msgGuid = messageItem.o ?: return
            list.add(MessageKey(messageItem.a, msgGuid))
            fetchLatestReminders("updateMessageItemMarkAsDirty", list, null)
        }
    }

    /**
     * Rebuilds the whole list on every call. msgGuids names messages whose items get a(true) in
     * prepareItem, and msgSvrTimes names session and server-time pairs to drop; either may be
     * null. The result is delivered with postValue.
     */
    private fun fetchLatestReminders(
        reason: String,
        msgGuids: HashSet<MessageKey>?,
        msgSvrTimes: List<ReminderTimeIdentifier>?
    ) {
        ZMLog.d("dana reminder live data", "calling fetchLatestReminders reason: $reason")
        logReminders(reason)
        val repositoryItems = mutableListOf<ReminderItem>()
        // Without a messenger nothing is posted and the previous state stays.
        val messenger = MessengerProvider.p() ?: return
        val reminders = repository.h()
        for (reminder in reminders) {
            repositoryItems.add(ReminderItem(reminder))
        }
        var needSynReminders = false
        val validItems = mutableListOf<ReminderItem>()
        // Seeded with the revoked pairs, so they reach repository.c at the end even though the
        // loop skips their reminders.
        val missingSvrTimes = mutableListOf<ReminderTimeIdentifier>().also { it.addAll(msgSvrTimes ?: emptyList()) }
        for (reminder in repositoryItems) {
            // Example: a revoke for session S at time 1000 puts (S, 1000) in msgSvrTimes. The
            // reminder with that pair is skipped here and is handled only through the seeded
            // entry.
            if (msgSvrTimes?.contains(ReminderTimeIdentifier(reminder.j().session, reminder.j().svrTime)) == true) {
                continue
            }
            // Reminders from buddies blocked per isIMBlocked are collected as missing instead of
            // shown.
            if (isIMBlocked(reminder)) {
                missingSvrTimes.add(ReminderTimeIdentifier(reminder.j().session, reminder.j().svrTime))
                continue
            }
            // only status 1 items are prepared and shown; status 0 triggers a reminder sync
            when (reminder.j().messageStatus) {
                1 -> {
                    // Items for which a(context) returns false are collected as missing.
                    if (!reminder.a(context)) {
                        missingSvrTimes.add(ReminderTimeIdentifier(reminder.j().session, reminder.j().svrTime))
                        continue
                    }
                    // A non-null k0 triggers checkGiphyAutoDownload.
                    // Indicate_DownloadGIFFromGiphyResultIml refetches any listed item that
                    // matches the reported giphy id.
                    if (reminder.i()?.k0 != null) {
                        messenger.checkGiphyAutoDownload(context, reminder.j().session, reminder.i()?.k0, false)
                    }

                    // With no session the item is neither shown nor collected as missing, so it is
                    // not passed to repository.c.
                    val session = messenger.getSessionById(reminder.j().session) ?: continue
                    session.checkAutoDownloadForMessage(reminder.j().msgId)
                    if (reminder.i()?.m1 == true && !StringUtil.d(reminder.i()?.n1)) {
                        session.downloadPreviewAttachmentForMessage(reminder.j().msgId)
                    }
                    // Each link string is recorded against this reminder so OnDownloadFavicon and
                    // OnDownloadImage can map their id back to it.
                    val siteUrlsToDownload = MessageUtil.b(reminder.i())
                    if (!siteUrlsToDownload.isNullOrEmpty()) {
                        for (siteUrlList in siteUrlsToDownload) {
                            pendingItems[siteUrlList] = reminder
                        }
                    }
                    prepareItem(reminder, validItems, messenger, msgGuids)
                }
                // Status 0 items are not shown. One or more of them makes this fetch call
                // repository.e() once after posting.
                0 -> {
                    needSynReminders = true
                }
                // Status 10 items are collected as missing.
                10 -> {
                        ZMLog.d(TAG, "a message has ReminderMessageStatus_Fail status")
                missingSvrTimes.add(ReminderTimeIdentifier(reminder.j().session, reminder.j().svrTime))
                }
                // Status 100 items are left out of the list but not passed to repository.c.
                100 -> {}
                else -> {
                    // For any other status, f() returning true requests repository.e(); otherwise
                    // the item is collected as missing.
                    if (reminder.f()) {
                        needSynReminders = true
                    }else {
                        missingSvrTimes.add(ReminderTimeIdentifier(reminder.j().session, reminder.j().svrTime))
                    }
                }
            }
        }

        // Filtering happens after preparation. Items the filter excludes still had their downloads
        // checked and their links registered in pendingItems.
        val displayReminders = validItems.filter {
            when (filterType) {
                    ReminderFilterType.All -> true
                    ReminderFilterType.Upcoming -> it.j().timeout > 0
                    ReminderFilterType.Past -> it.j().timeout <= 0
            }
        }
        val unreadReminderCount = repository.getUnreadCount()
        val missingReminderCount = missingSvrTimes.size
        // The second argument is true when the unread count is zero or more. The third counts the
        // revoked pairs plus the items collected as missing in this pass.
        val reminderState = ReminderListState(displayReminders, unreadReminderCount >= 0, missingReminderCount)
        postValue(reminderState)
        // repository.e() is called at most once per fetch, however many items asked for it.
        if (needSynReminders) {
            repository.e()
        }
        // delete missing reminders from local list
        for (missing in missingSvrTimes) {
            repository.c(missing.sessionId, missing.svrTime)
        }
    }

    /**
     * Applies this class's per-item state to one reminder that will be shown, then appends it.
     * That state covers the highlight time, the time label, and a(true) for keys in msgGuids or
     * for any change of the x flag. It also sets the fixed r0 and b1 flags and sets t0 from
     * isStarMessage.
     */
    private fun prepareItem(
        reminderItem: ReminderItem,
        newReminders: MutableList<ReminderItem>,
        messenger: ZoomMessenger,
        msgGuids: HashSet<MessageKey>?
    ) {
        reminderItem.a(getHighlightTime(ReminderTimeIdentifier(reminderItem.j().session, reminderItem.j().svrTime)))
        reminderItem.a(buildTimeText(reminderItem.j().timeout, reminderItem.j().expiry))
        if (!msgGuids.isNullOrEmpty() && msgGuids.contains(MessageKey(reminderItem.j().session, reminderItem.j().msgId))) {
            reminderItem.a(true)
        }
        if (playingItem != null) {
            // a(true) is called only when x actually changes, so an unchanged item is not marked
            // by this step.
            if (playingItem?.a == reminderItem.i()?.a && playingItem?.o == reminderItem.i()?.o) {
                if (reminderItem.i()?.x != true) {
                    // message in sound animation play status
                    reminderItem.i()?.x = true
                    reminderItem.a(true)
                }
            } else {
                if (reminderItem.i()?.x == true) {
                    reminderItem.i()?.x = false
                    reminderItem.a(true)
                }
            }
        } else {
            if (reminderItem.i()?.x == true) {
                reminderItem.i()?.x = false
                reminderItem.a(true)
            }
        }
        reminderItem.i()?.r0 = true
        reminderItem.i()?.b1 = true

        reminderItem.i()?.t0 = messenger.isStarMessage(reminderItem.j().session, reminderItem.j().svrTime)
        newReminders.add(reminderItem)
    }

    /**
     * Chooses a label from timeout, which the thresholds treat as seconds, and uses expiry as
     * milliseconds for absolute dates. Example: 3540 gives 59 minutes, but 3541 gives ceil(0.98) =
     * 1 hour rather than 60 minutes. 7201 gives ceil(2.0003) = 3 hours.
     */
    private fun buildTimeText(timeout: Int, expiry: Long): String {
        val date = Date(expiry)
        val sdfDate = SimpleDateFormat("MMMM dd, yyyy", LocaleHelper.a())
        val sdfTime = SimpleDateFormat("h:mm aa", LocaleHelper.a())
        return when {
            // A day or more ahead shows the expiry's date and time, formatted with the locale from
            // LocaleHelper.a().
            timeout >= 86400L -> {
                context.getString(R.string.zm_mm_reminders_will_receive_time_285622, sdfDate.format(date), sdfTime.format(date))
            }
            timeout >= 3541L -> {
                val hours = ceil(timeout / 3600.0f).toInt()
                context.resources.getQuantityString(R.plurals.zm_mm_reminders_will_receive_hours_285622, hours, hours)
            }
            timeout > 0 -> {
                val minutes = ceil(timeout / 60.0f).toInt()
                context.resources.getQuantityString(R.plurals.zm_mm_reminders_will_receive_minutes_285622, minutes, minutes)
            }
            timeout == 0 -> {
                context.getString(R.string.zm_mm_reminders_reminded_now_285622)
            }
            // Up to an hour past, minutes round down. For example, -59 gives 0 and shows the now
            // text, -60 gives 1, and -3600 gives 60.
            timeout >= -3600L -> {
                val minutes = floor((abs(timeout) / 60.0f).toDouble()).toInt()
                if (minutes >= 1) context.resources.getQuantityString(R.plurals.zm_mm_reminders_reminded_minutes_285622, minutes, minutes)
                else context.getString(R.string.zm_mm_reminders_reminded_now_285622)
            }
            // Up to a day past, hours round up. For example, -3601 gives ceil(1.0003) = 2 hours
            // and -86400 gives 24.
            timeout >= -86400L -> {
                val hours = ceil((abs(timeout) / 3600.0f).toDouble()).toInt()
                context.resources.getQuantityString(R.plurals.zm_mm_reminders_reminded_hours_285622, hours, hours)
            }
            else -> {
                context.getString(R.string.zm_mm_reminders_reminded_on_time_285622, sdfDate.format(date), sdfTime.format(date))
            }
        }
    }

    /**
     * Uses the message item's c as the buddy id when a message item exists, even if c is null, and
     * the session id otherwise. No messenger or no buddy counts as not blocked.
     */
    private fun isIMBlocked(reminderItem: ReminderItem): Boolean {
        val messenger = MessengerProvider.p() ?: return false
        var jid: String? = reminderItem.j().session
        if (reminderItem.i() != null) {
            jid = reminderItem.i()?.c
        }
        val buddy = messenger.getBuddyWithJID(jid)
        return buddy?.isIMBlockedByIB == true
    }

    /**
     * Calling with no argument clears the playing item. The refetch then lets prepareItem move the
     * x flag.
     */
    fun setPlayingItem(item: MMMessageItem? = null) {
        playingItem = item
        if (hasActiveObservers()) {
            fetchLatestReminders("playSoundAnimation", null, null)
        }
    }

    /**
     * Returns the index of the matching item in the last applied list, or null if it is absent or
     * nothing has been posted. The index comes from the list as it was before the refetch. The new
     * state arrives later through postValue, and prepareItem applies the stored highlight time
     * during that refetch.
     */
    fun getPositionAndHighlight(sessionId: String, svrTime: Long, highlight: Boolean): Int? {
        val reminderTimeIdentifier = ReminderTimeIdentifier(sessionId, svrTime)
        val reminderState = value
        if (reminderState != null) {
            for (i in reminderState.e().indices) {
                val reminderItem = reminderState.e()[i]
                if (reminderItem.j().session == sessionId && reminderItem.j().svrTime == svrTime) {
                    if (highlight) {
                        highlightTimes[reminderTimeIdentifier] = System.currentTimeMillis()
                    } else {
                        highlightTimes.remove(reminderTimeIdentifier)
                    }
                    if (hasActiveObservers()) {
                        fetchLatestReminders("getPositionAndHighLight", null, null)
                    }
                    return i
                }
            }
        }
        return null
    }

    private fun getHighlightTime(reminderTimeIdentifier: ReminderTimeIdentifier): Long {
        return highlightTimes[reminderTimeIdentifier] ?: 0L
    }

    /**
     * A data class, so equality and hashing use both fields. highlightTimes keys and the contains
     * checks against msgSvrTimes rely on this.
     */
    private data class ReminderTimeIdentifier(val sessionId: String, val svrTime: Long)
}
