// Stand-in for the live-class SDK's small HTTP layer (Easy*): builds form POST calls under a base URL.
package com.bokecc.sskt.base.common.network.net;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class EasyOKHttp {
    private final HttpUrl baseUrl;

    private EasyOKHttp(HttpUrl baseUrl) {
        this.baseUrl = baseUrl;
    }

    public EasyCall createCall(String path, EasyOptions options) {
        FormBody.Builder form = new FormBody.Builder();
        for (Object e : options.params.entrySet()) {
            Map.Entry entry = (Map.Entry) e;
            form.add(String.valueOf(entry.getKey()), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        HttpUrl url = baseUrl.resolve(path != null ? path : options.path);
        return new EasyCall(new Request.Builder().url(url).post(form.build()).build());
    }

    public static class Builder {
        private String baseUrl;

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
            return this;
        }

        public EasyOKHttp build() {
            return new EasyOKHttp(HttpUrl.get(baseUrl));
        }
    }
}
