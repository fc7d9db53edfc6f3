/*
 * Keeps the folder and file lists that the UI observes and edits them by copying the current
 * value, changing the copy and publishing it back. bindLiveData must run first, because every
 * other method reads the lateinit holders it sets. Files are looked up by web id through the
 * messenger's file content manager. Single-file updates, the erase-time recheck and search results
 * all go through updateOrAddOrDeleteContentFiles, which validates, removes, replaces or appends
 * files. Folder edits never re-query the manager and change only the local list.
 */
package com.belrozo.videobox.repository

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.belrozo.videobox.model.ZmFolder
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.view.mm.MMZoomFile
import kotlinx.coroutines.flow.StateFlow
import us.zoom.core.helper.ZMLog
import us.zoom.proguard.LocaleUtils
import us.zoom.proguard.MessengerProvider

class FilesContentRepository {
    private lateinit var foldersLiveData: MutableLiveData<List<ZmFolder>>
    private lateinit var filesLiveData: MutableLiveData<List<MMZoomFile>>
    /**
     * Only its current value is read, in isFileEligible, as a cutoff on each file's last share
     * time.
     */
    private lateinit var eraseTimeLiveData: StateFlow<Long>

    /**
     * Compares lowercased names in the default locale, so "apple" sorts before "Banana"; a null
     * file or name makes compareValues place that entry first.
     */
    class FileNameComparator : Comparator<MMZoomFile> {
        override fun compare(p0: MMZoomFile?, p1: MMZoomFile?): Int {
            return compareValues(
                p0?.fileName?.lowercase(LocaleUtils.getLocalDefault()),
                p1?.fileName?.lowercase(LocaleUtils.getLocalDefault())
            )
        }
    }

    /**
     * Stores the caller's own holders, so values published here reach the caller's observers.
     */
    fun bindLiveData(
        foldersLiveData: MutableLiveData<List<ZmFolder>>,
        filesLiveData: MutableLiveData<List<MMZoomFile>>,
        _eraseTimeLiveData: StateFlow<Long>
    ) {
        this.foldersLiveData = foldersLiveData
        this.filesLiveData = filesLiveData
        this.eraseTimeLiveData = _eraseTimeLiveData
    }

    /**
     * Returns null both when the manager is unavailable and when no file has this web id.
     */
    fun getFileByWebId(fileId: String): MMZoomFile? {
        val messengerInst = MessengerProvider.getFileContentMgr() ?: return null
        val file = messengerInst.getFileWithWebFileID(fileId) ?: return null
        return MMZoomFile.initWithZoomFile(file, messengerInst)
    }

    fun deleteContentFile(fileId: String) {
        if (fileId.isEmpty()) return
        // Works on a copy, so the published list is replaced rather than changed under its
        // observers.
        val lastList = ArrayList<MMZoomFile>().also { it.addAll(filesLiveData.value.orEmpty()) }
        // Publishes only when something was removed, so observers are not notified for unknown ids.
        if (lastList.removeAll { it.webID == fileId }) filesLiveData.value = lastList
    }

    fun deleteContentFolder(fileId: String) {
        if (fileId.isEmpty()) return
        val lastList = ArrayList<ZmFolder>().also { it.addAll(foldersLiveData.value.orEmpty()) }
        // Drops every folder with this id, and publishes only when at least one matched.
        if (lastList.removeAll { it.id == fileId }) foldersLiveData.value = lastList
    }

    /**
     * Keeps files whose owner jid equals jid exactly and returns their web ids in list order; a
     * blank jid returns an empty list.
     */
    fun getWebIdsByOwner(jid: String): List<String> {
        if (jid.isBlank()) return emptyList()
        val lastList = ArrayList<MMZoomFile>().also { it.addAll(filesLiveData.value.orEmpty()) }
        if (lastList.isEmpty()) return emptyList()

        val filteredList = lastList.filter { TextUtils.equals(it.ownerJid, jid) }
        return filteredList.map { it.webID }
    }

    // Rejects files pending deletion, never shared in the session, shared before the erase time, or of type 6.
    private fun isFileEligible(file: MMZoomFile, s: String): Boolean {
        if (file.isDeletePending) return false
        val lastedShareTime = file.getLastedShareTime(s)
        if (lastedShareTime <= 0L) return false
        // Equality counts as erased: with an erase time of 1000, a file shared at 1000 is rejected
        // and one shared at 1001 is kept.
        if (lastedShareTime <= eraseTimeLiveData.value) return false
        if (file.fileType == 6) return false
        return true
    }

    /**
     * Renames only an existing folder and moves it to the front, so renaming C in [A, B, C] gives
     * [C', A, B]; an unknown id publishes nothing.
     */
    fun renameFolder(name: String, id: String) {
        ZMLog.d(TAG, "rename a folder $name")

        val lastList = ArrayList<ZmFolder>().also { it.addAll(foldersLiveData.value.orEmpty()) }
        if (lastList.removeAll { it.id == id }) {
            lastList.add(0, ZmFolder(id, name))
            foldersLiveData.value = lastList
        }
    }

    /**
     * The reason text is only logged; an empty id or session returns without touching the list.
     */
    fun updateOrAddOrDeleteContentFile(webFileID: String, sessionId: String, reason: String, firstTime: Boolean = false) {
        if (webFileID.isEmpty() || sessionId.isEmpty()) return
        ZMLog.d(TAG, "updateOrAddOrDeleteContentFile $reason")
        val subList = listOf(webFileID)
        updateOrAddOrDeleteContentFiles(subList, sessionId, firstTime)
    }

    /**
     * Re-fetches and revalidates every listed file, so files shared at or before a newer erase
     * time get removed.
     */
    fun checkAllItemsForEraseTime(sessionId: String) {
        ZMLog.d(TAG, "checkAllItemsForEraseTime")
        val webIdList = filesLiveData.value.orEmpty().map { it.webID }
        ZMLog.d(TAG, "debug size is ${webIdList.size}")
        updateOrAddOrDeleteContentFiles(webIdList, sessionId, false)
    }

    /**
     * Each id ends up in one of two places: unknown, ineligible, or source 0 with type 7 under
     * applySort, is removed; anything else is kept. Ids not in webIds stay as they are. Example:
     * with [a, b] listed and webIds [b, c], an ineligible b and a valid c give [a, c].
     */
    fun updateOrAddOrDeleteContentFiles(webIds: List<String>, sessionId: String, firstTime: Boolean = false, applySort: Boolean = false) {
        if (sessionId.isEmpty()) return
        val emptyListToBeRemoved = ArrayList<String>()
        val listOfFiles = ArrayList<MMZoomFile>()
        webIds.forEach { webId ->
            getFileByWebId(webId)?.let {
                if (!isFileEligible(it, sessionId)) {
                    emptyListToBeRemoved.add(webId)
                } else if (applySort && it.fileStorageSource == 0 && it.fileType == 7) {
                    emptyListToBeRemoved.add(webId)
                } else {
                    listOfFiles.add(it)
                }
            } ?: emptyListToBeRemoved.add(webId)
        }
        // All removals happen before insertions, so a file cannot be removed after being re-added
        // in the same call.
        val lastList = ArrayList<MMZoomFile>().also { it.addAll(filesLiveData.value ?: emptyList()) }
        emptyListToBeRemoved.forEach { id ->
            lastList.removeAll { it.webID == id }
        }
        // Previews are requested only when their local path is empty, and the file's info is
        // synced whether or not a manager call came before.
        for (file in listOfFiles) {
            val fileType = file.fileType
            val mgr = MessengerProvider.getFileContentMgr()
            if (fileType == 1 || fileType == 4) {
                if (file.picturePreviewPath.isNullOrEmpty()) {
                    mgr?.downloadImgPreview(file.webID)
                }
            }
            if (file.isPlayableVideo && file.attachmentPreviewPath.isNullOrEmpty()) {
                mgr?.downloadPreviewAttachment(file.webID)
            }
            mgr?.syncFileInfoByFileID(file.webID)

            // A known file is replaced in its current position, and a new file goes at the end.
            val indexOfFirst = lastList.indexOfFirst { it.webID == file.webID }
            if (indexOfFirst == -1) {
                lastList.add(file)
            } else {
                lastList[indexOfFirst] = file
            }
        }
        // Only a first load is sorted by name, so later updates leave existing positions
        // unchanged.
        if (firstTime && lastList.size > 1) lastList.sortWith(FileNameComparator())
        // setValue publishes synchronously and must be called on the main thread, as the other
        // edits here do, so each edit starts from the list the one before it left.
        filesLiveData.value = lastList
    }

    /**
     * Inserts at the front without checking ids, so adding an existing id leaves two entries.
     */
    fun addFolder(name: String, id: String) {
        ZMLog.d(TAG, "adding a folder $name")
        val lastList = ArrayList<ZmFolder>().also { it.addAll(foldersLiveData.value.orEmpty()) }
        lastList.add(0, ZmFolder(id, name))
        foldersLiveData.value = lastList
    }

    /**
     * Appends search results after the existing folders, in response order, without removing
     * duplicates.
     */
    fun addFolderList(list: List<IMProtos.FileFilterSearchResult>) {
        ZMLog.d(TAG, "adding folder list size  ${list.size}")
        val folders = ArrayList<ZmFolder>(list.size)
        list.forEach {
            folders.add(ZmFolder(it.folderId, it.folderName))
        }
        val lastList = ArrayList<ZmFolder>().also { it.addAll(foldersLiveData.value.orEmpty()) }
        lastList.addAll(folders)
        foldersLiveData.value = lastList
    }

    /**
     * Only file ids are taken from the results; firstTime stays false, so search results are
     * validated but not sorted by name.
     */
    fun addFileList(response: IMProtos.FileFilterSearchResults, sessionId: String, shouldApplyNeededSorting: Boolean) {
        ZMLog.d(TAG, "adding file list totalSize  ${response.totalSize}")
        val files = ArrayList<String>()
        response.searchResultList.forEach {
            files.add(it.fileId)
        }
        ZMLog.d(TAG, "response ${response.totalSize} ${response.searchResultList.size}")
        updateOrAddOrDeleteContentFiles(files, sessionId, applySort = shouldApplyNeededSorting)
    }
    companion object {
        private const val TAG = "FilesContentRepository"
    }
}
