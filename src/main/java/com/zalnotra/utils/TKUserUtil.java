/*
 * Static shortcuts to the local room user and its role number, where 0 counts as teacher and 3 as
 * auditor.
 */
package com.zalnotra.utils;

import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.RoomUser;

/**
 * The local user in the room and its role.
 */
public class TKUserUtil {

    public static RoomUser mySelf() {
        return TKRoomManager.getInstance().getMySelf();
    }

    public static int mySelf_role() {
        // With no local user the role is -1, so every role check returns false.
        return mySelf() == null ? -1 : mySelf().getRole();
    }

    public static boolean mySelf_isTeacher() {
        return mySelf_role() == 0;
    }

    public static boolean mySelf_isAuditors() {
        return mySelf_role() == 3;
    }

    /** Patrol (4) or parent (10). */
    public static boolean mySelf_isPatrolAndParent() {
        return mySelf_role() == 4 || mySelf_role() == 10;
    }
}
