// Stand-in for the classroom SDK's whiteboard upload entry (called members only): uploads a file to
// the room's document server with UploadFile.
package com.classroomsdk.manage;

import com.classroomsdk.utils.UploadFile;

public class WhiteBoardConfig {
    private static final WhiteBoardConfig INSTANCE = new WhiteBoardConfig();

    public static WhiteBoardConfig getsInstance() {
        return INSTANCE;
    }

    public void uploadRoomFile(String serial, String path, boolean isClassBegin, int fileType) {
        UploadFile file = new UploadFile();
        file.UploadOperation("https://" + SharePadMgr.getInstance().getDocServerAddr() + "/ClientAPI/uploaddocument");
        file.packageFile(path, serial, "", "", 0, fileType);
        file.start();
    }
}
