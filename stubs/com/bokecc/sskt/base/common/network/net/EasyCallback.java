// Stand-in for the live-class SDK's small HTTP layer (Easy*): the answer callback, called on the network thread.
package com.bokecc.sskt.base.common.network.net;

public interface EasyCallback {
    void onResponse(EasyCall call, EasyResponse response);

    void onFailure(EasyCall call, Throwable t);
}
