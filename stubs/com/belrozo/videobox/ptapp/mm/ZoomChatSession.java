// Stand-in for the messenger engine's chat session: its messages, starred ids and the add-on
// commands sent in it, in memory.
package com.belrozo.videobox.ptapp.mm;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ZoomChatSession {
    private final String sessionId;
    private final boolean group;
    private final List<ZoomMessage> messages = new ArrayList<>();
    private final Set<String> starred = new HashSet<>();
    private final List<String> sentCommands = new ArrayList<>();

    public ZoomChatSession(String sessionId, boolean group) {
        this.sessionId = sessionId;
        this.group = group;
    }

    public String getSessionId() { return sessionId; }
    public boolean isGroup() { return group; }

    public void addMessage(ZoomMessage message) { messages.add(message); }

    public boolean removeMessage(String id) {
        ZoomMessage m = getMessageById(id);
        return m != null && messages.remove(m);
    }

    public ZoomMessage getMessageById(String id) {
        for (ZoomMessage m : messages) if (m.getMessageID().equals(id)) return m;
        return null;
    }

    public ZoomMessage getMessageByXMPPGuid(String guid) {
        for (ZoomMessage m : messages) if (m.getMessageXMPPGuid().equals(guid)) return m;
        return null;
    }

    public ZoomMessage getMessageByServerTime(long serverTime, boolean exact) {
        for (ZoomMessage m : messages) if (m.getServerSideTime() == serverTime) return m;
        return null;
    }

    public boolean checkAutoDownloadForMessage(String msgId) { return getMessageById(msgId) != null; }

    public boolean downloadPreviewAttachmentForMessage(String msgId) { return getMessageById(msgId) != null; }

    public boolean starMessage(String msgId) { return getMessageById(msgId) != null && starred.add(msgId); }

    public boolean discardStarMessageForStarred(String msgId) { return starred.remove(msgId); }

    public boolean isStarred(String msgId) { return starred.contains(msgId); }

    public boolean sendAddonCommand(String robotJid, String command) {
        return sentCommands.add(robotJid + ":" + command);
    }

    public List<String> getSentCommands() { return sentCommands; }
}
