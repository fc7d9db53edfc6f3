// Stand-in for the messenger engine's usage-event tracking: events go to the log.
package com.belrozo.videobox.ptapp;

import android.util.Log;

public class ZoomLogEventTracking {
    private static final String TAG = "ZoomLogEventTracking";

    public static void eventTrackReminderDone(int timeout) {
        Log.d(TAG, "reminder done, timeout " + timeout);
    }

    public static void eventTrackOpenContent(boolean isGroup) {
        Log.d(TAG, "open content " + isGroup);
    }

    public static void eventTrackWhiteboardPreview(int a, int b) {
        Log.d(TAG, "whiteboard preview " + a + " " + b);
    }

    public static void eventTrackIntegrationFileShare(Integer type, boolean a, boolean b) {
        Log.d(TAG, "integration file share " + type);
    }
}
