/*
 * Sends a GET request as soon as it is constructed and reports back through the callback held by
 * the base class. The parser treats a "result" of "CONVERT" or "OK" as success by setting
 * responseCode to 0. It returns the whole reply JSON as text in every case.
 */
package com.bokecc.ccdocview.net;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.Map;

import org.json.JSONObject;

/**
 * 下载文档请求
 */
public class CCGetDocRequest extends CCBaseRequest implements RequestListener {

    public CCGetDocRequest(String url, Map params,
                           CCRequestCallback<String> callback) {
        super(callback);
        // The object is its own listener, so the results of this call come back to the overrides
        // below.
        onGet(url, params, this);
    }

    @Override
    public String onParserBody(JSONObject data) throws Exception {
        // optString gives an empty string for a missing key, so the equals checks cannot throw,
        // and a reply without "result" leaves responseCode unchanged.
        String result = data.optString("result");
        if (result.equals("CONVERT") || result.equals("OK")) {
            this.responseCode = 0;
        }
        return data.toString();
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int responseCode, String responseMessage,
                                Object data) {
        return false;
    }

    @Override
    public void onRequestSuccess(Object data) {
        callback.onSuccess(data);
    }

    @Override
    public void onRequestFailed(int responseCode, String responseMessage) {
        callback.onFailure(responseCode, responseMessage);
    }
}
