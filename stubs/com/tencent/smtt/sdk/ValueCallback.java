// Stand-in for the X5 web view SDK (not served): script result callback.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
