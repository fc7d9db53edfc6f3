/*
 * Maps integer ids to the fixed compose shortcuts. Each id is a distinct power of two, and
 * fromShortcutId returns null for any id outside the six listed.
 */
package com.belrozo.videobox.repository.bos

public enum class LocalFixedComposeShortcuts(public val shortcutId: Int, public val key: String) {
    CAMERA(1, "Camera"),
    PHOTO(2, "Photo"),
    FILE(4, "File"),
    GIF(8, "Gif"),
    AUDIO_MEET(128, "Audio Meet"),
    PHONE_CALL(256, "Phone Call");

    public companion object {
        public fun fromShortcutId(shortcutId: Int): LocalFixedComposeShortcuts? {
            return when(shortcutId){
                1 -> CAMERA
                2 -> PHOTO
                4 -> FILE
                8 -> GIF
                128 -> AUDIO_MEET
                256 -> PHONE_CALL
                else -> null
            }
        }

        /**
         * Always returns five entries: the last slot holds PHONE_CALL when enabled and AUDIO_MEET
         * otherwise, so the two never appear together.
         */
        public fun getAvailableShortcuts(phoneCallEnabled : Boolean): List<LocalFixedComposeShortcuts> {
            return listOf(CAMERA, PHOTO, FILE, GIF, if (phoneCallEnabled) PHONE_CALL else AUDIO_MEET)
        }
    }
}
