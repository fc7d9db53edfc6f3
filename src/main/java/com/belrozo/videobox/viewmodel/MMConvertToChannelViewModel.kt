/*
 * Backs a screen that turns an existing group chat into a channel under a new name, and reports
 * the outcome through convertToChannelResult. setGroupId has to run first, because the listener's
 * filter, resolveGroupName and updateGroupProperty all read the id it stores.
 * convertToChannelWithName posts loading, rejects a name that is already taken, and then asks the
 * messenger to rewrite the group's properties. If that request fails, an error is posted at once;
 * if it starts, onGroupAction later posts success or an error code. The listener is registered at
 * construction and removed in onCleared.
 */
package com.belrozo.videobox.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belrozo.videobox.ptapp.IZoomMessengerUIListener
import com.belrozo.videobox.ptapp.SimpleZoomMessengerUIListener
import com.belrozo.videobox.ptapp.ZoomMessengerUIListenerMgr
import com.belrozo.videobox.ptapp.mm.GroupAction
import kotlinx.coroutines.launch
import us.zoom.proguard.DataEvent
import us.zoom.proguard.MessengerProvider
import us.zoom.proguard.ResultState
import us.zoom.proguard.StringUtil
import us.zoom.proguard.postLoading
import us.zoom.proguard.postResult
import us.zoom.videomeetings.R

class MMConvertToChannelViewModel : ViewModel() {

    /**
     * Both convertToChannelWithName and the group listener write here, so a result can come from
     * the immediate checks or from the later messenger callback.
     */
    private val convertResult = MutableLiveData<DataEvent<ResultState<String>>>()

    private val groupName = MutableLiveData<String>()
    private val topicName = MutableLiveData<String>()

    /**
     * Only setGroupId assigns this, and the listener, resolveGroupName and updateGroupProperty all
     * read it.
     */
    private var
            groupId = "";

    val convertToChannelResult: LiveData<DataEvent<ResultState<String>>>
        get() = convertResult

    fun getTopicName(): LiveData<String> {
        return topicName
    }

    fun getGroupName(): LiveData<String> {
        return groupName
    }

    private val groupListener: IZoomMessengerUIListener =
        object : SimpleZoomMessengerUIListener() {
            override fun onGroupAction(
                groupAction: Int,
                action: GroupAction,
                options: String?
            ) {
                // Only actions on the current group performed by this user are reported
                val groupActionGroupId = action.groupId
                if(!StringUtil.isSameString(groupActionGroupId, groupId)) return
                val zoomMessenger = MessengerProvider.getZoomMessenger() ?: return
                val myself = zoomMessenger.myself ?: return
                val myJid = myself.jid
                val actionJid = action.actionOwnerId

                // A non-zero groupAction is posted as its own number in text form, and zero posts
                // the result with no code. Actions owned by another user post nothing.
                if (groupAction != 0 && StringUtil.isSameString(myJid, actionJid)) {
                    convertResult.postResult(groupAction.toString());
                } else if (groupAction == 0 && StringUtil.isSameString(myJid, actionJid)) {
                    convertResult.postResult();
                }
            }
        }

    init {
        ZoomMessengerUIListenerMgr.getInstance().addListener(groupListener)
    }

    /**
     * Removing the listener here stops the manager from keeping a reference to this ViewModel
     * after it is cleared.
     */
    override fun onCleared() {
        ZoomMessengerUIListenerMgr.getInstance().removeListener(groupListener)
        super.onCleared()
    }

    /**
     * A group with a chat topic posts its display name to topicName and returns it. Any other
     * group gets a name from getChatTopicDisplayNameListHelper(true, 3), and topicName is left
     * unchanged. A missing messenger, group or name gives an empty string.
     */
    private fun resolveGroupName():String  {
        val zoomMessenger = MessengerProvider.getZoomMessenger() ?: return ""
        val groupById = zoomMessenger.getGroupById(groupId) ?: return ""

        if (groupById.hasChatTopic()) {
            val res =groupById.getGroupDisplayName(null) ?:""
            topicName.postValue(res)
            return res
        }

        return groupById.getChatTopicDisplayNameListHelper(true, 3) ?: ""
    }


    fun setGroupId(groupId: String){
        this.groupId = groupId
        // resolveGroupName runs on the caller's thread, and postValue hands its result to
        // observers later on the main thread.
        groupName.postValue(resolveGroupName())
    }


    fun convertToChannelWithName(name: String) {
        viewModelScope.launch {
            // Loading is posted before the name check, so observers see progress before any
            // result.
            convertResult.postLoading()

            val zoomMessenger = MessengerProvider.getZoomMessenger()
            if (zoomMessenger == null) {
                convertResult.postResult()
                return@launch
            }

            // A name that already exists ends the attempt with an error result and leaves the
            // group unchanged.
            val exists = zoomMessenger.checkChannelNameExists(name)
            if (exists) {
                convertResult.postResult(R.string.zm_mm_create_same_group_name_error_59554.toString())
                return@launch
            }

            // Only a false return is reported here. On success nothing is posted, and the final
            // result comes from onGroupAction.
            val success = updateGroupProperty(groupId, name)
            if (!success) {
                convertResult.postResult("10")
            }
        }
    }

    /**
     * Returns true only when both arguments are non-blank, the messenger, group and property all
     * exist, the group is a MUC, and modifyGroupProperty accepts the new property.
     */
    private fun updateGroupProperty(groupId: String, groupName: String): Boolean{
        if (groupId.isBlank() || groupName.isBlank()){
            return false
        }
        val zoomMessenger = MessengerProvider.getZoomMessenger() ?: return false
        val groupById = zoomMessenger.getGroupById(this.groupId) ?: return false
        val groupProperty = groupById.groupProperty ?: return false

        if (groupProperty.getIsMuc()) {
            // toBuilder keeps the other existing fields. Name, description and classification id
            // are set, and the MUC flag is cleared.
            val builder = groupProperty.toBuilder()
                .setName(groupName)
                .setDesc(groupById.groupDesc)
                .setClassificationID(groupById.getGroupClassificationID())
                .setIsMuc(false)
            val newGroupProperty = builder.build()
            val groupPropertyModified = zoomMessenger.modifyGroupProperty(this.groupId, newGroupProperty)
            return groupPropertyModified
        }
        // A group that is not a MUC returns false, which convertToChannelWithName reports as an
        // error.
        return false
    }

}
