// Stand-in for the live-class SDK's HTTPDNS holder: one resolver service (system resolution).
package com.bokecc.common.http.dns;

import com.alibaba.sdk.android.httpdns.HttpDnsService;

public class HttpDnsHelper {
    private static final HttpDnsHelper INSTANCE = new HttpDnsHelper();
    private final HttpDnsService service = new HttpDnsService();

    public static HttpDnsHelper getInstance() {
        return INSTANCE;
    }

    public HttpDnsService getHttpDnsService() {
        return service;
    }
}
