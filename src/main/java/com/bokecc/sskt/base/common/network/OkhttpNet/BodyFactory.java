/*
 * Wraps OkHttp request and response bodies in progress-reporting bodies that pass updates to a
 * ProgressListener. Each getBodyWithProgress overload first lets PatchProxy.proxy supply the
 * result. Otherwise it rejects null arguments through checkNull and constructs the matching
 * wrapper. The class itself cannot be instantiated.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

public class BodyFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    private BodyFactory() {
        // 私有构造方法 禁止实例化
        throw new UnsupportedOperationException();
    }

    /**
     * Throws NullPointerException if either argument is null, so a wrapper is never built around a
     * missing body or listener.
     */
    private static void checkNull(Object body, ProgressListener listener) {
        if(PatchProxy.proxy(new Object[]{body, listener}, null, changeQuickRedirect, true, 941, new Class[]{Object.class, ProgressListener.class}, Void.TYPE).isSupported){
            return;
        }
        if (body == null || listener == null) {
            throw new NullPointerException();
        }
    }

    public static RequestBody getBodyWithProgress(RequestBody body, ProgressListener listener) {
        // When the proxy result is supported, its value is returned as-is and the null check below
        // is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body, listener}, null, changeQuickRedirect, true, 942, new Class[]{RequestBody.class, ProgressListener.class}, RequestBody.class);
        if(result.isSupported){
            return (RequestBody) result.result;
        }
        checkNull(body, listener);
        return new ProgressRequestBody(body, listener);
    }

    public static ResponseBody getBodyWithProgress(ResponseBody body, ProgressListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body, listener}, null, changeQuickRedirect, true, 943, new Class[]{ResponseBody.class, ProgressListener.class}, ResponseBody.class);
        if(result.isSupported){
            return (ResponseBody) result.result;
        }
        checkNull(body, listener);
        return new ProgressResponseBody(body, listener);
    }
}
