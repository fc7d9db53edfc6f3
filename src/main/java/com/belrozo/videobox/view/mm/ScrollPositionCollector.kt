package com.belrozo.videobox.view.mm

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector for scroll position changes in the reminders list.
 * Scrolls to the given position when it becomes valid (>= 0).
 */
class ScrollPositionCollector(private val view: MMRemindersFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Negative values mean there is nothing to scroll to; 0 scrolls to the first item.
        if (value >= 0) {
            getBinding(view).recyclerView.smoothScrollToPosition(value)
        }
    }
}
