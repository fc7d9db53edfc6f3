package com.github.norlafen.chatmessageview.util

import java.util.Calendar

/**
 * Formats the time of a message
 */
interface ITimeFormatter {
    fun a(time: Calendar): String
}
