// Stand-in for the live-class SDK's request callback.
package com.bokecc.sskt.base.common.network;

public interface CCRequestCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorMsg);
}
