/*
 * Resolves whether the video message shortcut, type 8, shows in a session. It returns 8 when shown
 * and 0 when hidden, and always-visible options bypass every check.
 */
package com.belrozo.videobox.view.adapter.composeBox.ops.impl

import us.zoom.core.helper.ZMLog
import us.zoom.proguard.ComposeShortcutsSource
import us.zoom.proguard.FileExtensionChecker
import us.zoom.proguard.MessengerProvider
import us.zoom.proguard.ShortcutsControl
import us.zoom.proguard.ShortcutsControlParam
import us.zoom.proguard.ShortcutsServiceFactory
import us.zoom.proguard.ZoomFeatureUtil

internal class VideoMessageShortcutsControl : ShortcutsControl {

    private val mService : ComposeShortcutsSource by lazy {
        ShortcutsServiceFactory.instance
    }

    override fun resolveOptType(option: ShortcutsControlParam): Int {
        if (option.optType() != 8) {
            ZMLog.e(this.toString(),"optType[${option.optType()}] is not matched with $this")
            return 0
        }
        if (option.isAlwaysVisible()) {
            return option.optType()
        }
        // All five conditions must hold: messaging is not restricted, the contact is not a room,
        // external use is allowed or the contact is not external, the feature is enabled, and .mp4
        // is accepted. A null contact passes both contact checks.
        if (!MessengerProvider.isVideoMessageRestricted()
            && (option.contact()?.isZoomRoomContact != true)
            && (ZoomFeatureUtil.isExternalVideoMessageAllowed() || option.contact()?.isExternalUser != true)
            && ZoomFeatureUtil.isVideoMessageEnabled()
            && FileExtensionChecker.isExtensionAllowed(null, ".mp4",
                if (mService.isGroup(option.sessionId()) || option.contact() == null) {
                    ""
                } else {
                    option.contact()?.jid
                })
        ) {
            return option.optType()
        }
        return 0
    }
}
