/*
 * Resolves chat app shortcut visibility: a type of 65536 or above comes back unchanged when
 * allowed, and 0 hides it otherwise.
 */
package com.belrozo.videobox.view.adapter.composeBox.ops.impl

import us.zoom.core.helper.ZMLog
import us.zoom.proguard.ComposeShortcutsSource
import us.zoom.proguard.ShortcutsControl
import us.zoom.proguard.ShortcutsControlParam
import us.zoom.proguard.ShortcutsServiceFactory

internal class ChatAppShortcutsControl : ShortcutsControl {

    private val mService : ComposeShortcutsSource by lazy {
        ShortcutsServiceFactory.instance
    }

    override fun resolveOptType(option: ShortcutsControlParam): Int {
        // Lower types belong to other controls, so they are logged and hidden.
        if (option.optType() < 65536) {
            ZMLog.e(this.toString(),"optType[${option.optType()}] is not matched with $this")
            return 0
        }
        // When chat apps are disabled, every type resolves to 0. Restricted sessions also need the
        // service's extra allowance, while other sessions pass straight through.
        if (mService.isChatAppEnabled()) {
            if (option.isRestrictedSession()) {
                return if (mService.isChatAppAllowedInRestrictedSession()) {
                    option.optType()
                } else {
                    0
                }
            }
            return option.optType()
        }
        return 0
    }
}
