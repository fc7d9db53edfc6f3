/*
 * Pairs each compose-box option the app offers with a ShortcutOptItem built from its shortcut key.
 * The companion lookups scan the ten constants in declaration order and return the first whose
 * optItem.type equals the argument, or null when none matches. from and a give the same result for
 * every type.
 */
package com.belrozo.videobox.view.adapter.composeBox.vos

import com.belrozo.videobox.repository.bos.LocalFixedComposeShortcuts
import com.belrozo.videobox.repository.bos.LocalScrollableComposeShortcuts
import us.zoom.proguard.ShortcutOptItem
import us.zoom.videomeetings.R

/**
 * The compose-box options the app offers itself, by option type.
 */
enum class LocalShortcutsOptItems(val optItem: ShortcutOptItem) {
    /**
     * Each entry passes its shortcut key twice, at the fourth and sixth arguments, and all share
     * the same drawable and 0 argument.
     */
    CAMERA(ShortcutOptItem(1, R.drawable.zm_ic_new_feature, 0, LocalFixedComposeShortcuts.CAMERA.key, null, LocalFixedComposeShortcuts.CAMERA.key)),
    PHONE_CALL(ShortcutOptItem(2, R.drawable.zm_ic_new_feature, 0, LocalFixedComposeShortcuts.PHONE_CALL.key, null, LocalFixedComposeShortcuts.PHONE_CALL.key)),
    /**
     * SCREEN_SHARE, VIDEO_MESSAGE and WHITEBOARD take their keys from
     * LocalScrollableComposeShortcuts; the other app options use LocalFixedComposeShortcuts.
     */
    SCREEN_SHARE(ShortcutOptItem(3, R.drawable.zm_ic_new_feature, 0, LocalScrollableComposeShortcuts.SCREEN_SHARE.key, null, LocalScrollableComposeShortcuts.SCREEN_SHARE.key)),
    PHOTO(ShortcutOptItem(4, R.drawable.zm_ic_new_feature, 0, LocalFixedComposeShortcuts.PHOTO.key, null, LocalFixedComposeShortcuts.PHOTO.key)),
    FILE(ShortcutOptItem(5, R.drawable.zm_ic_new_feature, 0, LocalFixedComposeShortcuts.FILE.key, null, LocalFixedComposeShortcuts.FILE.key)),
    AUDIO_MEET(ShortcutOptItem(6, R.drawable.zm_ic_new_feature, 0, LocalFixedComposeShortcuts.AUDIO_MEET.key, null, LocalFixedComposeShortcuts.AUDIO_MEET.key)),
    VIDEO_MESSAGE(ShortcutOptItem(8, R.drawable.zm_ic_new_feature, 0, LocalScrollableComposeShortcuts.VIDEO_MESSAGE.key, null, LocalScrollableComposeShortcuts.VIDEO_MESSAGE.key)),
    WHITEBOARD(ShortcutOptItem(10, R.drawable.zm_ic_new_feature, 0, LocalScrollableComposeShortcuts.WHITEBOARD.key, null, LocalScrollableComposeShortcuts.WHITEBOARD.key)),
    GIF(ShortcutOptItem(11, R.drawable.zm_ic_new_feature, 0, LocalFixedComposeShortcuts.GIF.key, null, LocalFixedComposeShortcuts.GIF.key)),
    /**
     * CUSTOM has no shortcut enum behind it: it passes the literal "Customize" where the others
     * pass a key, and null where they repeat it.
     */
    CUSTOM(ShortcutOptItem(12, R.drawable.zm_ic_new_feature, 0, "Customize", null, null));

    companion object {
        /** The option of a type; null for 0 and any type the app does not offer. */
        @JvmStatic
        fun from(type: Int): LocalShortcutsOptItems? = values().firstOrNull { it.optItem.type == type }

        /** from */
        @JvmStatic
        fun a(type: Int): LocalShortcutsOptItems? = from(type)
    }
}
