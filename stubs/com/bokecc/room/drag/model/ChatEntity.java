// Stand-in for the room module's chat line bean.
package com.bokecc.room.drag.model;

public class ChatEntity {
    private int type;
    private String userId;
    private String userName;
    private String msg;
    private String time;
    private boolean self;
    private int userRole;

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }
}
