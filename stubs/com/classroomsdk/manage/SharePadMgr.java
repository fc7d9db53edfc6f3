// Stand-in for the classroom SDK's shared-pad manager (called members only).
package com.classroomsdk.manage;

public class SharePadMgr {
    private static final SharePadMgr INSTANCE = new SharePadMgr();
    /** Whether the small whiteboard has been collected / closed by the teacher. */
    public static boolean isRecycle;
    public static boolean isDel;
    private String docServerAddr = "";

    public static SharePadMgr getInstance() {
        return INSTANCE;
    }

    public String getDocServerAddr() {
        return docServerAddr;
    }
}
