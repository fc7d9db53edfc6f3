// Stand-in for the XHttp2 library's XHttpSDK (not served by any registry): keeps the base URL that
// every request is resolved against and the OkHttp client that does the work.
package com.xuexiang.xhttp2;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class XHttpSDK {

    private static volatile String sBaseUrl;
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private XHttpSDK() {
    }

    /** Sets the base URL. */
    public static void setBaseUrl(String baseUrl) {
        sBaseUrl = baseUrl;
    }

    public static String getBaseUrl() {
        return sBaseUrl;
    }

    public static OkHttpClient client() {
        return CLIENT;
    }
}
