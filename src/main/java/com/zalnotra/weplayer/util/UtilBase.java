package com.zalnotra.weplayer.util;

import android.content.Context;

/**
 * Keeps the application context for the player classes.
 */
public class UtilBase {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
