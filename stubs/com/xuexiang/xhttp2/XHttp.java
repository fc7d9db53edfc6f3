// Stand-in for the XHttp2 library's XHttp entry (not served by any registry): builds GET and POST
// requests that run on OkHttp.
package com.xuexiang.xhttp2;

import com.xuexiang.xhttp2.request.GetRequest;
import com.xuexiang.xhttp2.request.PostRequest;

public final class XHttp {

    private XHttp() {
    }

    /** A GET request (called as g). */
    public static GetRequest g(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
