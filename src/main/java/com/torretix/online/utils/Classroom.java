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

    /** Enters a lesson's classroom. */
    public static void enterClassroom(Context context, com.torretix.online.bean.model.Lesson lesson) {
        Logger.c("classroom of lesson " + lesson.getId());
    }
}
