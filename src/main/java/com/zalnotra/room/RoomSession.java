package com.zalnotra.room;

import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.RoomUser;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the running lesson.
 */
public class RoomSession {

    private static final RoomSession INSTANCE = new RoomSession();

    public static boolean isClassBegin;
    public static boolean isPublishMp3;
    /** Peer ids whose video is on the platform. */
    public static List<String> playingList = new ArrayList<>();

    public static RoomSession getInstance() {
        return INSTANCE;
    }

    /** Room members that publish audio or video. */
    public List<RoomUser> getPlatformMemberList() {
        List<RoomUser> list = new ArrayList<>();
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            if (user.getPublishState() > 0) {
                list.add(user);
            }
        }
        return list;
    }
}
