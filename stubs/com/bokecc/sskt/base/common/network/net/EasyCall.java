// Stand-in for the live-class SDK's small HTTP layer (Easy*): one form POST, sent by enqueue over OkHttp.
package com.bokecc.sskt.base.common.network.net;

import com.bokecc.common.http.CCHttpClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class EasyCall {
    private final Request request;
    private Call call;

    EasyCall(Request request) {
        this.request = request;
    }

    public void enqueue(final EasyCallback callback) {
        call = CCHttpClient.client().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (callback != null) {
                    callback.onFailure(EasyCall.this, e);
                }
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                EasyResponse r = new EasyResponse(response.code(), response.body() == null ? "" : response.body().string());
                if (callback == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    callback.onResponse(EasyCall.this, r);
                } else {
                    callback.onFailure(EasyCall.this, new IOException("HTTP " + response.code() + " " + r.string()));
                }
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
