/*
 * Wraps a native object, identified by a handle, that answers file-storage requests for an IM
 * channel: root node info, storage type, supported types, deletion, share info and links. Each
 * public method first checks that the handle is nonzero and that its string arguments are usable.
 * If not, it returns null (or 0 for the storage type) without a native call; otherwise it passes
 * the arguments to the matching private external function. Protobuf parameters are turned into
 * bytes before going to native code. The two cache lookups parse protobuf bytes coming back and
 * turn a parse failure into a logged warning and null.
 */
package com.belrozo.videobox.ptapp.mm

import android.text.TextUtils
import com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback
import com.belrozo.videobox.ptapp.PTAppProtos
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.core.helper.ZMLog

/**
 * A handle of 0L, the default, means no native object, so a manager built without arguments
 * returns null or 0 from every method.
 */
class EmbeddedFileIntegrationMgr(val mNativeHandle: Long = 0L) {
    fun registerUICallback(callback: EmbeddedFileIntegrationUICallback?) {
        // A null callback is ignored silently; native code receives the callback's own handle, not
        // the object.
        if (mNativeHandle == 0L || callback == null) {
            return
        }
        registerUICallbackImpl(mNativeHandle, callback.nativeHandle)
    }
    fun getRootNodeInfo(imChannelId: String): String? {
        // TextUtils.isEmpty rejects only zero-length ids, so an id made of spaces still reaches
        // native code here, unlike in createDirectLink.
        return if (mNativeHandle == 0L || TextUtils.isEmpty(imChannelId)) {
            null
        } else getRootNodeInfoImpl(mNativeHandle, imChannelId)
    }
    fun currentFileStorageType(): Int {
        return if (mNativeHandle == 0L) {
            // 0 is also the fallback when no native object exists, so callers cannot tell it apart
            // from a native result of 0.
            0
        } else currentFileStorageTypeImpl(mNativeHandle)
    }
    fun getFileStorageSupportedTypes(): String? {
        return if (mNativeHandle == 0L) {
            null
        } else getFileStorageSupportedTypesImpl(mNativeHandle)
    }
    fun getFileStorageSupportedTypesFromCache(): List<PTAppProtos.FileStorageData>? {
        if (mNativeHandle == 0L) {
            return null
        }
        // The elvis operator returns null early when the native side has no cached bytes.
        val fileStorageSupportedTypesFromCacheResultArray =
            getFileStorageSupportedTypesFromCacheImpl(mNativeHandle)
                ?: return null
        return try {
            PTAppProtos.FileStorageSupportedTypeFromCacheResult.parseFrom(
                fileStorageSupportedTypesFromCacheResultArray
            ).supportedTypesList
        } catch (e: InvalidProtocolBufferException) {
            ZMLog.w(
                TAG,
                e,
                "GetFileStorageSupportedTypesFromCache failed"
            )
            null
        }
    }
    fun getRootNodeInfoFromCache(imChannelId: String): PTAppProtos.FileStorageRootNodeInfo? {
        if (mNativeHandle == 0L || TextUtils.isEmpty(imChannelId)) {
            return null
        }
        val rootNodeInfoFromCache = getRootNodeInfoFromCacheImpl(mNativeHandle, imChannelId)
        // An empty array is treated like null, so parseFrom is only called on at least one byte.
        if (rootNodeInfoFromCache == null || rootNodeInfoFromCache.size <= 0) {
            return null
        }
        return try {
            PTAppProtos.FileStorageRootNodeInfo.parseFrom(rootNodeInfoFromCache)
        } catch (e: InvalidProtocolBufferException) {
            ZMLog.w(TAG, e, "getRootNodeInfoFromCache failed")
            null
        }
    }
    fun deleteFile(param: PTAppProtos.FileStorageDeleteFileParam): String? {
        return if (mNativeHandle == 0L) {
            // The param is serialized with toByteArray on each call, and the native result string
            // is returned unchanged.
            null
        } else deleteFileImpl(mNativeHandle, param.toByteArray())
    }
    fun getShareInfo(param: PTAppProtos.FileStorageGetShareInfoParam): String? {
        return if (mNativeHandle == 0L) {
            null
        } else getShareInfoImpl(mNativeHandle, param.toByteArray())
    }
    fun createDirectLink(imChannelId: String, nodeId: String): String? {
        return if (mNativeHandle == 0L || imChannelId.isBlank() || nodeId.isBlank()) {
            null
        } else createDirectLinkImpl(mNativeHandle, imChannelId, nodeId)
    }
    fun createDownloadLink(imChannelId: String, nodeId: String): String? {
        // Unlike createDirectLink, only nodeId is checked for blank here; a blank imChannelId is
        // still passed to native code.
        return if (mNativeHandle == 0L || nodeId.isBlank()) {
            null
        } else createDownloadLinkImpl(mNativeHandle, imChannelId, nodeId)
    }
    fun getCorrectLink(relativeUrl: String): String? {
        return if (mNativeHandle == 0L || relativeUrl.isBlank()) {
            null
        } else getCorrectLinkImpl(mNativeHandle, relativeUrl)
    }
    /**
     * These external functions have native bodies reached through JNI, and each takes the handle
     * as its first argument.
     */
    private external fun registerUICallbackImpl(nativeHandle: Long, nativeUIHandle: Long)
    private external fun getRootNodeInfoImpl(nativeHandle: Long, imChannelID: String): String?
    private external fun currentFileStorageTypeImpl(nativeHandle: Long): Int
    private external fun getFileStorageSupportedTypesImpl(nativeHandle: Long): String?
    private external fun getFileStorageSupportedTypesFromCacheImpl(nativeHandle: Long): ByteArray?
    private external fun getRootNodeInfoFromCacheImpl(
        nativeHandle: Long,
        imChannelID: String
    ): ByteArray?

    private external fun deleteFileImpl(nativeHandle: Long, param: ByteArray): String?
    private external fun getShareInfoImpl(nativeHandle: Long, param: ByteArray): String?
    private external fun createDirectLinkImpl(
        nativeHandle: Long,
        imChannelID: String,
        fileID: String
    ): String?

    private external fun createDownloadLinkImpl(
        nativeHandle: Long,
        imChannelID: String,
        fileID: String
    ): String?

    private external fun getCorrectLinkImpl(nativeHandle: Long, fileID: String): String?

    companion object {
        // Log tag shared by the two warnings written when cached protobuf bytes fail to parse.
        private const val TAG = "EmbeddedFileIntegration"
    }
}
