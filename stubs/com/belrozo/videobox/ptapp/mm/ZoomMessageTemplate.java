// Stand-in for the messenger engine's message-template (chat-app) service: commands it is asked to
// send are kept in order.
package com.belrozo.videobox.ptapp.mm;

import java.util.ArrayList;
import java.util.List;

public class ZoomMessageTemplate {
    private final List<String> sent = new ArrayList<>();
    private String webhookCallbackID;

    public void clearWebhookCallbackID() { webhookCallbackID = null; }

    public boolean sendButtonCommand(String sessionId, String messageId, String actionId, String value, String text, String robotJid) {
        return sent.add("button:" + sessionId + ":" + messageId + ":" + actionId + ":" + value + ":" + robotJid);
    }

    public boolean sendShortcutCommand(String robotJid, String sessionId, String shortcutId, String threadId, Object activityRef,
                                       String actionId, String messageId, String command, String callbackId) {
        webhookCallbackID = callbackId;
        return sent.add("shortcut:" + robotJid + ":" + sessionId + ":" + shortcutId + ":" + actionId + ":" + command);
    }

    public String getWebhookCallbackID() { return webhookCallbackID; }

    public List<String> getSentCommands() { return sent; }
}
