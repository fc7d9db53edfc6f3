// Stand-in for the room module's request base: a GET to the classroom API whose "data" the subclass parses.
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.NetConfig;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

abstract class RoomRequest extends CCBaseRequest implements RequestListener {
    RoomRequest(String path, CCRequestCallback callback, Object... params) {
        super(callback);
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) {
            map.put((String) params[i], params[i + 1]);
        }
        onGet(NetConfig.BASE_URL + "/" + path, map, this);
    }

    /** The answer's payload for the callback; by default the "data" value. */
    protected Object parse(JSONObject json) throws Exception {
        return json.opt("data");
    }

    @Override
    public Object onParserBody(JSONObject json) throws Exception {
        return parse(json);
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object responseBody) {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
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
