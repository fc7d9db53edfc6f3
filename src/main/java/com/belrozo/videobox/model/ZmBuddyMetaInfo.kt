/*
 * Carries a contact's jid, room and external flags and an optional phone-call capability as one
 * Serializable value. fromZoomBuddy copies these from a ZoomBuddy and always attaches a
 * BuddyExtendInfo.
 */
package com.belrozo.videobox.model

import com.belrozo.videobox.ptapp.mm.ZoomBuddy
import java.io.Serializable

/**
 * What the chat screens need to know about a contact.
 */
class ZmBuddyMetaInfo(
    val jid: String,
    val isZoomRoomContact: Boolean,
    val isExternalUser: Boolean,
    val buddyExtendInfo: BuddyExtendInfo?
) : Serializable {

    class BuddyExtendInfo(private val phoneCallable: Boolean) : Serializable {
        fun canMakePhoneCall(): Boolean = phoneCallable
    }

    companion object {
        @JvmStatic
        fun fromZoomBuddy(buddy: ZoomBuddy): ZmBuddyMetaInfo =
            ZmBuddyMetaInfo(buddy.jid, buddy.isZoomRoom, buddy.isExternalUser, BuddyExtendInfo(buddy.isPhoneCallable))
    }
}
