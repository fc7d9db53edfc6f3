/*
 * Wraps the embedded file integration manager from MessengerProvider: three calls answer directly,
 * while each suspend function sends a request, takes the returned request id and registers a
 * listener on the shared EmbeddedFileIntegrationUICallback that resumes the coroutine when the
 * result with that id arrives. Input, then manager, then request id are checked in that order, and
 * the first failure ends the coroutine with an exception rather than a null result.
 */
package com.belrozo.videobox.repository

import com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback
import com.belrozo.videobox.ptapp.PTAppProtos
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import us.zoom.core.helper.ZMLog
import us.zoom.proguard.MessengerProvider

class EmbeddedFileIntegrationRepository {

    /**
     * Returns null without calling anything when the manager is unavailable; otherwise the
     * relative url is passed through unchanged.
     */
    fun getCorrectLink(relativeUrl: String): String? {
        val mgr = MessengerProvider.getEmbeddedFileIntegrationMgr() ?: return null

        return mgr.getCorrectLink(relativeUrl)
    }

    /**
     * An empty session id short-circuits to null before the manager is looked up; a blank but
     * non-empty id is still passed on.
     */
    fun getRootNodeInfoFromCache(sessionId: String): PTAppProtos.FileStorageRootNodeInfo? {
        if (sessionId.isEmpty()) {
            return null
        }
        val mgr = MessengerProvider.getEmbeddedFileIntegrationMgr() ?: return null

        return mgr.getRootNodeInfoFromCache(sessionId)
    }

    /**
     * Falls back to 0 when no manager is available, so callers cannot tell that case apart from
     * the manager itself returning 0.
     */
    fun getCurrentFileStorageType(): Int {
        val mgr = MessengerProvider.getEmbeddedFileIntegrationMgr() ?: return 0

        return mgr.currentFileStorageType()
    }

    /**
     * The continuation completes only through SupportedTypeListener with a non-null result or here
     * with an exception, so the nullable return is not null on these paths.
     */
    suspend fun getFileStorageSupportedTypes(): PTAppProtos.FileStorageSupportedTypeResult? {
        return suspendCancellableCoroutine { continuation ->
            val mgr = MessengerProvider.getEmbeddedFileIntegrationMgr()
            if (mgr == null) {
                continuation.resumeWithException(Exception("mgr null"))
                return@suspendCancellableCoroutine
            }

            // A null or blank id leaves nothing for a listener to match, so the coroutine fails at
            // once instead of waiting with no way to finish.
            val requestId = mgr.getFileStorageSupportedTypes()
            if (requestId.isNullOrBlank()) {
                continuation.resumeWithException(Exception("request failed"))
                return@suspendCancellableCoroutine
            }

            // The listener is registered after the request is sent and keeps the id, so results
            // for other concurrent requests are ignored.
            val listener = SupportedTypeListener(requestId, continuation)
            EmbeddedFileIntegrationUICallback.getInstance().addListener(listener)

            // Removing the listener here keeps a cancelled request from being resumed by a late
            // callback and releases the continuation from the shared callback.
            continuation.invokeOnCancellation {
                EmbeddedFileIntegrationUICallback.getInstance().removeListener(listener)
            }
        }
    }

    suspend fun getRootNodeInfoFromNetwork(sessionId: String): PTAppProtos.FileStorageGetRootNodeInfoResult? {
        return suspendCancellableCoroutine { continuation ->
            if (sessionId.isEmpty()) {
                continuation.resumeWithException(Exception("invalid/empty sessionId"))
                return@suspendCancellableCoroutine
            }

            val mgr = MessengerProvider.getEmbeddedFileIntegrationMgr()
            if (mgr == null) {
                continuation.resumeWithException(Exception("mgr null"))
                return@suspendCancellableCoroutine
            }

            val requestId = mgr.getRootNodeInfo(sessionId)
            if (requestId.isNullOrBlank()) {
                continuation.resumeWithException(Exception("request failed"))
                return@suspendCancellableCoroutine
            }

            val listener = RootNodeInfoListener(requestId, continuation)
            EmbeddedFileIntegrationUICallback.getInstance().addListener(listener)

            continuation.invokeOnCancellation {
                EmbeddedFileIntegrationUICallback.getInstance().removeListener(listener)
            }
        }
    }

    suspend fun deleteFile(imChannelId: String, nodeId: String): PTAppProtos.FileStorageBaseResult? {
        return suspendCancellableCoroutine { continuation ->
            if (imChannelId.isEmpty() || nodeId.isBlank()) {
                continuation.resumeWithException(Exception("invalid deleteFile input"))
                return@suspendCancellableCoroutine
            }

            val mgr = MessengerProvider.getEmbeddedFileIntegrationMgr()
            if (mgr == null) {
                continuation.resumeWithException(Exception("mgr null"))
                return@suspendCancellableCoroutine
            }

            // Both ids go into one protobuf param; the request id returned by deleteFile is what
            // DeleteFileListener later compares against.
            val param = PTAppProtos.FileStorageDeleteFileParam.newBuilder()
                .setImChannelId(imChannelId)
                .setNodeId(nodeId)
                .build()
            val requestId = mgr.deleteFile(param)
            if (requestId.isNullOrBlank()) {
                continuation.resumeWithException(Exception("deleteFile request failed"))
                return@suspendCancellableCoroutine
            }

            val listener = DeleteFileListener(requestId, continuation)
            EmbeddedFileIntegrationUICallback.getInstance().addListener(listener)

            continuation.invokeOnCancellation {
                ZMLog.e(TAG, "deleteFile EXCEPTION invokeOnCancellation")
                EmbeddedFileIntegrationUICallback.getInstance().removeListener(listener)
            }
        }
    }

    suspend fun getShareInfo(
        sourceImChannelId: String,
        nodeId: String,
        targetImChannelId: String
    ): PTAppProtos.FileStorageGetShareInfoResult? {
        return suspendCancellableCoroutine { continuation ->
            if (sourceImChannelId.isEmpty() || nodeId.isBlank() || targetImChannelId.isBlank()) {
                continuation.resumeWithException(Exception("invalid getShareInfo input"))
                return@suspendCancellableCoroutine
            }

            val mgr = MessengerProvider.getEmbeddedFileIntegrationMgr()
            if (mgr == null) {
                continuation.resumeWithException(Exception("mgr null"))
                return@suspendCancellableCoroutine
            }

            val param = PTAppProtos.FileStorageGetShareInfoParam.newBuilder()
                .setSourceImChannelId(sourceImChannelId)
                .setNodeId(nodeId)
                .setTargetImChannelId(targetImChannelId)
                .build()
            val requestId = mgr.getShareInfo(param)
            if (requestId.isNullOrBlank()) {
                continuation.resumeWithException(Exception("request failed"))
                return@suspendCancellableCoroutine
            }

            val listener = ShareInfoListener(requestId, continuation)
            EmbeddedFileIntegrationUICallback.getInstance().addListener(listener)

            continuation.invokeOnCancellation {
                EmbeddedFileIntegrationUICallback.getInstance().removeListener(listener)
            }
        }
    }

    companion object {
        private const val TAG: String = "EmbeddedFileIntegrationRepository"
    }

}
