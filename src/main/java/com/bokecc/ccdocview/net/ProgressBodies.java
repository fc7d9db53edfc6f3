/*
 * Static factories that wrap OkHttp request and response bodies in bodies that report upload and
 * download progress to a ProgressListener. Both arguments must be non-null.
 */
package com.bokecc.ccdocview.net;

import com.bokecc.sskt.base.common.network.OkhttpNet.ProgressResponseBody;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 包装请求体和响应体，用于监听上传下载进度
 */
public class ProgressBodies {
    private ProgressBodies() {
        // Throws so that even a reflective call cannot create an instance.
        throw new UnsupportedOperationException();
    }

    private static void checkNotNull(Object obj, ProgressListener progressListener) {
        // A bare NullPointerException with no message is thrown when either argument is null,
        // before any wrapper is built.
        if (obj == null || progressListener == null) {
            throw new NullPointerException();
        }
    }

    public static RequestBody wrapRequestBody(RequestBody requestBody, ProgressListener progressListener) {
        checkNotNull(requestBody, progressListener);
        return new ProgressRequestBody(requestBody, progressListener);
    }

    public static ResponseBody wrapResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        checkNotNull(responseBody, progressListener);
        // The response wrapper comes from the base network package, while ProgressRequestBody
        // resolves from this package.
        return new ProgressResponseBody(responseBody, progressListener);
    }
}
