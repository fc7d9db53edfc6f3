package com.belrozo.videobox.view.mm

import android.content.Context
import com.belrozo.videobox.model.ZmBuddyMetaInfo
import com.belrozo.videobox.ptapp.mm.ZoomMessage
import com.belrozo.videobox.ptapp.mm.ZoomMessenger

/**
 * One message row of a chat list. The one-letter fields keep the names the list code reads.
 */
class MMMessageItem(
    @JvmField var a: String?,
    @JvmField var o: String?,
    @JvmField var c: String?
) {
    /** giphy id */
    @JvmField var k0: String? = null
    /** has a preview attachment */
    @JvmField var m1: Boolean = false
    /** preview attachment path */
    @JvmField var n1: String? = null
    /** in sound animation play status */
    @JvmField var x: Boolean = false
    /** shown in the reminders list */
    @JvmField var r0: Boolean = false
    /** shown without thread actions */
    @JvmField var b1: Boolean = false
    /** starred */
    @JvmField var t0: Boolean = false

    var serverSideTime: Long = 0L
    var isHighlighted: Boolean = false
    var body: String? = null
    var linkingBlocked: Boolean = false

    val sessionId: String get() = a ?: ""
    val messageId: String get() = o ?: ""

    fun isLinkingBlocked(): Boolean = linkingBlocked

    companion object {
        @JvmStatic
        fun fromZoomMessage(
            message: ZoomMessage,
            sessionId: String,
            messenger: ZoomMessenger?,
            isGroup: Boolean,
            isMyMsg: Boolean,
            context: Context?,
            buddyMetaInfo: ZmBuddyMetaInfo?,
            extra: Any?
        ): MMMessageItem = MMMessageItem(sessionId, message.messageID, message.senderID).also {
            it.serverSideTime = message.serverSideTime
            it.body = message.body
            it.t0 = messenger?.isStarMessage(sessionId, message.messageID) == true
        }
    }
}
