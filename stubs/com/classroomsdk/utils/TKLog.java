// Stand-in for the classroom SDK's logger (called members only): writes to logcat.
package com.classroomsdk.utils;

import android.util.Log;

public class TKLog {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void uploadLog(String msg) {
        Log.i("TKLog", msg);
    }
}
