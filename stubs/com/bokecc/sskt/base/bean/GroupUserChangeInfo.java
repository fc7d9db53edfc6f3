// Stand-in for the live-class SDK's group-move notice: a user moved from one group to another.
package com.bokecc.sskt.base.bean;

public class GroupUserChangeInfo {
    private final String userId;
    private final String userName;
    private final boolean leader;
    private final int formGroup;
    private final int groupNo;

    public GroupUserChangeInfo(String userId, String userName, boolean leader, int formGroup, int groupNo) {
        this.userId = userId;
        this.userName = userName;
        this.leader = leader;
        this.formGroup = formGroup;
        this.groupNo = groupNo;
    }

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
