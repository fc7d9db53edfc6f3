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

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPicDomain(String picDomain) {
        this.picDomain = picDomain;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUseSDK(int useSDK) {
        this.useSDK = useSDK;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public void setDocUrl(String docUrl) {
        this.docUrl = docUrl;
    }
}
