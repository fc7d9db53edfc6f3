// Stand-in for the X5 web view SDK (not served): resource answer, handed on to the platform WebResourceResponse.
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;
import java.util.Map;

public class WebResourceResponse {
    private final android.webkit.WebResourceResponse response;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        response = new android.webkit.WebResourceResponse(mimeType, encoding, data);
    }

    public void setStatusCodeAndReasonPhrase(int code, String reason) {
        response.setStatusCodeAndReasonPhrase(code, reason);
    }

    public void setResponseHeaders(Map<String, String> headers) {
        response.setResponseHeaders(headers);
    }

    public android.webkit.WebResourceResponse platform() {
        return response;
    }
}
