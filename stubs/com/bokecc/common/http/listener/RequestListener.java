// Stand-in for the live-class SDK's common HTTP module: the per-request listener that CCBaseRequest drives.
package com.bokecc.common.http.listener;

import org.json.JSONObject;

public interface RequestListener {
    Object onParserBody(JSONObject json) throws Exception;

    boolean onHandleCode(int code, String msg, Object responseBody);

    void onRequestSuccess(Object responseBody);

    void onRequestFailed(int code, String msg);

    void onRequestCancel();
}
