// Stand-in for the room module's doc-library audio/video bean (Gson-filled).
package com.bokecc.room.drag.model;

public class DocLibVideoBean {
    private String id;
    private String title;
    private int mediaType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }
}
