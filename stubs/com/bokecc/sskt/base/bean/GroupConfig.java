// Stand-in for the live-class SDK's room grouping setting.
package com.bokecc.sskt.base.bean;

public class GroupConfig {
    private long cutdown_time;
    private int status;
    private int type;
    private boolean child_assist_switch;

    public long getCutdown_time() {
        return cutdown_time;
    }

    public void setCutdown_time(long cutdown_time) {
        this.cutdown_time = cutdown_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChild_assist_switch() {
        return child_assist_switch;
    }

    public void setChild_assist_switch(boolean child_assist_switch) {
        this.child_assist_switch = child_assist_switch;
    }
}
