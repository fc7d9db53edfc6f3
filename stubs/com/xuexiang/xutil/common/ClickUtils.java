// Stand-in for the XUtil library (com.xuexiang.xutil, not served by any registry): press-twice-to-exit.
package com.xuexiang.xutil.common;

import android.os.SystemClock;

public class ClickUtils {
    private static long sLastClick;

    public interface OnClick2ExitListener {
        /** The first press: ask for another. */
        void onRetry();

        /** The second press within the interval. */
        void onExit();
    }

    /** A press: within intervalMillis of the previous one it exits, else it asks again. */
    public static void exitBy2Click(long intervalMillis, OnClick2ExitListener listener) {
        long now = SystemClock.uptimeMillis();
        if (sLastClick != 0 && now - sLastClick <= intervalMillis) {
            sLastClick = 0;
            listener.onExit();
        } else {
            sLastClick = now;
            listener.onRetry();
        }
    }
}
