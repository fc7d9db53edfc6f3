// Stand-in for the XUtil library (com.xuexiang.xutil, not served by any registry): encoding.
package com.xuexiang.xutil.security;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EncodeUtils {

    /** URL-encodes a string as UTF-8. */
    public static String urlEncode(String input) {
        try {
            return URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return input;
        }
    }
}
