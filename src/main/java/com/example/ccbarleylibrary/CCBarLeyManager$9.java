/*
 * Reports a request's outcome to the callback, waiting 100 ms on the calling thread before
 * reporting success; the reply body is never read.
 */
package com.example.ccbarleylibrary;

import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;

public class CCBarLeyManager$9 implements EasyCallback {
    CCBarLeyCallBack callBack;

    @Override
    public void onFailure(EasyCall call, Throwable t) {
        if (this.callBack != null) {
            this.callBack.onFailure(t.getMessage());
        }
    }

    @Override
    public void onResponse(EasyCall call, EasyResponse response) {
        if (callBack != null) {
            try {
                Thread.sleep(100);
                callBack.onSuccess(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
