// Stand-in for the phone (PBX) messaging engine: this app has no phone line, so there is no
// message data API.
package com.belrozo.videobox.sip.server;

public class SipMessageManager {
    private static final SipMessageManager instance = new SipMessageManager();

    public interface MessageDataAPI {
        boolean isSelfJid(String jid);
    }

    public static SipMessageManager getInstance() {
        return instance;
    }

    public MessageDataAPI getMessageDataAPI() {
        return null;
    }
}
