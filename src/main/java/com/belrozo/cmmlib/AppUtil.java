package com.belrozo.cmmlib;

import java.util.UUID;

public class AppUtil {
    /**
     * A new globally unique id, used as a request id.
     */
    public static String getGUID() {
        return UUID.randomUUID().toString();
    }
}
