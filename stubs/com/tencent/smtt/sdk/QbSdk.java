// Stand-in for the X5 web view SDK (not served): core setup. No X5 core is downloaded; the core is the platform WebView, reported as
// version 1 once initX5Environment has run.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.Map;

public class QbSdk {
    private static volatile int coreVersion;

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static int getTbsVersion(Context context) {
        return coreVersion;
    }

    public static int getTbsSdkVersion() {
        return 1;
    }

    public static void initTbsSettings(Map<String, Object> settings) {
    }

    public static void setTbsListener(TbsListener listener) {
    }

    public static void setDownloadWithoutWifi(boolean allow) {
    }

    public static void reset(Context context) {
        coreVersion = 0;
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        coreVersion = 1;
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(true);
        }
    }
}
