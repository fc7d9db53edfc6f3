/*
 * Handles the answer to the queryStopState request sent by CCAtlasClient$83, reaching the client
 * and the original val$callback through this$1. A readable answer calls CCAtlasClient.access$29500
 * with a null result. A failed request or an unreadable answer is sent to notifyError as 1004.
 */
package com.bokecc.sskt.base;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.ParseUtil;

public class CCAtlasClient$83$1 implements EasyCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    final /* synthetic */ CCAtlasClient$83 this$1;

    CCAtlasClient$83$1(CCAtlasClient$83 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onResponse(EasyCall call, EasyResponse response) {
        if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 556,
                new Class[]{EasyCall.class, EasyResponse.class}, void.class).isSupported) {
            return;
        }
        // An answer that does not parse or carries an error result becomes error 1004; otherwise
        // success is passed on with a null payload.
        try {
            // Only the exception matters here, because the parsed JSON is not used; and because
            // the catch takes any Exception, a failure inside access$29500 also becomes a 1004
            // error.
            ParseUtil.getJsonObj(response.string());
            CCAtlasClient.access$29500(this.this$1.this$0, this.this$1.val$callback, null);
        } catch (Exception e) {
            this.this$1.this$0.notifyError(1004, e.getMessage(), this.this$1.val$callback);
        }
    }

    @Override
    public void onFailure(EasyCall call, Throwable e) {
        if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 557,
                new Class[]{EasyCall.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        this.this$1.this$0.notifyError(1004, e.getMessage(), this.this$1.val$callback);
    }
}
