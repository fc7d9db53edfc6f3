package com.zalnotra.room;

import com.talkcloud.room.TKRoomManager;

import org.json.JSONObject;

/**
 * The joined room's settings, read from the room properties.
 */
public class RoomInfo {

    private static final RoomInfo INSTANCE = new RoomInfo();

    /** Most videos the whiteboard may hold; 0 means no limit. */
    public int onWhiteBoardMaxVideo;

    public static RoomInfo getInstance() {
        return INSTANCE;
    }

    private JSONObject properties() {
        return TKRoomManager.getInstance().getRoomProperties();
    }

    public String getSerial() {
        return properties().optString("serial");
    }

    public String getCompanyid() {
        return properties().optString("companyid");
    }

    /** Video aspect ratio of the room; 4:3 unless the room sets another. */
    public int getWid_ratio() {
        return properties().optInt("videowidth", 4);
    }

    public int getHid_ratio() {
        return properties().optInt("videoheight", 3);
    }

    /** Largest course file in MB, as shown to the user. */
    public String getCoursemaxsize() {
        return properties().optString("coursemaxsize", "100");
    }

    public long getCourseMaxByteSize() {
        return Long.parseLong(getCoursemaxsize()) * 1024 * 1024;
    }
}
