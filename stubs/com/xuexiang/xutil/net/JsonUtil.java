// Stand-in for the XUtil library (com.xuexiang.xutil, not served by any registry): JSON helpers, handed on to Gson.
package com.xuexiang.xutil.net;

import com.google.gson.Gson;

public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    /** toJson. */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
