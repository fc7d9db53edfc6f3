package com.belrozo.videobox.view.mm

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches one collector per reminders view model flow: scroll position,
 * toast messages and messages that are no longer available.
 */
internal fun CoroutineScope.launchSetupViewModel(
    view: MMRemindersFragment,
) {
    // Each flow gets its own coroutine because collect suspends until the flow ends, so later
    // collectors in one coroutine would not start.
    launch {
        getViewModel(view).getCountFlow().collect(ScrollPositionCollector(view))
    }
    launch {
        getViewModel(view).getStateFlow().collect(ToastMessageCollector(view))
    }
    launch {
        getViewModel(view).getUpdateFlow().collect(ReminderExpiredCollector(view))
    }
}
