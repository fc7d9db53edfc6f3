/*
 * Handles each GroupCallBackInfo from declinedRequestFlow the same way as the approval collector,
 * but with the decline text. It updates the deep-link message through a weakly held
 * ChatInfoRepository and, only when that returns true, posts a GroupActionEvent for the group and
 * message ids.
 */
package com.belrozo.videobox.deeplink

import android.content.Context
import com.belrozo.videobox.ptapp.IMProtos
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus
import us.zoom.proguard.ChatInfoRepository
import us.zoom.proguard.GroupActionEvent
import us.zoom.videomeetings.R

class DeclineEventCollector(
    private val wChatInfoRepository: WeakReference<ChatInfoRepository?>,
    private val wContext: WeakReference<Context?>
) : FlowCollector<IMProtos.GroupCallBackInfo> {
    override suspend fun emit(value: IMProtos.GroupCallBackInfo) {
        wChatInfoRepository.get()?.run {
            // tm is multiplied by 1000 before it is passed, while tmServerside and prevMsgtime go
            // through unchanged.
            updateDeepLinkMessage(
                31,
                value.groupID,
                value.msgID,
                value.actionOwner.jid,
                value.tm * 1000L,
                value.tmServerside,
                value.prevMsgtime,
            wContext.get()?.getString(R.string.zm_deeplink_private_channel_decline_message_380105) ?: "You declined this user's request to join channel"
            )
        }?.let {
            if (it) {
                EventBus.getDefault().post(GroupActionEvent(value.groupID, value.msgID))
            }
        }
    }
}
