/*
 * Reads liveid from an answer and sends mRequestService.queryStopState with it, and
 * CCAtlasClient$83$1 handles that second answer. The pending EasyCall is added to the client's
 * mCallList. When the first answer cannot be parsed or reports an error, or the request itself
 * fails, val$callback gets 1004 through notifyError and no state query is sent.
 */
package com.bokecc.sskt.base;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.ParseUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CCAtlasClient$83 implements EasyCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    final /* synthetic */ CCAtlasClient this$0;
    final /* synthetic */ CCAtlasCallBack val$callback;

    CCAtlasClient$83(CCAtlasClient client, CCAtlasCallBack callback) {
        this.this$0 = client;
        this.val$callback = callback;
    }

    @Override
    public void onResponse(EasyCall call, EasyResponse response) {
        if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 555,
                new Class[]{EasyCall.class, EasyResponse.class}, void.class).isSupported) {
            return;
        }

        // Parse and API errors, like a failed request below, reach the caller as error 1004.
        try {
            JSONObject jsonObj = ParseUtil.getJsonObj(response.string());
            // A missing liveid does not throw, so queryStopState is sent whether or not the key is
            // present.
            EasyCall stateCall = this.this$0.mRequestService.queryStopState(jsonObj.optString("liveid"), new CCAtlasClient$83$1(this));
            this.this$0.mCallList.add(stateCall);
        } catch (JSONException e) {
            e.printStackTrace();
            this.this$0.notifyError(1004, e.getMessage(), this.val$callback);
        } catch (ApiException e) {
            e.printStackTrace();
            this.this$0.notifyError(1004, e.getMessage(), this.val$callback);
        }

    }

    @Override
    public void onFailure(EasyCall call, Throwable e) {
        // No PatchProxy check guards this method, so the failure is always passed on.
        this.this$0.notifyError(1004, e.getMessage(), this.val$callback);
    }
}
