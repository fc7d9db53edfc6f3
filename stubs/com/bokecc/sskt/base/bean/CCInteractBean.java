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
}
