// Stand-in for the live-class SDK's joined-room bean (who I am in the room, the live id, room switches).
package com.bokecc.sskt.base.bean;

import org.json.JSONObject;

public class CCInteractBean {
    private final JSONObject data;

    public CCInteractBean(JSONObject data) {
        this.data = data;
    }

    public String getUserId() {
        return data.optString("userid");
    }

    public String getUserName() {
        return data.optString("username");
    }

    public int getUserRole() {
        return data.optInt("role");
    }

    public String getLiveId() {
        return data.optString("liveid");
    }

    public void setLiveId(String liveId) {
        try {
            data.put("liveid", liveId);
        } catch (Exception ignored) {
        }
    }

    public boolean isAllow_page_switch() {
        return data.optBoolean("allow_page_switch", true);
    }

    public int getInsertMediaType() {
        return data.optInt("insert_media_type");
    }

    // ---- used by the room screens ----

    public int getLiveStatus() {
        return data.optInt("live_status");
    }

    public boolean getOpenRoomGroup() {
        return data.optBoolean("open_group");
    }

    public int getMediaMode() {
        return data.optInt("media_mode", 1);
    }

    public boolean isRoomMirror() {
        return data.optBoolean("mirror");
    }

    public String getZegoStreamId() {
        return data.optString("zego_streamid");
    }

    public boolean isAllow_feedback() {
        return data.optBoolean("allow_feedback");
    }

    public CustomFeedBackInfo getCustomFeedBackInfo() {
        JSONObject info = data.optJSONObject("custom_feedback");
        return info == null ? null : new CustomFeedBackInfo(info.optBoolean("open"), info.optString("button"));
    }

    /** When the live started, in milliseconds, as text. */
    public String getLiveTime() {
        return data.has("live_time") ? data.optString("live_time") : null;
    }

    private UserSetting userSetting;

    /** This user's own rights; the join answer's "setting", else what the role allows. */
    public UserSetting getUserSetting() {
        if (userSetting == null) {
            JSONObject s = data.optJSONObject("setting");
            int role = getUserRole();
            userSetting = s == null ? new UserSetting(true, true, role == 0 || role == 4, role == 0)
                    : new UserSetting(s.optBoolean("video", true), s.optBoolean("audio", true), s.optBoolean("draw"), s.optBoolean("setup_teacher"));
        }
        return userSetting;
    }

    public GroupConfig getGroupConfig() {
        JSONObject g = data.optJSONObject("group_config");
        if (g == null) {
            return null;
        }
        GroupConfig config = new GroupConfig();
        config.setStatus(g.optInt("status"));
        config.setType(g.optInt("type"));
        config.setCutdown_time(g.optLong("cutdown_time"));
        config.setChild_assist_switch(g.optBoolean("child_assist_switch"));
        return config;
    }

    /** Which device a student needs to go on the mic: 1 camera, 2 microphone. */
    public int getWheat_condition() {
        return data.optInt("wheat_condition");
    }

    public boolean isAollowChat() {
        return !data.optBoolean("gag");
    }

    public int getLianmaiMode() {
        return data.optInt("lianmai_mode", 1);
    }

    public boolean isAllAllowAudio() {
        return data.optBoolean("all_allow_audio", true);
    }

    public long getStartTime() {
        return data.optLong("start_time");
    }

    public long getLastTime() {
        return data.optLong("last_time");
    }

    public int getRoom_mode() {
        return data.optInt("room_mode");
    }

    public boolean isLock() {
        return data.optBoolean("lock");
    }

    public String getmGroupId() {
        return data.optString("groupid");
    }

    public CCInteractiveInfo getmCCInteractiveInfo() {
        CCInteractiveInfo info = new CCInteractiveInfo();
        JSONObject dice = data.optJSONObject("dice");
        if (dice != null) {
            info.setDice_activity_status(dice.optInt("status"));
            info.setDice_activity_id(dice.optString("activity_id"));
        }
        return info;
    }

    public WhiteBoardInfo getWhiteBoardInfo() {
        JSONObject w = data.optJSONObject("whiteboard");
        if (w == null) {
            return null;
        }
        WhiteBoardInfo info = new WhiteBoardInfo();
        info.setStatus(w.optInt("status"));
        info.setActivity(w.optString("activity"));
        info.setPublic_user_id(w.optString("public_user_id"));
        info.setPublic_user_name(w.optString("public_user_name"));
        return info;
    }

    public int getWhiteBoardCutDownDuration() {
        return data.optInt("whiteboard_duration", 300);
    }

    public boolean getAssistCamera() {
        return data.optBoolean("assist_camera", true);
    }

    public void setAssistCamera(boolean assistCamera) {
        try {
            data.put("assist_camera", assistCamera);
        } catch (Exception ignored) {
        }
    }

    public int getCameraAngle() {
        return data.optInt("camera_angle");
    }

    public int getAllowSubscribe() {
        return data.optInt("allow_subscribe", 1);
    }

    public CCVersionInfo getVersionInfo() {
        JSONObject v = data.optJSONObject("version");
        if (v == null) {
            return null;
        }
        CCVersionInfo info = new CCVersionInfo();
        info.setVersionCheck(v.optInt("check"));
        info.setUpdateDesc(v.optString("desc"));
        return info;
    }

    public boolean hasMedia() {
        return getAudio() != null || getVideo() != null;
    }

    /** The inserted audio that is playing, if any. */
    public JSONObject getAudio() {
        return data.optJSONObject("audio");
    }

    public JSONObject getVideo() {
        return data.optJSONObject("video");
    }

    public JSONObject getPreviewDoc() {
        return data.optJSONObject("preview_doc");
    }
}
