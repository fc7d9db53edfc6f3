// Stand-in for the Xdy classroom library's X5 web view com.xdy.libclass.XdyX5WebView: a plain
// android.webkit.WebView here (the X5 engine is not served).
package com.xdy.libclass;

import android.content.Context;
import android.webkit.WebView;

public class XdyX5WebView extends WebView {
    public XdyX5WebView(Context context) {
        super(context);
    }
}
