/*
 * Adds a join-request deep-link message for each GroupCallBackInfo from newRequestFlow, using the
 * action owner's jid and the resource text, or an English fallback once the context is gone. The
 * repository is reached through a weak reference, and a true result posts a GroupActionEvent for
 * the group and message ids.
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

class RequestEventCollector(
    private val wChatInfoRepository: WeakReference<ChatInfoRepository?>,
    private val wContext: WeakReference<Context?>
) : FlowCollector<IMProtos.GroupCallBackInfo> {
    override suspend fun emit(value: IMProtos.GroupCallBackInfo) {
        wChatInfoRepository.get()?.run {
            addDeepLinkMessage(
                29,
                value.groupID,
                value.msgID,
                value.actionOwner.jid,
                value.tm * 1000L,
                value.tmServerside,
                value.prevMsgtime,
                wContext.get()?.getString(R.string.zm_deeplink_private_channel_request_message_380105) ?: "You received a request from this user to join this channel"
            )
        }?.let {
            // A null result, from a collected repository, and a false result both skip the post.
            if (it) {
                EventBus.getDefault().post(GroupActionEvent(value.groupID, value.msgID))
            }
        }
    }
}
