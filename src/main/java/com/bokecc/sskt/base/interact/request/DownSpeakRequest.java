/*
 * Sends the down-speak (leave mic) request as a GET from its constructor and reports to a String
 * callback. It differs from its sibling requests in three guards. liveid is sent only when it is
 * non-empty. A null JSON body parses to an empty string. A failure message that is the literal
 * text null is blanked before the callback sees it.
 */
package com.bokecc.sskt.base.interact.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.NetConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 下麦请求
 */
public class DownSpeakRequest extends CCBaseRequest implements RequestListener {
    // 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 参数：
     * 1) roomId:字符串 房间号roomId
     * 2) userId:字符串 userId
     * 3）liveId： 字符串 可选，为空时不传输
     * 4) time： 表示当前的时间戳
     *
     * @param liveId    可选，为空时不传输
     */
    public DownSpeakRequest(String roomId, String userId, String liveId, CCRequestCallback<String> requestCallback) {
        super(requestCallback);
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        // liveId must not be null, since isEmpty is called on it; pass an empty string to leave
        // liveid out of the query.
        if (!liveId.isEmpty()) {
            params.put("liveid", liveId);
        }
        params.put("time", String.valueOf(System.currentTimeMillis()));

        String requestUrl = NetConfig.BASE_URL + "/api/user/speak/down";
        onGet(requestUrl, params, this);
    }

    @Override
    public Object onParserBody(JSONObject json) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 663,
                new Class[]{JSONObject.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // For example a null body gives an empty string instead of throwing, while a non-null body
        // gives its JSON text.
        return json != null ? json.toString() : "";
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 665,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        // For example msg "null" becomes "", while "timeout" passes through unchanged; a real null
        // msg also passes through as null.
        msg = "null".equals(msg) ? "" : msg;
        callback.onFailure(code, msg);
    }

    @Override
    public void onRequestSuccess(Object responseBody) {
        if (PatchProxy.proxy(new Object[]{responseBody}, this, changeQuickRedirect, false, 664,
                new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        callback.onSuccess(responseBody);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int code, String msg, Object responseBody) {
        return false;
    }
}
