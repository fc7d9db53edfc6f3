package com.bokecc.sskt.base.common.network.OkhttpNet;

/**
 * Outcome of an OKHttpUtil request, delivered on the main thread.
 */
public interface OKHttpStatusListener {
    void onSuccessed(String result);

    void onFailed(int code, String msg);
}
