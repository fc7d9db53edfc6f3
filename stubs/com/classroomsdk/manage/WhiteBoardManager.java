// Stand-in for the classroom SDK's whiteboard document state (called members only).
package com.classroomsdk.manage;

import com.classroomsdk.bean.ShareDoc;

import java.util.ArrayList;

public class WhiteBoardManager {
    private static final WhiteBoardManager INSTANCE = new WhiteBoardManager();
    private ShareDoc currentMediaDoc;
    /** The board opens on the blank whiteboard document. */
    private final ShareDoc currentFileDoc = new ShareDoc();
    private final ArrayList<String> fileFolderIdList = new ArrayList<>();

    public static WhiteBoardManager getInstance() {
        return INSTANCE;
    }

    public ShareDoc getCurrentMediaDoc() {
        return currentMediaDoc;
    }

    public void setCurrentMediaDoc(ShareDoc doc) {
        currentMediaDoc = doc;
    }

    public ShareDoc getCurrentFileDoc() {
        return currentFileDoc;
    }

    public ArrayList<String> getFileFolderIdList() {
        return fileFolderIdList;
    }
}
