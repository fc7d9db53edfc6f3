/*
 * Timer task that calls the client's fetchRoomStatus with the area code from mLoginInfo and with
 * mLiveId. CCAtlasClient$89$1 handles the answer, and val$callback receives the final result.
 */
package com.bokecc.sskt.base;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;

import java.util.TimerTask;

public class CCAtlasClient$89 extends TimerTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    final /* synthetic */ CCAtlasClient this$0;
    final /* synthetic */ CCAtlasCallBack val$callback;

    CCAtlasClient$89(CCAtlasClient client, CCAtlasCallBack callback) {
        this.this$0 = client;
        this.val$callback = callback;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 569, new Class[0], void.class).isSupported) {
            return;
        }
        // Without login info the run does nothing, and val$callback is not called for this run.
        if (this.this$0.mLoginInfo != null) {
            this.this$0.fetchRoomStatus(this.this$0.mLoginInfo.getAreaCode(), this.this$0.mLiveId, "1", new CCAtlasClient$89$1(this));
        }

    }
}
