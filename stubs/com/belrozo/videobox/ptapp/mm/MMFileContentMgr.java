// Stand-in for the messenger engine's file content manager: the files and folders shared in chats,
// in memory. Deletes are answered with a request id and the engine's Indicate_FileDeleted.
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.IZoomMessengerUIListener;
import com.belrozo.videobox.ptapp.ZoomMessengerUIListenerMgr;
import com.belrozo.videobox.view.mm.MMZoomFile;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MMFileContentMgr {
    /** A folder of a chat's file storage. */
    public static class Folder {
        public final String id;
        public final String name;
        public final String sessionId;
        public final String parentId;

        public Folder(String id, String name, String sessionId, String parentId) {
            this.id = id;
            this.name = name;
            this.sessionId = sessionId;
            this.parentId = parentId;
        }
    }

    private final Map<String, ZoomFile> files = new LinkedHashMap<>();
    private final List<Folder> folders = new ArrayList<>();
    private final List<String> synced = new ArrayList<>();

    public void addFile(ZoomFile file) { files.put(file.getWebFileID(), file); }

    public List<ZoomFile> getFiles() { return new ArrayList<>(files.values()); }

    public List<Folder> getFolders() { return new ArrayList<>(folders); }

    public ZoomFile getFileWithWebFileID(String webFileID) { return webFileID == null ? null : files.get(webFileID); }

    public void destroyFileObject(ZoomFile file) {
    }

    public String downloadImgPreview(String webFileID) { return files.containsKey(webFileID) ? UUID.randomUUID().toString() : null; }

    public String downloadPreviewAttachment(String webFileID) { return downloadImgPreview(webFileID); }

    public boolean syncFileInfoByFileID(String webFileID) { return files.containsKey(webFileID) && synced.add(webFileID); }

    /** Unshares the file from the chat (deleting it when no chat holds it any more); null when not found. */
    public String deleteFile(MMZoomFile file, String sessionId) {
        if (file == null) return null;
        ZoomFile zoomFile = files.get(file.getWebID());
        if (zoomFile == null || zoomFile.getShares().remove(sessionId) == null) return null;
        if (zoomFile.getShares().isEmpty()) files.remove(zoomFile.getWebFileID());
        String reqId = UUID.randomUUID().toString();
        for (IZoomMessengerUIListener l : ZoomMessengerUIListenerMgr.getInstance().getListeners()) {
            l.Indicate_FileDeleted(reqId, zoomFile.getWebFileID(), 0);
        }
        return reqId;
    }
}
