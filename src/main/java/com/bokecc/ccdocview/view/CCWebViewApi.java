/*
 * Declares the operations the document view needs from its web view: a script bridge and script
 * evaluation, URL loading, lifecycle, scrolling, background, cache and layer settings, and touch
 * listening. getViewCC returns the implementation as a ViewGroup so callers can place it in a
 * layout.
 */
package com.bokecc.ccdocview.view;

import android.graphics.Paint;
import android.view.ViewGroup;

import com.bokecc.ccdocview.listener.CCValueCallback;
import com.bokecc.ccdocview.listener.WebViewTouchListener;

public interface CCWebViewApi {

      void addJsInterface(Object object, String name);

      void evaluateJavascript(String script, CCValueCallback<String> resultCallback);

      boolean hasX5Core();

      boolean isX5WebView();
      void loadDpUrl(String url);

      void resumeWebView();

      void release();

      int getScrollYCC();

      void setBackgroundColorCC(int color);

      void setScrollXCC(int x);

      void setScrollYCC(int y);

      void setCacheMode(boolean isCache);

      ViewGroup getViewCC();

      void applyLayerType(int layerType, Paint paint);

      void setWebViewTouchListener(WebViewTouchListener listener);


}
