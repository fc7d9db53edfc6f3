/*
 * A SimpleCallBack whose default error handling logs the code and message and shows the message as
 * a short toast. Subclasses only implement onSuccess.
 */
package com.torretix.online.core.http.callback;

import com.torretix.online.CommonApp;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;

/**
 * 带错误提示的回调：出错时把服务器的信息提示出来
 */
public abstract class TipCallBack<T> extends SimpleCallBack<T> {

    @Override
    public void onError(ApiException e) {
        Log.w("TipCallBack", "code " + e.getCode() + ": " + e.getMessage());
        // A null or empty message is only logged, so no blank toast appears. The app context lets
        // the toast show without a page.
        if (!TextUtils.isEmpty(e.getMessage())) {
            Toast.makeText(CommonApp.getInstance(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
