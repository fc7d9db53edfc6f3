/*
 * Adds a deep-link message for each GroupCallBackInfo from cancelledRequestFlow, as
 * DeepLinkViewHelper wires it. It holds the repository and context only weakly. A true result from
 * addDeepLinkMessage posts a GroupActionEvent on the default EventBus.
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

class AddedEventCollector(
    private val wChatInfoRepository: WeakReference<ChatInfoRepository?>,
    private val wContext: WeakReference<Context?>
) : FlowCollector<IMProtos.GroupCallBackInfo> {
    override suspend fun emit(value: IMProtos.GroupCallBackInfo) {
        val buddies = value.buddiesList
        // The first buddy's jid is the action owner; a null or empty list, a null first entry or a
        // null jid gives an empty string.
        val actionOwner = if (buddies != null && !buddies.isEmpty()) buddies[0]?.jid ?: "" else ""
        // If the repository has been garbage-collected, run is skipped, the result is null and no
        // event is posted.
        wChatInfoRepository.get()?.run {
            addDeepLinkMessage(
                32,
                value.groupID,
                value.msgID,
                actionOwner,
                value.tm * 1000L,
                value.tmServerside,
                value.prevMsgtime,
                wContext.get()?.getString(R.string.zm_deeplink_private_channel_added_message_380105) ?: ""
            )
        }?.let {
            if (it) {
                EventBus.getDefault().post(GroupActionEvent(value.groupID, value.msgID))
            }
        }
    }

}
