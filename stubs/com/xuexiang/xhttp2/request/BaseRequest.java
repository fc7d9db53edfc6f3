// Stand-in for the XHttp2 library's request base (not served by any registry): resolves the URL
// against XHttpSDK's base URL, sends the request with OkHttp and hands the answer to the CallBack
// on the Android main thread. An answer is {"code":0,"msg":"...","data":...}: a non-zero code
// becomes an ApiException, data is parsed with Gson into the CallBack's type. keepJson(true)
// hands over the body as it came.
package com.xuexiang.xhttp2.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xhttp2.callback.CallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The fluent setters gather parameters, headers and the keepJson flag and return the subclass type
 * so calls chain; execute then asks the subclass's build for a Request.Builder on the resolved
 * URL, adds the headers and enqueues the call. The body is read and parsed on OkHttp's thread, and
 * only the outcome is posted to the main thread, where a disposed CallDisposable drops it; dispose
 * also cancels the call. A URL that cannot be parsed reaches onError as a NETWORK_ERROR, with no
 * call made. An exception thrown by onSuccess is printed, not passed to onError.
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected final HttpParams params = new HttpParams();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private boolean keepJson;

    BaseRequest(String url) {
        this.url = url;
    }

    public R params(HttpParams p) {
        if (p != null) {
            params.put(p.getUrlParamsMap());
        }
        return (R) this;
    }

    public R params(Map<String, ?> p) {
        if (p != null) {
            params.put(p);
        }
        return (R) this;
    }

    public R headers(String key, String value) {
        if (value != null) {
            headers.put(key, value);
        }
        return (R) this;
    }

    public R keepJson(boolean keepJson) {
        this.keepJson = keepJson;
        return (R) this;
    }

    protected abstract Request.Builder build(HttpUrl url);

    /** The full URL: absolute URLs stay, others are joined to the base URL. */
    HttpUrl resolve() {
        String full = url;
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            String base = XHttpSDK.getBaseUrl() == null ? "" : XHttpSDK.getBaseUrl();
            full = base.replaceAll("/+$", "") + "/" + url.replaceAll("^/+", "");
        }
        HttpUrl parsed = HttpUrl.parse(full);
        if (parsed == null) {
            throw new IllegalArgumentException("bad url: " + full);
        }
        return parsed;
    }

    public <T> Disposable execute(final CallBack<T> callBack) {
        final Request request;
        try {
            Request.Builder b = build(resolve());
            for (Map.Entry<String, String> h : headers.entrySet()) {
                b.header(h.getKey(), h.getValue());
            }
            request = b.build();
        } catch (IllegalArgumentException e) {
            deliverError(callBack, new ApiException(e.getMessage(), ApiException.NETWORK_ERROR), null);
            return new CallDisposable(null);
        }
        final Call call = XHttpSDK.client().newCall(request);
        final CallDisposable disposable = new CallDisposable(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliverError(callBack, new ApiException(String.valueOf(e.getMessage()), ApiException.NETWORK_ERROR), disposable);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                Object result;
                try {
                    result = parse(body, response.code(), callBack.getType());
                } catch (ApiException e) {
                    deliverError(callBack, e, disposable);
                    return;
                }
                final Object value = result;
                MAIN.post(() -> {
                    if (disposable.isDisposed()) {
                        return;
                    }
                    try {
                        callBack.onSuccess((T) value);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                });
            }
        });
        return disposable;
    }

    private Object parse(String body, int status, Type type) throws ApiException {
        if (keepJson) {
            if (status >= 300) {
                throw new ApiException("HTTP " + status, ApiException.HTTP_ERROR);
            }
            return body;
        }
        JsonObject json;
        try {
            json = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiException(status >= 300 ? "HTTP " + status : "unreadable answer",
                    status >= 300 ? ApiException.HTTP_ERROR : ApiException.PARSE_ERROR);
        }
        int code = json.has("code") ? json.get("code").getAsInt() : -1;
        if (code != 0) {
            String msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : "";
            throw new ApiException(msg, code);
        }
        JsonElement data = json.get("data");
        if (type == String.class) {
            return data == null || data.isJsonNull() ? null : (data.isJsonPrimitive() ? data.getAsString() : data.toString());
        }
        try {
            return new Gson().fromJson(data, type);
        } catch (RuntimeException e) {
            throw new ApiException("unreadable answer", ApiException.PARSE_ERROR);
        }
    }

    private static <T> void deliverError(CallBack<T> callBack, ApiException e, CallDisposable d) {
        MAIN.post(() -> {
            if (d == null || !d.isDisposed()) {
                callBack.onError(e);
            }
        });
    }

    private static final class CallDisposable implements Disposable {
        private final Call call;
        private volatile boolean disposed;

        CallDisposable(Call call) {
            this.call = call;
        }

        @Override
        public void dispose() {
            disposed = true;
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
