/*
 * Receives the result of the fetchRoomStatus call made by CCAtlasClient$89. On success it empties
 * the client's room state, then answers val$callback through CCAtlasClient.access$29500 with a
 * null result. On failure only notifyError with code 1004 runs, so the user lists, streams and
 * mRoomContext keep their contents.
 */
package com.bokecc.sskt.base;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;

public class CCAtlasClient$89$1 implements CCAtlasCallBack {

    public static ChangeQuickRedirect changeQuickRedirect;
    final /* synthetic */ CCAtlasClient$89 this$1;

    CCAtlasClient$89$1(CCAtlasClient$89 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onSuccess(Object object) {
        // The String result is only cast, never read; a result of another type throws here, before
        // any state is cleared.
        onCleared((String) object);
    }

    @Override
    public void onFailure(int errorCode, String error) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), error}, this, changeQuickRedirect, false, 571,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        this.this$1.this$0.notifyError(1004, error, this.this$1.val$callback);
    }

    public void onCleared(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 570, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Drop all room state before reporting the result (leave answers Void: the status is not passed on)
        this.this$1.this$0.resetRoom();
        this.this$1.this$0.mNotifyRemoteStreams.clear();
        this.this$1.this$0.mUserList.clear();
        this.this$1.this$0.mUserMap.clear();
        this.this$1.this$0.mSubableRemoteStreams.clear();
        this.this$1.this$0.mAllRemoteStreams.clear();
        this.this$1.this$0.mUserSetExtra.clear();
        // While this stays null, CCAtlasClient$51 and CCAtlasClient$51$1 answer users requests
        // with error 9001.
        this.this$1.this$0.mRoomContext = null;
        CCAtlasClient.access$29500(this.this$1.this$0, this.this$1.val$callback, null);
    }
}
