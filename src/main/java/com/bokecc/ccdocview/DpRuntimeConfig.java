/*
 * Holds one process-wide set of DP runtime settings: an enabled flag, a counter, the online page
 * URL and the local cache root. CCDocInteractSDK.init fills in the last two.
 */
package com.bokecc.ccdocview;

import com.bokecc.robust.ChangeQuickRedirect;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class DpRuntimeConfig {

    public static ChangeQuickRedirect changeQuickRedirect;
    public AtomicBoolean enabled;
    public AtomicInteger counter;
    public String dpOnlineUrl;
    public String dpCacheRoot;

    public static DpRuntimeConfig getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        public static DpRuntimeConfig instance = new DpRuntimeConfig();
    }

    /**
     * The starting values are enabled true, counter 1 and two empty strings. The strings stay
     * empty until CCDocInteractSDK.init overwrites them.
     */
    private DpRuntimeConfig() {
        this.enabled = new AtomicBoolean(true);
        this.counter = new AtomicInteger(1);
        this.dpOnlineUrl = "";
        this.dpCacheRoot = "";
    }
}
