package com.torretix.online.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cz.msebera.android.httpclient.NameValuePair;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 直接用 OkHttp 的请求（注册、CRM 接口）。回调在 OkHttp 的线程里执行。
 */
public final class UtilsOkhttp {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** Sends requests to SettingUtils' backend when one is set, whatever host the URL names. */
    private static final Interceptor BACKEND = chain -> {
        Request request = chain.request();
        HttpUrl backend = TextUtils.isEmpty(SettingUtils.getBackendUrl()) ? null : HttpUrl.parse(SettingUtils.getBackendUrl());
        if (backend != null) {
            HttpUrl url = request.url().newBuilder().scheme(backend.scheme()).host(backend.host()).port(backend.port()).build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    };

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(BACKEND)
            .build();

    private UtilsOkhttp() {
    }

    public static OkHttpClient client() {
        return CLIENT;
    }

    /** POST a form. */
    public static void asyncPost(String url, List<NameValuePair> values, Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (NameValuePair pair : values) {
            form.add(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
        }
        CLIENT.newCall(new Request.Builder().url(url).post(form.build()).build()).enqueue(callback);
    }

    /** POST the map as a JSON body. */
    public static void postJson(String url, Map<String, ?> map, Callback callback) {
        postJsonWithHeaders(url, map, callback, null);
    }

    /** POST the map as a JSON body, with the access token as a bearer token. */
    public static void postJsonWithHeaders(String url, Map<String, ?> map, Callback callback, String token) {
        Request.Builder b = new Request.Builder().url(url).post(RequestBody.create(JSON, new Gson().toJson(map)));
        if (!TextUtils.isEmpty(token)) {
            b.header("Authorization", "Bearer " + token);
        }
        CLIENT.newCall(b.build()).enqueue(callback);
    }

    /** Blocking GET with the access token as a bearer token; null when the request fails. */
    public static String GetWithToken(String url, String token) {
        Request.Builder b = new Request.Builder().url(url).get();
        if (!TextUtils.isEmpty(token)) {
            b.header("Authorization", "Bearer " + token);
        }
        try (Response response = CLIENT.newCall(b.build()).execute()) {
            return response.body() == null ? null : response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
