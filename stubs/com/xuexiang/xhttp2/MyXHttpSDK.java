// Stand-in for the XHttp2 library's MyXHttpSDK (not served by any registry): another name for
// setting the base URL of XHttpSDK.
package com.xuexiang.xhttp2;

public final class MyXHttpSDK {

    private MyXHttpSDK() {
    }

    /** Sets the base URL. */
    public static void g(String baseUrl) {
        XHttpSDK.g(baseUrl);
    }
}
