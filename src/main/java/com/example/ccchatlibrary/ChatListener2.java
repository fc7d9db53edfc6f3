/*
 * Adapts an HTTP status callback to a ResultListener for calls that return no value. A response
 * accepted by ChatResponseParser.checkResponse yields onSuccess(null). JSON or API errors become
 * onFailure with the exception message.
 */
package com.example.ccchatlibrary;

import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.network.OkhttpNet.OKHttpStatusListener;

import org.json.JSONException;

public class ChatListener2 implements OKHttpStatusListener {
    /**
     * Left null, it makes both callbacks do nothing, and the response is not even checked.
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
        if (listener != null) {
            try {
                ChatResponseParser.checkResponse(myResponse);
                listener.onSuccess(null);
            } catch (JSONException | ApiException e) {
                listener.onFailure(e.getMessage());
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }
}
