/*
 * Document web view built on the TBS SDK WebView that implements CCWebViewApi, mostly by passing
 * each call to the matching WebView method. init sets the page settings and installs two clients.
 * The WebViewClient sends plain HTTP(S) GET requests through openConnection2, which resolves the
 * host with HttpDnsService, connects to the IP with the original Host header and follows redirects
 * itself. The WebChromeClient reports one load result for each loadDpUrl call through
 * CCYktLogManager.dpLoadUrlLog, using the shared flags webLoadFailed and pageLoadLogged. Touch
 * handling defers to an optional WebViewTouchListener, and each guarded method first asks
 * PatchProxy whether it takes over the call.
 */
package com.bokecc.ccdocview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.alibaba.sdk.android.httpdns.HTTPDNSResult;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.alibaba.sdk.android.httpdns.RequestIpType;
import com.bokecc.ccdocview.listener.CCValueCallback;
import com.bokecc.ccdocview.listener.WebViewTouchListener;
import com.bokecc.ccdocview.manager.CCWebViewManager;
import com.bokecc.common.http.dns.HttpDnsHelper;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.common.dialog.CustomTextViewDialog;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.example.ccdoclibrary.R;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * TbsWebView webview
 */
public class TbsWebView extends WebView implements CCWebViewApi {

      /**
       * Static handle passed to every PatchProxy.proxy call in this class; each anonymous class
       * below declares its own.
       */
      public static ChangeQuickRedirect changeQuickRedirect;

      private final String TAG = "TBSDocWebView";

      public TbsWebView(Context context) {
            this(context, null);
      }

      public TbsWebView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
      }

      /**
       * Both shorter constructors delegate here, so init runs once whether the view is built in
       * code or inflated from XML.
       */
      public TbsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
      }

      /**
       * Exposes the object to page scripts under the given name; the lint suppression covers the
       * addJavascriptInterface call.
       */
      @SuppressLint("JavascriptInterface")
      @Override
      public void addJsInterface(Object object, String name) {
            // When PatchProxy reports isSupported, it has handled the call and the method body is
            // skipped. The same guard opens most methods in this file, and a non-void method
            // returns the proxy's result instead.
            if (PatchProxy.proxy(new Object[]{object, name}, this, changeQuickRedirect, false, 584, new Class[]{Object.class, String.class}, Void.TYPE).isSupported) {
                  return;
            }
            addJavascriptInterface(object, name);
      }

      @Override
      public void applyLayerType(int layerType, Paint paint) {
            if (PatchProxy.proxy(new Object[]{layerType, paint}, this, changeQuickRedirect, false, 585, new Class[]{Integer.TYPE, Paint.class}, Void.TYPE).isSupported) {
                  return;
            }
            setLayerType(layerType, paint);
      }

      public void evaluateJavascript(String script, final CCValueCallback<String> resultCallback) {
            if (PatchProxy.proxy(new Object[]{script, resultCallback}, this, changeQuickRedirect, false, 587, new Class[]{String.class, CCValueCallback.class}, Void.TYPE).isSupported) {
                  return;
            }
            // This call resolves to the SDK overload, not back to this method, because the
            // argument is an SDK ValueCallback rather than a CCValueCallback.
            this.evaluateJavascript(script, new ValueCallback<String>() {
                  public static ChangeQuickRedirect changeQuickRedirect;

                  // Routes through handleReceiveValue so the PatchProxy guard also applies to the
                  // callback.
                  public void onReceiveValue(String value) {
                        this.handleReceiveValue(value);
                  }

                  public void handleReceiveValue(String value) {
                        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 606, new Class[]{String.class}, Void.TYPE).isSupported) {
                              return;
                        }
                        Tools.log("TBSDocWebView", "=== loadJs === onReceiveValue =" + value);
                        // A null resultCallback is allowed; in that case the script result is only
                        // logged.
                        CCValueCallback fvc = resultCallback;
                        if (fvc != null) {
                              fvc.onReceiveValue(value);
                        }
                  }
            });
      }

      /**
       * The proxy result is unboxed from Integer to match the int return type.
       */
      public int getScrollYCC() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 592, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                  return (Integer) proxy.result;
            }
            return getScrollY();
      }

      /**
       * The view itself is the ViewGroup callers add to their layout.
       */
      @Override
      public ViewGroup getViewCC() {
            return this;
      }

      /**
       * Set when a load error is reported and cleared by a new non-blank page start or by progress
       * 0; it is read when progress first reaches 100.
       */
      boolean webLoadFailed = false;
      /**
       * Limits reporting to one dpLoadUrlLog call per loadDpUrl call: set at the first progress of
       * 100, reset only in loadDpUrl. Navigations started by shouldOverrideUrlLoading do not reset
       * it, so their completions are not reported.
       */
      boolean pageLoadLogged = false;

      /**
       * Runs from the constructor, before any URL is loaded, so the settings and both clients
       * apply to the first page.
       */
      public void init() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 581, new Class[0], Void.TYPE).isSupported) {
                  return;
            }
            //配置其他WebView Settings 设置
            WebSettings webSetting = this.getSettings();
            // Lets page media start playing without a user tap.
            webSetting.setMediaPlaybackRequiresUserGesture(false);

            webSetting.setJavaScriptEnabled(true);
            webSetting.setSavePassword(false);
            webSetting.setAllowFileAccess(true);
            // The mixed-content constant is taken from the platform android.webkit.WebSettings and
            // passed to the SDK settings.
            webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
            //不使用缓存
            webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
            //是否支持双击变大
            webSetting.setBuiltInZoomControls(false);
            //是否支持手动缩放
            webSetting.setSupportZoom(false);
            // A zoom of 100 percent keeps document text at the size the page sets, regardless of
            // the system font scale.
            webSetting.setTextZoom(100);
            CookieManager cookieManager = CookieManager.getInstance();
            // Allows third-party cookies for this view, so pages can use cookies set by other
            // domains.
            cookieManager.setAcceptThirdPartyCookies(this,true);

            // 接受 cookies
            cookieManager.setAcceptCookie(true);

            this.setWebViewClient(new WebViewClient() {
                  public static ChangeQuickRedirect changeQuickRedirect;

                  @Override
                  public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 597, new Class[]{WebView.class, String.class}, Boolean.TYPE);
                        if (proxy.isSupported) {
                              return (Boolean) proxy.result;
                        }
                        // Every navigation is loaded in this same view and reported as handled, so
                        // no link leaves the view.
                        Tools.log("TBSDocWebView", "shouldOverrideUrlLoading url = " + url);
                        view.loadUrl(url);
                        return true;
                  }

                  @Override
                  public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                        if (PatchProxy.proxy(new Object[]{webView, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 598, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                              return;
                        }
                        // Replacing the failed page with about:blank hides the error page; the
                        // about:blank check in onPageStarted keeps this load from clearing the
                        // flag set below.
                        webView.loadUrl("about:blank"); // 避免出现默认的错误界面
                        super.onReceivedError(webView, errorCode, description, failingUrl);
                        // One message string is used both for exception reporting and for the log.
                        String error = "onReceivedError,description:" + description + ",errorCode" + errorCode + ",failingUrl:" + failingUrl;
                        Tools.handleException(error);
                        Tools.log("TBSDocWebView", error);
                        webLoadFailed = true;
                  }


                  @Override
                  public void onLoadResource(WebView view, String url) {
                        if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 599, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                              return;
                        }
                        super.onLoadResource(view, url);
                        // Every resource URL the page requests is logged at error level.
                        Tools.loge("TBSDocWebView", "onLoadResource :" + url);
                  }

                  @Override
                  public void onPageFinished(WebView view, String url) {
                        if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 600, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                              return;
                        }
                        super.onPageFinished(view, url);
                        Tools.loge("TBSDocWebView", "onPageFinished :" + url);
                  }

                  public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 601, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                              return;
                        }
                        super.onPageStarted(view, url, favicon);
                        Tools.loge("TBSDocWebView", "onPageStarted = " + url);
                        // A new page start, other than the blank page shown after an error,
                        // clears the failure flag, so only errors after the latest start count.
                        if (!"about:blank".equals(url)) {
                              // Example: loadDpUrl starts the page, an error sets the flag, and
                              // about:blank starts without clearing it; a later real page start
                              // clears it.
                              webLoadFailed = false;
                        }
                  }

                  @Override
                  public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                        if (PatchProxy.proxy(new Object[]{webView, sslErrorHandler, sslError}, this, changeQuickRedirect, false, 602, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
                              return;
                        }
                        // After the default SSL error handling, a message from the
                        // cc_doc_network_error_ssl string is passed to showErrorDialog with the
                        // outer view's context.
                        super.onReceivedSslError(webView, sslErrorHandler, sslError);
                        Tools.loge("TBSDocWebView", "onReceivedSslError = " + sslError.toString());
                        showErrorDialog(getContext(), Tools.getString(R.string.cc_doc_network_error_ssl));
                  }

                  @Override
                  public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, request}, this, changeQuickRedirect, false, 603, new Class[]{WebView.class, WebResourceRequest.class}, WebResourceResponse.class);
                        if (proxy.isSupported) {
                              return (WebResourceResponse) proxy.result;
                        }
                        // Only GET requests over http or https are fetched here; any other scheme
                        // or method, such as POST, goes straight to the default loading at the
                        // end.
                        String scheme = request.getUrl().getScheme().trim();
                        String method = request.getMethod();
                        // The page's request headers, cookies included, are copied onto the direct
                        // connection by openConnection2.
                        Map<String, String> headerFields = request.getRequestHeaders();
                        String path = request.getUrl().toString();
                        if ((scheme.equalsIgnoreCase("http")
                                || scheme.equalsIgnoreCase("https"))
                                && method.equalsIgnoreCase("get")) {
                              try {
                                    URLConnection connection = openConnection2(path, headerFields, null);
                                    // A null connection means the request falls back to the
                                    // WebView's own network stack. This happens when there is no
                                    // DNS service, no resolved IP, a refused or cyclic redirect, a
                                    // 3xx response without Location, or any exception.
                                    if (connection == null) {
                                          return super.shouldInterceptRequest(view, request);
                                    }
                                    String mimeType = null;
                                    String encoding = null;
                                    // Example: "text/html; charset=utf-8" gives mimeType
                                    // "text/html", and the second part " charset=utf-8" gives
                                    // encoding "utf-8". Only the first parameter after the type is
                                    // examined.
                                    String contentType = connection.getContentType();
                                    if (contentType != null) {
                                          mimeType = contentType.split(";")[0];
                                          if (contentType.split(";").length > 1) {
                                                String contentParam = contentType.split(";")[1];
                                                if (contentParam.contains("=")) {
                                                      encoding = contentParam.substring(contentParam.indexOf("=") + 1);
                                                }
                                          }
                                    }
                                    // openConnection2 already fetched the response, so these reads
                                    // use the received status line and headers.
                                    int responseCode = ((HttpURLConnection) connection).getResponseCode();
                                    String responseMessage = ((HttpURLConnection) connection).getResponseMessage();
                                    Set<String> keySet;
                                    keySet = ((HttpURLConnection) connection).getHeaderFields().keySet();
                                    // Without a MIME type the WebView cannot build a response, so
                                    // the connection is closed and the request is loaded the
                                    // default way.
                                    if (TextUtils.isEmpty(mimeType)) {
                                          ((HttpURLConnection) connection).disconnect();
                                          return super.shouldInterceptRequest(view, request);
                                    }

                                    // The direct response is used only with a charset or for an
                                    // image type. Example: "image/png" passes with a null
                                    // encoding, while "application/javascript" without a charset
                                    // is disconnected and loaded the default way.
                                    if (!TextUtils.isEmpty(encoding) || mimeType.startsWith("image")) {
                                          // The connection's body stream becomes the response
                                          // body, so the connection is not disconnected on this
                                          // path.
                                          WebResourceResponse webResourceResponse = new WebResourceResponse(mimeType, encoding, ((HttpURLConnection) connection).getInputStream());
                                          webResourceResponse.setStatusCodeAndReasonPhrase(responseCode, responseMessage);
                                          // Response headers are copied key by key, each with the
                                          // value from getHeaderField for that key.
                                          Map<String, String> responseHeaders = new HashMap<>();
                                          for (String key : keySet) {
                                                responseHeaders.put(key, ((HttpURLConnection) connection).getHeaderField(key));
                                          }
                                          webResourceResponse.setResponseHeaders(responseHeaders);
                                          return webResourceResponse;
                                    }
                                    ((HttpURLConnection) connection).disconnect();
                              } catch (MalformedURLException e) {
                                    // Both exception types are only printed, and the request falls
                                    // through to the default loading below.
                                    e.printStackTrace();
                              } catch (IOException e) {
                                    e.printStackTrace();
                              }
                        }
                        // Reached for requests that are not GET over http(s), for exceptions, and
                        // after a response was rejected and disconnected.
                        return super.shouldInterceptRequest(view, request);
                  }
            });

            this.setWebChromeClient(new WebChromeClient() {
                  public static ChangeQuickRedirect changeQuickRedirect;

                  @Override
                  public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{consoleMessage}, this, changeQuickRedirect, false, 604, new Class[]{ConsoleMessage.class}, Boolean.TYPE);
                        if (proxy.isSupported) {
                              return (Boolean) proxy.result;
                        }
                        // Page console output is logged with its source and line so script errors
                        // in the document can be traced.
                        Tools.log("houTest", "控制台 = " + consoleMessage.message() + "& consoleMessage.lineNumber() = " + consoleMessage.lineNumber() + " & consoleMessage.sourceId()" + consoleMessage.sourceId());
                        return super.onConsoleMessage(consoleMessage);
                  }

                  @Override
                  public void onProgressChanged(WebView webView, int i) {
                        if (PatchProxy.proxy(new Object[]{webView, new Integer(i)}, this, changeQuickRedirect, false, 605, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                              return;
                        }
                        super.onProgressChanged(webView, i);
                        // Progress 0 marks the start of a new load, so a failure from an earlier
                        // load is not carried into this one.
                        if (i == 0) {//重新load 网络
                              webLoadFailed = false;
                        }
                        // Example: after loadDpUrl, if an error set webLoadFailed and the flag is
                        // still set when progress first reaches 100, dpLoadUrlLog(false) is logged
                        // once; later 100s are ignored until the next loadDpUrl.
                        if (i == 100 && !pageLoadLogged) {
                              pageLoadLogged = true;
                              if (webLoadFailed) {
                                    CCYktLogManager.dpLoadUrlLog(false);
                                    Tools.loge("TBSDocWebView", "onProgressChanged = 100 isWebViewLoadUrlFailed = true");
                              } else {
                                    CCYktLogManager.dpLoadUrlLog(true);
                                    Tools.loge("TBSDocWebView", "onProgressChanged = 100 isWebViewLoadUrlFailed = false");
                              }
                        }
                  }
            });
      }

      @Override
      public boolean onTouchEvent(MotionEvent ev) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 594, new Class[]{MotionEvent.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                  return (Boolean) proxy.result;
            }
            // Without a listener the event goes straight to the standard WebView handling at the
            // end.
            if (touchListener != null) {
                  touchListener.onTouchEvent(ev);
                  // The listener sees every event first; when tiggerEvent is true, oldLogic
                  // decides between leaving the event unconsumed and the standard WebView
                  // handling.
                  if (touchListener.tiggerEvent()) {
                        if(touchListener.oldLogic(ev)) {
                              return false;
                        }else {
                              boolean handled = super.onTouchEvent(ev);
                              Tools.log("TBSDocWebView", "onTouchEvent super.onTouchEvent(event) =" + handled + "MotionEvent "+ev.getAction());
                              return handled;
                        }

                  }
                  // Returning false from these checks leaves the event unconsumed, so the WebView
                  // does not scroll or react to it.
                  if (!touchListener.receiveEvent()) {
                        return false;
                  }
                  if (!touchListener.canScroll()) {
                        return false;
                  }
            }
            // Reached when there is no listener, or when the listener accepts the event and allows
            // scrolling.
            return super.onTouchEvent(ev);
      }

      public void resumeWebView() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 583, new Class[0], Void.TYPE).isSupported) {
                  return;
            }
            // Only timers are resumed here; no matching pause call appears in this class.
            this.resumeTimers();
      }
      public void release() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 588, new Class[0], Void.TYPE).isSupported) {
                  return;
            }
            // 顺序上要按照这个
            this.stopLoading();
            // Scripts are disabled before destroy so the page runs no more JavaScript while the
            // view is torn down.
            this.getSettings().setJavaScriptEnabled(false);
            this.clearHistory();
            this.destroy();
            this.removeAllViews();
      }

      /**
       * Reports whether the X5 core actually loaded, checked through its extension object.
       * isX5WebView, in contrast, is always true for this class.
       */
      public boolean hasX5Core() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 593, new Class[0], Boolean.TYPE);
            if (proxy.isSupported) {
                  return (Boolean) proxy.result;
            }
            //x5内核是否加载成功
            return this.getX5WebViewExtension() != null;
      }

      @Override
      public boolean isX5WebView() {
            // Constant for this class: it is true even when hasX5Core finds no loaded core.
            return true;
      }


      public void setBackgroundColorCC(int color) {
            if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 589, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                  return;
            }
            this.setBackgroundColor(color);
      }

      public void setCacheMode(boolean isCache) {
            // The boolean is passed to PatchProxy as a byte, 1 for true and 0 for false.
            if (PatchProxy.proxy(new Object[]{isCache ? (byte) 1 : 0}, this, changeQuickRedirect, false, 586, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                  return;
            }
            // True enables DOM storage and sets cache mode -1. False restores the no-cache mode
            // set in init and leaves DOM storage unchanged.
            if (isCache) {
                  this.getSettings().setDomStorageEnabled(true);
                  this.getSettings().setCacheMode(-1);// 打开缓存
            } else {
                  this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            }
      }

      public void setScrollXCC(int x) {
            if (PatchProxy.proxy(new Object[]{x}, this, changeQuickRedirect, false, 590, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                  return;
            }
            this.setScrollX(x);
      }

      public void setScrollYCC(int y) {
            if (PatchProxy.proxy(new Object[]{y}, this, changeQuickRedirect, false, 591, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                  return;
            }
            this.setScrollY(y);

      }

      /**
       * Null until setWebViewTouchListener is called; passing null restores the plain WebView
       * touch handling.
       */
      private WebViewTouchListener touchListener;

      public void setWebViewTouchListener(WebViewTouchListener listener) {
            touchListener = listener;
      }

      public void showErrorDialog(Context context, String message) {
            if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 595, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
                  return;
            }
            // The dialog gets the message and one button with the label shown below, and its three
            // click callbacks run no extra code.
            CustomTextViewDialog errorDialog = new CustomTextViewDialog(context);
            CustomTextViewDialog.CustomClickListener clickListener = new CustomTextViewDialog.CustomClickListener() {
                  public static ChangeQuickRedirect changeQuickRedirect;

                  @Override
                  public void onLeftClickListener() {
                  }

                  @Override
                  public void onRightClickListener() {
                  }

                  @Override
                  public void onOneBtnClickListener() {

                  }
            };
            errorDialog.setMessage(message);
            errorDialog.setBtn("确认", clickListener);
      }

      @Override
      public void loadDpUrl(String url) {
            if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 582, new Class[]{String.class}, Void.TYPE).isSupported) {
                  return;
            }
            // Logs the TBS core information and whether the X5 extension is present, so a failed
            // load can be tied to the core in use.
            Tools.loge(TAG, "tbsCoreVersion:" + CCWebViewManager.getInstance().getTbsCoreInfo() + ",内核状态：" + (getX5WebViewExtension() != null) + ",dp加载url：" + url);
            // Reset before loadUrl so that the first progress of 100 for this load is reported.
            pageLoadLogged = false;
            loadUrl(url);
      }

      /**
       * Returns a connected HttpURLConnection whose response is not 3xx, or null. urlAdress is the
       * address to fetch, headerShouldChanged holds the request headers to copy, and reUrl is the
       * address that redirected here, which is null on the first call.
       */
      public URLConnection openConnection2(String urlAdress, final Map<String, String> headerShouldChanged, String reUrl) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{urlAdress, headerShouldChanged, reUrl}, this, changeQuickRedirect, false, 596, new Class[]{String.class, Map.class, String.class}, URLConnection.class);
            if (proxy.isSupported) {
                  return (URLConnection) proxy.result;
            }
         try {
               HttpDnsService httpdns = HttpDnsHelper.getInstance().getHttpDnsService();
               // With no DNS service, null sends the request back to the WebView's own loading.
               if(httpdns == null) {
                     return null;
               }
                  URL url = new URL(urlAdress);
                  // The lookup is synchronous and asks for both IPv4 and IPv6 results for the
                  // URL's host.
                  HTTPDNSResult ipSync = httpdns.getHttpDnsResultForHostSync(url.getHost(), RequestIpType.both);
                  String ip = null;
                  // The first IPv4 address is preferred; an IPv6 address is wrapped in square
                  // brackets so it can stand in a URL. With no result of either kind, ip stays
                  // null and the method returns null.
                  if (ipSync.getIps() != null && ipSync.getIps().length > 0) {
                        ip = ipSync.getIps()[0];
                  } else if (ipSync.getIpv6s() != null && ipSync.getIpv6s().length > 0) {
                        ip = "[" + ipSync.getIpv6s()[0] + "]";
                  }
                  if (!TextUtils.isEmpty(ip)) {
                        String newURL = urlAdress.replaceFirst(url.getHost(), ip);
                        HttpURLConnection httpConn = (HttpURLConnection) new URL(newURL).openConnection();
                        // Connect and read timeouts are 30 seconds each.
                        httpConn.setConnectTimeout(30 * 1000);
                        httpConn.setReadTimeout(30 * 1000);
                        // Redirects are handled below, so each hop also goes through the DNS
                        // lookup and header copying.
                        httpConn.setInstanceFollowRedirects(false);
                        if (headerShouldChanged != null) {
                              for (Map.Entry<String, String> entry : headerShouldChanged.entrySet()) {
                                    httpConn.setRequestProperty(entry.getKey(), entry.getValue());
                              }
                        }
                        // Set after the copied headers so it overrides any copied Host value; the
                        // server sees the real host name even though the URL holds an IP.
                        httpConn.setRequestProperty("Host", url.getHost());
                        // For HTTPS the certificate must be checked against the real host rather
                        // than the IP in the URL.
                        if (httpConn instanceof HttpsURLConnection) { // https需要做证书等验证，http不需要
                              final HttpsURLConnection httpsURLConnection = (HttpsURLConnection) httpConn;
                              httpsURLConnection.setHostnameVerifier(new HostnameVerifier() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public boolean verify(String hostname, SSLSession session) {
                                          PatchProxyResult proxy = PatchProxy.proxy(new Object[]{hostname, session}, this, changeQuickRedirect, false, 607, new Class[]{String.class, SSLSession.class}, Boolean.TYPE);
                                          if (proxy.isSupported) {
                                                return (Boolean) proxy.result;
                                          }
                                          // The Host header set above is used for the check,
                                          // falling back to the URL's host when it is absent; the
                                          // default verifier then checks the certificate against
                                          // it.
                                          String host = httpsURLConnection.getRequestProperty("Host");
                                          if (null == host) {
                                                host = httpsURLConnection.getURL().getHost();
                                          }
                                          return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
                                    }
                              });
                              // HttpsSocketFactory receives the connection itself.
                              httpsURLConnection.setSSLSocketFactory(new HttpsSocketFactory((HttpsURLConnection) httpConn));
                        }
                        // This call sends the request and waits for the status line.
                        int code = httpConn.getResponseCode();
                        if (code >= 300 && code < 400) {
                              // A redirect for a request that carries any header whose name
                              // contains "Cookie" returns null, leaving that redirect to the
                              // WebView.
                              for (Map.Entry<String, String> entry : headerShouldChanged.entrySet()) {
                                    if (entry.getKey().contains("Cookie")) {
                                          return null;
                                    }
                              }
                              // Both spellings of the header name are tried.
                              String location = httpConn.getHeaderField("Location");
                              if (location == null) {
                                    location = httpConn.getHeaderField("location");
                              }

                              if (location != null) {
                                    // 尝试补齐相对url
                                    if (!(location.startsWith("http://") || location.startsWith("https://"))) {
                                          URL originalUrl = new URL(urlAdress);
                                          location = new URL(originalUrl, location).toString();
                                    }
                                    // A redirect back to this address or to the one that led
                                    // here is a cycle, and is left to the WebView.
                                    if (location.equals(urlAdress) || location.equals(reUrl)) {
                                          // Example: A redirects to B, and B redirects back to A;
                                          // the second call sees location equal to reUrl and
                                          // returns null.
                                          return null;
                                    }
                                    // The recursion repeats the DNS swap and header copying for
                                    // the new address. It ends at the first non-3xx response, a
                                    // refused or cyclic redirect or a failure.
                                    URLConnection connection = openConnection2(location, headerShouldChanged, urlAdress);
                                    return connection;
                              }
                        } else {
                              // Any status outside 300 to 399 is returned as is, error codes
                              // included, and shouldInterceptRequest takes it from there.
                              return httpConn;
                        }
                  }
            } catch (Exception e) {
            }
            // Reached when no IP is resolved, when a 3xx response has no Location, or when any
            // exception is caught above.
            return null;
      }

}
