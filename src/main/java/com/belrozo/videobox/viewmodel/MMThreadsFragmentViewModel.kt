/*
 * Extends the file storage view model with query posting, file deletion and chat app shortcut
 * handling. Deletion results go through the inherited response handling, and "command" shortcut
 * actions are wrapped in CommandEvent objects and handed to the lazily created webview service.
 * "dialog" actions are published to the UI through single live events, paired with the caller's
 * type constant. Compose shortcuts come from a flow on the shortcuts service. Each emission is
 * filtered and mapped into a list of ComposeShortcutItem, then posted for observers.
 */
package com.belrozo.videobox.viewmodel

import androidx.annotation.IntDef
import androidx.annotation.NonNull
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrozo.videobox.model.ZmBuddyMetaInfo
import com.belrozo.videobox.repository.bos.webhook.ShortcutActionType
import com.belrozo.videobox.view.adapter.composeBox.vos.LocalShortcutsOptItems
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import us.zoom.core.helper.ZMLog
import us.zoom.proguard.AddonCommand
import us.zoom.proguard.AddonCommandEvent
import us.zoom.proguard.ChatAppContext
import us.zoom.proguard.ChatAppInfo
import us.zoom.proguard.CommandEvent
import us.zoom.proguard.ComposeCommandEvent
import us.zoom.proguard.ComposeShortcutItem
import us.zoom.proguard.DataEvent
import us.zoom.proguard.InMessageCommandEvent
import us.zoom.proguard.ShortcutCommand
import us.zoom.proguard.ShortcutOptItem
import us.zoom.proguard.ShortcutOptionsFactory
import us.zoom.proguard.ShortcutsServiceFactory
import us.zoom.proguard.SingleLiveEvent
import us.zoom.proguard.WebviewServiceFactory

class MMThreadsFragmentViewModel: MMFileStorageViewModel() {
    companion object {
        private const val TAG = "MMThreadsFragmentViewModel"

        const val TYPE_ONE = 1
        const val TYPE_TWO = 2

        /**
         * Source-retention lint check only: Kotlin callers are not stopped at runtime from passing
         * other ints, which are then carried unchanged into the dialog pairs.
         */
        @IntDef(TYPE_ONE, TYPE_TWO)
        @Retention(AnnotationRetention.SOURCE)
        annotation class EnvRestrict
    }

    var isSending = false

    /**
     * Seeded with DataEvent("") so observers receive a value before any node id is posted; outside
     * code sees only the read-only query view.
     */
    private val mutableQuery = MutableLiveData<DataEvent<String>>().apply { value = DataEvent("") }
    val query: LiveData<DataEvent<String>>
        get() = mutableQuery
    /**
     * The Int in each pair is the type argument given to sendInMessage or sendInCompose, TYPE_ONE
     * by default.
     */
    val inMessageDialog =  SingleLiveEvent<Pair<Int, ChatAppInfo>>()
    val composeDialog =  SingleLiveEvent<Pair<Int, ChatAppInfo>>()
    val composeShortcuts =  SingleLiveEvent<List<ComposeShortcutItem>>()
    /**
     * Both services are fetched from their factories on first access rather than at construction.
     */
    private val mWebviewService by lazy {
         WebviewServiceFactory.a.a()
    }
    private val mShortcutsService by lazy {
        ShortcutsServiceFactory.a.a()
    }

    fun checkAuthed() {
        // Runs in viewModelScope, so the work is cancelled when the view model is cleared.
        viewModelScope.launch {
            updateRootNodeIfSharePoint()
        }
    }

    /**
     * Returns true and posts nothing when the current node id is null, empty or whitespace, e.g. "
     * ". Otherwise it posts the id as a new DataEvent and returns false. postValue delivers on the
     * main thread later, so the query is not yet updated when this returns.
     */
    fun checkAndPostQuery(): Boolean {
        val nodeId = nodeIdLiveData.value
        if (nodeId.isNullOrBlank()) {
            return true
        }
        mutableQuery.postValue(DataEvent(nodeId))
        return false
    }

    fun clearRobotActions() {
        mWebviewService.a()
    }

    fun isShortcutsEnabled(): Boolean {
      return mShortcutsService.d()
    }

    /**
     * delete a file
     * */
    fun deleteFile(sessionId: String, nodeId: String) {
        viewModelScope.launch {
            try {
                // A null result makes the non-null assertion throw, which the catch below logs
                // like any other failure.
                val deleteResult = repositoryInstance.deleteFile(sessionId, nodeId)!!
                // skipNodeCheck is set here: a delete has no root node id. The return code is logged only after the response is
                // processed.
                processFileStorageResponse(deleteResult.reqId, deleteResult.retCode.toInt(), deleteResult.errorMessage, deleteResult.oauthLink, null, skipNodeCheck = true)
                ZMLog.d(TAG, "deleteFile ret code ${deleteResult.retCode}")
            } catch (e: Exception) {
                ZMLog.e(TAG, "deleteFile EXCEPTION $e")
            }
        }
    }

    /**
     * JvmOverloads gives Java callers an overload without type that uses TYPE_ONE.
     */
    @JvmOverloads
    fun sendInMessage(robotJid: String, actionId: String, chatAppInfo: ChatAppInfo, @EnvRestrict type: Int = TYPE_ONE) {
        // Strings other than "command" and "dialog" fall through and nothing is sent or posted.
        when (chatAppInfo.a()) {
            "command" -> {
                mWebviewService.a(CommandEvent(
                     0,
                     InMessageCommandEvent(
                        "command",
                            ShortcutCommand(
                                chatAppInfo.h() ?: return,
                                chatAppInfo.n() ?: return,
                                null,
                                chatAppInfo.l() ?: return,
                                ShortcutActionType.ShortcutInMessage,
                                chatAppInfo.b() ?: return,
                                robotJid,
                                 chatAppInfo.f() ?: return,
                                null
                            )
                        )
                    )
                )
            }
            "dialog" -> {
                inMessageDialog.setValue(Pair(type, chatAppInfo))
            }
        }
    }

    @JvmOverloads
    fun sendInCompose(robotJid: String, actionId: String, chatAppInfo: ChatAppInfo, @EnvRestrict type: Int = TYPE_ONE) {
        // Mirrors sendInMessage but builds a ComposeCommandEvent tagged 1 with ShortcutInCompose
        // and posts dialogs to composeDialog.
        when (chatAppInfo.a()) {
            "command" -> {
                mWebviewService.a(CommandEvent(
                     1,
                     ComposeCommandEvent(
                         "command",
                        ShortcutCommand(
                                chatAppInfo.h() ?: return,
                                chatAppInfo.n() ?: return,
                                null,
                                chatAppInfo.l() ?: return,
                                ShortcutActionType.ShortcutInCompose,
                                chatAppInfo.b() ?: return,
                                robotJid,
                                 chatAppInfo.f() ?: return,
                                null
                            ))
                    )
                )
            }
            "dialog" -> {
                composeDialog.setValue(Pair(type, chatAppInfo))
            }
        }
    }

    fun sendChatAppContext(name: String?, tab: String?, token: String?) {
        // A null name becomes an empty string, while tab and token are passed on as given, null
        // included.
        mWebviewService.a( ChatAppContext(name ?: "", tab, token))
    }

    fun sendAddonCommand(robotJid: String, actionId: String?, msgText: String) {
        // Unlike the shortcut senders, nothing is checked here: a null actionId goes into the
        // AddonCommand as is.
        mWebviewService.a( CommandEvent(
             3,
             AddonCommandEvent(
                "command",
                AddonCommand(
                    actionId, msgText, robotJid
                )
            )
        )
        )
    }

    fun getComposeShortcuts(@NonNull sessionId: String, isGroup: Boolean, isReply: Boolean, isE2EChat:Boolean, buddyMetaInfo: ZmBuddyMetaInfo? = null) {
        viewModelScope.launch {
            // collect keeps running for as long as the flow emits or until viewModelScope is
            // cancelled, and each emission posts a complete new list.
            mShortcutsService.c(sessionId, isGroup)
                .map { list ->
                    list.mapNotNull { item ->
                        if (item.c().isHide) {
                            // Hidden shortcuts are dropped entirely.
                            null
                        } else if (item.c().isInternal) {
                            // Internal shortcuts are resolved to local option items. If either
                            // lookup yields null, the item is skipped instead of shown.
                            val optItem = LocalShortcutsOptItems.a(
                                ShortcutOptionsFactory.a(item.c().shortcutId, isReply, buddyMetaInfo, sessionId, isE2EChat)
                            )?.optItem
                            ComposeShortcutItem(
                                optItem ?: return@mapNotNull null, null, true, false, item.d(), true
                            )
                        } else {
                            // External shortcuts with no details from the service are skipped.
                            val shortcut = mShortcutsService.c(item.c().shortcutId)
                                ?: return@mapNotNull null
                            val optItem = ShortcutOptItem(
                                list.indexOf(item) + 65536, /*external shortcuts get ids from 65536 up*/
                                0,
                                0,
                                shortcut.robotName,
                                mShortcutsService.b(item.c().shortcutId),
                                item.c().shortcutId,
                                shortcut
                            )
                            ComposeShortcutItem(
                                optItem, null, true, false, item.d(), false
                            )
                        }
                    }.toMutableList().also {
                        // The CUSTOM entry is always appended last, so every posted list holds at
                        // least one item even when all shortcuts are filtered out.
                        it.add(ComposeShortcutItem(LocalShortcutsOptItems.CUSTOM.optItem, noChildren = false))
                    }
                }
                .collect {
                    // postValue may merge rapid emissions, so observers can see only the newest
                    // list.
                    composeShortcuts.postValue(it)
                }
        }
    }
}
