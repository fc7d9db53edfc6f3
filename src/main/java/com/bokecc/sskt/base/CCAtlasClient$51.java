/*
 * Answers a request for the online users once the live's start state is known. If the CCStartBean
 * says the live is running, reward totals are requested first and CCAtlasClient$51$1 completes the
 * reply; otherwise the users come straight from mRoomContext. The caller's val$callback receives
 * either the user list or error 9001, including when the start query itself fails.
 */
package com.bokecc.sskt.base;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.sskt.base.bean.CCStartBean;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.network.CCRewardRequest;

public class CCAtlasClient$51 implements CCAtlasCallBack {

    public static ChangeQuickRedirect changeQuickRedirect;
    final /* synthetic */ CCAtlasClient this$0;
    final /* synthetic */ CCAtlasCallBack val$callback;

    CCAtlasClient$51(CCAtlasClient this$0, CCAtlasCallBack val$callback) {
        this.this$0 = this$0;
        this.val$callback = val$callback;
    }

    @Override
    public void onSuccess(Object object) {
        handleStart((CCStartBean) object);
    }

    @Override
    public void onFailure(int errorCode, String error) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), error}, this, changeQuickRedirect, false, 478,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        Tools.log("getRewardHistory", error);
        this.val$callback.onFailure(9001, error);
    }

    public void handleStart(CCStartBean ccStartBean) {
        if (PatchProxy.proxy(new Object[]{ccStartBean}, this, changeQuickRedirect, false, 477, new Class[]{CCStartBean.class},
                void.class).isSupported) {
            return;
        }
        // A null bean counts as not started, so users are reported without refreshing the reward
        // totals.
        if (ccStartBean != null && ccStartBean.getStart()) {
            // The live is running: load the reward totals before reporting the users
            new CCRewardRequest(this.this$0.mLoginInfo.getRoom().getRoomId(), ccStartBean.getLiveId(), new CCAtlasClient$51$1(this));
        } else {
            // CCAtlasClient$89$1 sets mRoomContext to null; after that this branch fails with 9001
            // and the text mRoomContext==null.
            if (this.this$0.mRoomContext != null) {
                this.val$callback.onSuccess(this.this$0.mRoomContext.getOnLineUsers());
                return;
            }
            this.val$callback.onFailure(9001, "mRoomContext==null");
        }

    }
}
