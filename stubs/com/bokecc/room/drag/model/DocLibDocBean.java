// Stand-in for the room module's doc-library document bean (Gson-filled from the doc list answer).
package com.bokecc.room.drag.model;

public class DocLibDocBean {
    private String id;
    private String name;
    private int mode;
    private int pageSize;
    private String picDomain;
    private String roomId;
    private int useSDK;
    private int docType;
    private String docUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getPicDomain() {
        return picDomain;
    }

    public void setPicDomain(String picDomain) {
        this.picDomain = picDomain;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getUseSDK() {
        return useSDK;
    }

    public void setUseSDK(int useSDK) {
        this.useSDK = useSDK;
    }

    public int getDocType() {
        return docType;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public String getDocUrl() {
        return docUrl;
    }

    public void setDocUrl(String docUrl) {
        this.docUrl = docUrl;
    }
}
