// Stand-in for the XHttp2 library's HttpParams (not served by any registry): the request
// parameters, in order.
package com.xuexiang.xhttp2.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {

    private final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public HttpParams() {
    }

    public HttpParams put(String key, Object value) {
        urlParamsMap.put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    public HttpParams put(Map<String, ?> params) {
        for (Map.Entry<String, ?> e : params.entrySet()) {
            put(e.getKey(), e.getValue());
        }
        return this;
    }

    public Map<String, String> getUrlParamsMap() {
        return urlParamsMap;
    }
}
