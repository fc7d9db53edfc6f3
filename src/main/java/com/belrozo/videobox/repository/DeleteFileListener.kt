/*
 * Turns the delete-file result callback into the completion of one suspended coroutine: each
 * incoming result is checked against the stored request id, and only a match ends the wait.
 */
package com.belrozo.videobox.repository

import com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback
import com.belrozo.videobox.ptapp.PTAppProtos
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

// Resumes the pending request once the callback carrying its request id arrives.
class DeleteFileListener(
    private val requestId: String?,
    private val continuation: CancellableContinuation<PTAppProtos.FileStorageBaseResult?>,
) : EmbeddedFileIntegrationUICallback.SimpleEmbeddedFileIntegrationUICallbackListener() {

    override fun onFileStorageDeleteFileResult(result: PTAppProtos.FileStorageBaseResult?) {
        if (result != null && result.reqId == requestId) {
            // Unregistering before resuming keeps later callbacks from trying to resume this
            // continuation a second time.
            EmbeddedFileIntegrationUICallback.getInstance().removeListener(this)
            continuation.resume(result)
        }
    }

}
