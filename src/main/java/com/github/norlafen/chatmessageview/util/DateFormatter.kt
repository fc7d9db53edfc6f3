/*
 * Formats a message time as year/month/day in the default locale.
 */
package com.github.norlafen.chatmessageview.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Date shown above a bubble, e.g. "2026/12/17"
 */
class DateFormatter : ITimeFormatter {
    override fun a(time: Calendar): String {
        val format = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        // Reads the date in the Calendar's own zone rather than the device's.
        format.timeZone = time.timeZone
        return format.format(time.time)
    }
}
