/*
 * Bridges a CCRequestCallback to an OKHttpStatusListener by turning the result into a string and
 * forwarding success or failure with the code and message unchanged.
 */
package com.example.ccchatlibrary;

import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.OkhttpNet.OKHttpStatusListener;

public class ChatListener3 implements CCRequestCallback {
    /**
     * Must be set before any callback; neither method checks it for null.
     */
    OKHttpStatusListener listener;

    @Override
    public void onSuccess(Object result) {
        // A null result is forwarded as an empty string, so the downstream listener always
        // receives a non-null body.
        if (result != null)
            listener.onSuccessed(result.toString());
        else listener.onSuccessed("");
    }

    @Override
    public void onFailure(int code, String msg) {
        listener.onFailed(code, msg);
    }
}
