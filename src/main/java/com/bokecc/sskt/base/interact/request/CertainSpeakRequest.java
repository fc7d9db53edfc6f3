/*
 * Sends the certain-speak request as a GET from its constructor and reports to a String callback.
 * The single call names both the lecturer (presenter) and the student (talker). The JSON body is
 * converted to its text form unless a patch supplies the result. Failure and success pass straight
 * to the callback after the PatchProxy check, and a cancelled request reports nothing.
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
 * 确定连麦请求
 */
public class CertainSpeakRequest extends CCBaseRequest implements RequestListener {
    // 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 参数：
     * 1) roomId:字符串 房间号roomId
     * 2) presenter:字符串 讲师userId
     * 3) talker:字符串 学生userId
     * 4）time： 表示当前的时间戳
     */
    public CertainSpeakRequest(String roomId, String presenter, String talker, CCRequestCallback<String> requestCallback) {
        super(requestCallback);
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("presenter", presenter); // presenter 为讲师
        params.put("talker", talker);       // talker  为学生
        // Time is added last, but order does not matter because the parameters go into a HashMap,
        // which keeps no insertion order.
        params.put("time", String.valueOf(System.currentTimeMillis()));
        String requestUrl = NetConfig.BASE_URL + "/api/user/speak/certain";
        onGet(requestUrl, params, this);
    }

    @Override
    public Object onParserBody(JSONObject json) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 660,
                new Class[]{JSONObject.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return json.toString();
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        // When a patch handles the failure, callback.onFailure is not called at all, so the patch
        // becomes responsible for notifying the caller.
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 662,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        callback.onFailure(code, msg);
    }

    @Override
    public void onRequestSuccess(Object responseBody) {
        if (PatchProxy.proxy(new Object[]{responseBody}, this, changeQuickRedirect, false, 661,
                new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        callback.onSuccess(responseBody);
    }

    /**
     * Empty body: a cancelled request never reaches the callback.
     */
    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int code, String msg, Object responseBody) {
        return false;
    }
}
