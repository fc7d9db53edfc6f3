package com.belrozo.videobox.model

import java.io.Serializable

/**
 * A folder of the files browser; the root folder of a chat has isRoot set.
 */
data class ZmFolder @JvmOverloads constructor(
    val id: String,
    val name: String? = null,
    val isRoot: Boolean = false
) : Serializable {
    /** An empty root means a plain search, without third-party file storage. */
    val isZoomNormalSearchWithout3rdPartyFileIntegration: Boolean
        get() = isRoot && id.isEmpty()
}
