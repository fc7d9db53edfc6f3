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

    public String getActivityId() {
        return activityId;
    }

    public int getType() {
        return type;
    }

    public int getDicePoint() {
        return dicePoint;
    }
}
