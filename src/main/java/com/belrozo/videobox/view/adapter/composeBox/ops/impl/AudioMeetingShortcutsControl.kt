/*
 * Decides how the audio meeting shortcut shows in a compose session. It maps an option of type 6
 * or 7 to a result type, where 0 hides the shortcut, and reads availability from the shared
 * shortcuts service.
 */
package com.belrozo.videobox.view.adapter.composeBox.ops.impl

import us.zoom.core.helper.ZMLog
import us.zoom.proguard.ComposeShortcutsSource
import us.zoom.proguard.MeetingShortcutsUtils
import us.zoom.proguard.ShortcutsControl
import us.zoom.proguard.ShortcutsControlParam
import us.zoom.proguard.ShortcutsServiceFactory

internal open class AudioMeetingShortcutsControl : ShortcutsControl {

    private val mService : ComposeShortcutsSource by lazy {
        ShortcutsServiceFactory.instance
    }

    override fun resolveOptType(option: ShortcutsControlParam): Int {
        if (option.optType() != 7 && option.optType() != 6) {
            ZMLog.e(this.toString(),"optType[${option.optType()}] is not matched with $this")
            return 0
        }
        // Always-visible options skip the restriction check, so even a restricted session gets its
        // own type back.
        if (option.isAlwaysVisible()) {
            return option.optType()
        }
        if (option.isRestrictedSession()) {
            return 0
        }
        // Availability alone chooses the type, so an option of type 7 still resolves to 6 when
        // audio meeting is available.
        return if (MeetingShortcutsUtils.isAudioMeetingAvailable(mService, option.sessionId())) {
            6
        } else {
            7
        }
    }
}
