// Stand-in for the room module's doc-library audio/video bean (Gson-filled).
package com.bokecc.room.drag.model;

public class DocLibVideoBean {
    private String id;
    private String title;
    private int mediaType;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getMediaType() {
        return mediaType;
    }
}
