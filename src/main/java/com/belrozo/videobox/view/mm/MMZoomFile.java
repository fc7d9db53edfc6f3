/*
 * Wraps one shared file for display. initWithZoomFile copies the engine's ZoomFile values once
 * into a new object, turning each share into an MMZoomShareAction. The getters then answer from
 * those copied fields. The type checks compare fileType with the constants below, and
 * getLastedShareTime scans the share list for a single session.
 */
package com.belrozo.videobox.view.mm;

import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A shared file as the content pages show it.
 */
public class MMZoomFile {
    // file types as the engine numbers them
    public static final int FILE_TYPE_IMAGE = 1;
    public static final int FILE_TYPE_GIF = 4;
    public static final int FILE_TYPE_VIDEO = 5;
    public static final int FILE_TYPE_INTEGRATION = 7;

    /** One share of the file into a chat. */
    public static class MMZoomShareAction {
        /**
         * The id of the session the file was shared into; getLastedShareTime compares it with
         * equals.
         */
        private final String sharee;
        private final long shareTime;

        public MMZoomShareAction(String sharee, long shareTime) {
            this.sharee = sharee;
            this.shareTime = shareTime;
        }

        public String getSharee() { return sharee; }
        public long getShareTime() { return shareTime; }
    }

    private String webID;
    private String fileName;
    private String ownerJid;
    private int fileType;
    private int fileStorageSource;
    private boolean deletePending;
    private String whiteboardLink;
    private String fileIntegrationUrl;
    private String locationLink;
    private String picturePreviewPath;
    private String attachmentPreviewPath;
    private String reqId;
    /**
     * Final and created with the object, so it is never null. getShareAction returns this same
     * list, so changes made by a caller alter the file's shares.
     */
    private final List<MMZoomShareAction> shareActions = new ArrayList<>();

    public static MMZoomFile initWithZoomFile(ZoomFile file, MMFileContentMgr mgr) {
        MMZoomFile f = new MMZoomFile();
        f.webID = file.getWebFileID();
        f.fileName = file.getFileName();
        f.ownerJid = file.getOwnerJid();
        f.fileType = file.getFileType();
        f.fileStorageSource = file.getFileStorageSource();
        f.deletePending = file.isDeletePending();
        f.whiteboardLink = file.getWhiteboardLink();
        f.fileIntegrationUrl = file.getFileIntegrationUrl();
        f.locationLink = file.getLocationLink();
        // Each map entry becomes one share action, with the key as the sharee and the value as the
        // time. The list order follows the map's iteration order, and a null value would throw
        // when it is unboxed into the long parameter.
        for (Map.Entry<String, Long> share : file.getShares().entrySet()) {
            f.shareActions.add(new MMZoomShareAction(share.getKey(), share.getValue()));
        }
        return f;
    }

    public String getWebID() { return webID; }
    public String getFileName() { return fileName; }
    public String getOwnerJid() { return ownerJid; }
    public int getFileType() { return fileType; }
    public int getFileStorageSource() { return fileStorageSource; }
    public boolean isDeletePending() { return deletePending; }
    public String getWhiteboardLink() { return whiteboardLink; }
    /**
     * An empty link counts as no whiteboard, the same as null.
     */
    public boolean isWhiteboardPreview() { return whiteboardLink != null && !whiteboardLink.isEmpty(); }
    public String getFileIntegrationUrl() { return fileIntegrationUrl; }
    public String getLocationLink() { return locationLink; }
    public String getPicturePreviewPath() { return picturePreviewPath; }
    public String getAttachmentPreviewPath() { return attachmentPreviewPath; }
    /**
     * Only FILE_TYPE_VIDEO counts, so FILE_TYPE_GIF files are not reported as playable.
     */
    public boolean isPlayableVideo() { return fileType == FILE_TYPE_VIDEO; }
    /**
     * True whenever any request id is held, whatever its value.
     */
    public boolean isPending() { return reqId != null; }
    public String getReqId() { return reqId; }
    public List<MMZoomShareAction> getShareAction() { return shareActions; }

    /** Files from an integration (third-party link) rather than an upload. */
    public boolean isIntegrationType() { return fileType == FILE_TYPE_INTEGRATION; }
    /**
     * Boxed so that files of other types can return null; unboxing that result into an int would
     * throw.
     */
    public Integer getFileIntegrationType() { return isIntegrationType() ? fileStorageSource : null; }
    /**
     * Any non-zero storage source counts, even for files that are not of integration type.
     */
    public boolean getFileIntegrationThirdFileStorage() { return fileStorageSource != 0; }

    /** The latest time the file was shared into the session; 0 when it never was. */
    public long getLastedShareTime(String sessionId) {
        // Starting at 0 makes 0 the answer when no share matches, and share times at or below 0
        // never replace it.
        long latest = 0L;
        for (MMZoomShareAction a : shareActions) {
            // equals is called on the sharee, so a null sessionId simply matches nothing. Example:
            // shares at 100 and 250 into "s1" and at 300 into "s2" give 250 for "s1".
            if (a.getSharee().equals(sessionId) && a.getShareTime() > latest) latest = a.getShareTime();
        }
        return latest;
    }
}
