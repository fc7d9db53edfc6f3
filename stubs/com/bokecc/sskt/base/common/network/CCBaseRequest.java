// Stand-in for the live-class SDK's request base (common HTTP module): GET with query parameters and
// multipart file POST over OkHttp; the JSON answer goes through the subclass's RequestListener on the
// main thread.
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.CCHttpClient;
import com.bokecc.common.http.listener.RequestListener;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class CCBaseRequest {
    /** Request failed before a usable answer arrived (network, HTTP status, or a body that is not JSON). */
    public static final int ERROR_NETWORK = -1;

    protected CCRequestCallback callback;
    protected int responseCode = ERROR_NETWORK;
    protected String responseMessage;

    public CCBaseRequest() {
    }

    public CCBaseRequest(CCRequestCallback callback) {
        this.callback = callback;
    }

    protected void onGet(String url, Map params, RequestListener listener) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                builder.addQueryParameter(String.valueOf(key), value == null ? "" : String.valueOf(value));
            }
        }
        send(new Request.Builder().url(builder.build()).get().build(), listener);
    }

    protected void onPostFile(String url, Map params, Map<String, File> files, RequestListener listener, String tip) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Object key : params.keySet()) {
                body.addFormDataPart(String.valueOf(key), String.valueOf(params.get(key)));
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> e : files.entrySet()) {
                body.addFormDataPart(e.getKey(), e.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), e.getValue()));
            }
        }
        send(new Request.Builder().url(url).post(body.build()).build(), listener);
    }

    private void send(Request request, final RequestListener listener) {
        CCHttpClient.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final String msg = e.getMessage();
                CCHttpClient.runOnMain(() -> listener.onRequestFailed(ERROR_NETWORK, msg));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                int http = response.code();
                CCHttpClient.runOnMain(() -> deliver(http, text, listener));
            }
        });
    }

    private void deliver(int http, String text, RequestListener listener) {
        Object parsed;
        try {
            if (http < 200 || http >= 300) {
                listener.onRequestFailed(http, text);
                return;
            }
            JSONObject json = new JSONObject(text);
            responseCode = "OK".equals(json.optString("result")) ? 0 : json.optInt("errorCode", 1);
            responseMessage = json.optString("errorMsg", json.optString("msg"));
            parsed = listener.onParserBody(json);
        } catch (Exception e) {
            listener.onRequestFailed(ERROR_NETWORK, e.getMessage());
            return;
        }
        if (listener.onHandleCode(responseCode, responseMessage, parsed)) {
            return;
        }
        if (responseCode == 0) {
            listener.onRequestSuccess(parsed);
        } else {
            listener.onRequestFailed(responseCode, responseMessage);
        }
    }
}
