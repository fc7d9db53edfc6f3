// Stand-in for the document SDK's value callback (script results).
package com.bokecc.ccdocview.listener;

public interface CCValueCallback<T> {
    void onReceiveValue(T value);
}
