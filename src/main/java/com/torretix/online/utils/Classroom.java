package com.torretix.online.utils;

import android.content.Context;
import android.net.Uri;

import com.xuexiang.xutil.common.logger.Logger;

/**
 * 教室入口: opens a lesson's classroom.
 */
public final class Classroom {

    private Classroom() {
    }

    /** A classroom link the app was started with. */
    public static void uriJumpClassroom(Uri uri, Context context) {
        Logger.c("classroom link: " + uri);
    }
}
