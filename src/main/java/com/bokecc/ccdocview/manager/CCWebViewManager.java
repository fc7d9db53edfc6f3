/*
 * Singleton that reports on and sets up the Tencent TBS/X5 browser core, and remembers which web
 * view type should be used. Each query first checks that the QbSdk class can be loaded and that
 * the SDK context is set, and returns 0 or false when either check fails. initTbsWebView starts X5
 * environment setup with listeners that only log progress. PreLoadDpManager stores the outcome of
 * its preload through saveWebViewType, and isUseX5WebView reads it back.
 */
package com.bokecc.ccdocview.manager;

import com.bokecc.ccdocview.CCDocInteractSDK;
import com.bokecc.common.utils.Tools;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.util.HashMap;

public class CCWebViewManager {
    private static final String TAG = "CCWebViewManager";

    /**
     * Stays false until saveWebViewType is called; PreLoadDpManager sets it when a preload
     * completes, true only when the view that loaded reported itself as X5.
     */
    private boolean useX5WebView = false;

    private CCWebViewManager() {}

    public static CCWebViewManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Holder idiom: the instance is created lazily on the first getInstance call, and class
     * initialisation guarantees it is created once, even across threads.
     */
    private static class Holder {
        private static final CCWebViewManager INSTANCE = new CCWebViewManager();
    }

    public boolean isUseX5WebView() {
        return useX5WebView;
    }

    /**
     * Returns the installed X5 core version from QbSdk, or 0 when TBS is unavailable or no context
     * has been set.
     */
    public int getTbsCoreInfo() {
        int tbsCoreVersion = 0;
        if (!isCanUseTbs()) return tbsCoreVersion;
        if (CCDocInteractSDK.getInstance().getContext() != null)
            tbsCoreVersion = QbSdk.getTbsVersion(CCDocInteractSDK.getInstance().getContext());
        return tbsCoreVersion;
    }

    /**
     * Uses the same guards as getTbsCoreInfo, although the version read here comes from the SDK
     * library and QbSdk is given no context.
     */
    public int getTbsSdkInfo() {
        int tbsSdkVersion = 0;
        if (!isCanUseTbs()) return tbsSdkVersion;
        if (CCDocInteractSDK.getInstance().getContext() != null)
            tbsSdkVersion = QbSdk.getTbsSdkVersion();
        return tbsSdkVersion;
    }

    /**
     * Needs a non-null SDK context and returns early with a log line otherwise; the settings map
     * is applied before the listener and initX5Environment calls.
     */
    public void initTbsWebView() {
        if (!isCanUseTbs()) {
            Tools.log(TAG, "TbsWebView can not use");
            return;
        }
        if (CCDocInteractSDK.getInstance().getContext() == null) {
            Tools.log(TAG, "initTbsWebView context==null");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        // Any exception from the setup calls is caught and only logged, so callers never see a
        // failure.
        try {
            Tools.log(TAG, "initTbsWebView start");
            QbSdk.setTbsListener(new TbsListener() {
                @Override
                public void onDownloadFinish(int i) {
                    Tools.log(TAG, "onDownloadFinish " + i);
                }

                @Override
                public void onInstallFinish(int i) {
                    Tools.log(TAG, "onInstallFinish " + i);
                }

                @Override
                public void onDownloadProgress(int i) {
                    Tools.log(TAG, "onDownloadProgress " + i);
                }
            });
            // 允许在非wifi环境下下载X5内核
            QbSdk.setDownloadWithoutWifi(true);
            QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {
                @Override
                public void onViewInitFinished(boolean success) {
                    Tools.log(TAG, "onViewInitFinished " + success + ",tbsSdkVersion:"
                            + getTbsSdkInfo() + ",tbsCoreVersion:" + getTbsCoreInfo());
                    // A failed view init resets QbSdk for this context, after both version numbers
                    // have been logged.
                    if (!success)
                        QbSdk.reset(CCDocInteractSDK.getInstance().getContext());
                }

                @Override
                public void onCoreInitFinished() {
                    Tools.log(TAG, "onCoreInitFinished");
                }
            };
            if (CCDocInteractSDK.getInstance().getContext() != null)
                QbSdk.initX5Environment(CCDocInteractSDK.getInstance().getContext(), preInitCallback);
            Tools.log(TAG, "initTbsWebView end");
        } catch (Exception e) {
            Tools.log(TAG, "initTbsWebView error " + e);
        }
    }

    /**
     * Probes for the QbSdk class by name; any exception while loading it yields false, which makes
     * the other getters fall back to 0 or false.
     */
    public boolean isCanUseTbs() {
        boolean ret = true;
        try {
            Class.forName("com.tencent.smtt.sdk.QbSdk");
        } catch (Exception e) {
            ret = false;
        }
        return ret;
    }

    public boolean isX5KernelLoadSuccess() {
        boolean loadSuccess = false;
        if (isCanUseTbs() && CCDocInteractSDK.getInstance().getContext() != null) {
            int tbsVersion = QbSdk.getTbsVersion(CCDocInteractSDK.getInstance().getContext());
            Tools.log(TAG, "isX5KernelLoadSuccess tbsVersion:" + tbsVersion);
            // A version of 0 is treated as no core loaded; any other value counts as success.
            loadSuccess = tbsVersion != 0;
        }
        return loadSuccess;
    }

    public void saveWebViewType(boolean isUseX5) {
        Tools.log(TAG, "设置使用X5WebView：" + isUseX5);
        this.useX5WebView = isUseX5;
    }
}
