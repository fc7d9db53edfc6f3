/*
 * Completes a suspended root-node lookup when the callback delivers a result whose base result
 * carries the awaited request id, logging every callback it sees along the way.
 */
package com.belrozo.videobox.repository

import com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback
import com.belrozo.videobox.ptapp.PTAppProtos
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import us.zoom.core.helper.ZMLog

class RootNodeInfoListener(
    private val requestId: String?,
    private val continuation: CancellableContinuation<PTAppProtos.FileStorageGetRootNodeInfoResult?>,
) : EmbeddedFileIntegrationUICallback.SimpleEmbeddedFileIntegrationUICallbackListener() {

    override fun onGetRootNodeInfo(result: PTAppProtos.FileStorageGetRootNodeInfoResult?) {
        // Logged for every callback, including results meant for other requests, so mismatched ids
        // show up next to the awaited one.
        ZMLog.d("onGetRootNodeInfo",
            "onGetRootNodeInfo ${requestId} ${result?.baseResult?.reqId} ${result?.baseResult?.retCode} ${result?.baseResult?.errorMessage}"
        )

        if (result != null && result.baseResult.reqId == requestId) {
            ZMLog.d("onGetRootNodeInfo","onGetRootNodeInfo success")
            EmbeddedFileIntegrationUICallback.getInstance().removeListener(this)
            continuation.resume(result)
        }
    }

}
