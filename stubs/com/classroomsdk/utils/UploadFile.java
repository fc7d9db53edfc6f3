// Stand-in for the classroom SDK's document upload task (called members only): posts the file as a
// multipart form with OkHttp and hands the JSON answer to the listener on the main thread.
package com.classroomsdk.utils;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadFile {
    private String url;
    private MultipartBody body;
    private onUploadListener listener;

    public interface onUploadListener {
        void onUploadSuccess(JSONObject jsonObject);
    }

    public void UploadOperation(String url) {
        this.url = url;
    }

    public void packageFile(String filepath, String serial, String userid, String sender, int isImage, int fileType) {
        File file = new File(filepath);
        body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("serial", String.valueOf(serial))
                .addFormDataPart("userid", String.valueOf(userid))
                .addFormDataPart("sender", String.valueOf(sender))
                .addFormDataPart("isconversion", String.valueOf(isImage))
                .addFormDataPart("filetype", String.valueOf(fileType))
                .addFormDataPart("filedata", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
    }

    public void start() {
        new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                TKLog.uploadLog("type=UploadFile&message=" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                try {
                    JSONObject json = new JSONObject(text);
                    // The listener is read when the answer comes, so it may be set after start().
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (listener != null) listener.onUploadSuccess(json);
                    });
                } catch (Exception e) {
                    TKLog.uploadLog("type=UploadFile&message=" + e);
                }
            }
        });
    }

    public void setOnUploadListener(onUploadListener listener) {
        this.listener = listener;
    }
}
