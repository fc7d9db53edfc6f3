/*
 * Declares the callbacks the messenger engine delivers to its listeners. They cover GIF download
 * results, message edits and revokes, and reminder changes, expiry and unread counts. They also
 * cover blocked buddies, starred messages, group actions, session and contact updates, and compose
 * shortcut updates. The rest are file events: attach info, download progress, sharing, unsharing,
 * deletion, rename, session file queries, action status, removed history and third-party storage
 * events. Every method is abstract, so an implementor must write all of them;
 * SimpleZoomMessengerUIListener supplies empty ones. Outcomes come as int codes or booleans next
 * to the ids they belong to.
 */
package com.belrozo.videobox.ptapp;

import android.os.Bundle;

import com.belrozo.videobox.ptapp.mm.GroupAction;

import java.util.List;

/**
 * Callbacks of the messenger engine, handed out by ZoomMessengerUIListenerMgr.
 */
public interface IZoomMessengerUIListener {
    /**
     * Callbacks that carry a reqId let a listener compare ids and ignore responses to requests it
     * did not make.
     */
    void Indicate_DownloadGIFFromGiphyResultIml(int result, String reqId, String path, String sourceURL, String sessionID, String giphyId);
    void Indicate_EditMessageResultIml(String result, String sessionId, String msgGuid, long serverTime, long unixTime, boolean success);
    void Indicate_RevokeMessageResult(String result, String sessionId, String msgId, String deleteByUserId, long serverTime, long unixTime, boolean isCompleted, List<String> msgGUIDs, Bundle mutableReason);
    void Notify_CloseReminder(IMProtos.ReminderInfo reminder, boolean reasonId);
    void Notify_ReminderExpire(IMProtos.ReminderInfo reminder);
    void Notify_ReminderUpdateUnread(int count);
    void Notify_SetReminder(IMProtos.ReminderInfo reminder, int type, boolean success);
    void Notify_SyncReminderMessages(String sessionId);
    void indicate_BuddyBlockedByIB(List<String> blockIds);
    void notify_StarMessageDataUpdate();
    void onConfirmFileDownloaded(String sessionId, String msgId, long fileSize, int result);
    void onConfirmPreviewPicFileDownloaded(String sessionId, String msgId, long fileSize, int result);
    void onGroupAction(int retCode, GroupAction action, String groupId);
    void onIndicateInfoUpdatedWithJID(String jid);
    void onNotify_ChatSessionUpdate(String sessionId);
    void Notify_CustomizedComposeShortcutsUpdate(String requestId, int result);
    void Indicate_FileAttachInfoUpdate(String reqID, String fileId, int result);
    void FT_DownloadByFileID_OnProgress(String reqId, String messageId, int downloadID, int status, int pos);
    void Indicate_NewFileSharedByOthers(String fileId);
    void Indicate_FileUnshared(String reqId, String fileId, int result);
    void Indicate_FileDownloaded(String reqID, String fileId, int result);
    void Indicate_PreviewDownloaded(String reqId, String fileId, int result);
    void Indicate_FileShared(String reqID, String fileId, String sharee, String newSession, String newMsgXmppID, int result);
    void Indicate_FileDeleted(String reqID, String fileId, int result);
    void Indicate_RenameFileResponse(int result, String reqId, String fileId, String newName);
    void Indicate_QuerySessionFilesResponse(String reqId, String session, int status, List<String> files, long nextReqTime, long timeStamp);
    /**
     * The parameters named unused still arrive in this position and must be kept in any
     * implementation's signature.
     */
    void Indicate_FileActionStatus(int actionType, String fileId, String unused, String unused2, String sessionId, String unused3);
    void NotifyOutdatedHistoryRemoved(List<String> sessionIdList, long requestTime);
    void Indicate_ThirdPartyFileStorageEvent(IMProtos.FileEventInfoRsp resp);
}
