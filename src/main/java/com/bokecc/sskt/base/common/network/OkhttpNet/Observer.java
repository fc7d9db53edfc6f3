package com.bokecc.sskt.base.common.network.OkhttpNet;

/**
 * Told by ObservableBroadcastReceiver when the watched state changes.
 */
public interface Observer {
    void update();
}
