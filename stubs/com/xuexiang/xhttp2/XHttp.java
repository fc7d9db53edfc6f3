// Stand-in for the XHttp2 library's XHttp entry (not served by any registry): builds GET and POST
// requests that run on OkHttp.
package com.xuexiang.xhttp2;

import com.xuexiang.xhttp2.request.GetRequest;
import com.xuexiang.xhttp2.request.PostRequest;

public final class XHttp {

    private XHttp() {
    }

    /** A GET request. */
    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
