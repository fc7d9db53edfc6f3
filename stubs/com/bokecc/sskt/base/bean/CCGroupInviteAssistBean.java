// Stand-in for the live-class SDK's group assistant invite notice.
package com.bokecc.sskt.base.bean;

public class CCGroupInviteAssistBean {
    private String roomId;
    private int type;
    private String userId;

    public String getRoomId() {
        return roomId;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }
}
