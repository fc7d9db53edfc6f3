/*
 * Turns join-request callbacks from the deep link manager UI into four hot streams: new, handled,
 * cancelled and declined requests. init registers a listener, and each callback pushes a
 * GroupCallBackInfo into the matching flow from a main-thread coroutine. release unregisters that
 * listener. Request times from new requests are kept by message id so that later updates carry the
 * original time.
 */
package com.belrozo.videobox.deeplink

import com.belrozo.videobox.ptapp.DeepLinkV2ManagerUI
import com.belrozo.videobox.ptapp.IMProtos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import us.zoom.proguard.DeepLinkEventSource
import us.zoom.proguard.MessengerProvider
import java.util.concurrent.ConcurrentHashMap

class DeepLinkRequestJoiningRepositoryImpl : DeepLinkEventSource {

    /**
     * Kept so release can remove the same instance that init added; it is null before init and
     * after release.
     */
    private var listener: DeepLinkV2ManagerUI.DeepLinkV2ManagerUIListener? = null

    /**
     * These flows have no replay, so emit waits until every current collector takes the value, and
     * values emitted while nobody collects are dropped.
     */
    private val newRequests = MutableSharedFlow<IMProtos.GroupCallBackInfo>()
    private val handledRequests = MutableSharedFlow<IMProtos.GroupCallBackInfo>()
    private val cancelledRequests = MutableSharedFlow<IMProtos.GroupCallBackInfo>()
    private val declinedRequests = MutableSharedFlow<IMProtos.GroupCallBackInfo>()

    // Original request time per message id, reused when an update arrives.
    private val requestTimes = ConcurrentHashMap<String, Long>()

    /**
     * The SupervisorJob keeps one failed emit coroutine from cancelling the scope or its other
     * coroutines.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun init() {
        // If p() returns null, this registration is skipped, but the listener below is still
        // added.
        MessengerProvider.p()?.deepLinkManager?.setNotifyRequestHandler()

        listener = object : DeepLinkV2ManagerUI.DeepLinkV2ManagerUIListener {
            override fun Notify_JoinRequest(info: IMProtos.GroupCallBackInfo?, mode: Int) {
                if (info == null) {
                    return
                }

                // Each event is emitted in its own coroutine, so the callback returns without
                // waiting on collectors; modes other than 15 to 18 are ignored.
                when (mode) {
                    15 -> {
                        // Entries are only written here, so an update's time is replaced only for
                        // requests first seen through mode 15.
                        requestTimes.put(info.msgID, info.tm)
                        scope.launch { newRequests.emit(info) }
                    }
                    16 -> {
                        scope.launch { handledRequests.emit(info) }
                    }
                    17 -> {
                        scope.launch { cancelledRequests.emit(info) }
                    }
                    18 -> {
                        scope.launch { declinedRequests.emit(info) }
                    }
                }
            }

            override fun Update_JoinRequest(
                sessionId: String?,
                str_group_id: String?,
                str_msg_id: String?,
                time: Long,
                timeServerSide: Long,
                res: Boolean,
                isTimeout: Boolean,
                action_type: Int,
                str_handle_jid: String?,
                str_handle_name: String?,
                bHandledByOther: Int
            ) {
                // An update with any null group id, message id, handler jid or handler name is
                // dropped without emitting.
                if (str_group_id == null) {
                    return
                }

                if (str_msg_id == null) {
                    return
                }

                if (str_handle_jid == null) {
                    return
                }

                if (str_handle_name == null) {
                    return
                }

                // If message "a" arrived with tm 1000 and its update has time 2000, the rebuilt
                // info keeps 1000; for an unseen id it uses 2000.
                val originalTime = requestTimes.get(str_msg_id) ?: time

                val info = IMProtos.GroupCallBackInfo.newBuilder()
                        .setGroupID(str_group_id)
                        .setMsgID(str_msg_id)
                        .setActionOwner(
                            IMProtos.BuddyUserInfo.newBuilder()
                                    .setJid(str_handle_jid)
                                    .setDisplayName(str_handle_name)
                                    .build()
                        )
                        .setTm(originalTime)
                        .setTmServerside(timeServerSide)
                        .setPrevMsgtime(0)
                    .build()

                // Only action types 16 and 17 are emitted; res, isTimeout and bHandledByOther do
                // not affect the result.
                if (action_type == 16) {
                    scope.launch {
                        handledRequests.emit(info)
                    }
                } else if (action_type == 17) {
                    scope.launch {
                        cancelledRequests.emit(info)
                    }
                }
            }
        }

        listener?.let { DeepLinkV2ManagerUI.getInstance().addListener(it) }
    }

    override fun release() {
        // The scope is not cancelled, so emits already launched still run; a second release does
        // nothing.
        listener?.let { DeepLinkV2ManagerUI.getInstance().removeListener(it) }
        listener = null
    }

    /**
     * The mutable flow is returned typed as Flow, so callers can collect but not emit.
     */
    override fun handledRequestFlow(): Flow<IMProtos.GroupCallBackInfo> {
        return handledRequests
    }

    override fun declinedRequestFlow(): Flow<IMProtos.GroupCallBackInfo> {
        return declinedRequests
    }

    override fun newRequestFlow(): Flow<IMProtos.GroupCallBackInfo> {
        return newRequests
    }

    override fun cancelledRequestFlow(): Flow<IMProtos.GroupCallBackInfo> {
        return cancelledRequests
    }
}
