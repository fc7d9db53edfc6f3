// Stand-in for the messenger engine's group (channel or MUC) object.
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.IMProtos;

public class ZoomGroup {
    private final String groupId;
    private final String chatTopic;
    private final String membersText;
    private final String groupDesc;
    private final String classificationID;
    private IMProtos.GroupProperty groupProperty;

    public ZoomGroup(String groupId, String chatTopic, String membersText, String groupDesc, String classificationID, boolean isMuc) {
        this.groupId = groupId;
        this.chatTopic = chatTopic;
        this.membersText = membersText;
        this.groupDesc = groupDesc;
        this.classificationID = classificationID;
        this.groupProperty = IMProtos.GroupProperty.newBuilder().setName(chatTopic == null ? "" : chatTopic)
                .setDesc(groupDesc).setClassificationID(classificationID).setIsMuc(isMuc).build();
    }

    public String getGroupID() { return groupId; }
    public boolean hasChatTopic() { return chatTopic != null && !chatTopic.isEmpty(); }
    public String getGroupDisplayName(Object context) { return groupProperty.getName(); }
    public String getChatTopicDisplayNameListHelper(boolean withMe, int max) { return membersText; }
    public String getGroupDesc() { return groupDesc; }
    public String getGroupClassificationID() { return classificationID; }
    public IMProtos.GroupProperty getGroupProperty() { return groupProperty; }
    void setGroupProperty(IMProtos.GroupProperty property) { groupProperty = property; }
    public boolean isRoom() { return !groupProperty.getIsMuc(); }
}
