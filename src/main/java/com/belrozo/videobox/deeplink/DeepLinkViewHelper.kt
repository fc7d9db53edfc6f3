/*
 * Static entry points for chat deep links: checks for whether a message may be linked, link
 * detection, link creation that ends on the clipboard, and tip text with a new-feature icon.
 * initializeDeepLinkEvent stores one DeepLinkEventSource and starts four collectors on main-thread
 * scopes, each turning one event flow into chat messages through a ChatInfoRepository. release
 * drops the source so a later call can initialize again. The Context and repository handed to the
 * collectors are held weakly.
 */
package com.belrozo.videobox.deeplink

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import com.belrozo.videobox.ptapp.DeepLinkV2ManagerUI
import com.belrozo.videobox.view.mm.MMMessageItem
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import us.zoom.proguard.ChatInfoRepository
import us.zoom.proguard.DeepLinkEventSource
import us.zoom.proguard.DeepLinkPreviewConfig
import us.zoom.proguard.MessengerProvider
import us.zoom.proguard.NewFeatureIcon
import us.zoom.proguard.SizeUtil
import us.zoom.proguard.TipItem
import us.zoom.proguard.TipMessageItem
import us.zoom.proguard.ZoomFeatureUtil
import us.zoom.videomeetings.R

class DeepLinkViewHelper {
    companion object {

        /**
         * Set once by initializeDeepLinkEvent and cleared by release; while it is non-null,
         * further initialization calls return early.
         */
        private var deepLinkRepository: DeepLinkEventSource? = null

        const val chatLinkType = "DeepLink_Chat"
        const val channelLinkType = "DeepLink_Channel"
        const val messageLinkType = "DeepLink_Message"

        // marker text that is shown as the new-feature icon
        private const val newFeatureSuffix = ",[new-feature]"

        /**
         * Main dispatcher with a SupervisorJob, so a failing child coroutine does not cancel its
         * scope, and each flow has a scope of its own.
         */
        private val approveScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        private val requestScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        private val declineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        private val addedScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

        fun isDeepLinkPreviewSupported(deepLinkPreviewConfig: DeepLinkPreviewConfig): Boolean {
            return deepLinkPreviewConfig.isSupportDeepLinkPreview()
        }

        fun canLinkMessage(
            messageItem: MMMessageItem?,
            sessionId: String?,
            localZoomId: String?,
            disableChatBasedOnEditPermission: Boolean?,
            disableChatBasedOnReceiveOrSendCheck: Boolean?
        ): Boolean {
            // Checks run in order and the first match wins. For example, a non-null item with the
            // edit-permission flag true returns false before ZoomFeatureUtil or the messenger is
            // consulted. A null flag counts as allowed.
            return when {
                messageItem == null -> false
                disableChatBasedOnEditPermission == true -> false
                !ZoomFeatureUtil.isDeepLinkEnabled() -> false
                messageItem.isLinkingBlocked() -> false
                else -> {
                    val messenger = MessengerProvider.getZoomMessenger() ?: return false
                    // A blocked local user always gets false. Linking is also refused when
                    // disableChatBasedOnReceiveOrSendCheck is true, so null counts as
                    // allowed here, like the edit-permission flag.
                    if (messenger.blockUserIsBlocked(localZoomId) || disableChatBasedOnReceiveOrSendCheck == true) {
                        false
                    } else {
                        // The final answer comes from the deep-link manager, asked with the item's
                        // own session id, message id and server time; a missing messenger or
                        // manager gives false.
                        val deepLinkManager = messenger.deepLinkManager ?: return false
                        deepLinkManager.isLinkingEnable(
                            messageItem.sessionId,
                            messageItem.messageId,
                            messageItem.serverSideTime
                        )
                    }
                }
            }
        }

        fun isZoomLink(deepLink: String?): Boolean {
            // A null link, messenger or deep-link manager each gives false.
            return deepLink?.run {
                MessengerProvider.getZoomMessenger()?.deepLinkManager?.isZoomLink(deepLink)
            } ?: false
        }

        fun makeDeepLink(
            context: Context?,
            fileId: String?,
            sessionId: String?,
            stzTime: Long
        ) {
            if (context == null || fileId == null) {
                return
            }

            // Without a deep-link manager, no listener is added and no link is requested.
            val impl = MessengerProvider.getZoomMessenger()?.deepLinkManager ?: return
            // The listener is registered before makeLink so the callback finds it. Each call adds
            // a new ClipboardLinkListener, which removes itself on its first callback.
            DeepLinkV2ManagerUI.getInstance()
                .addListener(ClipboardLinkListener(WeakReference<Context?>(context)))
            impl.makeLink(fileId, sessionId, stzTime)
        }

        fun initializeDeepLinkEvent(
            context: Context?,
            deepLinkEventSource: DeepLinkEventSource,
            chatInfoRepository: ChatInfoRepository
        ) {
            // Prevents the collectors from being registered twice while a source is held.
            if (deepLinkRepository != null) {
                return
            }

            deepLinkRepository = deepLinkEventSource

            val contextRef = WeakReference(context)
            val chatInfoRepositoryRef = WeakReference<ChatInfoRepository?>(chatInfoRepository)

            deepLinkRepository?.init()

            // Each flow gets its own collector class: new requests add a message, handled and
            // declined requests update one, and cancelledRequestFlow feeds AddedEventCollector.
            requestScope.launch {
                deepLinkEventSource.newRequestFlow()
                    .collect(RequestEventCollector(chatInfoRepositoryRef, contextRef))
            }
            approveScope.launch {
                deepLinkEventSource.handledRequestFlow()
                    .collect(ApprovalEventCollector(chatInfoRepositoryRef, contextRef))
            }
            declineScope.launch {
                deepLinkEventSource.declinedRequestFlow()
                    .collect(DeclineEventCollector(chatInfoRepositoryRef, contextRef))
            }
            addedScope.launch {
                deepLinkEventSource.cancelledRequestFlow()
                    .collect(AddedEventCollector(chatInfoRepositoryRef, contextRef))
            }
        }

        fun createNewFeatureTip(
            @StringRes stringId: Int?,
            activity: Activity?,
            deepLinkVM: DeepLinkViewModel?
        ): TipItem? {
            // Returns null when the string id, the activity or the view model is missing, checked
            // in that order.
            if (stringId == null) return null

            val srcText = activity?.getString(stringId) ?: return null

            if (deepLinkVM == null) {
                return null
            }

            // Users who are not new to deep links get the plain text with no icon.
            if (!deepLinkVM.isNewDeepLinkUser()) return TipItem(srcText, 8)

            val iconItems = mutableListOf<NewFeatureIcon>()
            val iconId = R.drawable.zm_ic_new_feature
            // Both icon sizes come from dimension resources, passed through SizeUtil.convertSize
            // with the activity.
            val iconWidth = SizeUtil.convertSize(
                activity, activity.resources.getDimension(R.dimen.zm_new_feature_icon_witdh)
            )
            val iconHeight = SizeUtil.convertSize(
                activity, activity.resources.getDimension(R.dimen.zm_new_feature_icon_height)
            )
            iconItems.add(
                NewFeatureIcon(
                    newFeatureSuffix,
                    iconId,
                    iconWidth,
                    iconHeight
                )
            )

            // The marker is appended after a space and also handed to the icon item, so the text
            // "Copy link" becomes "Copy link ,[new-feature]".
            val formatText = String.format("%s %s", srcText, newFeatureSuffix)

            return TipItem(formatText, 8, iconItems)
        }

        fun createNewFeatureLabel(
            @StringRes stringId: Int?,
            activity: Activity?,
            deepLinkVM: DeepLinkViewModel?
        ): TipMessageItem? {
            // Same steps as createNewFeatureTip, but builds a TipMessageItem instead of a TipItem
            // from the same text and icon.
            if (stringId == null) return null

            val srcText = activity?.getString(stringId) ?: return null

            if (deepLinkVM == null) {
                return null
            }

            if (!deepLinkVM.isNewDeepLinkUser()) return TipMessageItem(srcText, 3)

            val iconItems = mutableListOf<NewFeatureIcon>()
            val iconId = R.drawable.zm_ic_new_feature
            val iconWidth = SizeUtil.convertSize(
                activity, activity.resources.getDimension(R.dimen.zm_new_feature_icon_witdh)
            )
            val iconHeight = SizeUtil.convertSize(
                activity, activity.resources.getDimension(R.dimen.zm_new_feature_icon_height)
            )
            iconItems.add(
                NewFeatureIcon(
                    newFeatureSuffix,
                    iconId,
                    iconWidth,
                    iconHeight
                )
            )

            val formatText = String.format("%s %s", srcText, newFeatureSuffix)

            return TipMessageItem(formatText, 3, iconItems)
        }

        fun release() {
            // Releases and forgets the event source, so the next initializeDeepLinkEvent call
            // passes its guard; the scopes and their coroutines are left as they are.
            deepLinkRepository?.release()
            deepLinkRepository = null
        }

    }

}
