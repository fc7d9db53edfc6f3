/*
 * Sends the accept-speak request as a GET the moment an instance is constructed and hands the
 * outcome to the CCRequestCallback given to the constructor. onParserBody returns the JSONObject
 * itself rather than a string, matching the CCRequestCallback<JSONObject> the constructor takes.
 * The success and failure handlers first offer the call to PatchProxy, and if a patch reports that
 * it handled the call, the callback is skipped.
 */
package com.bokecc.sskt.base.interact.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.NetConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 同意连麦请求
 */
public class AcceptSpeakRequest extends CCBaseRequest implements RequestListener {
    // 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    public AcceptSpeakRequest(String roomId , String lecturerUserId, CCRequestCallback<JSONObject> requestCallback){
        super(requestCallback);
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", lecturerUserId);
        // Millisecond timestamp as a decimal string, so each request carries a fresh time value.
        params.put("time", String.valueOf(System.currentTimeMillis()));
        String requestUrl = NetConfig.BASE_URL + "/api/user/speak/accept";
        // Passing this as the listener routes the response back into the onParserBody and
        // onRequest methods below.
        onGet(requestUrl, params, this);
    }

    @Override
    public Object onParserBody(JSONObject json) throws Exception {
        return json;
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 659,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        super.callback.onFailure(code, msg);
    }

    @Override
    public void onRequestSuccess(Object responseBody) {
        if (PatchProxy.proxy(new Object[]{responseBody}, this, changeQuickRedirect, false, 658,
                new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        super.callback.onSuccess(responseBody);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int code, String msg, Object responseBody) {
        return false;
    }
}
