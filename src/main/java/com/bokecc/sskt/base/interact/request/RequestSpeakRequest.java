/*
 * Sends the student's request to speak as a GET from its constructor, identifying the room and the
 * student, and reports to a String callback. The JSON body is returned as its text unless a patch
 * supplies the result. Failures and successes go straight to the callback after the PatchProxy
 * check, and cancellation is ignored.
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
 * 发送连麦请求(学生)
 */
public class RequestSpeakRequest extends CCBaseRequest implements RequestListener {
    // 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 参数：
     * 1) roomId:字符串 房间号roomId
     * 2) userId:字符串  userId(学生)
     * 4）time： 表示当前的时间戳
     */
    public RequestSpeakRequest(String roomId, String userId, CCRequestCallback<String> requestCallback) {
        super(requestCallback);
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        // Each call stamps the current millisecond time, so two requests from the same student
        // still differ in their query.
        params.put("time", String.valueOf(System.currentTimeMillis()));

        String requestUrl = NetConfig.BASE_URL + "/api/user/speak/request";
        onGet(requestUrl, params, this);
    }

    @Override
    public Object onParserBody(JSONObject json) throws Exception {
        // proxy returns a PatchProxyResult; result.result is used only when isSupported is true,
        // otherwise the method falls through to its own body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 671,
                new Class[]{JSONObject.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Text form of the body, matching the CCRequestCallback<String> passed to the constructor.
        return json.toString();
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 673,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        callback.onFailure(code, msg);
    }

    @Override
    public void onRequestSuccess(Object responseBody) {
        if (PatchProxy.proxy(new Object[]{responseBody}, this, changeQuickRedirect, false, 672,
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
