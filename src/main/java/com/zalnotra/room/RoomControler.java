package com.zalnotra.room;

import com.talkcloud.room.TKRoomManager;

/**
 * Switches in the room's configuration string.
 */
public class RoomControler {

    /** Position 27 of the room's "chairmancontrol" string: "1" mirrors remote videos. */
    public static boolean isRemoteVideoMirror() {
        String control = TKRoomManager.getInstance().getRoomProperties().optString("chairmancontrol");
        return control.length() > 27 && control.charAt(27) == '1';
    }
}
