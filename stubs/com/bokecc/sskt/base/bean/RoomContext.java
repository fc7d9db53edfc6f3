// Stand-in for the live-class SDK's room context bean (the online users).
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;

public class RoomContext {
    private ArrayList<CCUser> onLineUsers = new ArrayList<>();

    public ArrayList<CCUser> getOnLineUsers() {
        return onLineUsers;
    }

    public void setOnLineUsers(ArrayList<CCUser> onLineUsers) {
        this.onLineUsers = onLineUsers;
    }
}
