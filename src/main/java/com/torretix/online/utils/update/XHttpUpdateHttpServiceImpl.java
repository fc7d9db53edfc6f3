package com.torretix.online.utils.update;

import com.torretix.online.utils.JwtUtils;
import com.torretix.online.utils.TokenUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.BaseRequest;
import com.xuexiang.xhttp2.request.GetRequest;

import java.io.File;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * IUpdateHttpService over XHttp: the answer is handed over as it came (keepJson), on the main
 * thread. Every request carries the login token; the JWT is added when asked for.
 */
public class XHttpUpdateHttpServiceImpl implements IUpdateHttpService {

    @Override
    public void asyncGet(String url, Map<String, Object> params, Callback callBack, boolean withJwt) {
        asyncGet(XHttp.get(modifyUrl(url)).params(params).keepJson(true), callBack, withJwt);
    }

    public void asyncGet(GetRequest request, Callback callBack, boolean withJwt) {
        send(request, callBack, withJwt);
    }

    @Override
    public void asyncPost(String url, String json, Map<String, Object> params, Callback callBack, boolean withJwt) {
        send(XHttp.post(modifyUrl(url)).params(params).upJson(json).keepJson(true), callBack, withJwt);
    }

    /** Posts one file as multipart under the given part name. */
    public void uploadFile(String url, String name, File file, Callback callBack) {
        send(XHttp.post(modifyUrl(url)).uploadFile(name, file).keepJson(true), callBack, false);
    }

    /** Drops the doubled "/" that joining a domain ending in "/" with a path starting with "/" gives. */
    public static String modifyUrl(String url) {
        return url == null ? null : url.replaceAll("(?<!:)/{2,}", "/");
    }

    private static Disposable send(BaseRequest<?> request, Callback callBack, boolean withJwt) {
        request.headers("token", TokenUtils.getToken());
        if (withJwt) {
            request.headers("Authorization", JwtUtils.getToken());
        }
        return request.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                callBack.onSuccess(response);
            }

            @Override
            public void onError(ApiException e) {
                callBack.onError(e);
            }
        });
    }
}
