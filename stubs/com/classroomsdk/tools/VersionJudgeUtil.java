// Stand-in for the classroom SDK's client-version checks (called members only): compares the
// "version" property the room keeps for each user.
package com.classroomsdk.tools;

import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.RoomUser;

public class VersionJudgeUtil {
    public static boolean isNewVersion(String peerId, String version) {
        String id = peerId.contains(":") ? peerId.substring(0, peerId.indexOf(":")) : peerId;
        RoomUser user = TKRoomManager.getInstance().getUser(id);
        return user != null && user.getProperties().optInt("version") >= Integer.parseInt(version);
    }

    /** True when every student in the room runs at least the given version. */
    public static boolean allStudentUpdateNewVersion(int version) {
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            if (user.getRole() == 2 && user.getProperties().optInt("version") < version) {
                return false;
            }
        }
        return true;
    }
}
