/*
 * Adapts the platform WebView to CCWebViewApi. The constructor fixes the settings for the dp page,
 * and most interface methods forward to the matching WebView call. Touch events pass through an
 * optional WebViewTouchListener before the page handles them. release destroys the WebView, so no
 * other method should be called after it.
 */
package com.bokecc.ccdocview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bokecc.ccdocview.listener.CCValueCallback;
import com.bokecc.ccdocview.listener.WebViewTouchListener;

/**
 * The system WebView behind the dp page, the counterpart of TbsWebView.
 */
public class AndroidWebView extends WebView implements CCWebViewApi {
    private WebViewTouchListener touchListener;

    @SuppressLint("SetJavaScriptEnabled")
    public AndroidWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        // Lets the page start media playback without a user tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // No caching is used until setCacheMode(true) switches to the default mode.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        // Fixes text at 100% so the system font scale does not change the page layout.
        settings.setTextZoom(100);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJsInterface(Object object, String name) {
        addJavascriptInterface(object, name);
    }

    @Override
    public void evaluateJavascript(String script, CCValueCallback<String> resultCallback) {
        // The cast selects the platform overload, so this call does not recurse into itself. A
        // null callback just drops the result.
        evaluateJavascript(script, (android.webkit.ValueCallback<String>) value -> {
            if (resultCallback != null) {
                resultCallback.onReceiveValue(value);
            }
        });
    }

    @Override
    public boolean hasX5Core() {
        return false;
    }

    @Override
    public boolean isX5WebView() {
        return false;
    }

    @Override
    public void loadDpUrl(String url) {
        loadUrl(url);
    }

    @Override
    public void resumeWebView() {
        // resumeTimers resumes JavaScript timers for every WebView in the process, not just this
        // one.
        resumeTimers();
    }

    @Override
    public void release() {
        // Loading stops and scripts are disabled before destroy, so no page script runs during
        // teardown.
        stopLoading();
        getSettings().setJavaScriptEnabled(false);
        clearHistory();
        destroy();
        removeAllViews();
    }

    @Override
    public int getScrollYCC() {
        return getScrollY();
    }

    @Override
    public void setBackgroundColorCC(int color) {
        setBackgroundColor(color);
    }

    @Override
    public void setScrollXCC(int x) {
        setScrollX(x);
    }

    @Override
    public void setScrollYCC(int y) {
        setScrollY(y);
    }

    @Override
    public void setCacheMode(boolean isCache) {
        if (isCache) {
            // Turning caching on also enables DOM storage. Turning it off sets no-cache but leaves
            // DOM storage as it was.
            getSettings().setDomStorageEnabled(true);
            getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
    }

    @Override
    public ViewGroup getViewCC() {
        return this;
    }

    @Override
    public void applyLayerType(int layerType, Paint paint) {
        setLayerType(layerType, paint);
    }

    @Override
    public void setWebViewTouchListener(WebViewTouchListener listener) {
        touchListener = listener;
    }

    /**
     * Same rule as TbsWebView: the listener sees every event and decides whether the page gets it.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The listener sees every event first. When tiggerEvent is true, an oldLogic result of
        // true blocks the page; otherwise the WebView's own handling decides. When tiggerEvent is
        // false, the event is dropped unless the listener both receives events and can scroll.
        if (touchListener != null) {
            touchListener.onTouchEvent(ev);
            if (touchListener.tiggerEvent()) {
                return !touchListener.oldLogic(ev) && super.onTouchEvent(ev);
            }
            if (!touchListener.receiveEvent() || !touchListener.canScroll()) {
                return false;
            }
        }
        // With no listener set, every event goes straight to the WebView.
        return super.onTouchEvent(ev);
    }
}
