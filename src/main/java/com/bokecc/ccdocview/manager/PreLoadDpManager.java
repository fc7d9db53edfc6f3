/*
 * Preloads a document page (DP) in a web view and records which web view type managed to load it.
 * perLoad builds a plain Android web view and loads the page for id 2, while a delayed timeout
 * message waits on the main-thread handler. The page's JS reports completion through the "android"
 * interface, which cancels the timeout and posts a completion message. On timeout, an Android view
 * is released and replaced by a TBS view that retries the same page, while an X5 view that times
 * out ends the attempt as failed. stopPreLoad sets a flag that makes a pending timeout only
 * release the view.
 */
package com.bokecc.ccdocview.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.bokecc.ccdocview.CCDocInteractSDK;
import com.bokecc.ccdocview.DpUrlBuilder;
import com.bokecc.ccdocview.view.AndroidWebView;
import com.bokecc.ccdocview.view.CCWebViewApi;
import com.bokecc.ccdocview.view.TbsWebView;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.common.log.CCYktLogManager;

public class PreLoadDpManager {

    private static final String TAG = "PreLoadDpManager";
    /**
     * Timeouts in milliseconds: 5 s for a local page and 10 s for a URL starting with "http".
     * loadDp chooses between them.
     */
    public static final long LOCAL_DP_LOAD_TIME_OUT_TIME = 5000L;
    public static final long ONLINE_DP_LOAD_TIME_OUT_TIME = 10000L;
    private static final int DP_LOAD_COMPLETE = 1;
    private static final int DP_LOAD_TIME_OUT = 2;

    /**
     * Once set by stopPreLoad it is never cleared here, so every later perLoad call does nothing.
     */
    private boolean stopPreLoad = false;
    /**
     * True from perLoad until completion, a final timeout or stopPreLoad; stopPreLoad uses it to
     * decide whether to log an interruption.
     */
    private boolean isPreLoading = false;
    private CCWebViewApi mWebView;

    private PreLoadDpManager() {
    }

    public static PreLoadDpManager getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final PreLoadDpManager INSTANCE = new PreLoadDpManager();
    }

    /**
     * Bound to the main looper, so the JS callback's message and the delayed timeout are both
     * handled on the main thread, one at a time.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case DP_LOAD_COMPLETE:
                    isPreLoading = false;
                    log("DP加载成功，" + getWebViewName());
                    // release does not clear mWebView, so the calls below still describe the view
                    // that just loaded.
                    removeWebView();
                    CCYktLogManager.dpPreLoadUrlLog(getWebViewName(), "end", true);
                    if (mWebView != null) CCWebViewManager.getInstance().saveWebViewType(isX5WebView());
                    break;
                case DP_LOAD_TIME_OUT:
                    if (stopPreLoad) {
                        isPreLoading = false;
                        removeWebView();
                    } else {
                        if (mWebView != null) {
                            log("DP加载失败，" + getWebViewName());
                            // The timeout message carries the DP id in arg1, so the retry loads
                            // the same page.
                            int tvid = msg.arg1;
                            removeWebView();
                            // An Android view that times out is replaced by a TBS view and the
                            // page is retried; a view reporting X5 instead ends the preload with a
                            // failure log.
                            if (isX5WebView()) {
                                isPreLoading = false;
                                CCYktLogManager.dpPreLoadUrlLog(getWebViewName(), "end", false);
                            } else {
                                buildWebView(true);
                                loadDp(tvid);
                            }
                        }
                    }
                    break;
            }
            return true;
        }
    });

    private void buildWebView(boolean isUseTbsWebView) {
        if (isUseTbsWebView) {
            log("创建TbsWebView,tbsSdkVersion:" + CCWebViewManager.getInstance().getTbsSdkInfo()
                    + ",tbsCoreVersion:" + CCWebViewManager.getInstance().getTbsCoreInfo());
            mWebView = new TbsWebView(CCDocInteractSDK.getInstance().getContext());
        } else {
            log("创建AndroidWebView");
            mWebView = new AndroidWebView(CCDocInteractSDK.getInstance().getContext());
        }
        // The page's JS calls dpLoadCompleteCallback through the name "android".
        mWebView.addJsInterface(new JavascriptHandler(), "android");
    }

    private class JavascriptHandler {
        // DP加载完成时由页面JS调用
        @JavascriptInterface
        public void dpLoadCompleteCallback(String s) {
            log("dpLoadCompleteCallback");
            // The pending timeout is removed first so that it cannot release or rebuild the view
            // after a success.
            handler.removeMessages(DP_LOAD_TIME_OUT);
            handler.sendEmptyMessage(DP_LOAD_COMPLETE);
        }
    }

    private String getWebViewName() {
        // Requires mWebView to be non-null whenever it reports X5; the X5 form appends the core
        // version and whether the view has an X5 core.
        return isX5WebView() ? "X5WebView/" + CCWebViewManager.getInstance().getTbsCoreInfo() + "/" + mWebView.hasX5Core() : "AndroidWebView";
    }

    private boolean isX5WebView() {
        return mWebView != null && mWebView.isX5WebView();
    }

    private void loadDp(int tvid) {
        // Clears any earlier timeout so that only one is pending per load. For example, tvid 2
        // with a URL starting with "http" waits 10000 ms, and a local URL waits 5000 ms, before
        // DP_LOAD_TIME_OUT fires with arg1 = 2.
        handler.removeMessages(DP_LOAD_TIME_OUT);
        String url = DpUrlBuilder.getDpUrl(String.valueOf(tvid), 1);
        long loadTimeout = url.startsWith("http") ? ONLINE_DP_LOAD_TIME_OUT_TIME : LOCAL_DP_LOAD_TIME_OUT_TIME;
        loadUrl(url);
        Message timeOutMessage = handler.obtainMessage();
        timeOutMessage.what = DP_LOAD_TIME_OUT;
        timeOutMessage.arg1 = tvid;
        handler.sendMessageDelayed(timeOutMessage, loadTimeout);
    }

    private void loadUrl(String url) {
        // Does nothing when no view has been built.
        if (mWebView != null) {
            mWebView.resumeWebView();
            mWebView.loadDpUrl(url);
        }
    }

    private void log(String msg) {
        Tools.log(TAG, msg);
    }

    private void removeWebView() {
        if (mWebView != null) mWebView.release();
    }

    public void perLoad() {
        // Preloading requires a loaded X5 core (a nonzero TBS version), although the first attempt
        // uses an Android view; a TBS view is used only after a timeout.
        boolean canUseTbs = CCWebViewManager.getInstance().isX5KernelLoadSuccess();
        log("perLoad " + stopPreLoad + " " + canUseTbs);
        if (!stopPreLoad && canUseTbs) {
            isPreLoading = true;
            // On the first call mWebView is still null, so the logged name is "AndroidWebView"; on
            // later calls it names the previous view.
            CCYktLogManager.dpPreLoadUrlLog(getWebViewName(), "start", true);
            buildWebView(false);
            loadDp(2);
        }
    }

    public void stopPreLoad() {
        // The flag takes effect only at the next timeout, which then releases the view; a load
        // that completes first is still handled as a success and saved.
        stopPreLoad = true;
        if (isPreLoading) {
            isPreLoading = false;
            log("正在预加载，上报打断");
            CCYktLogManager.dpPreLoadUrlLog(getWebViewName(), "stop", true);
        }
    }
}
