/*
 * Finishes a pending share-info request: each result is matched on baseResult.reqId against the
 * stored id, and a match unregisters the listener before resuming the waiting coroutine with that
 * result.
 */
package com.belrozo.videobox.repository

import com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback
import com.belrozo.videobox.ptapp.PTAppProtos
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class ShareInfoListener(
    private val requestId: String?,
    private val continuation: CancellableContinuation<PTAppProtos.FileStorageGetShareInfoResult?>,
) : EmbeddedFileIntegrationUICallback.SimpleEmbeddedFileIntegrationUICallbackListener() {

    override fun onGetShareInfo(result: PTAppProtos.FileStorageGetShareInfoResult?) {
        // Null results never match.
        if (result != null && result.baseResult.reqId == requestId) {
            EmbeddedFileIntegrationUICallback.getInstance().removeListener(this)
            continuation.resume(result)
        }
    }

}
