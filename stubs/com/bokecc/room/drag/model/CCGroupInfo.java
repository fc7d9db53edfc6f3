// Stand-in for the room module's group bean: number, members, whether this user is in it.
package com.bokecc.room.drag.model;

import java.util.ArrayList;

public class CCGroupInfo {
    private int gorupNo;
    private boolean selfIn;
    private ArrayList<CCGroupUser> groupUsers = new ArrayList<>();

    public int getGorupNo() {
        return gorupNo;
    }

    public void setGorupNo(int gorupNo) {
        this.gorupNo = gorupNo;
    }

    public ArrayList<CCGroupUser> getGroupUsers() {
        return groupUsers;
    }

    public boolean isSelfIn() {
        return selfIn;
    }

    public void setSelfIn(boolean selfIn) {
        this.selfIn = selfIn;
    }
}
