// Stand-in for the live-class SDK's result callback.
package com.bokecc.sskt.base.callback;

public interface CCAtlasCallBack<T> {
    void onSuccess(T t);

    void onFailure(int errCode, String errMsg);
}
