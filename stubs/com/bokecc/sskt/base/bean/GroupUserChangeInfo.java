// Stand-in for the live-class SDK's group-move notice: a user moved from one group to another.
package com.bokecc.sskt.base.bean;

public class GroupUserChangeInfo {
    private String userId;
    private String userName;
    private boolean leader;
    private int formGroup;
    private int groupNo;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isLeader() {
        return leader;
    }

    public int getFormGroup() {
        return formGroup;
    }

    public int getGroupNo() {
        return groupNo;
    }
}
