// Stand-in for the room module's group member bean.
package com.bokecc.room.drag.model;

public class CCGroupUser {
    private String userId;
    private String userName;
    private boolean leader;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isLeader() {
        return leader;
    }

    public void setLeader(boolean leader) {
        this.leader = leader;
    }
}
