/*
 * Builds file-search requests from the UI filter parameters and sends them through the messenger's
 * search manager. webSearchFile turns the callback-based reply into a suspending call. Once the
 * request returns an id, a SearchFileListener registered on IMCallbackUI waits for the response
 * with that id, unregisters itself, and resumes the coroutine with the results plus the caller's
 * timestamp, or with an exception. Cancelling the coroutine also removes the listener.
 * searchFilesOld builds a similar keyword request, also handles prefixed pbx session and sender
 * ids, and returns only the request id without waiting for a reply.
 */
package com.belrozo.videobox.repository

import android.text.TextUtils
import com.belrozo.videobox.ptapp.IMCallbackUI
import com.belrozo.videobox.ptapp.IMCallbackUI.SimpleIMCallbackUIListener
import com.belrozo.videobox.ptapp.IMProtos.FileFilterSearchResults
import com.belrozo.videobox.ptapp.IMProtos.FileSearchFilter
import com.belrozo.videobox.ptapp.mm.ZoomBuddy
import com.belrozo.videobox.sip.server.SipMessageManager
import com.belrozo.videobox.view.mm.MMSearchFilterParams
import kotlin.Pair
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import us.zoom.core.helper.ZMLog
import us.zoom.proguard.MessengerProvider
import us.zoom.proguard.ZmEventIdHolder
import us.zoom.proguard.ZmSettingsHolder
import us.zoom.proguard.PTUserProfileHolder
import us.zoom.proguard.StringUtil

class MMFileSearchRepository {
    companion object {
        private const val TAG = "MMFileSearchRepository"

        const val PAGE_SIZE = 40
    }
    /**
     * Bridges one search response into a suspended coroutine. Responses are matched only by
     * requestId, so responses for other searches that reach the shared IMCallbackUI are ignored.
     * timestamp is not read here; it is returned unchanged beside the results.
     */
    class SearchFileListener(
        private val requestId: String?,
        private val continuation: CancellableContinuation<Pair<FileFilterSearchResults, Long>>,
        private val timestamp: Long
    ) : SimpleIMCallbackUIListener() {
        /**
         * A matching id with a nonzero result ends in an exception whether or not a list came with
         * it. Success needs both result 0 and a non-null list.
         */
        override fun Indicate_SearchFileResponse(
            searchId: String?,
            result: Int,
            list: FileFilterSearchResults?
        ) {
            ZMLog.d(TAG, "Indicate_SearchFileResponse return $searchId $result")
            // A null list with result 0 is skipped even when the id matches. A non-null list or a
            // failure code for this request ends the wait.
            if (list == null && result != 0 && searchId == requestId) {
                IMCallbackUI.getInstance().removeListener(this)
                continuation.resumeWithException(Exception("result is $result, expecting 0"))
            }
            // This block only runs when the branch above did not, because that branch requires a
            // null list. So one call resumes the continuation at most once.
            list?.let {
                if (searchId == requestId) {
                    IMCallbackUI.getInstance().removeListener(this)
                    ZMLog.d(TAG, "result is $result")
                    if (result == 0) {
                        continuation.resume(Pair(list, timestamp))
                    } else {
                        continuation.resumeWithException(Exception("result is $result, expecting 0"))
                    }
                }
            }

        }
    }

    /**
     * Sends a file search request and suspends until the response with the returned request id arrives.
     */
    suspend fun webSearchFile(
        sortType: Int,
        isOwnerMode: Boolean,
        searchFilterParams: MMSearchFilterParams,
        isFolder: Boolean,
        pageSize: Int,
        searchAfter: String = "",
        sessionId: String,
        parentId: String? = null,
        filterType: Int,
        isChannelSearch: Boolean = false,
        isDirectSearch: Boolean = false,
        timestamp: Long = 0L
    ): Pair<FileFilterSearchResults, Long> {
        // Suspends until the listener or one of the early-failure paths below resumes the
        // continuation. Each failure path returns right after resuming, so no listener is left
        // registered.
        return suspendCancellableCoroutine { continuation ->
            ZMLog.d(
                TAG,
                "dana websearch file request isFolder $isFolder searchAfter $searchAfter parentId $parentId sort type is $sortType mIsOwnerMode $isOwnerMode searchFilterParams $searchFilterParams, page size $pageSize session id is ${searchFilterParams.searchInSelectedSessionId} ${searchFilterParams.isIgnoreSelectedSession}"
            )
            // Both the search manager and the messenger must be present. If either is missing, the
            // call fails before any request is built.
            val searchMgr = MessengerProvider.getSearchMgr()
            if (searchMgr == null) {
                continuation.resumeWithException(Exception("searchMgr is null"))
                return@suspendCancellableCoroutine
            }
            val zoomMessenger = MessengerProvider.getZoomMessenger()
            if (zoomMessenger == null) {
                continuation.resumeWithException(Exception("zoomMessenger is null"))
                return@suspendCancellableCoroutine
            }

            val requestBuilder = FileSearchFilter.newBuilder()
            // Folder and file searches differ only in resourceType here. Every other field is set
            // the same way for both.
            if (isFolder) {
                requestBuilder.resourceType = 1
            } else {
                requestBuilder.resourceType = 0
            }
            //查folder里的内容
            if (!parentId.isNullOrBlank()) {
                requestBuilder.parentId = parentId
            }
            // The checks are tried in order: filterType 2 wins over isChannelSearch, which wins
            // over isDirectSearch. For example, filterType 2 with isChannelSearch true adds only
            // channel type 1.
            if (filterType == 2) {
                requestBuilder.addChannelType(1)
            } else if (isChannelSearch) {
                requestBuilder.addChannelType(3)
                requestBuilder.addChannelType(5)
            } else if (isDirectSearch) {
                requestBuilder.addChannelType(0)
            }else {
                requestBuilder.addChannelType(4)
                requestBuilder.addChannelType(2)
            }

            requestBuilder.searchAfter = searchAfter
            requestBuilder.pageSize = pageSize
            requestBuilder.type = 1
            requestBuilder.sortType = sortType
            // filterType also overrides the file type: 1 maps to 2 and 2 maps to 7. Any other
            // value, such as 0, falls back to searchFilterParams.fileType.
            requestBuilder.fileType = when (filterType) {
                1 -> {
                    2
                }
                2 -> {
                    7
                }
                else -> {
                    searchFilterParams.fileType
                }
            }
            requestBuilder.startTime = searchFilterParams.startTime
            requestBuilder.endTime = searchFilterParams.endTime

            // Only a concrete session id narrows the search; an empty id and the all-session and
            // starred sentinels leave the session fields unset. A group session is searched by
            // sessionId. A one-to-one session puts its id into senderJid with onlyP2P true. An id
            // that getSessionById cannot resolve adds no session filter.
            if (!TextUtils.isEmpty(sessionId)
                && !StringUtil.isSameString(
                    sessionId,
                    "filter_selected_type_all_session_id"
                )
                && !StringUtil.isSameString(
                    sessionId,
                    "filter_selected_type_starred_session_id"
                )
            ) {
                val sessionById = zoomMessenger.getSessionById(sessionId)
                sessionById?.let {
                    if (it.isGroup) {
                        requestBuilder.onlyP2P = false
                        requestBuilder.sessionId = sessionId

                    } else {
                        requestBuilder.onlyP2P = true
                        requestBuilder.senderJid = sessionId

                    }
                }
            }

            // Owner mode filters by the current user's jid and ignores sentBySelectedJid. If the
            // current user is unavailable, the call fails instead of running an unfiltered search.
            if (isOwnerMode) {
                val myself = zoomMessenger.myself
                if (myself == null) {
                    continuation.resumeWithException(Exception("myself is null"))
                    return@suspendCancellableCoroutine
                }
                requestBuilder.sendbyId = myself.jid

            } else if (!StringUtil.isEmptyOrNull(searchFilterParams.sentBySelectedJid)
                && !StringUtil.isSameString(
                    searchFilterParams.sentBySelectedJid,
                    "search_member_selected_type_anyone_jid"
                )
            ) {
                requestBuilder.sendbyId = searchFilterParams.sentBySelectedJid
            }
            // The starred flag comes from sessionId, not from searchFilterParams. The starred
            // sentinel therefore both skips the session filter above and sets this flag.
            requestBuilder.isStarred =
                StringUtil.isSameString(sessionId, "filter_selected_type_starred_session_id")
            requestBuilder.eventId = ZmEventIdHolder.getInstance().getEventId()
            requestBuilder.eventSessionId = ZmEventIdHolder.getInstance().getEventSessionId()
            // searchFilesContent returns the request id that SearchFileListener compares against.
            // A null or blank id is treated as a failed request.
            val ret = searchMgr.searchFilesContent(requestBuilder.build())
            if (ret.isNullOrBlank()) {
                continuation.resumeWithException(Exception("request failed"))
                return@suspendCancellableCoroutine
            }
            ZMLog.d(TAG, "running searchFilesContent and $ret")
            // The listener can only be created after the id is known, because it needs that id to
            // filter responses.
            val listener = SearchFileListener(ret, continuation, timestamp)
            IMCallbackUI.getInstance().addListener(listener)
            // Removing the listener here keeps it out of IMCallbackUI after the caller has stopped
            // waiting.
            continuation.invokeOnCancellation {
                ZMLog.e(TAG, "web search removing listener")
                IMCallbackUI.getInstance().removeListener(listener)
            }
        }
    }

    /**
     * Builds a keyword search and returns its request id. It returns null when the search manager
     * is missing, when a non-pbx search lacks the messenger or the current user, or when the
     * request id is null or blank.
     */
    fun searchFilesOld(
        filter: String,
        sortType: Int,
        isOwnerMode: Boolean,
        searchFilterParams: MMSearchFilterParams,
        pageSize: Int,
        searchAfter: String = "",
        parentId: String? = null,
        channelTypes: List<Int>? = null
    ): String? {
        ZMLog.d(
            TAG,
            "dana websearchold file request searchAfter $searchAfter parentId $parentId sort type is $sortType mIsOwnerMode $isOwnerMode searchFilterParams $searchFilterParams, page size $pageSize session id is ${searchFilterParams.searchInSelectedSessionId} ${searchFilterParams.isIgnoreSelectedSession}"
        )
        var isPbxOnly = searchFilterParams.isPbxOnly
        var sessionId = searchFilterParams.searchInSelectedSessionId
        // A session id starting with "pbx_session#" loses that prefix and forces pbx-only mode.
        // For example, "pbx_session#abc" becomes "abc" with isPbxOnly true.
        sessionId = if (sessionId == null) {
            null
        } else if (sessionId.startsWith("pbx_session#")) {
            isPbxOnly = true
            sessionId.removePrefix("pbx_session#")

        } else {

            sessionId
        }
        var senderId = searchFilterParams.sentBySelectedJid
        // The sender id is handled the same way with the "pbx_contact#" prefix, and it also forces
        // pbx-only mode.
        senderId = if (senderId == null) {
            null
        } else if (senderId.startsWith("pbx_contact#")) {
            isPbxOnly = true
            senderId.removePrefix("pbx_contact#")

        } else {
            senderId
        }
        val searchMgr = MessengerProvider.getSearchMgr() ?: return null
        val zoomMessenger = MessengerProvider.getZoomMessenger()
        var myself: ZoomBuddy? = null
        if (zoomMessenger != null) {
            myself = zoomMessenger.myself
        }
        // In pbx-only mode the messenger and current user may be missing, so later steps reach
        // them only through null-safe calls.
        if (!isPbxOnly && (zoomMessenger == null || myself == null)) {
            return null
        }
        val requestBuilder = FileSearchFilter.newBuilder()
        requestBuilder.keyWord = filter
        requestBuilder.searchAfter = searchAfter
        requestBuilder.pageSize = pageSize
        requestBuilder.type = 1
        requestBuilder.resourceType = 0
        requestBuilder.sortType = sortType
        requestBuilder.fileType = searchFilterParams.fileType
        requestBuilder.startTime = searchFilterParams.startTime
        requestBuilder.endTime = searchFilterParams.endTime

        val isSessionIdNullOrBlank = sessionId.isNullOrBlank()
        val isSessionIdSelectedAllSession =
            (sessionId == "filter_selected_type_all_session_id")
        val isSessionIdSelectedStarredSession =
            (sessionId == "filter_selected_type_starred_session_id")
        val isSessionIdSelectedValidSessionId =
            !isSessionIdNullOrBlank && !isSessionIdSelectedAllSession && !isSessionIdSelectedStarredSession

        val isSentBySelectedJidIsNullOrBlank = senderId.isNullOrBlank()
        val isSentBySelectedJidAnyOne =
            (senderId == "search_member_selected_type_anyone_jid")
        val isSentBySelectedJidValid = !isSentBySelectedJidIsNullOrBlank && !isSentBySelectedJidAnyOne
        // A non-empty channelTypes list replaces the computed channels entirely. Otherwise channel
        // 0 is added unless the search is pbx-only. Channel 6 is added when SMS search is enabled
        // and one of three cases holds: no concrete session or sender is chosen; no concrete
        // session is chosen and the sender equals the current user's jid; or the search is
        // pbx-only. For example, a non-pbx search with a concrete session selected adds only 0.
        if (channelTypes.isNullOrEmpty()) {
            if (!searchFilterParams.isPbxOnly && !isPbxOnly) {
                requestBuilder.addChannelType(0)
            }
            if (ZmSettingsHolder.getInstance().getSettings().isSMSSearchEnabled && (
                        (!isSessionIdSelectedValidSessionId && !isSentBySelectedJidValid) ||
                                (!isSessionIdSelectedValidSessionId && senderId == myself?.jid) ||
                                isPbxOnly)
            ) {
                requestBuilder.addChannelType(6)
            }
        } else {
            requestBuilder.addAllChannelType(channelTypes)
        }

        //查folder里的内容
        if (!parentId.isNullOrBlank()) {
            requestBuilder.parentId = parentId
        }
        if (isSessionIdSelectedValidSessionId) {

            // Pbx sessions are not looked up in the messenger; the id is always sent as a
            // group-style sessionId.
            if (isPbxOnly) {
                requestBuilder.onlyP2P = false
                requestBuilder.sessionId = sessionId
            } else {
                val sessionById = zoomMessenger?.getSessionById(sessionId)
                sessionById?.let {
                    if (it.isGroup) {
                        requestBuilder.onlyP2P = false
                        requestBuilder.sessionId = sessionId
                    } else {
                        requestBuilder.onlyP2P = true
                        requestBuilder.senderJid = sessionId

                    }
                }
            }

        }


        // The current user's jid is set only when it is known. In pbx-only mode without a current
        // user, owner mode therefore applies no sender filter.
        if (isOwnerMode) {
            myself?.jid?.let { requestBuilder.sendbyId = it }
        } else if (isSentBySelectedJidValid) {
            // Without the messenger, which can only happen in pbx-only mode, a sender that the pbx
            // message API reports as self is replaced by the profile's user jid. Any other sender
            // is used as given.
            if (null != zoomMessenger) {
                requestBuilder.sendbyId = senderId

            } else {
                val pbx = SipMessageManager.getInstance().getMessageDataAPI()
                if (pbx != null && pbx.isSelfJid(senderId)) {
                    val user = PTUserProfileHolder.getProfile()
                    user?.getUserJid()?.let { requestBuilder.sendbyId = it }
                } else {
                    requestBuilder.sendbyId = senderId
                }
            }

        }
        requestBuilder.isStarred = isSessionIdSelectedStarredSession
        requestBuilder.eventId = ZmEventIdHolder.getInstance().getEventId()
        requestBuilder.eventSessionId = ZmEventIdHolder.getInstance().getEventSessionId()

        val ret = searchMgr.searchFilesContent(requestBuilder.build())
        // Blank ids are collapsed to null, so callers only need a null check.
        if (ret.isNullOrBlank()) {
            return null
        }
        return ret
    }
}
