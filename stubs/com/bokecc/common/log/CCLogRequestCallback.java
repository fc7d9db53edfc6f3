// Stand-in for the live-class SDK's common log module: outcome of one log upload.
package com.bokecc.common.log;

public interface CCLogRequestCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String msg);
}
