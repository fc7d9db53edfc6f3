/*
 * Uploads one file as a multipart form POST, with a bearer token from the settings, using the
 * shared OkHttp client. It reports the raw reply or a failure to an ICallback. OkHttp's background
 * callback is posted again on the main thread through one static Handler, which all instances
 * share.
 */
package com.torretix.online.core.http.util;

import android.os.Handler;
import android.os.Looper;

import com.torretix.online.core.http.callback.ICallback;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.UtilsOkhttp;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文件上传（注册资料头像），结果在主线程回调
 */
public class XHttpHttpServiceImpl {

    /**
     * Static, so every instance posts results through the same main-looper Handler.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Posts the file as multipart under the given part name, with the access token as bearer token. */
    public void uploadFileEnterInfo(String url, String name, File file, ICallback callback) {
        // The part is named by the caller and carries the file's own name. The octet-stream type
        // leaves interpretation to the server. The file content is streamed when OkHttp writes the
        // body, not at this point.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(name, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        // The token is read at each call, so a new login takes effect at the next upload.
        Request request = new Request.Builder().url(url).post(body)
                .header("Authorization", "Bearer " + SettingUtils.getAccessToken()).build();
        UtilsOkhttp.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on the worker thread because string() blocks. A null body becomes an empty
                // string.
                String result = response.body() == null ? "" : response.body().string();
                if (response.isSuccessful()) {
                    MAIN.post(() -> callback.onSuccess(result));
                } else {
                    // A non-2xx reply reaches onError as an IOException naming the status, for
                    // example "HTTP 413", and the body is dropped.
                    MAIN.post(() -> callback.onError(new IOException("HTTP " + response.code())));
                }
            }
        });
    }
}
