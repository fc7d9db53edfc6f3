package com.zalnotra.utils;

/**
 * Makes the progress-report address usable: trimmed, with a scheme, without a trailing "?" or "&".
 */
public class BreakUrlMachining {

    public static String machiningUrl(String url) {
        if (url == null) {
            return null;
        }
        String u = url.trim();
        if (u.isEmpty()) {
            return u;
        }
        if (!u.startsWith("http://") && !u.startsWith("https://")) {
            u = "http://" + u;
        }
        while (u.endsWith("?") || u.endsWith("&")) {
            u = u.substring(0, u.length() - 1);
        }
        return u;
    }
}
