// Stand-in for the live-class SDK's user-sync push listener.
package com.bokecc.sskt.base.callback;

public interface OnUserSyncMessageListener {
    void OnUserSyncMessageReceived(long serverTime);
}
