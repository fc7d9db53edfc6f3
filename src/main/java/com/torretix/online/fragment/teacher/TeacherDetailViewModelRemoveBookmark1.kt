/*
 * On a successful remove-bookmark response, posts a REMOVE_BOOKMARK event tagged "teacher_follow"
 * on the default EventBus, ignoring the response body.
 */
package com.torretix.online.fragment.teacher

import com.google.gson.JsonObject
import com.torretix.online.core.http.callback.TipCallBack
import com.torretix.online.event.EventBusBean
import org.greenrobot.eventbus.EventBus

internal class TeacherDetailViewModelRemoveBookmark1 : TipCallBack<JsonObject>() {
    override fun onSuccess(response: JsonObject) {
        EventBus.getDefault().post(EventBusBean(TeacherDetailViewModel.TeacherFollow.REMOVE_BOOKMARK, "teacher_follow"))
    }
}
