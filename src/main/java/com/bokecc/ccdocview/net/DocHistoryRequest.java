/*
 * Fetches document-view info for a room. The constructor sends roomid, userid and the session id
 * as key in a GET to a fixed info endpoint, with itself as listener. The parser keeps only
 * datas.meta from a successful reply and sets responseCode to 0; on failure it records the
 * server's msg. Success and failure are logged and passed on to the callback when one was given.
 */
package com.bokecc.ccdocview.net;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取历史文档请求
 */
public class DocHistoryRequest extends CCBaseRequest implements RequestListener {

    /**
     * May be null; both forwarding methods check it before use.
     */
    private final CCRequestCallback<JSONObject> infoCallback;

    public DocHistoryRequest(String roomId, CCRequestCallback<JSONObject> callback) {
        this.infoCallback = callback;
        Map<String, Object> params = new HashMap<>();
        CCAtlasClient cc = CCAtlasClient.getInstance();
        params.put("roomid", roomId);
        params.put("userid", cc.getUserId());
        // The key value is the session id from the same CCAtlasClient singleton that supplies the
        // user id.
        params.put("key", CCAtlasClient.getInstance().getmSessionId());
        onGet("https://view.docservice.example/api/view/info", params, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        boolean success = data.optBoolean("success");
        if (success) {
            JSONObject datas = data.optJSONObject("datas");
            if (datas != null) {
                this.responseCode = 0;
                // optJSONObject returns null when meta is absent, so the returned value can be
                // null even though responseCode is already 0.
                return datas.optJSONObject("meta");
            }
        } else {
            // Only a reply with success false sets a message. A successful reply without datas
            // returns null and changes neither field.
            this.responseMessage = data.optString("msg");
        }
        return null;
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
        Tools.log("DocHistoryRequest", "onRequestSuccess");
        if ( infoCallback != null ) {
            // The cast relies on data being the meta object returned by onParserBody.
            infoCallback.onSuccess((JSONObject) data);
        }
    }

    @Override
    public void onRequestFailed(int responseCode, String responseMessage) {
        Tools.log("DocHistoryRequest", "onRequestFailed=" + responseCode);
        if ( infoCallback != null ) {
            infoCallback.onFailure(responseCode, responseMessage);
        }
    }
}
