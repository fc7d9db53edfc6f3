package com.belrozo.videobox.view.mm

import us.zoom.core.event.EventAction
import us.zoom.core.event.IUIElement

/**
 * Typed EventAction that passes a request code, its permissions and grant results
 * on to MMRemindersFragment.
 */
class ReminderMessageEventAction(
    private val requestCode: Int,
    private val permissions: Array<String?>?,
    private val grantResults: IntArray?,
) :
    EventAction("SINK_REMINDER_MESSAGE") {
    override fun run(ui: IUIElement) {
        // Only the reminders fragment receives the permission result; the action does nothing for
        // any other UI element.
        if (ui is MMRemindersFragment) {
            ui.handleRequestPermissionResult(
                requestCode,
                permissions,
                grantResults
            )
        }
    }
}
