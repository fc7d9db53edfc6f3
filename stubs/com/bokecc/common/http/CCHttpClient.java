// Stand-in for the live-class SDK's common HTTP module: one shared OkHttp client for its requests. The
// classroom server cannot be had, so a setting (setServer) sends every SDK request to the local
// classroom server stand-in instead of the hosts the code names.
package com.bokecc.common.http;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class CCHttpClient {
    private static volatile HttpUrl server;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(chain -> chain.proceed(redirect(chain.request())))
            .build();

    private CCHttpClient() {
    }

    /** Points every SDK request at this base URL (e.g. http://127.0.0.1:port); null restores the named hosts. */
    public static void setServer(String baseUrl) {
        server = baseUrl == null ? null : HttpUrl.get(baseUrl);
    }

    public static Request redirect(Request request) {
        HttpUrl target = server;
        if (target == null) {
            return request;
        }
        HttpUrl url = request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
        return request.newBuilder().url(url).build();
    }

    public static OkHttpClient client() {
        return CLIENT;
    }

    public static void runOnMain(Runnable r) {
        MAIN.post(r);
    }
}
