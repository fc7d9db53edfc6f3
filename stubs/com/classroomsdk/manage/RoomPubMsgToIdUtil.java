// Stand-in for the classroom SDK's message-target helper (called members only).
package com.classroomsdk.manage;

public class RoomPubMsgToIdUtil {
    private static final RoomPubMsgToIdUtil INSTANCE = new RoomPubMsgToIdUtil();

    public static RoomPubMsgToIdUtil getInstance() {
        return INSTANCE;
    }

    /** Room messages go to every member except the auditors. */
    public String getToExauditor() {
        return "__allExceptAuditor";
    }
}
