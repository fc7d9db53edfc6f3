/*
 * Formats a message time as 24-hour hours:minutes, e.g. 21:05 rather than 9:05 PM.
 */
package com.github.norlafen.chatmessageview.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Time shown under a bubble, e.g. "09:05"
 */
class DefaultTimeFormatter : ITimeFormatter {
    override fun a(time: Calendar): String {
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        // Reads the time in the Calendar's own zone rather than the device's.
        format.timeZone = time.timeZone
        return format.format(time.time)
    }
}
