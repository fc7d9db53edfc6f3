// Stand-in for the XUtil library (com.xuexiang.xutil, not served by any registry): string checks.
package com.xuexiang.xutil.common;

public final class StringUtils {
    private StringUtils() {
    }

    /** Whether the text is null or empty. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
