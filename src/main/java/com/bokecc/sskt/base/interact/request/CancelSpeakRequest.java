/*
 * Sends the cancel-speak request, which withdraws a raised hand, as a GET from the constructor and
 * reports to a String callback. onParserBody turns the JSON body into its text form. Each handler
 * first asks PatchProxy whether a patch takes over, and when isSupported is true the patch's
 * outcome replaces the method body.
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
 * 取消举手连麦请求
 */
public class CancelSpeakRequest extends CCBaseRequest implements RequestListener {
    // 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 参数：
     * 1) roomId:字符串 房间号roomId
     * 2) userId:字符串  举手的userId(学生)
     * 4）time： 表示当前的时间戳
     */
    public CancelSpeakRequest(String roomId, String userId, CCRequestCallback<String> requestCallback) {
        super(requestCallback);
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        String requestUrl = NetConfig.BASE_URL + "/api/user/speak/cancel";
        onGet(requestUrl, params, this);
    }

    @Override
    public Object onParserBody(JSONObject json) throws Exception {
        // The number identifies this method to the patch system, and the argument and return types
        // let a patch stand in for it with the same signature.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 668,
                new Class[]{JSONObject.class}, Object.class);
        if (result.isSupported) {
            // A patched result is returned as it is and need not be a String.
            return result.result;
        }
        // The unpatched result is the JSON text, matching the CCRequestCallback<String> type taken
        // by the constructor.
        return json.toString();
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 670,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        callback.onFailure(code, msg);
    }

    @Override
    public void onRequestSuccess(Object responseBody) {
        if (PatchProxy.proxy(new Object[]{responseBody}, this, changeQuickRedirect, false, 669,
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
