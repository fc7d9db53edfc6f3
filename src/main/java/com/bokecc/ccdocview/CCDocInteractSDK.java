/*
 * Sets up the document SDK through a lazily created singleton. init stores the context and
 * initializes CCInteractSDK, which SPUtil later reads for its preferences. It then tries to load a
 * hot-fix patch, ignoring its result, and fills DpRuntimeConfig's cache root and online URL. After
 * that it prepares the web view, runs the update initializer and checker, and schedules one
 * idle-time preload. Every method first calls PatchProxy.proxy; when the result reports
 * isSupported, the method returns early, or returns the result it was given, and its own body does
 * not run.
 */
package com.bokecc.ccdocview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;

import com.bokecc.ccdocview.manager.CCWebViewManager;
import com.bokecc.ccdocview.manager.PreLoadDpManager;
import com.bokecc.ccdocview.update.UpdateChecker;
import com.bokecc.ccdocview.update.UpdateInitializer;
import com.bokecc.ccrobust.CCRobust;
import com.bokecc.ccrobust.CCRobustCallBack;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.Patch;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.common.util.CCInteractSDK;

import java.io.File;
import java.util.List;

public class CCDocInteractSDK {
    /**
     * 日志 TAG
     */
    private static final String TAG = "CCDocInteractSDK";
    /**
     * Static hook handed to every PatchProxy.proxy call in this class; each method's body runs
     * only when the proxy reports no support.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until init runs, so getContext returns null before then.
     */
    private Context mReference;

    private CCDocInteractSDK() {
    }

    public static CCDocInteractSDK getInstance() {
        return SingletonHolder.instance;
    }

    public Context getContext() {
        return mReference;
    }

    /**
     * The instance is created when this holder class is first loaded, which happens on the first
     * getInstance call. The JVM runs that class initialization exactly once.
     */
    private static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        public static CCDocInteractSDK instance = new CCDocInteractSDK();
    }

    private static void runInit() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Tools.loge(TAG, "[runInit]  []");
        UpdateInitializer.init();
    }

    private static void runUpdate() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Tools.logi(TAG, "[runUpdate]");
        // Passes the same version string that init gives to CCRobust.loadPatch.
        UpdateChecker.checkUpdate("6.42.0");

    }

    /**
     * 强制适用TBSWebView
     */
    public void forceUseTbs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CCWebViewManager.getInstance().saveWebViewType(true);
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mReference = context;
        // Must run before SPUtil is first used, because SPUtil's instance reads CCInteractSDK's
        // context when it is created.
        CCInteractSDK.getInstance().init(context);

        Tools.log("初始化CCDocInteractSDK");

        /* 集成热修复 **/
        try {
            // Any exception from loading the patch is printed and init carries on. The callback
            // bodies are all empty, so nothing is done with the patch list, fetch or apply
            // results.
            CCRobust.loadPatch(context, "com.example.ccdoclibrary.patch",
                    "com.example.ccdoclibrary", "6.42.0",
                    false, true, new CCRobustCallBack() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {

                        }

                        @Override
                        public void onPatchFetched(boolean result, boolean isNet, Patch patch) {

                        }

                        @Override
                        public void onPatchApplied(boolean result, Patch patch) {

                        }

                        @Override
                        public void logNotify(String log, String where) {

                        }

                        @Override
                        public void exceptionNotify(Throwable throwable, String where) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The DP cache lives under the app's files directory, for example filesDir/class_dp when
        // the separator is '/'.
        DpRuntimeConfig.getInstance().dpCacheRoot = context.getFilesDir() + File.separator + DocConfig.DP_DIR_NAME;
        // Copies the current value of DocConfig.dpOnlineHtmlUrl. Changing that static field after
        // init does not change this runtime value.
        DpRuntimeConfig.getInstance().dpOnlineUrl = DocConfig.dpOnlineHtmlUrl;
        Tools.logi(TAG, "[init]  [DP_CACHE_ROOT=" + DpRuntimeConfig.getInstance().dpCacheRoot + ", dpOnlineUrl=" + DpRuntimeConfig.getInstance().dpOnlineUrl + "]");
        // Order: web view setup first, then update init, then the update check, all on the calling
        // thread.
        CCWebViewManager.getInstance().initTbsWebView();
        runInit();
        runUpdate();

        // Uses the calling thread's message queue, so init must run on a thread that has a Looper,
        // such as the main thread.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.os.MessageQueue.IdleHandler
            public boolean queueIdle() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6, new Class[0], Boolean.TYPE);
                if (proxy.isSupported) {
                    // A patched result decides whether the handler stays registered.
                    return ((Boolean) proxy.result).booleanValue();
                }
                PreLoadDpManager.getInstance().perLoad();
                // Returning false removes this handler after its first idle callback, so the
                // preload runs once per init call.
                return false;
            }
        });
    }

    public void onTerminate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shutdown is left to CCInteractSDK; this class holds no other state to release.
        CCInteractSDK.getInstance().onTerminate();
    }
}
