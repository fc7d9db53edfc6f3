// Stand-in for the X5 web view SDK (not served): the X5 web view, a FrameLayout over a platform WebView; X5 clients are
// adapted to the platform callbacks. getX5WebViewExtension is null: there is no X5 core.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/**
 * Unlike the X5 WebView, which draws with the X5 core when that core is installed, this stub
 * always places a platform WebView as its only child and forwards calls and adapted X5 client
 * callbacks to it; getX5WebViewExtension therefore stays null, as X5 reports when it runs on the
 * system core.
 */
public class WebView extends FrameLayout {
    private final android.webkit.WebView web;

    /**
     * This stub has only this three-argument constructor, while the X5 WebView also offers
     * WebView(Context) and WebView(Context, AttributeSet).
     */
    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        web = new android.webkit.WebView(context);
        addView(web, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    android.webkit.WebView platform() {
        return web;
    }

    public Object getX5WebViewExtension() {
        return null;
    }

    public WebSettings getSettings() {
        return new WebSettings(web.getSettings());
    }

    public void addJavascriptInterface(Object object, String name) {
        web.addJavascriptInterface(object, name);
    }

    public void evaluateJavascript(String script, final ValueCallback<String> callback) {
        web.evaluateJavascript(script, callback == null ? null : callback::onReceiveValue);
    }

    public void loadUrl(String url) {
        web.loadUrl(url);
    }

    public void resumeTimers() {
        web.resumeTimers();
    }

    public void stopLoading() {
        web.stopLoading();
    }

    public void clearHistory() {
        web.clearHistory();
    }

    public void destroy() {
        web.destroy();
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        web.setBackgroundColor(color);
    }

    public void setWebViewClient(final WebViewClient client) {
        web.setWebViewClient(new PlatformClient(this, client));
    }

    public void setWebChromeClient(final WebChromeClient client) {
        web.setWebChromeClient(new PlatformChrome(this, client));
    }

    private static final class PlatformClient extends android.webkit.WebViewClient {
        private final WebView view;
        private final WebViewClient client;

        PlatformClient(WebView view, WebViewClient client) {
            this.view = view;
            this.client = client;
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView v, String url) {
            return client.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(android.webkit.WebView v, int errorCode, String description, String failingUrl) {
            client.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onLoadResource(android.webkit.WebView v, String url) {
            client.onLoadResource(view, url);
        }

        @Override
        public void onPageStarted(android.webkit.WebView v, String url, Bitmap favicon) {
            client.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(android.webkit.WebView v, String url) {
            client.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView v, android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
            client.onReceivedSslError(view, new SslErrorHandler(handler), new SslError(String.valueOf(error)));
        }

        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView v, android.webkit.WebResourceRequest request) {
            WebResourceResponse r = client.shouldInterceptRequest(view, new WebResourceRequest(request.getUrl(), request.getMethod(), request.getRequestHeaders()));
            return r == null ? null : r.platform();
        }
    }

    private static final class PlatformChrome extends android.webkit.WebChromeClient {
        private final WebView view;
        private final WebChromeClient client;

        PlatformChrome(WebView view, WebChromeClient client) {
            this.view = view;
            this.client = client;
        }

        @Override
        public boolean onConsoleMessage(android.webkit.ConsoleMessage m) {
            return client.onConsoleMessage(new ConsoleMessage(m.message(), m.lineNumber(), m.sourceId()));
        }

        @Override
        public void onProgressChanged(android.webkit.WebView v, int progress) {
            client.onProgressChanged(view, progress);
        }
    }
}
