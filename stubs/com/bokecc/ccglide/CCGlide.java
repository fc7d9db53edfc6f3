// Stand-in for the live-class SDK's image loader: fetches the image over the SDK's HTTP client, decodes
// it and reports the drawable (or the failure) on the main thread.
package com.bokecc.ccglide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.bokecc.ccglide.listener.DrawableRequestListener;
import com.bokecc.common.http.CCHttpClient;

import java.io.IOException;
import java.util.Collections;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class CCGlide {
    private final Context context;

    private CCGlide(Context context) {
        this.context = context;
    }

    public static CCGlide with(Context context) {
        return new CCGlide(context);
    }

    public Load load(String url) {
        return new Load(url);
    }

    public class Load {
        private final String url;
        private DrawableRequestListener listener;

        Load(String url) {
            this.url = url;
        }

        public Load listener(DrawableRequestListener listener) {
            this.listener = listener;
            return this;
        }

        public void preload() {
            Request request;
            try {
                request = new Request.Builder().url(url).build();
            } catch (IllegalArgumentException e) {
                fail(e);
                return;
            }
            CCHttpClient.client().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    fail(e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    byte[] bytes = response.body() == null ? new byte[0] : response.body().bytes();
                    Bitmap bitmap = response.isSuccessful() ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
                    if (bitmap == null) {
                        fail(new IOException("cannot load " + url + " (HTTP " + response.code() + ")"));
                        return;
                    }
                    CCHttpClient.runOnMain(() -> {
                        if (listener != null) {
                            listener.onResourceReady(new BitmapDrawable(context.getResources(), bitmap));
                        }
                    });
                }
            });
        }

        private void fail(Exception e) {
            CCHttpClient.runOnMain(() -> {
                if (listener != null) {
                    listener.onLoadFailed(Collections.singletonList(e));
                }
            });
        }
    }
}
