package com.bokecc.ccdocview.net;

/**
 * Callback with two outcomes: a failure code and message, or a successful response body as text.
 */
public interface ResultCallback {
    //请求失败
    void onFailed(int code, String msg);

    //请求成功
    void onSuccessed(String body);
}
