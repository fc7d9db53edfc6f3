/*
 * Hosts a document page renderer inside a FrameLayout by wrapping either a system WebView or a
 * TbsWebView behind CCWebViewApi, loading a dp page URL, then driving that page with JavaScript
 * calls such as pageChange and animationChange. setDocBackground starts the dp load with a timed
 * retry ladder. When the page reports dpLoadCompleteCallback through the "android" bridge, the
 * handler marks the view loaded and replays any page-change data that setDocHistory saved earlier.
 * Each page change arms a timeout on the same handler, which retries the change or gives up, while
 * bridge callbacks clear it and pass results on to listeners and report calls. Shared flags
 * (hasLoaded, pageChangeComplete and the retry counters) tie the UI thread, the handler and the
 * bridge threads together.
 */
package com.bokecc.ccdocview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bokecc.ccdocview.listener.CCValueCallback;
import com.bokecc.ccdocview.listener.DocDataLoadListener;
import com.bokecc.ccdocview.listener.DocDataTriggerListener;
import com.bokecc.ccdocview.listener.WebViewTouchListener;
import com.bokecc.ccdocview.manager.CCWebViewManager;
import com.bokecc.ccdocview.view.AndroidWebView;
import com.bokecc.ccdocview.view.CCWebViewApi;
import com.bokecc.ccdocview.view.TbsWebView;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.dialog.CustomTextViewDialog;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.example.ccdoclibrary.R;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class DocWebView extends FrameLayout {
    private static final String TAG = "DocWebView";

    /**
     * Message codes handled by the handler below: a page-change timeout, a finished dp load that
     * must be processed on the handler thread, and a dp URL load timeout that drives the retry
     * ladder.
     */
    private static final int MSG_NOT_LOADED = 1;
    private static final int DP_LOAD_COMPLETE = 2;
    private static final int DP_LOAD_TIME_OUT = 3;

    /**
     * Delay before a DP_LOAD_TIME_OUT retry fires; loadDp picks the longer one for any URL
     * beginning with "http" (https included) and the shorter one otherwise.
     */
    public static final long LOCAL_DP_LOAD_TIME_OUT_TIME = 5000;
    public static final long ONLINE_DP_LOAD_TIME_OUT_TIME = 10000;
    /**
     * Delay after each loadPageChange before MSG_NOT_LOADED checks whether the page reported
     * ready.
     */
    private static final long DEFAULT_PAGE_TIMEOUT_MS = 10000;

    /**
     * Number of MSG_NOT_LOADED timeouts after which a page change is abandoned; the count resets
     * whenever setPPTBackground, onPageReady or a DP_LOAD_COMPLETE without history runs.
     */
    private static final int MAX_FAIL_COUNT = 3;

    // dp 状态回调的状态值
    protected static final int STATE_START = 1;
    /**
     * Passed as the first argument of DpStateListener.onDpStateChanged; only the STATE_COMPLETE
     * calls carry a nonzero width and height, and those come from the page's JSON.
     */
    protected static final int STATE_COMPLETE = 2;
    protected static final int STATE_LOAD_ERROR = 3;
    protected static final int STATE_IMAGE_ERROR = 4;
    protected static final int STATE_ANIM_ERROR = 5;
    protected static final int STATE_WHITEBOARD_ERROR = 6;
    protected static final int STATE_GIVE_UP = 7;

    /**
     * Last payload handed to loadPageChange; MSG_NOT_LOADED retries resend it and the bridge
     * callbacks read its "value" object for reporting, so it stays null until the first page
     * change.
     */
    private JSONObject pageChangeData;// ppt 切换数据
    /**
     * Active WebView wrapper, replaced by buildWebView; removeWebView releases it but keeps the
     * reference.
     */
    private CCWebViewApi mWebView;

    private final Context mContext;

    // 当前页面的 docType
    private int pageDocType;

    private PageChangeListener pageChangeListener;
    private JsonDataListener jsonDataListener;
    private DpStateListener dpListener;
    private DocDataLoadListener waitingDataListener;
    private DocDataTriggerListener triggerListener;
    private OnDpCompleteListener dpCompleteListener;
    private H5TotlePageListener h5TotalPageListener;
    private ScrollListener scrollListener;

    // 页面是否加载成功
    private boolean hasLoaded;
    // 页面切换状态
    private volatile boolean pageChangeComplete;
    // 页面加载异常次数
    private int loadFailCount;
    /**
     * Holds only the most recent setDocHistory payload received before the dp load finished; a
     * second call before loading overwrites the first, and DP_LOAD_COMPLETE consumes and clears
     * it.
     */
    private JSONObject pendingHistory;// 待加载的历史切换页面

    private String docBackgroundColor = "#FFFFFF";
    private String whiteBoardColor = "#FFFFFF";

    /**
     * Saved H5 event to replay once an H5 document with a matching "docid" finishes loading;
     * h5LoadCompleteCallback clears it after the replay.
     */
    private JSONObject h5EventHistory;
    /**
     * Saved finished H5 event whose value.data.docId is matched against the loaded document;
     * replayed and cleared in h5LoadCompleteCallback.
     */
    private JSONObject h5EventDoneHistory;


    /**
     * Kept so that buildWebView can move the overlay into the new container when the WebView is
     * rebuilt.
     */
    private View extraView; // 用于展示的 View
    /**
     * Set by setPPTDocBackground; while true, the H5 flip and animation callbacks still do their
     * bookkeeping but do not forward onFilp and onAimate to the listener.
     */
    private boolean localAnimation = false;
    /**
     * Both click flags are raised on ACTION_UP by touchListener, and each is consumed by one
     * matching callback, so only H5 events that follow a user tap are forwarded.
     */
    private boolean h5FlipClicked = false;//H5翻页是否为手动点击的
    private boolean h5AnimClicked = false; // 是否为手动点击的


    private ViewGroup webViewContainer;
    /**
     * Counts dp URL load attempts for the current setDocBackground: attempts 1 to 3 use the first
     * WebView, and if that is the system one and TbsWebView can be used, attempts 4 to 6 run on a
     * rebuilt TbsWebView.
     */
    private int loadRetryCount = 0; // 是否是重试接口，以及重试的次数
    private static final int MAX_LOAD_RETRY = 6;// 最多加载 6 次

    /**
     * The timeout and completion logs report the elapsed milliseconds from this value; it is reset
     * to 0 on completion and on release.
     */
    private long loadStartTime = 0;// 记录一下加载开始的时间


    /**
     * Read through touchListener.canScroll and touchListener.oldLogic.
     */
    private boolean canScroll;
    /**
     * Fallback report payload for dpLoadCompleteCallback when no page change has arrived yet; it
     * changes only when setLogJsonData parses successfully.
     */
    private JSONObject logJson; // pageChangeData 为空时用于日志上报

    /**
     * Created without a Looper argument, so messages run on the Looper of the thread that
     * constructs the view, normally the main thread; all three message kinds change shared load
     * state here.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Page-change timeout. If the listener still has queued data, the page moves on
            // anyway; otherwise an unfinished change is retried until MAX_FAIL_COUNT is reached.
            // Example: loadFailCount becomes 1, then 2, with pageChangeData resent each time; at 3
            // pageChangeComplete is forced true, the page listener is called and STATE_GIVE_UP is
            // sent.
            if (msg.what == MSG_NOT_LOADED) {
                log("After 3 seconds, it is not loaded");
                // 页面切换的时候是否有待加载数据
                if (waitingDataListener != null && waitingDataListener.haveWaitingData()) {
                    // Queued data means the next page will be sent anyway, so the failure count
                    // starts over instead of retrying the stale page.
                    loadFailCount = 0;
                    if (pageChangeListener != null) {
                        log("After 3 seconds, there is unloaded data, enter the callback function");
                        pageChangeListener.onPageChanged();
                    }
                } else if (!pageChangeComplete) {
                    // 超时后，失败的次数小于3次，表示重试加载
                    loadFailCount++;
                    // 超时后，尝试加载的失败次数达到3次，表示放弃加载
                    if (loadFailCount >= MAX_FAIL_COUNT) {
                        // Marking the change complete lets isLoadComplete return true once
                        // hasLoaded is set, so callers waiting on it are not held up by a page
                        // that never answered.
                        pageChangeComplete = true;
                        log("Three seconds later, three failed to load, stop loading。。。");
                        if (pageChangeListener != null) {
                            pageChangeListener.onPageChanged();
                        }
                        if (dpListener != null) {
                            dpListener.onDpStateChanged(STATE_GIVE_UP, 0, 0);
                        }
                    } else if (pageChangeData != null) {
                        // loadPageChange re-arms this timeout itself, which produces the next tick
                        // of the count; it does not reset loadFailCount.
                        log("Three seconds, the load is abnormal, try the " + (loadFailCount + 1) + " time load");
                        // 小于3次：走重试流程
                        loadPageChange(pageChangeData);
                    }
                }
            } else if (msg.what == DP_LOAD_COMPLETE) {
                // Runs after dpLoadCompleteCallback. hasLoaded must be true before the pending
                // history is applied, because setDocHistory stores the data instead of sending it
                // while hasLoaded is false.
                setVisibility(View.VISIBLE);
                hasLoaded = true;
                // 加载历史页面
                if (pendingHistory != null) {
                    log("--There is historical data---");
                    // Replaying history starts a fresh page change whose own completion later
                    // calls onPageChanged through onPageReady, so the listener is not called here.
                    setPPTBackground(pendingHistory, false);
                    pendingHistory = null;
                } else {
                    log("--No historical data---");
                    loadFailCount = 0;
                    if (pageChangeListener != null) {
                        log("enter the callback function");
                        pageChangeListener.onPageChanged();
                    }
                }
            } else if (msg.what == DP_LOAD_TIME_OUT) {
                // 6次/3次的重试  （1，2，3）或者 (4,5,6)
                if (null == mWebView) {
                    return true;
                }
                // arg1 carries the dp URL type that was given to loadDp, so a retry asks
                // DpUrlBuilder for the same type with a higher attempt count.
                int reloadType = msg.arg1;
                // Retry ladder keyed on the number of attempts so far. At 1 and 2 control falls to
                // default and reloads. At 3 the ladder stops unless the system WebView is active
                // and TbsWebView can be used; in that case the view is rebuilt and control falls
                // through to default to make attempt 4. At 6 it stops. Example: system WebView,
                // TbsWebView available, no completion: loads 1, 2, 3, switch, 4, 5, 6, then a
                // timeout log.
                switch (loadRetryCount) {
                    case 6:
                        // 6 次都加载失败了
                        log("6次加载结束");
                        CCYktLogManager.dpLoadUrlTimeOutLog(getWebViewName() + "/" + (System.currentTimeMillis() - loadStartTime));
                        break;
                    case 3:
                        if (isX5WebView()) {
                            log("当前已经时x5WebView了，重试结束");
                            CCYktLogManager.dpLoadUrlTimeOutLog(getWebViewName() + "/" + (System.currentTimeMillis() - loadStartTime));
                            break;
                        }
                        if (!CCWebViewManager.getInstance().isCanUseTbs()) {
                            log("X5WebView不可用，重试结束");
                            CCYktLogManager.dpLoadUrlTimeOutLog(getWebViewName() + "/" + (System.currentTimeMillis() - loadStartTime));
                            break;
                        }
                        // 当前原生，X5WebView 是可用的，改用 X5WebView 后继续重试
                        log("X5WebView可用，销毁原生WebView，改为使用X5WebView");
                        // The old view is released and removed before buildWebView(true) adds the
                        // new one at index 0 and moves extraView across.
                        removeWebView();
                        buildWebView(true);
                    // Reached directly and also by fall-through from case 3; when the count has
                    // been reset to 0 by completion or release, nothing is reloaded.
                    default:
                        if (loadRetryCount != 0) {
                            log("重试加载dp，当前使用的是:" + getWebViewName() + "，当前重试次数：" + loadRetryCount);
                            CCYktLogManager.dpLoadUrlRetryLog(getWebViewName());
                            loadDp(reloadType);
                        }
                        break;
                }

            }
            return true;
        }
    });

    public DocWebView(Context context) {
        this(context, null);
    }

    public DocWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The constructors chain here, and the WebView is built immediately, so mWebView is set before
     * any public method can be called.
     */
    public DocWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initWebView();
    }

    // 滚动监听
    @Override
    public void computeScroll() {
        // Called by the framework during scroll computation; the listener is notified on every
        // pass, after the superclass work.
        super.computeScroll();
        if (scrollListener != null) {
            scrollListener.onScroll();
        }
    }

    /**
     * Creates and installs a WebView. The Tbs variant is used only when it is requested and the
     * manager reports it usable; otherwise the system WebView is built. The JS bridge is exposed
     * as "android", and the page calls back through DocJsBridge.
     */
    private void buildWebView(boolean isX5WebView) {
        // 0、确定需要构建的WebView
        boolean canUseX5WebView = isX5WebView && CCWebViewManager.getInstance().isCanUseTbs();
        // 1、先创建 系统的或者X5的WebView
        if (canUseX5WebView) {
            log("创建TbsWebView,tbsSdkVersion:" + CCWebViewManager.getInstance().getTbsSdkInfo()
                    + ",tbsCoreVersion:" + CCWebViewManager.getInstance().getTbsCoreInfo());
            mWebView = new TbsWebView(mContext);
        } else {
            log("创建AndroidWebView");
            mWebView = new AndroidWebView(mContext);
        }
        // 2、获取到创建出来的WebView
        webViewContainer = mWebView.getViewCC();
        // 3、给WebView增加帮助类
        mWebView.addJsInterface(new DocJsBridge(), "android");
        // 4、将WebView添加到布局中
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 0 keeps the WebView below any other children that are added directly to this
        // FrameLayout.
        addView(webViewContainer, 0, params);
        // A View can have only one parent, so extraView is detached from the previous container
        // before being added to the new one; adding it while it is still attached would throw.
        if (extraView != null && extraView.getParent() instanceof ViewGroup) {
            ((ViewGroup) extraView.getParent()).removeView(extraView);
        }
        addToWebContainer(extraView);
        // 5、增加一些默认事件的监听
        mWebView.setWebViewTouchListener(touchListener);
    }

    private void initWebView() {
        log("创建DocWebView");
        // Starts as true so that isLoadComplete depends only on hasLoaded until the first page
        // change begins.
        pageChangeComplete = true;
        // The initial choice comes from the manager; dpLoadCompleteCallback later saves the type
        // that loaded successfully through saveWebViewType.
        buildWebView(CCWebViewManager.getInstance().isUseX5WebView());
    }

    /**
     * 是否使用 X5WebView
     * @return
     */
    public boolean isX5WebView() {
        // False when no wrapper exists.
        return mWebView != null ? mWebView.isX5WebView() : false;
    }

    /**
     * 刷新 X5WebView 的高度
     */
    public void setTargetViewHeight(int height) {
        // Applies only to the Tbs variant; the system WebView keeps the MATCH_PARENT height set in
        // buildWebView.
        if (webViewContainer != null && isX5WebView()) {
            Tools.log(TAG, "刷新 x5WebView 高度 " + height);
            ViewGroup.LayoutParams layoutParams = webViewContainer.getLayoutParams();
            layoutParams.height = height;
            webViewContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Releases the current wrapper and detaches its container; mWebView keeps pointing at the
     * released wrapper until buildWebView replaces it.
     */
    private void removeWebView() {
        if (mWebView != null) {//释放上一次的WebView
            mWebView.release();
        }
        removeView(webViewContainer);
    }

    public void setWaitingDataListener(DocDataLoadListener waitingDataListener) {
        this.waitingDataListener = waitingDataListener;
    }

    public void setDocDataTriggerListener(DocDataTriggerListener triggerListener) {
        this.triggerListener = triggerListener;
    }

    /**
     * 将 WebView 行为使用 WebViewTouchListener 接口进行回调，决策具体行为。最主要的就是决策是否允许滚动和消息转发
     */
    WebViewTouchListener touchListener = new WebViewTouchListener() {
        @Override
        public boolean canScroll() {
            return canScroll;
        }

        @Override
        public boolean oldLogic(MotionEvent event) {
            // True only for a move gesture while scrolling is disabled, the docType recorded by
            // the delayed branch of loadPageChange is not 5, and the interaction settings do not
            // allow page switching.
            return !canScroll && event.getAction() == MotionEvent.ACTION_MOVE && pageDocType != 5
                    && !CCAtlasClient.getInstance().getInteractBean().isAllow_page_switch();
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            //判断点击状态，标记是否为用户点击屏幕触发的h5动画
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // These flags let h5FlipCallback and h5AnimCallback tell a tap-driven H5 event
                // from one the page raised on its own; resetH5Status clears them.
                h5FlipClicked = true;
                h5AnimClicked = true;
            }
        }

        @Override
        public boolean receiveEvent() {
            return receiveEvent;
        }

        @Override
        public boolean tiggerEvent() {
            return triggerEvent;
        }
    };

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }


    /***
     * 设置H5 总页数监听
     * @param mH5TotlePageListener
     */
    public void setH5TotlePageListener(H5TotlePageListener mH5TotlePageListener) {
        this.h5TotalPageListener = mH5TotlePageListener;
    }


    /**
     * 判断当前文档是否加载完成 包括闭合动画/h5跨页加载动画 /ppt平滑跳页响应播放（首次跳页和翻页需要）
     *
     * @return
     */
    public boolean isLoadComplete() {
        // True only after DP_LOAD_COMPLETE has been handled and no page change is in flight;
        // pageChangeComplete is volatile because bridge callbacks write it from a non-main thread.
        return hasLoaded && pageChangeComplete;
    }


    /**
     * One-shot hook consumed by the next loadPageChange, used to report a dp load that finished
     * before any page data existed.
     */
    private void setCurrentJsonDataListener(JsonDataListener jsonDataListener) {
        this.jsonDataListener = jsonDataListener;
    }

    /**
     * Also written by the handler and by the bridge callbacks; setting it false keeps
     * isLoadComplete false until onPageReady or a give-up sets it back.
     */
    public void setPageChangeComplete(boolean pageChangeComplete) {
        this.pageChangeComplete = pageChangeComplete;
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setOnDpListner(DpStateListener dpListener) {
        this.dpListener = dpListener;
    }

    /**
     * Empty or unparsable input leaves the previous logJson in place, and parse errors are
     * swallowed.
     */
    public void setLogJsonData(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                logJson = new JSONObject(data);
            } catch (JSONException e) {
            }
        }
    }

    public void setOnDpCompleteListener(OnDpCompleteListener mDpCompleteListener) {
        this.dpCompleteListener = mDpCompleteListener;
    }

    /**
     * 设置滚动状态
     *
     * @param canScroll
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setTiggerEvent(boolean tiggerEvent) {
        this.triggerEvent = tiggerEvent;
    }

    public void needEvent(boolean jsEvent) {
        this.receiveEvent = jsEvent;
    }

    public void handleH5EventHistory(JSONObject h5EventHistory) {
        this.h5EventHistory = h5EventHistory;
    }

    public void handleH5EventDoneHistory(JSONObject h5EventDoneHistory) {
        this.h5EventDoneHistory = h5EventDoneHistory;
    }

    // 重置 H5 手动点击状态
    public void resetH5Status() {
        // Clears both tap flags so that a later H5 callback is not taken for a user action.
        h5AnimClicked = false;
        h5FlipClicked = false;
    }

    void handleMediaData(String data) {
        Tools.log("docMeida", "==handleMediaData==" + data);
        // The data is placed in the call unquoted, so it must already be a JSON literal or another
        // valid JS expression; runJs moves the call to the main thread when needed.
        runJs("javascript:mediaHandle(" + data + ")");
    }

    void handleH5MediaData(String data) {
        Tools.log("docMeida", "==handleH5MediaData==" + data);
        runJs("javascript:h5MediaHandle(" + data + ")");
    }

    void handleH5HandleData(String data) {
        Tools.log(TAG, "==handleH5HandleData==" + data);
        runJs("javascript:h5EventHandle(" + data + ")");
    }

    void handlePPTTriggerData(String data) {
        Tools.log("docTrigger", "==handleTriggerData==" + data);
        runJs("javascript:sendEvent(" + data + ")");
    }


    /**
     * 待加载的PPT数据
     *
     * @param object
     */
    @Deprecated
    public void setPPTHistory(JSONObject object) {
        // Only logs; no history is stored or sent.
        log("==Directly load ppt historical local animation==");
    }

    /**
     * 加载文档
     */
    public void setDocHistory(JSONObject object) {
        log("==setDocHistory Load webview history page turning data==");
        // Marking the change as in progress first keeps isLoadComplete false both while the data
        // waits in pendingHistory and while it is being sent.
        pageChangeComplete = false;
        Tools.log(TAG, "setDocHistory isPageChangeComplete = false");
        // Before the dp page is ready, pageChange would have no target, so the data is parked and
        // later replayed by DP_LOAD_COMPLETE.
        if (!hasLoaded) {
            // dp 尚未加载成功，先保存为历史数据，加载完成后再处理
            log("==dp No successful loading, wait for page turning data。。。");
            pendingHistory = object;
        } else {
            setPPTBackground(object, false);
        }
    }

    /**
     * Starts the dp page load on the view's message queue, after work already queued there.
     * Resetting loadRetryCount to 0 makes the first loadDp call attempt 1 and restarts the full
     * retry ladder. Exceptions are caught inside the runnable and only printed.
     */
    public void setDocBackground(final int dpType) {
        log("开始加载dp");

        super.post(new Runnable() {
            @Override
            public void run() {
                try {
                    setVisibility(View.VISIBLE);
                    loadRetryCount = 0;
                    loadStartTime = System.currentTimeMillis();
                    loadDp(dpType);
                    //上传dp加载这信息
                    CCYktLogManager.loadDpUrl(pageChangeData,getWebViewName());
                    if (dpListener != null) {
                        dpListener.onDpStateChanged(STATE_START, 0, 0);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    public void loadDataError() {
        log("--loadDataError--");
        // Marks the change done so that nothing waits on a failed page, and tells the complete
        // listener before the SSL error text is handled.
        pageChangeComplete = true;
        if (dpCompleteListener != null) {
            dpCompleteListener.dpLoadError();
        }

        showErrorDialog(getContext(), Tools.getString(R.string.cc_doc_network_error_ssl));
    }

    public void showErrorDialog(Context context, String errorStr) {
        CustomTextViewDialog dialog = new CustomTextViewDialog(context);
        dialog.setTitle("SSL Error");
        //错误类型
        dialog.setMessage(errorStr);
        dialog.setBtn("确认", new CustomTextViewDialog.CustomClickListener() {
            @Override
            public void onLeftClickListener() {

            }

            @Override
            public void onRightClickListener() {

            }

            @Override
            public void onOneBtnClickListener() {

            }
        });

    }

    /**
     * Shared by the image and whiteboard error callbacks. Unlike onPageReady, it neither clears
     * the MSG_NOT_LOADED timeout nor marks the change complete, so that timeout can still resend
     * the page.
     */
    private void onPageChangeException() {
        log("---pageChangeException--");
        if (dpCompleteListener != null) {
            dpCompleteListener.dpLoadError();
        }
    }

    /**
     * 是否接收事件
     */
    private boolean receiveEvent = true;

    /**
     * 是否触发事件
     */
    private boolean triggerEvent = false;

    /**
     * 设置PPT动画起始数据
     */
    public void setPPTDocBackground(JSONObject object, boolean isH5Jump) {
        // Records whether this was an H5 jump, so later H5 flip and animation callbacks skip
        // forwarding; the object is serialized straight into the animationChange call.
        localAnimation = isH5Jump;
        log("==Directly load ppt local animation==");
        setVisibility(View.VISIBLE);
        runJs("javascript:animationChange(" + object.toString() + ")");
        CCYktLogManager.loadDpAnimationChange(pageChangeData);
        if (dpCompleteListener != null) {
            dpCompleteListener.dpLoading();
        }
        if (dpListener != null) {
            dpListener.onDpStateChanged(STATE_START, 0, 0);
        }
    }

    // 设置PPT非动画起始数据
    public void setPPTDocBackground(JSONObject object) {
        setPPTDocBackground(object, false);
    }

    // 当前PPT为非动画PPT
    public void setNOPPTDocBackground() {
        log("==setNOPPTDocBackground==");
        // Only flips the flag; no JavaScript is run.
        pageChangeComplete = true;
    }

    /**
     * 设置背景颜色
     *
     * @param color 例如 #FFFFFF
     */
    private void setDocBackgroundColor(String color) {
        // Builds a JS call whose argument is two concatenated string literals. Example: color
        // "#FFFFFF" gives setDocCss("background-color:#FFFFFF;\n" + "display:inline-block;"),
        // where the escaped \n becomes a newline inside the page's string.
        runJs("javascript:window.setDocCss(\"background-color:" + color + ";\\n\" +\n" +
                "\"display:inline-block;\")");
    }

    /**
     * ppt背景跳页
     *
     * @param pageChangeData  跳页数据
     * @param seekBackToStart 未使用
     */
    public void setPPTBackground(JSONObject pageChangeData, boolean seekBackToStart) {
        // Entry point for a fresh page change: the fail count starts at 0 so the timeout gets its
        // full MAX_FAIL_COUNT attempts; seekBackToStart is ignored.
        log("--Load webview page turning data---");
        loadFailCount = 0;
        loadPageChange(pageChangeData);
    }

    private void log(String log) {
        Tools.log(TAG, log);
    }

    private void runJs(String js) {
        Tools.log(TAG, "loadJs 发送的数据-----> " + js);
        // JavascriptInterface methods of the Android WebView run on a background thread, and
        // bridge callbacks reach this method through onPageReady, so calls made off the main
        // thread are posted to the view's queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executeJs(js);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    executeJs(js);
                }
            });
        }
    }

    private void executeJs(String js) {
        evaluateJavascript(js, null);
    }

    /**
     * Sends one page change to the dp page. It saves the payload, feeds it once to a pending
     * JsonDataListener, re-arms the MSG_NOT_LOADED timeout, and calls pageChange either at once or
     * after 500 ms. It then announces STATE_START. MSG_NOT_LOADED retries come back through here.
     */
    private void loadPageChange(final JSONObject pageChangeData) {
        this.pageChangeData = pageChangeData;
        // The listener is cleared after one call, so the load-complete report registered in
        // dpLoadCompleteCallback is sent only for the first page.
        if (jsonDataListener != null) {
            jsonDataListener.onPageDataReady(pageChangeData);
            jsonDataListener = null;
        }

        // Removing the old message before re-sending keeps one pending timeout per view, so an
        // earlier change cannot count a failure against the newer one.
        handler.removeMessages(MSG_NOT_LOADED);
        log("-pageChangeData:" + pageChangeData.toString());
        setVisibility(View.VISIBLE);
        // 设置一个延时结束加载
        handler.sendEmptyMessageDelayed(MSG_NOT_LOADED, DEFAULT_PAGE_TIMEOUT_MS);
        // docType 不为 5、6 且 docid 不是 WhiteBorad 时直接跳页，否则延时跳页
        if (pageChangeData.optInt("docType") != 5 && (pageChangeData.optJSONObject("value") == null || pageChangeData.optJSONObject("value").optInt("docType") != 5)
                && pageChangeData.optInt("docType") != 6 && (pageChangeData.optJSONObject("value") == null || pageChangeData.optJSONObject("value").optInt("docType") != 6)
                && (pageChangeData.optJSONObject("value") == null || TextUtils.isEmpty(pageChangeData.optJSONObject("value").optString("docid")) || !pageChangeData.optJSONObject("value").optString("docid").equals("WhiteBorad"))) {
            // Example: {"docType":1,"value":{"docType":2,"docid":"a"}} lands in this branch, while
            // {"docType":1,"value":{"docType":5}} goes to the delayed one. Here pageChangeComplete
            // becomes false, so the timeout can retry until onPageReady sets it back.
            if (mWebView != null) {
                mWebView.setCacheMode(false);
            }
            pageChangeComplete = false;
            runJs("javascript:pageChange(" + pageChangeData.toString() + ")");
            CCYktLogManager.loadDpPageChange(this.pageChangeData);
        } else {
            // In the delayed branch these pages get a hardware layer and cache mode on,
            // pageDocType is recorded for touch handling, and the change is marked complete before
            // sending, so MSG_NOT_LOADED does not retry it. The 500 ms runnable sends the payload
            // captured now but logs whatever pageChangeData holds when it runs.
            if (mWebView != null) {
                mWebView.applyLayerType(LAYER_TYPE_HARDWARE, null);
                mWebView.setCacheMode(true);
            }
            JSONObject pageValue = pageChangeData.optJSONObject("value");
            // A nested value.docType wins over the top-level one whenever a value object exists.
            pageDocType = pageValue != null ? pageValue.optInt("docType") : pageChangeData.optInt("docType");
            final String js = "javascript:pageChange(" + pageChangeData.toString() + ")";
            pageChangeComplete = true;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    runJs(js);
                    CCYktLogManager.loadDpPageChange(DocWebView.this.pageChangeData);
                }
            }, 500);
        }
        if (dpCompleteListener != null) {
            dpCompleteListener.dpLoading();
        }
        if (dpListener != null) {
            dpListener.onDpStateChanged(STATE_START, 0, 0);
        }
    }

    /**
     * 页面加载完成
     *
     * @param color
     */
    private void onPageReady(String color) {
        // Completion point for a page change. It resets the fail count, marks the change done,
        // cancels the pending MSG_NOT_LOADED, paints the page background through JS and notifies
        // the page listener. Several bridge callbacks call it, so it may run on a background
        // thread.
        loadFailCount = 0;
        pageChangeComplete = true;
        log("isPageChangeComplete=======" + pageChangeComplete);
        handler.removeMessages(MSG_NOT_LOADED);
        //通知JS 渲染背景色
        setDocBackgroundColor(color);
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged();
        }
    }

    /**
     * Methods exposed to the page under the name "android"; the page's script calls each annotated
     * method with a string payload, usually JSON, which is turned into listener calls, report
     * states and log entries.
     */
    class DocJsBridge {

        @JavascriptInterface
        public void h5FlipCallback(String data) {
            log("-JavascriptInterface-h5FlipCallback:" + data);
            // Only a flip that follows a user tap is processed; the flag is cleared first, so one
            // tap forwards at most one flip.
            if (h5FlipClicked) {
                h5FlipClicked = false; // 处理后置为false
                try {
                    log("是用户点击屏幕触发的 -JavascriptInterface-h5FlipCallback");
                    CCYktLogManager.dpView(getWebViewName(), "h5FlipCallback", true, pageChangeData);
                    // Without a listener the flip is logged but onPageReady is not called, so the
                    // page-change timeout stays armed.
                    if (h5TotalPageListener != null) {// 传入的 h5TotalPageListener 不为空的话，才执行
                        JSONObject h5Data = new JSONObject(data);
                        // onPageReady runs before the localAnimation check, so even a local jump
                        // clears the timeout; only the onFilp forward is skipped.
                        onPageReady(docBackgroundColor);
                        if (!localAnimation) {
                            h5TotalPageListener.onFilp(
                                    h5Data.optInt("pageNum"), h5Data.optString("url"),
                                    h5Data.optInt("step"));
                        }
                    }
                } catch (Exception exception) {
                    Tools.handleException(exception);
                }
            }
        }

        // h5 加载完毕后回调
        @JavascriptInterface
        public void h5LoadCompleteCallback(String data) {
            // Reports the total page count, marks the page ready, then replays saved H5 events for
            // the loaded document. The first replay and onPageReady need h5TotalPageListener; the
            // done-history replay runs without it. An early return when value or data is missing
            // also skips the closing log line.
            CCYktLogManager.dpView(getWebViewName(), "h5LoadCompleteCallback", true, pageChangeData);
            if (h5TotalPageListener != null) {
                try {
                    JSONObject object = new JSONObject(data);
                    String docId = object.optString("docId");
                    int totalPage = object.optInt("totalPages");
                    h5TotalPageListener.getH5TotlePage(totalPage);
                    //页面加载完成
                    onPageReady(docBackgroundColor);
                    // The stored event is matched by its "docid" key against the page's "docId";
                    // on a match its h5FlipHandleData object is sent back through h5EventHandle,
                    // and the history is dropped so it replays only once.
                    if (h5EventHistory != null && docId.equals(h5EventHistory.optString("docid"))) {
                        JSONObject obj = new JSONObject();
                        obj.put("docId", docId);
                        obj.put("handleData", h5EventHistory.optJSONObject("h5FlipHandleData"));
                        handleH5HandleData(obj.toString());
                        h5EventHistory = null;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Tools.log(TAG, e.fillInStackTrace().getLocalizedMessage());
                }
            }
            try {
                if (h5EventDoneHistory != null) {
                    Tools.log(TAG, "==h5EventDoneData==" + String.valueOf(h5EventDoneHistory));
                    JSONObject object = new JSONObject(data);
                    String docId = object.optString("docId");
                    JSONObject value = h5EventDoneHistory.optJSONObject("value");
                    if (value == null) {
                        return;
                    }
                    JSONObject data1 = value.optJSONObject("data");
                    if (data1 == null) {
                        return;
                    }
                    // Replays the stored handleData string only for the matching document, then
                    // clears the history.
                    if (docId.equals(data1.optString("docId"))) {
                        JSONObject obj = new JSONObject();
                        obj.put("docId", docId);
                        obj.put("handleData", data1.optString("handleData"));
                        handleH5HandleData(obj.toString());
                        h5EventDoneHistory = null;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Tools.log(TAG, e.fillInStackTrace().getLocalizedMessage());
            }
            log("-JavascriptInterface-h5LoadCompleteCallback:" + data);
        }

        @JavascriptInterface
        public void h5LoadErrorCallback(String data) {
            CCYktLogManager.dpView(getWebViewName(), "h5LoadErrorCallback", false, pageChangeData);
            log("-JavascriptInterface-h5LoadErrorCallback:" + data);
        }


        @JavascriptInterface
        public void h5MediaHandleCallback(String mediaData) {
            try {
                CCYktLogManager.dpView(getWebViewName(), "h5MediaHandleCallback", true, pageChangeData);
                log("-JavascriptInterface-h5MediaHandleCallback----" + mediaData);
                // Parses the page's media event and forwards it as an H5 media done message; parse
                // or send failures are only logged.
                JSONObject data = new JSONObject(mediaData);
                data.optString("userid");
                sendH5MediaDone(data);
            } catch (Exception e) {
                Tools.handleException(e.fillInStackTrace());
                Tools.log(Arrays.toString(e.getStackTrace()));
            }

        }

        @JavascriptInterface
        public void sendEventCallback(String bizData) {
            // The payload is passed to the trigger listener unchanged.
            log("-JavascriptInterface-mediaHandleCallback:" + bizData);
            if (triggerListener != null) {
                triggerListener.triggerData(bizData);
            }
        }

        /**
         * 提供给h5页面验证actionClickFor事件是否执行
         */
        @JavascriptInterface
        public void actionClickFromDpaCallback() {
            CCYktLogManager.dpView(getWebViewName(), "actionClickFromDpaCallback", true, pageChangeData);
            log("/JavascriptInterface/actionClickFromDpaCallback");
            if (triggerListener != null) {// 传入的 triggerListener 不为空的话，才执行
                triggerListener.onDpActionClick();
            }
        }

        @JavascriptInterface
        public void h5HandleDataCallback(String handleData) {
            log("/JavascriptInterface/h5HandleDataCallback");
            if (h5TotalPageListener != null) {// 传入的 h5TotalPageListener 不为空的话，才执行
                h5TotalPageListener.onHandleEventData(handleData);
            }
        }

        @JavascriptInterface
        public void dpLog(String... logs) {
            // Each argument is followed by a newline; null varargs log an empty body.
            StringBuilder logSb = new StringBuilder();
            if (logs != null) {
                for (String log : logs) {
                    logSb.append(log).append("\n");
                }
            }
            Tools.loge(TAG, "-JavascriptInterface-dpLog:\n" + logSb.toString());
        }

        @JavascriptInterface
        public void dpZipJumpPageCallback(String data) {
            try {
                log("-JavascriptInterface-dpZipJumpPageCallback:" + data);
                // A finished zip jump counts as page ready, which clears the timeout and notifies
                // the page listener.
                onPageReady(docBackgroundColor);
            } catch (Exception e) {
                Tools.handleException(e);
            }
        }

        /**
         * dp 页面加载完成回调
         */
        @JavascriptInterface
        public void dpLoadCompleteCallback(String data) {
            // Marks the dp page itself as loaded. It stops the URL retry ladder, saves which
            // WebView type succeeded, and hands DP_LOAD_COMPLETE to the handler so that hasLoaded
            // and pending history are processed on the handler thread. It reports state "241" now,
            // or, when no page data exists yet, on the first loadPageChange through a one-shot
            // listener.
            log("-JavascriptInterface=dpLoadCompleteCallback=");
            // Elapsed time is measured before loadStartTime is reset below; logJson is used for
            // the report when no page data has arrived yet.
            CCYktLogManager.dpView(getWebViewName() + "/" + (System.currentTimeMillis()-loadStartTime), "dpLoadCompleteCallback", true, pageChangeData == null ? logJson : pageChangeData);
            // With the counter at 0, a DP_LOAD_TIME_OUT that was already dequeued falls into
            // default and does nothing.
            loadRetryCount = 0;
            loadStartTime = 0;
            if (mWebView != null) {
                CCWebViewManager.getInstance().saveWebViewType(isX5WebView());
            }
            if (handler != null) {
                handler.removeMessages(DP_LOAD_TIME_OUT);
            }
            handler.sendEmptyMessage(DP_LOAD_COMPLETE);
            if (dpListener != null) {
                dpListener.onDpStateChanged(STATE_COMPLETE, 0, 0);
            }
            if (pageChangeData != null) {
                reportPageChange(pageChangeData, "241", "");
            } else {
                setCurrentJsonDataListener(new JsonDataListener() {
                    @Override
                    public void onPageDataReady(JSONObject object) {
                        reportPageChange(object, "241", "");
                    }
                });
            }
        }

        @JavascriptInterface
        public void dpImageLoadCompleteCallback(String data) {
            // Page image ready: width and height default to 0 when absent, and a parse failure
            // skips the listeners but still marks the page ready and reports.
            log("-JavascriptInterface-dpImageLoadComplete---" + data);
            try {
                JSONObject object = new JSONObject(data);
                int width = object.optInt("width");
                int height = object.optInt("height");
                if (dpCompleteListener != null) {
                    dpCompleteListener.dpLoadComplete(width, height);
                }
                if (dpListener != null) {
                    dpListener.onDpStateChanged(STATE_COMPLETE, width, height);
                }
            } catch (JSONException e) {
                Tools.handleException(e.toString());
            }
            onPageReady(docBackgroundColor);
            reportPageChange(pageChangeData, "242", "");
            CCYktLogManager.dpView(getWebViewName(), "dpImageLoadCompleteCallback", true, pageChangeData);
        }

        @JavascriptInterface
        public void dpAnimateCompleteCallback(String data) {
            // Unlike the image callback, this one and dpAnimateLoadCompleteCallBack only repaint
            // the background and report; they do not call onPageReady, so pageChangeComplete and
            // the MSG_NOT_LOADED timeout are left as they are.
            log("-JavascriptInterface-Animation complete---");
            try {
                JSONObject object = new JSONObject(data);
                int width = object.optInt("width");
                int height = object.optInt("height");
                if (dpCompleteListener != null) {
                    dpCompleteListener.dpLoadComplete(width, height);
                }
                if (dpListener != null) {
                    dpListener.onDpStateChanged(STATE_COMPLETE, width, height);
                }
            } catch (JSONException e) {
                Tools.handleException(e.toString());
            }

            setDocBackgroundColor(docBackgroundColor);
            reportPageChange(pageChangeData, "243", "");
            CCYktLogManager.dpView(getWebViewName(), "dpAnimateCompleteCallback", true, pageChangeData);
        }

        @JavascriptInterface
        public void dpAnimateDocLoadCompleteCallback(String data) {
            // An animated document that finished loading follows the same path as the image
            // callback, including onPageReady.
            log("=JavascriptInterface=dpAnimateDocLoadCompleteCallback==" + data);
            try {
                JSONObject object = new JSONObject(data);
                int width = object.optInt("width");
                int height = object.optInt("height");
                if (dpCompleteListener != null) {
                    dpCompleteListener.dpLoadComplete(width, height);
                }
                if (dpListener != null) {
                    dpListener.onDpStateChanged(STATE_COMPLETE, width, height);
                }
            } catch (JSONException e) {
                Tools.handleException(e.toString());
            }
            onPageReady(docBackgroundColor);
            reportPageChange(pageChangeData, "242", "");
            CCYktLogManager.dpView(getWebViewName(), "dpAnimateDocLoadCompleteCallback", true, pageChangeData);
        }

        @JavascriptInterface
        public void dpAnimateDocLoadErrorCallback(String data) {
            // Like the other timeout and error callbacks that only log, this one reports a failure
            // without changing load state or calling listeners.
            CCYktLogManager.dpView(getWebViewName(), "dpAnimateDocLoadErrorCallback", false, pageChangeData);
            log("=JavascriptInterface=dpAnimateDocLoadErrorCallback==" + data);
        }

        @JavascriptInterface
        public void dpAnimateLoadCompleteCallBack(String json) {
            log("-JavascriptInterface-Partial animation is loaded----");
            try {
                JSONObject object = new JSONObject(json);
                int width = object.optInt("width");
                int height = object.optInt("height");
                if (dpCompleteListener != null) {
                    dpCompleteListener.dpLoadComplete(width, height);
                }
                if (dpListener != null) {
                    dpListener.onDpStateChanged(STATE_COMPLETE, width, height);
                }
            } catch (JSONException e) {
                Tools.handleException(e.toString());
            }
            setDocBackgroundColor(docBackgroundColor);

            reportPageChange(pageChangeData, "243", "");
            CCYktLogManager.dpView(getWebViewName(), "dpAnimateLoadCompleteCallBack", true, pageChangeData);
        }


        @JavascriptInterface
        public void dpAnimateSliderTimeOutCallback(String data) {
            CCYktLogManager.dpView(getWebViewName(), "dpAnimateSliderTimeOutCallback", false, pageChangeData);
            log("-JavascriptInterface-dpAnimateSliderTimeOutCallback:" + data);
        }

        @JavascriptInterface
        public void dpAnimateTimeOutCallback(String data) {
            CCYktLogManager.dpView(getWebViewName(), "dpAnimateTimeOutCallback", false, pageChangeData);
            log("-JavascriptInterface-dpAnimateTimeOutCallback:" + data);
        }

        @JavascriptInterface
        public void dpOnErrorCallback(String data) {
            // Both dp error callbacks report a failure state, tell dpCompleteListener and send
            // STATE_LOAD_ERROR without touching pageChangeComplete.
            reportPageChange(pageChangeData, "441", "");
            log("-JavascriptInterface-dpOnErrorCallback?data=" + data);
            if (dpCompleteListener != null) {
                dpCompleteListener.dpLoadError();
            }
            if (dpListener != null) {
                dpListener.onDpStateChanged(STATE_LOAD_ERROR, 0, 0);
            }
            CCYktLogManager.dpView(getWebViewName(), "dpOnErrorCallback", false, pageChangeData);
        }

        @JavascriptInterface
        public void dpLoadErrorCallback(String data) {
            reportPageChange(pageChangeData, "441", "");
            log("-JavascriptInterface-dpLoadError?data=" + data);
            if (dpCompleteListener != null) {
                dpCompleteListener.dpLoadError();
            }
            if (dpListener != null) {
                dpListener.onDpStateChanged(STATE_LOAD_ERROR, 0, 0);
            }
            CCYktLogManager.dpView(getWebViewName(), "dpLoadErrorCallback", false, pageChangeData);
        }

        @JavascriptInterface
        public void dpAnimateLoadErrorCallBack(String data) {
            log("-JavascriptInterface-dpAnimateLoadError:" + data);
            if (TextUtils.isEmpty(data)) {

            }
            // Reports the animation failure and sends STATE_ANIM_ERROR; the page-change timeout
            // keeps running.
            reportPageChange(pageChangeData, "443", "");
            CCYktLogManager.dpView(getWebViewName(), "dpAnimateLoadErrorCallBack", false, pageChangeData);
            if (dpListener != null) {
                dpListener.onDpStateChanged(STATE_ANIM_ERROR, 0, 0);
            }
        }

        @JavascriptInterface
        public void dpImageLoadErrorCallback(String data) {
            log("=JavascriptInterface=dpImageLoadError==" + data);
            // The failure reaches the listeners and the background is repainted, but the change is
            // not marked complete, so MSG_NOT_LOADED may still resend the page. Empty data becomes
            // "" so the report always gets a string.
            onPageChangeException();
            setDocBackgroundColor(docBackgroundColor);
            if (TextUtils.isEmpty(data)) {
                data = "";
            }
            reportPageChange(pageChangeData, "442", data);
            CCYktLogManager.dpView(getWebViewName(), "dpImageLoadErrorCallback", false, pageChangeData);
            if (dpListener != null) {
                dpListener.onDpStateChanged(STATE_IMAGE_ERROR, 0, 0);
            }
        }

        @JavascriptInterface
        public void dpImageLoadTimeOutCallback(String data) {
            log("=JavascriptInterface=dpImageLoadError==");
            // A timeout is handled the same way as an image load error.
            onPageChangeException();
            setDocBackgroundColor(docBackgroundColor);
            if (TextUtils.isEmpty(data)) {
                data = "";
            }
            reportPageChange(pageChangeData, "442", data);
            CCYktLogManager.dpView(getWebViewName(), "dpImageLoadTimeOutCallback", false, pageChangeData);
            if (dpListener != null) {
                dpListener.onDpStateChanged(STATE_IMAGE_ERROR, 0, 0);
            }
        }


        @JavascriptInterface
        public void dpAnimateSliderCompleteCallback(String data) {
            log("=JavascriptInterface=animationSliderChange==" + data);
            try {
                JSONObject object = new JSONObject(data);
                // pageNum defaults to 0 when absent, and onPageReady runs even if the JSON fails
                // to parse.
                int pageNum = object.optInt("pageNum");
                if (dpCompleteListener != null) {
                    dpCompleteListener.dpAnimationChange(pageNum);
                }
            } catch (JSONException e) {
                Tools.handleException(e.toString());
            }
            onPageReady(docBackgroundColor);
            CCYktLogManager.dpView(getWebViewName(), "dpAnimateSliderCompleteCallback", true, pageChangeData);
        }

        @JavascriptInterface
        public void dpWhiteBoardCompleteCallback(String data) {
            log("=JavascriptInterface=dpwhiteBoardComplete==" + data);
            // Whiteboard pages paint whiteBoardColor instead of docBackgroundColor; readiness is
            // marked before the JSON is parsed, so a parse failure still completes the change.
            onPageReady(whiteBoardColor);
            try {
                JSONObject object = new JSONObject(data);
                int width = object.optInt("width");
                int height = object.optInt("height");
                if (dpCompleteListener != null) {
                    dpCompleteListener.dpLoadComplete(width, height);
                }
                if (dpListener != null) {
                    dpListener.onDpStateChanged(STATE_COMPLETE, width, height);
                }
            } catch (JSONException e) {
                Tools.handleException(e.toString());
            }
            CCYktLogManager.dpView(getWebViewName(), "dpwhiteBoardCompleteCallback", true, pageChangeData);
            reportPageChange(pageChangeData, "244", "");
        }

        @JavascriptInterface
        public void dpWhiteBoardErrorCallback(String data) {
            log("=JavascriptInterface=dpwhiteBoardError==");
            if (TextUtils.isEmpty(data)) {
                data = "";
            }
            // Reported before onPageChangeException, with empty data turned into "".
            reportPageChange(pageChangeData, "444", data);
            onPageChangeException();
            setDocBackgroundColor(whiteBoardColor);
            CCYktLogManager.dpView(getWebViewName(), "dpwhiteBoardErrorCallback", false, pageChangeData);
            if (dpListener != null) {
                dpListener.onDpStateChanged(STATE_WHITEBOARD_ERROR, 0, 0);
            }
        }


        // h5跨页加载动画
        @JavascriptInterface
        public void h5AnimCallback(String data) {
            log("-JavascriptInterface-h5AnimCallback:" + data);
            // Consumes the tap flag set on ACTION_UP; an animation the page raised without a prior
            // tap is only logged.
            if (h5AnimClicked) {
                h5AnimClicked = false;
                CCYktLogManager.dpView(getWebViewName(), "h5AnimCallback", true, pageChangeData);
                try {
                    log("是用户点击屏幕触发的 -JavascriptInterface-h5AnimCallback:");
                    if (h5TotalPageListener != null) {// 传入的 h5TotalPageListener 不为空的话，才执行
                        JSONObject h5Data = new JSONObject(data);
                        if (!localAnimation) {
                            h5TotalPageListener.onAimate(h5Data.optInt("step"));
                        }
                    }
                } catch (Exception exception) {
                    Tools.handleException(exception.fillInStackTrace());
                }
            }
        }

    }

    /**
     * Remembers the view so that a WebView rebuild can move it, and adds it over the web content
     * at full size; if no container exists, only the reference is kept.
     */
    public void addViewToWebView(View view) {
        this.extraView = view;
        addToWebContainer(view);
    }

    /**
     * A null view or a null container is ignored.
     */
    private void addToWebContainer(View view) {
        if (null == webViewContainer || null == view) {
            return;
        }
        LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webViewContainer.addView(view, params);
    }

    protected interface PageChangeListener {
        void onPageChanged();
    }

    protected interface ScrollListener {
        void onScroll();
    }

    /**
     * Used once, to put off the load-complete report until the first page data exists.
     */
    private interface JsonDataListener {
        void onPageDataReady(JSONObject jsonData);
    }

    public interface OnDpCompleteListener {

        // 过渡页面加载完成响应
        void dpLoadComplete(int currentPageWidth, int currentPageHeight);

        // 动画滑动跳页完成
        void dpAnimationChange(int pageNum);

        // 过渡页面显示响应
        void dpLoading();

        // dp 加载异常响应
        void dpLoadError();
    }

    public interface H5TotlePageListener {


        /**
         * 获取h5 的总页数
         *
         * @param totlePage
         */
        void getH5TotlePage(int totlePage);


        /**
         * h5 动画执行回调
         *
         * @param pageNum
         */
        void onAimate(int pageNum);

        //h5翻页回调
        void onFilp(int pageNum, String url, int step);

        void onHandleEventData(String handleEventData);

    }

    protected interface DpStateListener {
        void onDpStateChanged(int state, int captureWidth, int captureHeight);
    }


    /**
     * Takes effect at the next setDocBackgroundColor call; nothing is repainted immediately.
     */
    public void setDocBackGroundColor(String color) {
        this.docBackgroundColor = color;
    }

    /**
     * h5 的操作上报
     */
    private void sendH5MediaDone(JSONObject mediaData) {
        // Wraps an H5 media event in a dom_operate_message envelope and sends it through
        // CCAtlasClient.sendDocOperator. The outer object carries room, time and sender fields;
        // value holds ids, the operation, and a data block copied from the page event.
        try {
            JSONObject data = new JSONObject();
            data.put("action", "dom_operate_message");
            JSONObject value = new JSONObject();
            value.put("rid", mediaData.opt("docId") + "_h5Media");
            value.put("type", "h5MediaDone");
            value.put("liveid", CCAtlasClient.getInstance().getInteractBean().getLiveId());
            value.put("recordid", "dalksjdlkajsd");
            value.put("userid", CCAtlasClient.getInstance().getUserIdInPusher());
            value.put("operation", mediaData.optString("operation"));
            value.put("viewerid", CCAtlasClient.getInstance().getUserIdInPusher());
            value.put("receiveTime", System.currentTimeMillis());
            // Example: live id L, user U and time T give msgid "L_U_T_pusher"; the time is read
            // separately from receiveTime, so the two can differ by a few milliseconds.
            value.put("msgid", CCAtlasClient.getInstance().getInteractBean().getLiveId() + "_" + CCAtlasClient.getInstance().getUserIdInPusher() + "_" + System.currentTimeMillis() + "_pusher");
            JSONObject data2 = new JSONObject();
            data2.put("id", mediaData.optString("id"));
            data2.put("time", mediaData.optString("time"));
            data2.put("docId", mediaData.opt("docId"));
            data2.put("pageNum", mediaData.opt("pageNum"));
            data2.put("step", mediaData.opt("step"));
            value.put("data", data2);
            data.put("value", value);
            data.put("time", mediaData.optString("time"));
            data.put("message_from", "android");
            data.put("roomId", CCAtlasClient.getInstance().getRoomId());
            data.put("v", "1");
            data.put("pusherSendTime", System.currentTimeMillis());
            CCAtlasClient.getInstance().sendDocOperator(data.toString());
        } catch (Exception e) {
            Tools.log(Arrays.toString(e.getStackTrace()));
        }
    }

    /**
     * 翻页上报
     *
     * @param jsonObject
     */
    private void reportPageChange(JSONObject jsonObject, String state, String error) {
        // Sends a page report built from the payload's "value" object. A null payload is only
        // logged, a missing value sends nothing, and any exception is swallowed.
        try {
            if (jsonObject != null) {
                JSONObject value = jsonObject.optJSONObject("value");
                if (value != null) {
                    String msgId = value.optString("msgid");
                    // optString returns "" for a missing key, so the length test is what triggers
                    // the fallback to the last known PPT message id.
                    if (msgId == null || msgId.length() == 0) {
                        msgId = CCAtlasClient.getInstance().getLastPPtMsgId();
                    }
                    String docId = value.optString("docid");
                    String fileName = value.optString("fileName");
                    int page = value.optInt("page");
                    // Any mode other than 2, including an absent one, is reported as 1. Example:
                    // mode 0 or 3 becomes 1, while mode 2 stays 2.
                    int mode = value.optInt("mode") == 2 ? 2 : 1;
                    int step = value.optInt("step");
                    String roomId = value.optString("roomId");
                    // The room id falls back the same way when value has none.
                    if (TextUtils.isEmpty(roomId)) {
                        roomId = CCAtlasClient.getInstance().getLastPPtDocRoomId();
                    }
                    CCAtlasClient.getInstance().pptReport(msgId, docId, fileName, page, mode, step, roomId, state, error);
                }
            } else {
                Tools.log(TAG, "pagechange data is null !");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * One attempt of the dp URL load. It clears any pending URL timeout and increments
     * loadRetryCount before building the URL, so DpUrlBuilder sees 1 on the first try. It then
     * loads the URL and arms a DP_LOAD_TIME_OUT whose arg1 carries the type for the retry.
     */
    private void loadDp(int dpUrlType) {
        // 移除消息
        handler.removeMessages(DP_LOAD_TIME_OUT);
        // 记录加载次数
        loadRetryCount++;
        // 根据类型和次数获取 dp 地址
        String dpUrl = DpUrlBuilder.getDpUrl(String.valueOf(dpUrlType), loadRetryCount);
        // 在线地址 10 秒超时，本地地址 5 秒超时
        long timeOutTime = dpUrl.startsWith("http") ? ONLINE_DP_LOAD_TIME_OUT_TIME : LOCAL_DP_LOAD_TIME_OUT_TIME;
        // 开始加载文档
        loadUrl(dpUrl);
        // 发送超时消息
        Message message = handler.obtainMessage();
        message.what = DP_LOAD_TIME_OUT;
        message.arg1 = dpUrlType;
        handler.sendMessageDelayed(message, timeOutTime);// 超时未加载完成会再次加载
    }

    // 下面提供一些常用的 WebViewApi 的包装供外部调用
    public void loadUrl(String loadUrl) {
        // resumeWebView runs before every load.
        if (mWebView != null) {
            mWebView.resumeWebView();
            mWebView.loadDpUrl(loadUrl);
        }
    }

    public void evaluateJavascript(String url, CCValueCallback<String> valueCallback) {
        if (mWebView != null) {
            mWebView.evaluateJavascript(url, valueCallback);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Clears the page and URL timeouts and any queued dp-complete message so none of them fire
        // against a detached view; pending history is dropped, but hasLoaded stays as it was.
        handler.removeCallbacksAndMessages(null);
        pendingHistory = null;
        log("--handler.removeCallbacksAndMessages--");
        super.onDetachedFromWindow();
    }

    /**
     * Stops all timers, resets the retry counters and releases the current WebView; this view
     * stays in the hierarchy but without its web content container.
     */
    public void release() {
        log("销毁DocWebView");
        loadRetryCount = 0;
        loadStartTime = 0;
        handler.removeCallbacksAndMessages(null);
        removeWebView();
    }

    /**
     * Paints the web content instead of this FrameLayout; the call does nothing when no wrapper
     * exists.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (mWebView != null) {
            mWebView.setBackgroundColorCC(color);
        }
    }

    /**
     * 累计滚动的高度
     *
     * @return 累计滚动的高度
     */
    public int getCCScrollY() {
        // Returns 0 when no wrapper exists.
        return mWebView != null ? mWebView.getScrollYCC() : 0;
    }

    @Override
    public void setScrollX(int x) {
        if (mWebView != null) {
            mWebView.setScrollXCC(x);
        }

    }

    @Override
    public void setScrollY(int y) {
        if (mWebView != null) {
            mWebView.setScrollYCC(y);
        }
    }

    /**
     * 获取当前 WebView 的名称用于日志上报
     * @return
     */
    public String getWebViewName() {
        // Example: the system WebView on its second attempt gives "AndroidWebView/2"; the Tbs
        // variant gives "X5WebView/<core info>/<hasX5Core>/<attempt>".
        return (isX5WebView() ? "X5WebView/" + CCWebViewManager.getInstance().getTbsCoreInfo() + "/" + mWebView.hasX5Core() : "AndroidWebView") + "/" + loadRetryCount;
    }

}
