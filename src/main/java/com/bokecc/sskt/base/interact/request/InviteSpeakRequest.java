/*
 * Sends the invite-speak request as a GET from its constructor and reports to a JSONObject
 * callback. The request carries the lecturer as presenter and the student as talker. onParserBody
 * hands back the JSONObject unchanged and, unlike the handlers below, has no PatchProxy check.
 * Success and failure are forwarded to the callback unless a patch reports that it handled them.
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
 * 邀请连麦
 */
public class InviteSpeakRequest extends CCBaseRequest implements RequestListener {
    // 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 参数：
     * 1) roomId:字符串 房间号roomId
     * 2) presenter:字符串 讲师userId
     * 3) talker:字符串 学生userId
     * 4）time： 表示当前的时间戳
     */
    public InviteSpeakRequest(String roomId, String presenter, String talker, CCRequestCallback<JSONObject> requestCallback) {
        super(requestCallback);
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomId);
        // Uses the same presenter and talker keys as CertainSpeakRequest.
        params.put("presenter", presenter);
        params.put("talker", talker);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        String requestUrl = NetConfig.BASE_URL + "/api/user/speak/invite";
        onGet(requestUrl, params, this);
    }

    @Override
    public Object onParserBody(JSONObject json) throws Exception {

        // Because the object itself is returned, the callback receives a JSONObject rather than
        // its text, matching the generic type in the constructor.
        return json;
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 667,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        callback.onFailure(code, msg);
    }

    @Override
    public void onRequestSuccess(Object responseBody) {
        if (PatchProxy.proxy(new Object[]{responseBody}, this, changeQuickRedirect, false, 666,
                new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        callback.onSuccess(responseBody);
    }

    /**
     * No cancellation handling, so a cancelled invite produces no callback.
     */
    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int code, String msg, Object responseBody) {
        return false;
    }
}
