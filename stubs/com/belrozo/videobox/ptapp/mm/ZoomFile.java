// Stand-in for the messenger engine's file object: a file shared in chats (session id to share
// time), with its owner and type.
package com.belrozo.videobox.ptapp.mm;

import java.util.LinkedHashMap;
import java.util.Map;

public class ZoomFile {
    private final String webFileID;
    private final String fileName;
    private final String ownerJid;
    private final int fileType;
    private final Map<String, Long> shares = new LinkedHashMap<>();
    private int fileStorageSource;
    private String whiteboardLink;
    private String fileIntegrationUrl;
    private String locationLink;
    private boolean deletePending;
    private boolean starred;

    public ZoomFile(String webFileID, String fileName, String ownerJid, int fileType) {
        this.webFileID = webFileID;
        this.fileName = fileName;
        this.ownerJid = ownerJid;
        this.fileType = fileType;
    }

    public String getWebFileID() { return webFileID; }
    public String getFileName() { return fileName; }
    public String getOwnerJid() { return ownerJid; }
    public int getFileType() { return fileType; }
    public Map<String, Long> getShares() { return shares; }
    public void share(String sessionId, long time) { shares.put(sessionId, time); }
    public int getFileStorageSource() { return fileStorageSource; }
    public String getWhiteboardLink() { return whiteboardLink; }
    public String getFileIntegrationUrl() { return fileIntegrationUrl; }
    public String getLocationLink() { return locationLink; }
    public boolean isDeletePending() { return deletePending; }
    public boolean isStarred() { return starred; }
}
