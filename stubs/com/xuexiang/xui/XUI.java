// Stand-in for the XUI widget library (com.xuexiang.xui, not served by any registry): its application context.
package com.xuexiang.xui;

import android.app.Application;
import android.content.Context;

public class XUI {
    private static Application sContext;

    public static void init(Application application) {
        sContext = application;
    }

    /** The application context given to init. */
    public static Context getContext() {
        return sContext;
    }
}
