/*
 * Base ViewModel for browsing a chat's embedded file storage. It finds the root folder for the
 * current session and turns storage responses into an error type and an authorization link for the
 * UI. setSessionId stores the session in a StateFlow. updateRootNodeIfSharePoint then loads the
 * real root node, from the repository cache or else the network, when isSharePointChannel accepts
 * the session; otherwise it posts a placeholder root. processFileStorageResponse maps each
 * response's code and OAuth link into errorType and nodeId, and a successful auth callback clears
 * nodeId. Subclasses reach the same state through the protected mutable accessors and
 * repositoryInstance.
 */
package com.belrozo.videobox.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belrozo.videobox.model.ZmFolder
import com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback
import com.belrozo.videobox.ptapp.PTAppProtos
import com.belrozo.videobox.repository.EmbeddedFileIntegrationRepository
import kotlinx.coroutines.flow.MutableStateFlow
import us.zoom.core.helper.ZMLog
import us.zoom.proguard.MessengerProvider
import us.zoom.proguard.SharePointChecker

open class MMFileStorageViewModel : ViewModel() {

    companion object {
        private const val TAG = "MMFileStorageViewModel"

        /**
         * Each errorCode is distinct, so a lookup matches at most one case. Codes that are not
         * listed fall back to UNKNOWN_ERROR.
         */
        enum class CommonErrorType(val errorCode: Int) {
            NO_NETWORK(-50),
            DELETE_ERROR(-25),
            NO_ERROR(0),
            UNKNOWN_ERROR(-1),
            NO_PERMISSION(4011),
            APP_DISABLED_BY_ADMIN(4038),
            APP_DISABLED_BY_ZOOM(4039),
            APP_NOT_FOUND(4041),
            RESOURCE_NOT_EXIST(4044),
            RESOURCE_CONFLICTS(4091),
            SYSTEM_BUSY(10011),

            FILE_INTEGRATION_ERROR_NEED_OAUTH(40300),                               // 需要用户授权才能使用
            FILE_INTEGRATION_ERROR_FILE_NOT_FOUND(30003),                           // 文件不存在文件夹不存在
            FILE_INTEGRATION_ERROR_NAME_EXISTED(30004),                             // 文件名已存在
            FILE_INTEGRATION_ERROR_RESOURCE_NOT_READY(30005),                       // 文件内容还没有准备好
            FILE_INTEGRATION_ERROR_FILE_IS_OPENING(30006);                          // 文件处于打开状态
            companion object ErrorCodeLookup {
                // 根据 errorCode 查找并返回对应的 CommonErrorType 枚举值
                fun fromErrorCode(errorCode: Int): CommonErrorType {
                    // Scans every value in turn: 4011 gives NO_PERMISSION, 0 gives NO_ERROR, and
                    // 12345, which is not listed, gives UNKNOWN_ERROR, the same as -1.
                    return CommonErrorType.values().find { it.errorCode == errorCode } ?: CommonErrorType.UNKNOWN_ERROR
                }
            }
        }
    }

    private val repository = EmbeddedFileIntegrationRepository()

    /**
     * Before setSessionId this is blank. isSharePointChannel rejects a blank id, so
     * updateRootNodeIfSharePoint then posts the placeholder root.
     */
    private val sessionId = MutableStateFlow("")

    private val rootFolder = MutableLiveData<ZmFolder?>()

    /**
     * Starting at NO_ERROR means observers get a value before any response is processed.
     */
    private val errorType = MutableLiveData<CommonErrorType>().apply { value = CommonErrorType.NO_ERROR }

    /**
     * Holds the OAuth link resolved by processFileStorageResponse, or null when no authorization
     * link is pending.
     */
    private val nodeId = MutableLiveData<String?>()

    private val loading = MutableLiveData<Boolean>()

    private val status = MutableLiveData<Int>().apply { value = 0 }

    val errorTypeValue: LiveData<CommonErrorType>
        get() = errorType

    val statusStr: LiveData<Int>
        get() = status

    protected val mutableErrorType: MutableLiveData<CommonErrorType> get() = errorType

    protected val mutableRootFolder: MutableLiveData<ZmFolder?> get() = rootFolder

    protected val mutableNodeId: MutableLiveData<String?> get() = nodeId

    val rootFolderLiveData: LiveData<ZmFolder?> get() = rootFolder;

    val nodeIdLiveData: LiveData<String?> get() = nodeId

    protected val sessionIdFlow: MutableStateFlow<String> get() = sessionId

    val isLoading: LiveData<Boolean> get() = loading

    private val searchKeyword = MutableLiveData<String?>()

    /** The keyword of a search within the files; the files pages list without one. */
    fun getSearchKeyword(): LiveData<String?> = searchKeyword

    /** A one-to-one chat, as opposed to a group or channel. */
    fun isPrivateSession(sessionId: String): Boolean =
        MessengerProvider.getZoomMessenger()?.getSessionById(sessionId)?.isGroup == false

    private val sharePointChecker: SharePointChecker = SharePointChecker()

    private val authListener = object : EmbeddedFileIntegrationUICallback.SimpleEmbeddedFileIntegrationUICallbackListener() {
        override fun onAuthResult(result: PTAppProtos.FileStorageAuthResult?) {
            // Only an explicit true result clears nodeId. A false or null result leaves any
            // pending link in place.
            if (result?.result == true) {
                mutableNodeId.postValue(null)
            }
        }
    }

    init {
        EmbeddedFileIntegrationUICallback.getInstance().addListener(authListener)
        // This replaces the initial 0 with the repository's current storage type during
        // construction.
        status.value = repository.getCurrentFileStorageType()
    }

    override fun onCleared() {
        EmbeddedFileIntegrationUICallback.getInstance().removeListener(authListener)
        super.onCleared()
    }

    protected val repositoryInstance: EmbeddedFileIntegrationRepository
        get() = repository

    /**
     * Determines whether the given sessionId represents a SharePoint channel.
     * @param sessionId The session ID to be validated as a SharePoint channel.
     * @return Returns false for a null or blank session ID; otherwise, the result of the SharePoint check.
     */
    fun isSharePointChannel(sessionId: String?): Boolean {
        if (sessionId.isNullOrBlank()) return false
        return sharePointChecker.isSharePointChannel(sessionId)
    }

    open fun setSessionId(sessionId: String) {
        this.sessionId.value = sessionId
    }

    suspend fun updateRootNodeIfSharePoint() {
        // The session id is read when this is called, so a later setSessionId has no effect on a
        // load already under way.
        if(isSharePointChannel(sessionIdFlow.value)) {
            ZMLog.d(TAG, "checkIsSharePointChannelThenUpdateNode return true, is 3rdFileStorage" )
            loadRootNodeInfo()
        } else {
            ZMLog.d(TAG, "checkIsSharePointChannelThenUpdateNode return false, not sharepoint, can skip root info and start search")
            // The placeholder is an empty id marked isRoot, so observers still receive a folder
            // when no root lookup is done.
            mutableRootFolder.postValue(ZmFolder("", isRoot = true))
        }
    }

    private suspend fun loadRootNodeInfo() {
        loading.postValue(true)

        // The cache is tried first for the current session.
        val cacheChannel = repository.getRootNodeInfoFromCache(sessionIdFlow.value)

        if (cacheChannel != null) {
            ZMLog.d(TAG, "$TAG we have successful cache data ${cacheChannel.rootNodeId}")
            mutableRootFolder.postValue(ZmFolder(cacheChannel.rootNodeId))
            // A cached root node makes the network request unnecessary
            loading.postValue(false)
            return
        } else {
            ZMLog.d(TAG, "getRootNodeInfoFromCache no result, trying network")
        }

        try {
            // The !! turns a null network response into an exception. The catch below handles it
            // like any other failure and posts the placeholder root.
            val resp = repository.getRootNodeInfoFromNetwork(sessionIdFlow.value)!!
            // The response's own rootNodeId is passed, so a zero code with a blank node id is
            // reported as UNKNOWN_ERROR.
            processFileStorageResponse(resp.baseResult.reqId, resp.baseResult.retCode.toInt(), resp.baseResult.errorMessage, resp.baseResult.oauthLink, resp.rootNodeInfo.rootNodeId)
            ZMLog.d(TAG, "getRootNodeInfoFromNetwork resp.baseResult.retCode is ${resp.baseResult.retCode}")
            // Only code 0 yields the returned node. Every other code, including one that comes
            // with an OAuth link, yields the placeholder root.
            if (resp.baseResult.retCode == 0L) {
                mutableRootFolder.postValue(ZmFolder(resp.rootNodeInfo.rootNodeId))
            } else {
                mutableRootFolder.postValue(ZmFolder("", isRoot = true))
            }
        } catch (e: Exception) {
            ZMLog.e(TAG, "$TAG $e")
            mutableRootFolder.postValue(ZmFolder("", isRoot = true))
        }

        // Runs after both the try and the catch, so loading is reset on both network paths.
        loading.postValue(false)
    }

    /**
     * Success means code 0 with no OAuth link. A blank rootNodeId then counts as an error unless
     * skipNodeCheck is set. For example, (0, null, "") gives UNKNOWN_ERROR, and (0, null, "abc")
     * clears nodeId and gives NO_ERROR. Every other case takes the else branch: 40300 with a link
     * posts the resolved link and FILE_INTEGRATION_ERROR_NEED_OAUTH, and 0 with a link posts the
     * link and NO_ERROR.
     */
    fun processFileStorageResponse(reqId: String, retCode: Int, errMsg: String?, oauthLink: String?, rootNodeId: String?, skipNodeCheck: Boolean = false) {
        ZMLog.d(TAG, "$reqId processSharepointResponse $retCode errMsg: $errMsg")
        when {
            retCode == 0 && oauthLink.isNullOrBlank() -> {
                if (!skipNodeCheck && rootNodeId.isNullOrBlank()) {
                    ZMLog.d(TAG,"$reqId nodeId null/empty")
                    errorType.postValue(CommonErrorType.UNKNOWN_ERROR)
                } else {
                    nodeId.postValue(null)
                    errorType.postValue(CommonErrorType.NO_ERROR)
                }
            }
            else -> {
                if (oauthLink.isNullOrBlank()) {
                    nodeId.postValue(null)
                } else {
                    nodeId.postValue(resolveUrl(oauthLink))
                }
                errorType.postValue(CommonErrorType.fromErrorCode(retCode))
            }
        }
    }

    /**
     * A blank input and a null from getCorrectLink both give an empty string, so callers never
     * receive null.
     */
    fun resolveUrl(relativeUrl: String): String {
        if (relativeUrl.isBlank()) return ""
        return repository.getCorrectLink(relativeUrl) ?: ""
    }

}
