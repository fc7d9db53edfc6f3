package com.github.norlafen.chatmessageview.util

/**
 * Text for a message status
 */
interface IMessageStatusTextFormatter {
    fun getStatusText(status: Int, isDelivered: Boolean): String?
}
