/*
 * Backs the file list of one chat session, fed by a two-phase paged web search and by live
 * messenger events. Messenger and embedded-integration callbacks are checked against the current
 * session id and then forwarded to FilesContentRepository. The repository posts into the folders
 * and files LiveData. A chain of MediatorLiveData merges those into combinedItems, then into
 * adapter rows in displayItems, with headers that depend on the sort. loadMore drives paging
 * through continueToSearchCall, searchWithFilter and handleSearchResult: folders are searched
 * first, then files, and pendingRequestIds drops responses to requests made before a fresh reload.
 * Callers set the filter type, then the session id, then call loadMore.
 */
package com.belrozo.videobox.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrozo.videobox.model.ZmFolder
import com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.IZoomMessengerUIListener
import com.belrozo.videobox.ptapp.PTAppProtos
import com.belrozo.videobox.ptapp.SearchContentResultSortType
import com.belrozo.videobox.ptapp.SimpleZoomMessengerUIListener
import com.belrozo.videobox.ptapp.ZoomMessengerUIListenerMgr
import com.belrozo.videobox.repository.FilesContentRepository
import com.belrozo.videobox.repository.MMFileSearchRepository
import com.belrozo.videobox.view.mm.MMSearchFilterParams
import com.belrozo.videobox.view.mm.MMZoomFile
import com.belrozo.videobox.viewmodel.MMFileStorageViewModel.Companion.CommonErrorType
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import us.zoom.core.helper.ZMLog
import us.zoom.proguard.FileSortPrefs
import us.zoom.proguard.FileStorageItem
import us.zoom.proguard.LoadState
import us.zoom.proguard.SessionFilesAdapter
import us.zoom.proguard.StorageSessionHelper
import us.zoom.proguard.WhenUtils
import us.zoom.proguard.ZmLocaleHelper
import us.zoom.proguard.ZmMessengerHelper
import us.zoom.proguard.ZmStringHelper

/**
 * Adds its two listeners during construction and removes them only in onCleared, so callbacks
 * reach this instance for as long as it lives.
 */
class MMSessionFilesViewModel : MMFileStorageViewModel() {

    companion object {
        private const val TAG = "MMSessionFilesViewModel"
    }

    /**
     * Holds the folder and file lists; after bindLiveData in init it posts them into folders,
     * files and requestTimeFlow.
     */
    private val repository = FilesContentRepository()

    /**
     * Final adapter rows; combineItems rebuilds them whenever combinedItems or loadingMore
     * changes, and searchWithFilter replaces them with an error state when a search throws.
     */
    private val displayItems = MediatorLiveData<LoadState<List<SessionFilesAdapter.Items.ListItem>>>()
    /**
     * Folders first, then files, as built by toListItems from the latest value of each list.
     */
    private val combinedItems = MediatorLiveData<List<FileStorageItem>>()
    /**
     * Set true when a fresh reload starts and false when a response is accepted or a search
     * throws.
     */
    private val isRequesting = MutableLiveData<Boolean>()
    /**
     * True while either isRequesting or isLoading is true; see updateLoadingVisible.
     */
    private val loadingVisible = MediatorLiveData<Boolean>()

    /**
     * Starts at MOST_RELEVANT until setSessionId picks one from the saved preference; sortTypeFlow
     * is the read-only view handed out by getSortTypeState.
     */
    private val sortType = MutableStateFlow(SearchContentResultSortType.MOST_RELEVANT)
    private val sortTypeFlow: StateFlow<SearchContentResultSortType> = sortType
    /**
     * Holds -1 until NotifyOutdatedHistoryRemoved stores a time of zero or more; the repository
     * receives this flow through bindLiveData.
     */
    private val requestTimeFlow = MutableStateFlow<Long>(-1)
    /**
     * One key per search, the millisecond when it was sent. clearState empties the set, so a
     * response whose key is gone is dropped by handleSearchResult.
     */
    private val pendingRequestIds = hashSetOf<Long>()

    /**
     * Paging cursor for the next request. clearState resets it and every accepted response
     * replaces it, including at the switch from the folder phase to the file phase.
     */
    private var searchAfter = ""

    // When this field is true means there are more values in server after using search
    private var hasMoreSearchResults = true

    // true while the file search may return more pages
    private var hasMoreFiles = true

    /**
     * Folder and file lists posted by the repository; the mediators in init combine these two.
     */
    private val folders = MutableLiveData<List<ZmFolder>>()
    private val files = MutableLiveData<List<MMZoomFile>>()
    /**
     * Drives the footer row's loading flag in combineItems; set by loadMore for a further page and
     * cleared at the end of searchWithFilter.
     */
    private val loadingMore = MutableLiveData<Boolean>()
    /**
     * A single instance built here serves both as the first value of _filterParamsLiveData and as
     * the object getDefaultFilterParams returns.
     */
    private val defaultFilterParams = MMSearchFilterParams().also {
        it.filtersType = 0
        it.fileType = 1
        it.isIgnoreSelectedSession = true
    }

    /**
     * Given a value in init and only replaced after that, never cleared, which is why
     * continueToSearchCall reads it with !!.
     */
    private val _filterParamsLiveData = MutableLiveData<MMSearchFilterParams>()

    // set once a folder is picked in the content list page
    private var folderSelected = false

    /**
     * Zero and non-zero values lead to different sort defaults in setSessionId. It also decides
     * whether clearState re-enables the folder phase, and it is passed to webSearchFile.
     */
    private var filterType = 0

    /**
     * Takes the root folder from root-node info. The info is ignored once a folder has been
     * picked, when it is for another session, when it has no node id, or when a root with a
     * non-blank id is already set.
     */
    private var embeddedListener: EmbeddedFileIntegrationUICallback.IEmbeddedFileIntegrationUICallbackListener =
        object : EmbeddedFileIntegrationUICallback.SimpleEmbeddedFileIntegrationUICallbackListener() {
            override fun onGetRootNodeInfo(result: PTAppProtos.FileStorageGetRootNodeInfoResult?) {
                val sessionId = result?.sessionId
                val rootNodeId = result?.rootNodeInfo?.rootNodeId
                if (folderSelected) {
                    return
                }
                if (sessionIdFlow.value != sessionId) {
                    return
                }
                if (rootNodeId.isNullOrEmpty()) {
                    return
                }
                // The first root id to arrive is kept; later root info for the same session does
                // not replace it.
                if (mutableRootFolder.value?.id.isNullOrBlank()) {
                    mutableRootFolder.postValue(ZmFolder(rootNodeId))
                }
            }
        }

    /**
     * Most handlers follow the same rule: drop any non-zero result or null file id, then hand the
     * id and a label naming the event to the repository to refresh that one entry.
     */
    private val messengerListener: IZoomMessengerUIListener = object : SimpleZoomMessengerUIListener() {
        override fun Indicate_FileAttachInfoUpdate(reqID: String, fileId: String?, result: Int) {
            ZMLog.d(TAG, "call back Indicate_FileAttachInfoUpdate")
            if (result != 0) return
            fileId?.let {
                repository.updateOrAddOrDeleteContentFile(
                    it,
                    sessionIdFlow.value,
                    "Indicate_FileAttachInfoUpdate"
                )
            }
        }

        override fun FT_DownloadByFileID_OnProgress(
            reqId: String,
            messageId: String?,
            downloadID: Int,
            status: Int,
            pos: Int
        ) {
            ZMLog.d(TAG, "call back FT_DownloadByFileID_OnProgress")
            // Nothing is checked here, so each progress callback with a message id, whatever its
            // status, makes the repository refresh the entry for that id.
            messageId?.let { repository.updateOrAddOrDeleteContentFile(it, sessionIdFlow.value, "FT_DownloadByFileID_OnProgress") }
        }

        override fun Indicate_NewFileSharedByOthers(fileId: String?) {
            ZMLog.d(TAG, "call back Indicate_NewFileSharedByOthers")
            fileId?.let { repository.updateOrAddOrDeleteContentFile(it, sessionIdFlow.value, "Indicate_NewFileSharedByOthers") }
        }

        override fun Indicate_FileUnshared(reqId: String, fileId: String?, result: Int) {
            ZMLog.d(TAG, "call back Indicate_FileUnshared")
            if (result != 0) return
            fileId?.let { repository.updateOrAddOrDeleteContentFile(it, sessionIdFlow.value, "Indicate_FileUnshared") }
        }

        override fun Indicate_FileDownloaded(reqID: String, fileId: String?, result: Int) {
            ZMLog.d(TAG, "call back Indicate_FileDownloaded")
            if (result != 0) return
            fileId?.let { repository.updateOrAddOrDeleteContentFile(it, sessionIdFlow.value, "Indicate_FileDownloaded") }
        }

        override fun Indicate_PreviewDownloaded(reqId: String, fileId: String?, result: Int) {
            ZMLog.d(TAG, "call back Indicate_PreviewDownloaded $fileId $reqId $result")
            if (result != 0) return
            fileId?.let { repository.updateOrAddOrDeleteContentFile(it, sessionIdFlow.value, "Indicate_PreviewDownloaded") }
        }

        override fun Indicate_FileShared(
            reqID: String,
            fileId: String?,
            sharee: String,
            newSession: String,
            newMsgXmppID: String,
            result: Int
        ) {
            ZMLog.d(TAG, "call back Indicate_FileShared")
            if (result != 0) return
            fileId?.let { repository.updateOrAddOrDeleteContentFile(it, sessionIdFlow.value, "Indicate_FileShared") }
        }

        override fun Indicate_FileDeleted(reqID: String, fileId: String?, result: Int) {
            ZMLog.d(TAG, "call back Indicate_FileDeleted")
            if (result != 0) return
            fileId?.let {
                // The event does not say whether the id is a file or a folder, so it is removed
                // from both lists.
                repository.deleteContentFile(it)
                repository.deleteContentFolder(it)
            }
        }

        override fun Indicate_RenameFileResponse(result: Int, reqId: String, fileId: String?, newName: String) {
            ZMLog.d(TAG, "call back Indicate_RenameFileResponse")
            if (result != 0) return
            fileId?.let { repository.updateOrAddOrDeleteContentFile(it, sessionIdFlow.value, "Indicate_RenameFileResponse") }
        }

        override fun Indicate_QuerySessionFilesResponse(
            reqId: String,
            session: String,
            status: Int,
            files: MutableList<String>?,
            nextReqTime: Long,
            timeStamp: Long
        ) {
            // Only logged; session file lists here come from the web search instead.
            ZMLog.d(TAG, "call back Indicate_QuerySessionFilesResponse $reqId")
        }

        override fun Indicate_FileActionStatus(
            actionType: Int,
            fileId: String?,
            unused: String?,
            unused2: String?,
            sessionId: String?,
            unused3: String?
        ) {
            ZMLog.d(TAG, "call back Indicate_FileActionStatus")
            // Events for another session or with no file id are dropped before any lookup.
            if (sessionId != sessionIdFlow.value || fileId == null) {
                return
            }
            onFileActionStatus(actionType, fileId)
        }

        override fun NotifyOutdatedHistoryRemoved(
            sessionIdList: MutableList<String>?,
            requestTime: Long
        ) {
            ZMLog.d(TAG, "call back NotifyOutdatedHistoryRemoved")
            if (sessionIdList.isNullOrEmpty()) {
                return
            }
            // The time is stored in the flow before the repository checks items for erase time.
            // The repository was bound to this flow, so the check runs with the new time already
            // in place.
            if (sessionIdList.contains(sessionIdFlow.value) && requestTime >= 0) {
                requestTimeFlow.value = requestTime
                repository.checkAllItemsForEraseTime(sessionIdFlow.value)
            }
        }

        override fun onIndicateInfoUpdatedWithJID(jid: String) {
            ZMLog.d(TAG, "call back onIndicateInfoUpdatedWithJID")
            if (jid.isEmpty()) {
                return
            }
            // A change to one user's info refreshes every file that user owns.
            val webIds = repository.getWebIdsByOwner(jid)
            repository.updateOrAddOrDeleteContentFiles(webIds, sessionIdFlow.value)
        }

        override fun Indicate_ThirdPartyFileStorageEvent(resp: IMProtos.FileEventInfoRsp) {
            ZMLog.d(TAG, "alex call back Indicate_ThirdPartyFileStorageEvent ${resp.action}")
            // Events with no session, or for a session other than the shown one, change nothing.
            if (resp.sessionId.isNullOrBlank()) {
                return
            }

            if (resp.sessionId != sessionIdFlow.value) {
                return
            }

            // Passed along on file updates so the repository knows the list is shown by name.
            val isNameAToZ = sortTypeFlow.value == SearchContentResultSortType.NAME_A_TO_Z
            // node type 1 is a file, 2 is a folder
            when (resp.action) {
                // rename
                0 -> {
                    // Node types other than 1 and 2 fall through with no effect, here and in the
                    // delete and add branches.
                    when (resp.nodetype) {
                        1 -> {
                            repository.updateOrAddOrDeleteContentFile(
                                resp.fileId,
                                sessionIdFlow.value,
                                "ZoomMSGNotifyAction_RenameFile",
                                isNameAToZ
                            )
                        }

                        2 -> {
                            // Folders are renamed in place by id with the new name from the event;
                            // no search is run.
                            repository.renameFolder(resp.name, resp.fileId)
                        }
                    }
                }

                // delete
                1 -> {
                    when (resp.nodetype) {
                        1 -> {
                            repository.deleteContentFile(resp.fileId)
                        }

                        2 -> {
                            repository.deleteContentFolder(resp.fileId)
                        }
                    }
                }

                // add
                3 -> {
                    when (resp.nodetype) {
                        1 -> {
                            repository.updateOrAddOrDeleteContentFile(
                                resp.fileId,
                                sessionIdFlow.value,
                                "ZoomMsgNotifyAction_AddFile",
                                isNameAToZ
                            )
                        }

                        2 -> {
                            repository.addFolder(resp.name, resp.fileId)
                        }
                    }
                }

                // edit
                7 -> {
                    // Edits change only files; an edit event for a folder is ignored.
                    if (resp.nodetype == 1) {
                        repository.updateOrAddOrDeleteContentFile(
                            resp.fileId,
                            sessionIdFlow.value,
                            "ZoomMsgNotifyAction_EditFile",
                            isNameAToZ
                        )
                    }
                }

                // move
                15 -> {
                    // Moves count only relative to the current root. A move into the root adds or
                    // refreshes the entry, and a move out of the root removes it from both lists.
                    // Moves between other folders, or any move while no root is known, are
                    // ignored.
                    val currentRoot = mutableRootFolder.value
                    val rootNodeId = currentRoot?.id
                    if (!rootNodeId.isNullOrBlank()) {
                        if (rootNodeId == resp.parentId) {
                            repository.updateOrAddOrDeleteContentFile(
                                resp.fileId,
                                sessionIdFlow.value,
                                "ZoomMSGNotifyAction_MoveFile",
                                isNameAToZ
                            )
                        } else if (rootNodeId == resp.originalParentId) {
                            repository.deleteContentFile(resp.fileId)
                            repository.deleteContentFolder(resp.fileId)
                        }
                    }
                }
            }
        }
    }

    /**
     * The filter params get a value here first, so the !! reads in continueToSearchCall are safe
     * to rely on after construction. The repository is bound before the mediator sources are
     * added.
     */
    init {
        _filterParamsLiveData.value = defaultFilterParams
        ZoomMessengerUIListenerMgr.getInstance().addListener(messengerListener)
        EmbeddedFileIntegrationUICallback.getInstance().addListener(embeddedListener)
        repository.bindLiveData(folders, files, requestTimeFlow)
        // viewModelScope runs on the main dispatcher, so addSource is called on the main thread,
        // as MediatorLiveData requires.
        viewModelScope.launch {
            // Each source pairs its new value with the other list's latest value, so a change to
            // either list rebuilds the whole combined list.
            combinedItems.addSource(folders) {
                combinedItems.postValue(toListItems(it, files.value))
            }
            combinedItems.addSource(files) {
                combinedItems.postValue(toListItems(folders.value, it))
            }
            // combineItems assigns displayItems.value directly; that is allowed only because
            // mediator callbacks run on the main thread.
            displayItems.addSource(combinedItems) {
                combineItems(it, loadingMore.value)
            }
            displayItems.addSource(loadingMore) {
                combineItems(combinedItems.value, it)
            }
            loadingVisible.addSource(isRequesting) {
                updateLoadingVisible(it, isLoading.value)
            }
            loadingVisible.addSource(isLoading) {
                updateLoadingVisible(isRequesting.value, it)
            }
        }
    }

    /**
     * Removing both listeners stops the shared callback managers from calling into a cleared
     * model.
     */
    override fun onCleared() {
        ZoomMessengerUIListenerMgr.getInstance().removeListener(messengerListener)
        EmbeddedFileIntegrationUICallback.getInstance().removeListener(embeddedListener)
        super.onCleared()
    }

    fun getLoadingVisibleData(): LiveData<Boolean> {
        return loadingVisible
    }

    /**
     * Returns what isPrivateSession says about the current session id; setSessionId uses it to
     * choose the default sort.
     */
    fun isSessionSelected(): Boolean {
        return isPrivateSession(sessionIdFlow.value)
    }

    /**
     * Must run on the main thread, which loadMore ensures with withContext(Dispatchers.Main),
     * because the search functions read this state there. The folder phase comes back only when
     * filterType is 0; for example, with filterType 1 a fresh reload searches files right away.
     */
    private fun clearState() {
        pendingRequestIds.clear()
        searchAfter = ""
        hasMoreSearchResults = filterType == 0
        hasMoreFiles = true
        folders.postValue(emptyList())
        files.postValue(emptyList())
    }

    /**
     * Every sort change starts a fresh reload, since the sort decides both the server order and
     * how combineItems groups rows.
     */
    fun setSortType(type: SearchContentResultSortType) {
        sortType.value = type
        loadMore("sort type changed", true)
    }

    /**
     * Picks the sort from the saved preference code, which sortTypeToValue maps to 2, 6 or 3. With
     * a non-zero filterType, or in a non-private session, 2 gives MOST_RELEVANT and anything else
     * MOST_RECENTLY_ADDED. In a private session with filterType 0, 6 gives MOST_RECENTLY_ADDED and
     * anything else NAME_A_TO_Z; for example, saved 3 gives NAME_A_TO_Z. It does not reload, and
     * setFilterType must be called before it.
     */
    override fun setSessionId(sessionId: String) {
        super.setSessionId(sessionId)
        val isPrivate = isSessionSelected()
        val sortOrderForWebApi = FileSortPrefs.getSortBy()
        if (filterType != 0) {
            if (sortOrderForWebApi == 2) {
                sortType.value = SearchContentResultSortType.MOST_RELEVANT
            } else {
                sortType.value = SearchContentResultSortType.MOST_RECENTLY_ADDED
            }
        } else {
            if (isPrivate) {
                if (sortOrderForWebApi == 6) {
                    sortType.value = SearchContentResultSortType.MOST_RECENTLY_ADDED
                } else {
                    sortType.value = SearchContentResultSortType.NAME_A_TO_Z
                }
            } else {
                if (sortOrderForWebApi == 2) {
                    sortType.value = SearchContentResultSortType.MOST_RELEVANT
                } else {
                    sortType.value = SearchContentResultSortType.MOST_RECENTLY_ADDED
                }
            }
        }
    }

    /**
     * With a blank session id it does nothing. Otherwise it saves the current sort code, which the
     * next setSessionId reads, and then starts a search on the main thread.
     */
    fun continueToSearchCall(nodeId: String?) {
        ZMLog.d(TAG, "continueToSearchCall nodeId is $nodeId")
        if (sessionIdFlow.value.isNullOrBlank()) {
            return
        }

        val sortTypeInInt = sortTypeToValue(sortType.value)
        FileSortPrefs.saveSortBy(sortTypeInInt)
        viewModelScope.launch {
            // Folders are searched only when there is a node to search under and no filter is active.
            // Otherwise the folder phase is skipped and the request goes straight to files. The flag
            // is set here on the main thread, as the other search state is.
            if (nodeId.isNullOrBlank() || _filterParamsLiveData.value!!.filtersCount > 0) {
                hasMoreSearchResults = false
            }
            // The current hasMoreSearchResults flag is passed as needSearchFolder, which chooses
            // the folder phase or the file phase of the search.
            searchWithFilter(
                sessionIdFlow.value,
                _filterParamsLiveData.value!!,
                hasMoreSearchResults,
                searchAfter,
                sortTypeInInt,
                nodeId
            )
        }
    }

    /**
     * Quits quietly on a blank id or when no messenger or file manager is available. It reports
     * NO_NETWORK when the connection is bad. It removes the entry locally as soon as deleteFile
     * returns a non-blank request id, and reports DELETE_ERROR otherwise.
     */
    fun deleteFileWithSDK(fileId: String) {
        viewModelScope.launch {
            if (fileId.isBlank()) {
                return@launch
            }
            val messenger = ZmMessengerHelper.getZoomMessenger() ?: return@launch
            if (!messenger.isConnectionGood) {
                mutableErrorType.postValue(CommonErrorType.NO_NETWORK)
                return@launch
            }

            val fileIntegrationMgr = ZmMessengerHelper.getFileContentMgr() ?: return@launch
            val zmFile = repository.getFileByWebId(fileId)
            val webSessionId = sessionIdFlow.value
            val webDeleteID = fileIntegrationMgr.deleteFile(zmFile, webSessionId)
            if (!webDeleteID.isNullOrBlank()) {
                repository.deleteContentFile(fileId)
            } else {
                mutableErrorType.postValue(CommonErrorType.DELETE_ERROR)
            }
        }
    }

    fun deleteWebFile(webFileID: String) {
        // Removes the entry from the local list only; no request is sent.
        repository.deleteContentFile(webFileID)
    }

    fun getDisplayItemsData(): LiveData<LoadState<List<SessionFilesAdapter.Items.ListItem>>> {
        return displayItems
    }

    fun getFilterParamsData(): LiveData<MMSearchFilterParams> {
        return _filterParamsLiveData
    }

    fun getDefaultFilterParams(): MMSearchFilterParams {
        return defaultFilterParams
    }

    fun getMyJid(): String? {
        val messenger = ZmMessengerHelper.getZoomMessenger() ?: return null
        val myself = messenger.myself ?: return null
        return myself.jid
    }

    fun getSortTypeState(): StateFlow<SearchContentResultSortType> {
        return sortTypeFlow
    }

    /**
     * Nothing shown here ever resets folderSelected, so from now on root-info callbacks are
     * ignored and fresh reloads search under this folder. The value is assigned directly, so it
     * must be called on the main thread.
     */
    fun selectFolder(folder: ZmFolder) {
        folderSelected = true
        mutableRootFolder.value = folder
    }

    /**
     * A fresh reload clears state on the main thread, marks a request as running, and searches
     * under the chosen folder, or calls updateRootNodeIfSharePoint if no folder was picked. A
     * further page stops once both phases report no more results; otherwise it shows the loading
     * footer and searches under the current root id.
     */
    fun loadMore(reason: String, isFreshReload: Boolean) {
        ZMLog.d(TAG, "loadListData with reason $reason $isFreshReload")
        if (sessionIdFlow.value.isNullOrBlank()) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            if (isFreshReload) {
                withContext(Dispatchers.Main) {
                    clearState()
                }
                isRequesting.postValue(true)
                if (folderSelected) {
                    rootFolderLiveData.value?.id?.let {
                        // continueToSearchCall launches its own coroutine in viewModelScope, so
                        // the search state is read and written on the main thread even though this
                        // block runs on IO.
                        continueToSearchCall(it)
                    }
                } else {
                    updateRootNodeIfSharePoint()
                }
            } else {
                if (!hasMoreSearchResults && !hasMoreFiles) {
                    ZMLog.d(TAG, "Reach the end of the list")
                    return@launch
                } else {
                    loadingMore.postValue(true)
                    rootFolderLiveData.value?.id?.let {
                        continueToSearchCall(it)
                    }
                }
            }
        }
    }

    /**
     * Records the request key before calling webSearchFile with a page size of 40. If the call
     * throws, the spinner is stopped and displayItems gets an error state that keeps the earlier
     * rows. After a result is accepted or an exception is handled, loadingMore is cleared.
     */
    private suspend fun searchWithFilter(
        sessionId: String?,
        filterParams: MMSearchFilterParams,
        needSearchFolder: Boolean,
        searchAfter: String?,
        sortBy: Int,
        searchNodeId: String? = null
    ) {
        if (sessionId.isNullOrBlank()) {
            return
        }
        try {
            val reqTime = System.currentTimeMillis()
            pendingRequestIds.add(reqTime)
            // The Long in the returned pair is what handleSearchResult looks up in
            // pendingRequestIds.
            val result = MMFileSearchRepository().webSearchFile(
                sortBy,
                false,
                filterParams,
                needSearchFolder,
                40,
                searchAfter ?: "",
                sessionId,
                searchNodeId,
                filterType,
                folderSelected,
                getSearchKeyword().value.isNullOrBlank(),
                reqTime
            )
            if (!handleSearchResult(result, sessionId, filterParams, needSearchFolder)) {
                return
            }
        } catch (ex: Exception) {
            ZMLog.e(TAG, "MMSessionFilesViewModel $ex")
            isRequesting.postValue(false)
            // Keeps the previous message and data, so rows already shown stay visible, with "load
            // failed" as the message when there was none.
            displayItems.postValue(
                LoadState.error(
                    displayItems.value?.message ?: "load failed",
                    displayItems.value?.data
                )
            )
        }
        loadingMore.postValue(false)
    }

    // returns false when the response belongs to a request made before a refresh
    private fun handleSearchResult(result: Pair<IMProtos.FileFilterSearchResults, Long>, sessionId: String?, filterParams: MMSearchFilterParams, needSearchFolder: Boolean): Boolean {
        // Example: a folder-phase reply with a blank cursor sets hasMoreSearchResults to false,
        // adds the folders and makes shouldLoadFiles true. The loadMore that follows sees
        // hasMoreFiles still true, so the next search is for files, starting from the blank cursor
        // just stored.
        val resp = result.first
        val reqTime = result.second
        ZMLog.d(TAG, "web search file response totalSize ${resp.totalSize} searchAfter ${resp.searchAfter}")
        if (!pendingRequestIds.contains(reqTime)) {
            ZMLog.e(TAG, "web search request was made before a refresh, ignore response")
            return false
        }
        pendingRequestIds.remove(reqTime)
        isRequesting.postValue(false)
        // Stored before the flags are updated, so the automatic or next loadMore continues from
        // this reply.
        searchAfter = resp.searchAfter

        // no more folders to search, go on with the files
        val shouldLoadFiles = resp.searchAfter.isNullOrBlank() && needSearchFolder
        if (needSearchFolder) {
            hasMoreSearchResults = resp.searchAfter.isNotBlank()
            repository.addFolderList(resp.searchResultList)
        } else {
            // Only the file phase updates hasMoreFiles; the last argument is true when the
            // filter's fileType is 2.
            hasMoreFiles = resp.searchAfter.isNotBlank()
            repository.addFileList(resp, sessionId ?: "", filterParams.fileType == 2)
        }
        if (shouldLoadFiles) {
            loadMore("auto loading files", false)
        }
        return true
    }

    /**
     * These are the codes saved to and read from the sort preference; WhenUtils.exhaustive wraps
     * the result of the when.
     */
    private fun sortTypeToValue(sortType: SearchContentResultSortType): Int {
        val tmp = when (sortType) {
            SearchContentResultSortType.MOST_RELEVANT -> 2
            SearchContentResultSortType.MOST_RECENTLY_ADDED -> 6
            SearchContentResultSortType.NAME_A_TO_Z -> 3
        }
        return WhenUtils.exhaustive(tmp)
    }

    /**
     * Assigns the LiveData directly, so it must be called on the main thread, and then starts a
     * fresh reload with the new filter.
     */
    fun setFilterParams(filterParams: MMSearchFilterParams) {
        ZMLog.d(TAG, filterParams.toString())
        _filterParamsLiveData.value = filterParams
        loadMore("setFilterParamsAndReload", true)
    }

    /**
     * MOST_RELEVANT gives a flat list. MOST_RECENTLY_ADDED puts a month label before the first
     * file of each month and leaves folders unlabelled. NAME_A_TO_Z puts a letter label before the
     * first file starting with each letter. Labels are removed as duplicates by the set or map, so
     * in an unordered list a month or letter that comes back later gets no second label.
     */
    private fun combineItems(zmFiles: List<FileStorageItem>?, isLoadingMore: Boolean? = false) {
        ZMLog.d(TAG, "combine ${zmFiles?.size ?: 0} ${Thread.currentThread().name}")
        val newList = mutableListOf<SessionFilesAdapter.Items.ListItem>()
        val fileList = zmFiles ?: emptyList()
        WhenUtils.exhaustive(
            when (sortType.value) {
                SearchContentResultSortType.MOST_RELEVANT -> {
                    fileList.forEach {
                        newList.add(SessionFilesAdapter.Items.ListItem(1, null, it))
                    }
                }

                SearchContentResultSortType.MOST_RECENTLY_ADDED -> {
                    val monthYearSet = hashSetOf<String>()
                    fileList.forEach {
                        if (it.isFolder) {
                            newList.add(SessionFilesAdapter.Items.ListItem(1, null, it))
                            return@forEach
                        }

                        // Files in this list always carry a file object, which the !! relies on;
                        // the label uses the time the file was last shared into the current
                        // session.
                        val file = it.file
                        val label = formatMonth(
                            file!!.getLastedShareTime(sessionIdFlow.value)
                        )
                        if (!monthYearSet.contains(label)) {
                            monthYearSet.add(label)
                            newList.add(SessionFilesAdapter.Items.ListItem(0, label))
                        }
                        newList.add(SessionFilesAdapter.Items.ListItem(1, null, it))
                    }
                }

                SearchContentResultSortType.NAME_A_TO_Z -> {
                    val letterMap = mutableMapOf<Char, Boolean>()
                    // Example: "apple.pdf" then "Avocado.doc" gives one "A" label followed by both
                    // rows, while "1report" is placed with no label among the folders.
                    for (c in 'A'..'Z') {
                        letterMap[c] = false
                    }
                    fileList.forEach {
                        // for files where first letter cannot be determined, we will mix them in with folders
                        if (it.isFolder || it.name.isBlank() || !isLetter(it.name[0])) {
                            newList.add(SessionFilesAdapter.Items.ListItem(1, null, it))
                            return@forEach
                        }
                        val letterInUppercase = it.name[0].uppercaseChar()
                        if (letterMap.containsKey(letterInUppercase)) {
                            if (letterMap[letterInUppercase] == false) {
                                // this letter is not displayed yet and this is the first file name
                                // created with this first letter, so we will add title to display
                                letterMap[letterInUppercase] = true
                                newList.add(
                                    SessionFilesAdapter.Items.ListItem(
                                        0,
                                        letterInUppercase.toString()
                                    )
                                )
                            }
                        }
                        newList.add(SessionFilesAdapter.Items.ListItem(1, null, it))
                    }
                }
            }
        )

        // The footer row, carrying isLoadingMore, and the storage-interval row are added only when
        // the list has rows. The storage-interval row also needs the messenger to return a
        // non-null interval for this session's key.
        if (newList.size > 0) {
            newList.add(SessionFilesAdapter.Items.ListItem(2, hasMoreLoadingVisible = isLoadingMore ?: false))
            val messenger = ZmMessengerHelper.getZoomMessenger()
            val dayInterval = messenger?.getStorageTimeInterval(StorageSessionHelper.getSessionKey(sessionIdFlow.value))
            if (dayInterval != null) {
                newList.add(SessionFilesAdapter.Items.ListItem(3, sessionIdFlow.value))
            }
        }

        // Assigned directly, not posted, so the rows update at once on the main thread where the
        // mediators call this.
        displayItems.value = LoadState.success(newList)
    }

    private fun formatMonth(time: Long): String {
        val localeUS = ZmLocaleHelper.getLocale()
        // The pattern "yyyy-M" has no zero padding, so the month part of March is "-3"; the locale
        // comes from ZmLocaleHelper.
        val df = SimpleDateFormat("yyyy-M", localeUS)
        return df.format(Date(time))
    }

    private fun updateLoadingVisible(isRequesting: Boolean?, hasMoreFiles: Boolean?) {
        // The second parameter receives isLoading, not the hasMoreFiles field.
        loadingVisible.postValue(isRequesting == true || hasMoreFiles == true)
    }

    /**
     * Folders are keyed by their id and files by their webID; each file item also carries the
     * current session id as its path.
     */
    private fun toListItems(folderList: List<ZmFolder>?, fileList: List<MMZoomFile>?): List<FileStorageItem> {
        val items = mutableListOf<FileStorageItem>()
        folderList?.forEach {
            items.add(FileStorageItem(it.id, true, folder = it))
        }
        fileList?.forEach {
            items.add(FileStorageItem(it.webID, false, file = it, path = sessionIdFlow.value))
        }
        return items
    }

    /**
     * A file not found locally, or action type 1, is removed at once. Action type 2 keeps the file
     * only if one of its share actions has the current session as sharee. Any other action type
     * refreshes the entry.
     */
    private fun onFileActionStatus(actionType: Int, fileId: String) {
        ZMLog.d(TAG, "onIndicateFileActionStatus actionType $actionType fileId $fileId")
        var isShared = false
        val file = repository.getFileByWebId(fileId)
        // action type 1 is delete, 2 is share
        if (file == null || actionType == 1) {
            // file is null or action is delete, we want to delete right away
            ZMLog.d(TAG, "file is null or action is delete, we want to delete right away, actionType $actionType fileId $fileId")
            repository.deleteContentFile(fileId)
            return
        }
        if (actionType == 2) {
            ZMLog.d(TAG, "333onIndicateFileActionStatus actionType $actionType fileId $fileId")
            val shareActions = file.getShareAction()
            // The match compares each share's sharee with the current session id.
            isShared = shareActions.any { ZmStringHelper.isSameString(it.sharee, sessionIdFlow.value) }
            if (isShared) {
                repository.updateOrAddOrDeleteContentFile(fileId, sessionIdFlow.value, "onIndicateFileActionStatus 1")
                ZMLog.d(TAG, "444onIndicateFileActionStatus actionType $actionType fileId $fileId")
            } else {
                repository.deleteContentFile(fileId)
                ZMLog.d(TAG, "555onIndicateFileActionStatus actionType $actionType fileId $fileId")
            }
        } else {
            repository.updateOrAddOrDeleteContentFile(fileId, sessionIdFlow.value, "onIndicateFileActionStatus 2")
            ZMLog.d(TAG, "666onIndicateFileActionStatus actionType $actionType fileId $fileId")
        }
    }

    private fun isLetter(c: Char): Boolean {
        // Only ASCII letters count, so names starting with an accented or non-Latin letter get no
        // letter label and sit among the folders.
        return c in 'a'..'z' || c in 'A'..'Z'
    }

    /**
     * Only stores the value; it takes effect on the next setSessionId, clearState and search.
     */
    fun setFilterType(filterType: Int) {
        this.filterType = filterType
    }
}
