/*
 * Implements every IZoomMessengerUIListener callback with an empty body, so a subclass overrides
 * only the events it reacts to and silently ignores the rest. The class is abstract, so it cannot
 * be registered as it is; a subclass, even an anonymous one, must be made. Any method added to
 * IZoomMessengerUIListener needs an empty body here too. Otherwise this class still compiles, but
 * each concrete subclass would then have to implement the new method.
 */
package com.belrozo.videobox.ptapp;

import android.os.Bundle;

import com.belrozo.videobox.ptapp.mm.GroupAction;

import java.util.List;

/**
 * Messenger listener with empty callbacks; subclasses override the ones they need.
 */
public abstract class SimpleZoomMessengerUIListener implements IZoomMessengerUIListener {
    /**
     * Each override here returns at once, so calling super from a subclass adds no behavior.
     */
    @Override
    public void Indicate_DownloadGIFFromGiphyResultIml(int result, String reqId, String path, String sourceURL, String sessionID, String giphyId) {
    }

    @Override
    public void Indicate_EditMessageResultIml(String result, String sessionId, String msgGuid, long serverTime, long unixTime, boolean success) {
    }

    @Override
    public void Indicate_RevokeMessageResult(String result, String sessionId, String msgId, String deleteByUserId, long serverTime, long unixTime, boolean isCompleted, List<String> msgGUIDs, Bundle mutableReason) {
    }

    /**
     * The four reminder callbacks below ignore set, closed and expired reminders and unread counts
     * unless overridden.
     */
    @Override
    public void Notify_CloseReminder(IMProtos.ReminderInfo reminder, boolean reasonId) {
    }

    @Override
    public void Notify_ReminderExpire(IMProtos.ReminderInfo reminder) {
    }

    @Override
    public void Notify_ReminderUpdateUnread(int count) {
    }

    @Override
    public void Notify_SetReminder(IMProtos.ReminderInfo reminder, int type, boolean success) {
    }

    @Override
    public void Notify_SyncReminderMessages(String sessionId) {
    }

    /**
     * The list of blocked ids goes unread here, so no contact state changes without an override.
     */
    @Override
    public void indicate_BuddyBlockedByIB(List<String> blockIds) {
    }

    @Override
    public void notify_StarMessageDataUpdate() {
    }

    @Override
    public void onConfirmFileDownloaded(String sessionId, String msgId, long fileSize, int result) {
    }

    @Override
    public void onConfirmPreviewPicFileDownloaded(String sessionId, String msgId, long fileSize, int result) {
    }

    @Override
    public void onGroupAction(int retCode, GroupAction action, String groupId) {
    }

    @Override
    public void onIndicateInfoUpdatedWithJID(String jid) {
    }

    @Override
    public void onNotify_ChatSessionUpdate(String sessionId) {
    }

    @Override
    public void Notify_CustomizedComposeShortcutsUpdate(String requestId, int result) {
    }

    @Override
    public void Indicate_FileAttachInfoUpdate(String reqID, String fileId, int result) {
    }

    /**
     * Download progress is dropped by default, so a subclass sees no progress updates unless it
     * overrides this method.
     */
    @Override
    public void FT_DownloadByFileID_OnProgress(String reqId, String messageId, int downloadID, int status, int pos) {
    }

    @Override
    public void Indicate_NewFileSharedByOthers(String fileId) {
    }

    @Override
    public void Indicate_FileUnshared(String reqId, String fileId, int result) {
    }

    @Override
    public void Indicate_FileDownloaded(String reqID, String fileId, int result) {
    }

    @Override
    public void Indicate_PreviewDownloaded(String reqId, String fileId, int result) {
    }

    /**
     * Share results carry the new session and message ids, which a subclass must read here if it
     * wants to open the new conversation.
     */
    @Override
    public void Indicate_FileShared(String reqID, String fileId, String sharee, String newSession, String newMsgXmppID, int result) {
    }

    @Override
    public void Indicate_FileDeleted(String reqID, String fileId, int result) {
    }

    @Override
    public void Indicate_RenameFileResponse(int result, String reqId, String fileId, String newName) {
    }

    @Override
    public void Indicate_QuerySessionFilesResponse(String reqId, String session, int status, List<String> files, long nextReqTime, long timeStamp) {
    }

    /**
     * All six arguments, including the ones named unused, go unread here.
     */
    @Override
    public void Indicate_FileActionStatus(int actionType, String fileId, String unused, String unused2, String sessionId, String unused3) {
    }

    @Override
    public void NotifyOutdatedHistoryRemoved(List<String> sessionIdList, long requestTime) {
    }

    /**
     * Third-party storage events are ignored unless a subclass overrides this method.
     */
    @Override
    public void Indicate_ThirdPartyFileStorageEvent(IMProtos.FileEventInfoRsp resp) {
    }
}
