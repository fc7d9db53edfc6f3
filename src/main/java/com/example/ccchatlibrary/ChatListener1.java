/*
 * Adapts an HTTP status callback to a ResultListener. A successful body is parsed by
 * ChatResponseParser.parseResult and its value is passed on. A JSONException from parsing, or a
 * transport failure, is reported as a failure message.
 */
package com.example.ccchatlibrary;

import com.bokecc.sskt.base.common.network.OkhttpNet.OKHttpStatusListener;

import org.json.JSONException;

public class ChatListener1 implements OKHttpStatusListener {
    /**
     * May be null, in which case every callback is ignored.
     */
    ChatCallbacks.ResultListener listener;
    @Override
    public void onFailed(int code, String msg) {
        if (listener != null) {
            listener.onFailure(msg);
        }
    }

    @Override
    public void onSuccessed(String myResponse) {
        try {
            if (listener != null) {
                listener.onSuccess(ChatResponseParser.parseResult(myResponse));
            }
        } catch (JSONException e) {
            if (listener != null) {
                listener.onFailure(e.getMessage());
            }
        }
    }
}
