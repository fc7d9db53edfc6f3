// Stand-in for the messenger engine's group action notice.
package com.belrozo.videobox.ptapp.mm;

public class GroupAction {
    private final int actionType;
    private final String groupId;
    private final String actionOwnerId;
    private final boolean meInBuddies;

    public GroupAction(int actionType, String groupId, String actionOwnerId, boolean meInBuddies) {
        this.actionType = actionType;
        this.groupId = groupId;
        this.actionOwnerId = actionOwnerId;
        this.meInBuddies = meInBuddies;
    }

    public int getActionType() { return actionType; }
    public String getGroupId() { return groupId; }
    public String getActionOwnerId() { return actionOwnerId; }
    public boolean isMeInBuddies() { return meInBuddies; }
}
