// Stand-in for the live-class SDK's dice activity notice.
package com.bokecc.sskt.base.bean;

public class CCDiceInfo {
    private int status;
    private String activityId;
    private int type;
    private int dicePoint;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDicePoint() {
        return dicePoint;
    }

    public void setDicePoint(int dicePoint) {
        this.dicePoint = dicePoint;
    }
}
