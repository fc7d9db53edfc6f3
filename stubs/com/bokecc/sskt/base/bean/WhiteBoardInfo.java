// Stand-in for the live-class SDK's small-whiteboard state of the room.
package com.bokecc.sskt.base.bean;

public class WhiteBoardInfo {
    private int status;
    private String activity;
    private String public_user_id;
    private String public_user_name;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getPublic_user_id() {
        return public_user_id;
    }

    public void setPublic_user_id(String public_user_id) {
        this.public_user_id = public_user_id;
    }

    public String getPublic_user_name() {
        return public_user_name;
    }

    public void setPublic_user_name(String public_user_name) {
        this.public_user_name = public_user_name;
    }
}
