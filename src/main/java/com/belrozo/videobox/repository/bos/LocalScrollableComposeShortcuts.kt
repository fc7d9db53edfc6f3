/*
 * Defines the scrollable compose shortcuts with ids 16, 32 and 64, the powers of two between the
 * fixed set's 8 and 128. fromShortcutId returns null for any other id.
 */
package com.belrozo.videobox.repository.bos

public enum class LocalScrollableComposeShortcuts(public val shortcutId: Int, public val key: String) {
    VIDEO_MESSAGE(16, "Video Message"),
    SCREEN_SHARE(32, "Screen Share"),
    WHITEBOARD(64, "Whiteboard");

    public companion object {
        public fun fromShortcutId(shortcutId: Int): LocalScrollableComposeShortcuts? {
            return when(shortcutId){
                16 -> VIDEO_MESSAGE
                32 ->SCREEN_SHARE
                64 -> WHITEBOARD
                else -> null
            }
        }
    }
}
