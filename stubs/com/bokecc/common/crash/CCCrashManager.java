// Stand-in for the live-class SDK's crash reporter (a crash service that cannot be had): keeps the
// business parameters and logs them when a report is asked for.
package com.bokecc.common.crash;

import android.util.Log;

import java.util.HashMap;

public class CCCrashManager {
    private static final CCCrashManager INSTANCE = new CCCrashManager();
    private final HashMap<Object, Object> params = new HashMap<>();

    public static CCCrashManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setBusinessParams(HashMap<Object, Object> businessParams) {
        params.clear();
        params.putAll(businessParams);
    }

    public synchronized HashMap<Object, Object> getBusinessParams() {
        return new HashMap<>(params);
    }

    public synchronized void reportExecute() {
        Log.i("CCCrashManager", "crash params " + params);
    }
}
