/*
 * Turns the reward-history answer into per-key flower and cup totals on the owning CCAtlasClient,
 * then reports the room's online users to the caller of CCAtlasClient$51. CCAtlasClient$51 creates
 * it once the live is found running, and it reaches both the client and that caller's val$callback
 * through this$1. Every failure ends in onFailure with 9001 on val$callback, whether the request
 * fails or the answer cannot be read.
 */
package com.bokecc.sskt.base;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.Iterator;

import org.json.JSONObject;

public class CCAtlasClient$51$1 implements CCRequestCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    final /* synthetic */ CCAtlasClient$51 this$1;

    CCAtlasClient$51$1(CCAtlasClient$51 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onSuccess(Object object) {
        // The cast runs outside the try in handleRewards, so a result that is not a JSONObject
        // throws out of onSuccess instead of reaching val$callback.
        handleRewards((JSONObject) object);
    }

    @Override
    public void onFailure(int errorCode, String error) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), error}, this, changeQuickRedirect, false, 480,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        Tools.log("getRewardHistory", error);
        this.this$1.val$callback.onFailure(9001, error);
    }

    public void handleRewards(JSONObject jsonObject) {
        // When PatchProxy reports the call as supported, the body is skipped and nothing is
        // cleared or reported.
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 479, new Class[]{JSONObject.class},
                void.class).isSupported) {
            return;
        }
        try {
            // Both objects are fetched before either map is cleared, so an answer missing
            // total_cup or total_flower fails with 9001 and leaves the old totals in place; a null
            // jsonObject also lands in the catch.
            JSONObject jsonCup = jsonObject.getJSONObject("total_cup");
            JSONObject jsonFlower = jsonObject.getJSONObject("total_flower");
            Iterator<String> iterator = jsonFlower.keys();
            this.this$1.this$0.mTotalFlowers.clear();

            while (iterator.hasNext()) {
                String key = iterator.next();
                // optInt turns a value that is not a number into 0, e.g. {"u1":3,"u2":"x"} stores
                // u1=3 and u2=0.
                int value = jsonFlower.optInt(key);
                this.this$1.this$0.mTotalFlowers.put(key, value);
            }

            Iterator<String> iteratorCup = jsonCup.keys();
            this.this$1.this$0.mTotalCups.clear();

            while (iteratorCup.hasNext()) {
                String key = iteratorCup.next();
                int value = jsonCup.optInt(key);
                this.this$1.this$0.mTotalCups.put(key, value);
            }

            if (this.this$1.this$0.mRoomContext != null) {
                this.this$1.val$callback.onSuccess(this.this$1.this$0.mRoomContext.getOnLineUsers());
            } else {
                this.this$1.val$callback.onFailure(9001, "mRoomContext==null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.this$1.val$callback.onFailure(9001, e.getMessage());
        }
    }
}
