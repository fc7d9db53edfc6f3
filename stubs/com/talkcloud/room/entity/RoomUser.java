// Stand-in for the room SDK's member entity com.talkcloud.room.entity.RoomUser (called members only).
package com.talkcloud.room.entity;

import org.json.JSONObject;

public class RoomUser {
    private final String peerId;
    private final String nickName;
    private final int role;
    private final JSONObject properties = new JSONObject();

    public RoomUser(String peerId, String nickName, int role) {
        this.peerId = peerId;
        this.nickName = nickName;
        this.role = role;
    }

    public String getPeerId() {
        return peerId;
    }

    public String getNickName() {
        return nickName;
    }

    /** 0 teacher, 1 assistant, 2 student, 3 auditor, 4 patrol, 10 parent. */
    public int getRole() {
        return role;
    }

    public JSONObject getProperties() {
        return properties;
    }

    /** 0 nothing, 1 audio, 2 video, 3 audio and video. */
    public int getPublishState() {
        return properties.optInt("publishstate");
    }

    public boolean isCanDraw() {
        return properties.optBoolean("candraw");
    }
}
