// Stand-ins for the messenger SDK's reminder store and row models (us.zoom.proguard, obfuscated
// names as called). The store fronts the reminders the in-memory engine keeps.
package us.zoom.proguard

import android.content.Context
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.ZoomMessengerUIListenerMgr
import com.belrozo.videobox.ptapp.mm.ZoomMessage
import com.belrozo.videobox.view.mm.MMMessageItem

data class MessageKey(val sessionId: String?, val msgId: String)

interface RemindersResult {
    fun hasData(): Boolean
    fun getData(): List<ReminderItem>
    fun getUpdatedCount(): Int
}

/** The reminder list as shown: items, whether the store has loaded, and how many went missing. */
class ReminderListState(private val items: List<ReminderItem>, private val loaded: Boolean, private val missing: Int) : RemindersResult {
    /** items */
    fun e(): List<ReminderItem> = items
    override fun hasData() = loaded
    override fun getData() = items
    override fun getUpdatedCount() = missing
}

/** One reminder row. */
class ReminderItem(private val info: IMProtos.ReminderInfo) {
    private var message: MMMessageItem? = null
    var highlightTime = 0L
        private set
    var timeText: String? = null
        private set
    var isDirty = false
        private set

    /** the loaded message */
    fun i(): MMMessageItem? = message

    /** the reminder */
    fun j(): IMProtos.ReminderInfo = info

    /** Loads the message the reminder is set on; false when it is gone. */
    fun a(context: Context): Boolean {
        val messenger = MessengerProvider.getZoomMessenger() ?: return false
        val session = messenger.getSessionById(info.session) ?: return false
        val msg = session.getMessageByServerTime(info.svrTime, true) ?: return false
        message = MMMessageItem.fromZoomMessage(msg, info.session, messenger, session.isGroup,
            msg.senderID == messenger.myself?.jid, context, null, null)
        return true
    }

    /** highlight time */
    fun a(time: Long) { highlightTime = time }

    /** time text */
    fun a(text: String) { timeText = text }

    /** dirty */
    fun a(dirty: Boolean) { isDirty = dirty }

    /** a message still being fetched (statuses 2 to 9) needs a sync */
    fun f(): Boolean = info.messageStatus in 2..9
}

/**
 * The reminders store: the engine's reminders, the unread count (reminders that came due and were
 * not marked read; -1 while there is no engine) and the timeouts recomputed from each expiry on
 * sync.
 */
class ReminderRepository {
    private var markedRead = false

    private fun store(): MutableList<IMProtos.ReminderInfo> =
        MessengerProvider.getZoomMessenger()?.reminders ?: ArrayList()

    /** mark read */
    fun b() { markedRead = true }

    /** sync: timeouts follow the clock, the unread count is known */
    fun e() {
        val now = System.currentTimeMillis()
        val list = store()
        for (i in list.indices) {
            val r = list[i]
            list[i] = IMProtos.ReminderInfo.newBuilder().setSession(r.session).setSvrTime(r.svrTime).setMsgId(r.msgId)
                .setMessageStatus(r.messageStatus).setExpiry(r.expiry).setNote(r.note)
                .setTimeout(((r.expiry - now) / 1000L).toInt()).build()
        }
    }

    /** all reminders */
    fun h(): List<IMProtos.ReminderInfo> = ArrayList(store())

    /** the row item of a message */
    fun a(message: ZoomMessage): MMMessageItem =
        MMMessageItem(null, message.messageID, message.senderID).also { it.serverSideTime = message.serverSideTime; it.body = message.body }

    /** delete */
    fun c(session: String, svrTime: Long) {
        store().removeAll { it.session == session && it.svrTime == svrTime }
    }

    /** add a default reminder when none is set on that message */
    fun d(session: String, svrTime: Long) {
        if (!hasReminder(session, svrTime)) {
            store().add(IMProtos.ReminderInfo.newBuilder().setSession(session).setSvrTime(svrTime).setMessageStatus(1).build())
        }
    }

    fun getUnreadCount(): Int = when {
        MessengerProvider.getZoomMessenger() == null -> -1
        markedRead -> 0
        else -> store().count { it.timeout <= 0 }
    }
    fun isActive(): Boolean = MessengerProvider.getZoomMessenger() != null
    fun getReminderCount(): Int = store().size
    fun hasReminder(session: String, svrTime: Long): Boolean = store().any { it.session == session && it.svrTime == svrTime }

    /** 0 when removed (the engine then tells its listeners the reminder closed), 1 when there was none */
    fun removeReminder(session: String, svrTime: Long): Int {
        val reminder = store().firstOrNull { it.session == session && it.svrTime == svrTime } ?: return 1
        store().remove(reminder)
        for (l in ZoomMessengerUIListenerMgr.getInstance().listeners) l.Notify_CloseReminder(reminder, true)
        return 0
    }

    fun findReminderIndex(session: String, svrTime: Long): Int? =
        store().indexOfFirst { it.session == session && it.svrTime == svrTime }.takeIf { it >= 0 }
}

/** Reminders every user gets (session, server time); none are registered by default. */
object ReminderRegistry {
    class Entry(private val session: String, private val svrTime: Long) {
        fun d() = session
        fun e() = svrTime
    }

    @JvmStatic
    val entries = ArrayList<Entry>()

    @JvmStatic
    fun a(): List<Entry> = entries
}

object ReminderEventNames {
    /** log name */
    @JvmStatic
    fun a(type: String): String = "reminder[$type]"
}

object ReminderBodyFormatter {
    /** notification text: the note when set, else the message body */
    @JvmStatic
    fun a(item: MMMessageItem?, note: String?, context: Context): String =
        if (!note.isNullOrEmpty()) note else item?.body ?: ""
}

object MessageUtil {
    private val urlPattern = Regex("https?://[^\\s]+")

    /** the site urls in a message whose previews are to be downloaded */
    @JvmStatic
    fun b(item: MMMessageItem?): List<String>? = item?.body?.let { body -> urlPattern.findAll(body).map { it.value }.toList() }
}
