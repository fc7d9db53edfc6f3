package com.torretix.online.utils.update;

import java.util.Map;

/**
 * 返回原始 JSON 的接口请求
 */
public interface IUpdateHttpService {

    /**
     * @param withJwt also send the cached JWT (JwtUtils) as Authorization
     */
    void asyncGet(String url, Map<String, Object> params, Callback callBack, boolean withJwt);

    /**
     * @param json the body, sent as JSON
     */
    void asyncPost(String url, String json, Map<String, Object> params, Callback callBack, boolean withJwt);

    interface Callback {
        void onSuccess(String result);

        void onError(Throwable throwable);
    }
}
