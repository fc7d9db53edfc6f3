package com.belrozo.videobox.view.mm

import kotlinx.coroutines.flow.FlowCollector
import us.zoom.proguard.AlertDialogUtil
import us.zoom.videomeetings.R

/**
 * FlowCollector for the count of reminded messages that are no longer available.
 * Replaces any open dialog with an alert showing that count.
 */
class ReminderExpiredCollector(private val view: MMRemindersFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Counts of 0 or less show nothing, and the null check keeps requireContext from throwing
        // once the fragment is detached.
        if (value > 0 && view.context != null) {
            val msg = view.requireContext().resources.getQuantityString(R.plurals.zm_mm_reminders_messages_no_longer_available_285622, value, value)
            val activeDialog = getActiveDialog(view)
            // Dismissing first keeps only one alert open, so counts 2 then 3 leave a single dialog
            // for 3.
            activeDialog?.dismiss()
            setActiveDialog(view, AlertDialogUtil.createDialog(view.requireActivity(), msg))
        }
    }
}
