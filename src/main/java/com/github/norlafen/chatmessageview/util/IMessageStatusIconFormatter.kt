package com.github.norlafen.chatmessageview.util

import android.graphics.drawable.Drawable

/**
 * Icon for a message status
 */
interface IMessageStatusIconFormatter {
    fun getStatusIcon(status: Int, isDelivered: Boolean): Drawable
}
