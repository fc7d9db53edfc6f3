package com.bokecc.sskt.base.common.util;

import android.content.Context;

import com.bokecc.sskt.base.common.network.OkhttpNet.OKHttpUtil;

/**
 * Holds the application context for the SDK (prefs, uploads, logs). init is called where the SDK
 * starts, before any room is joined.
 */
public class CCInteractSDK {
    private static final CCInteractSDK INSTANCE = new CCInteractSDK();
    private Context context;

    public static CCInteractSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        OKHttpUtil.init();
    }

    public Context getContext() {
        return context;
    }

    public void onTerminate() {
        context = null;
    }
}
