// Stand-in for the live-class SDK's room interaction state (dice activity).
package com.bokecc.sskt.base.bean;

public class CCInteractiveInfo {
    private int dice_activity_status;
    private String dice_activity_id;

    public int getDice_activity_status() {
        return dice_activity_status;
    }

    public void setDice_activity_status(int dice_activity_status) {
        this.dice_activity_status = dice_activity_status;
    }

    public String getDice_activity_id() {
        return dice_activity_id;
    }

    public void setDice_activity_id(String dice_activity_id) {
        this.dice_activity_id = dice_activity_id;
    }
}
