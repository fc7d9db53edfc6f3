// Stand-in for the XUtil library (com.xuexiang.xutil, not served by any registry): its application context and exit.
package com.xuexiang.xutil;

import android.app.Application;
import android.content.Context;

public class XUtil {
    private static Application sContext;

    public static void init(Application application) {
        sContext = application;
        com.xuexiang.xutil.app.ActivityUtils.track(application);
    }

    public static Context getContext() {
        return sContext;
    }

    /** Exits the app: finishes every activity and ends the process. */
    public static void exitApp() {
        com.xuexiang.xutil.app.ActivityUtils.finishAll();
        System.exit(0);
    }
}
