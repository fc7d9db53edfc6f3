// Stand-in for the live-class SDK's reward-totals request: answers the room's cup and flower totals.
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CCRewardRequest extends CCBaseRequest implements RequestListener {

    public CCRewardRequest(String roomId, String liveId, CCRequestCallback callback) {
        super(callback);
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("liveid", liveId);
        onGet(NetConfig.BASE_URL + "/api/room/reward", params, this);
    }

    @Override
    public Object onParserBody(JSONObject json) {
        return json.optJSONObject("data");
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object responseBody) {
        return false;
    }

    @Override
    public void onRequestSuccess(Object responseBody) {
        callback.onSuccess(responseBody);
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        callback.onFailure(code, msg);
    }

    @Override
    public void onRequestCancel() {
    }
}
