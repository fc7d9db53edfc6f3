/*
 * Handles the answer to queryPauseState sent by CCAtlasClient$85, reaching the client and the
 * caller's val$callback through this$1. A readable answer ends in CCAtlasClient.access$29500 with
 * a null result. A failed request, or an answer that ParseUtil rejects, ends in notifyError with
 * code 1004.
 */
package com.bokecc.sskt.base;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.ParseUtil;

public class CCAtlasClient$85$1 implements EasyCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    final /* synthetic */ CCAtlasClient$85 this$1;

    CCAtlasClient$85$1(CCAtlasClient$85 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onResponse(EasyCall call, EasyResponse response) {
        if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 561,
                new Class[]{EasyCall.class, EasyResponse.class}, void.class).isSupported) {
            return;
        }
        String s = response.string();

        try {
            // The result is dropped, because the call only checks the answer. Exceptions from
            // access$29500 land in the same catch and also become 1004.
            ParseUtil.getJsonObj(s);
            CCAtlasClient.access$29500(this.this$1.this$0, this.this$1.val$callback, null);
        } catch (Exception e) {
            this.this$1.this$0.notifyError(1004, e.getMessage(), this.this$1.val$callback);
        }

    }

    @Override
    public void onFailure(EasyCall call, Throwable e) {
        if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 562,
                new Class[]{EasyCall.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        this.this$1.this$0.notifyError(1004, e.getMessage(), this.this$1.val$callback);
    }
}
