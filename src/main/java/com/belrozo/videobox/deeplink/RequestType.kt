/*
 * Maps a stored Long code to its request type, and fromNumber throws NoSuchElementException when
 * no constant matches.
 */
package com.belrozo.videobox.deeplink

enum class RequestType(val value: Long) {
    RequestTypeNone(0),
    RequestTypeDeepLink(1);
    companion object {
        @JvmStatic
        fun fromNumber(value: Long): RequestType {
            return values().first { it.value == value }
        }
    }
}
