// Stand-in for the classroom SDK's HTTP helper com.classroomsdk.http.HttpHelp; hands the requests on
// to OkHttp and answers on the main thread.
package com.classroomsdk.http;

import android.os.Handler;
import android.os.Looper;

import com.classroomsdk.thirdpartysource.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpHelp {
    private static final HttpHelp INSTANCE = new HttpHelp();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static HttpHelp getInstance() {
        return INSTANCE;
    }

    public void post(String url, RequestParams params, ResponseCallBack callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> e : params.entries()) {
            if (e.getValue() instanceof File) {
                File f = (File) e.getValue();
                body.addFormDataPart(e.getKey(), f.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), f));
            } else {
                body.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        if (params.entries().isEmpty()) {
            body.addFormDataPart("", "");
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callBack);
    }

    public void onGet(String url, RequestParams params, ResponseCallBack callBack) {
        HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> e : params.entries()) {
            b.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        enqueue(new Request.Builder().url(b.build()).get().build(), callBack);
    }

    private void enqueue(Request request, ResponseCallBack callBack) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callBack != null) main.post(() -> callBack.failure(0, e, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                int code = response.code();
                if (callBack == null) return;
                JSONObject json;
                try {
                    json = new JSONObject(text);
                } catch (JSONException e) {
                    main.post(() -> callBack.failure(code, e, null));
                    return;
                }
                if (response.isSuccessful()) {
                    main.post(() -> callBack.success(code, json));
                } else {
                    main.post(() -> callBack.failure(code, null, json));
                }
            }
        });
    }
}
