// Stand-in for the XUtil library (com.xuexiang.xutil, not served by any registry): logging.
package com.xuexiang.xutil.common.logger;

import android.util.Log;

public class Logger {
    private static final String TAG = "XUtil";

    /** Debug log. */
    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
