// Stand-in for the messenger engine's message object.
package com.belrozo.videobox.ptapp.mm;

public class ZoomMessage {
    private final String messageID;
    private final String xmppGuid;
    private final String senderID;
    private final String body;
    private final long serverSideTime;

    public ZoomMessage(String messageID, String senderID, String body, long serverSideTime) {
        this.messageID = messageID;
        this.xmppGuid = messageID;
        this.senderID = senderID;
        this.body = body;
        this.serverSideTime = serverSideTime;
    }

    public String getMessageID() { return messageID; }
    public String getMessageXMPPGuid() { return xmppGuid; }
    public String getSenderID() { return senderID; }
    public String getBody() { return body; }
    public long getServerSideTime() { return serverSideTime; }
}
