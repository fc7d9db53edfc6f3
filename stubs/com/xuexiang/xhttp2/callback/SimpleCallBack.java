// Stand-in for the XHttp2 library's SimpleCallBack (not served by any registry).
package com.xuexiang.xhttp2.callback;

public abstract class SimpleCallBack<T> extends CallBack<T> {
}
