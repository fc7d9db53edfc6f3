// Stand-in for the live-class SDK's stream observer used by the mic-queue manager.
package com.bokecc.sskt.base.callback;

import com.bokecc.stream.bean.CCStream;

public interface OnBarLeyClientObserver {
    void onServerDisconnected();

    void onStreamAdded(CCStream stream);

    void onStreamError(String errorType, String reason);

    void onStreamRemoved(CCStream stream);
}
