/*
 * Ends the wait for a supported-storage-types request: results carrying another request id, or
 * null, are ignored, and the first matching one removes this listener from the shared callback and
 * resumes the coroutine.
 */
package com.belrozo.videobox.repository

import com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback
import com.belrozo.videobox.ptapp.PTAppProtos
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class SupportedTypeListener(
    private val requestId: String?,
    private val continuation: CancellableContinuation<PTAppProtos.FileStorageSupportedTypeResult?>,
) : EmbeddedFileIntegrationUICallback.SimpleEmbeddedFileIntegrationUICallbackListener() {

    override fun onFileStorageSupportedTypeResult(result: PTAppProtos.FileStorageSupportedTypeResult?) {
        if (result != null && result.baseResult.reqId == requestId) {
            EmbeddedFileIntegrationUICallback.getInstance().removeListener(this)
            continuation.resume(result)
        }
    }

}
