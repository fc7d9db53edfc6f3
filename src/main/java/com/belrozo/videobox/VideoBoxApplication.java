package com.belrozo.videobox;

import android.app.Application;

/**
 * The application the messenger parts run in.
 */
public class VideoBoxApplication {
    private static Application instance;

    /**
     * The running application; the messenger parts live inside the app's own application object.
     */
    public static Application getNonNullInstance() {
        if (instance == null) {
            try {
                instance = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no application", e);
            }
        }
        return instance;
    }
}
