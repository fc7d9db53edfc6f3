// Stand-in for the live-class SDK's group assistant invite notice.
package com.bokecc.sskt.base.bean;

public class CCGroupInviteAssistBean {
    private String roomId;
    private int type;
    private String userId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
