// Stand-in for the live-class SDK's group query answer.
package com.bokecc.sskt.base.bean;

public class CCGroupBean {
    private int checkGroup;
    private CCUser ccGroupUser;
    private String groupName;

    public int getCheckGroup() {
        return checkGroup;
    }

    public void setCheckGroup(int checkGroup) {
        this.checkGroup = checkGroup;
    }

    public CCUser getCcGroupUser() {
        return ccGroupUser;
    }

    public void setCcGroupUser(CCUser ccGroupUser) {
        this.ccGroupUser = ccGroupUser;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
