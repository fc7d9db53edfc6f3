package com.belrozo.videobox.view.mm

import kotlinx.coroutines.flow.FlowCollector
import us.zoom.proguard.ToastUtil

/**
 * FlowCollector for toast messages: shows each emitted string resource as a toast.
 */
class ToastMessageCollector(private val view: MMRemindersFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // The value is a string resource id, not a count, and an unknown id makes getString throw.
        ToastUtil.showToast(view.getString(value), 1)
    }
}
