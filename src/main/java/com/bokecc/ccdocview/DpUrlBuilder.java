package com.bokecc.ccdocview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Builds the dp page address: the downloaded dp package first, then the bundled asset, and the
 * online dp page once two loads have failed (or when neither local copy exists).
 */
public class DpUrlBuilder {
    private static final String DP_HTML = DocConfig.DP_NAME + ".html";

    public static String getDpUrl(String dpType, int retryCount) {
        if (retryCount < 2) {
            File cached = new File(DpRuntimeConfig.getInstance().dpCacheRoot, DP_HTML);
            if (cached.isFile()) {
                return Uri.fromFile(cached) + "?displayMode=" + dpType;
            }
            if (hasAsset()) {
                return DocConfig.DP_HTML_URL + dpType;
            }
        }
        String online = DpRuntimeConfig.getInstance().dpOnlineUrl;
        return (TextUtils.isEmpty(online) ? DocConfig.dpOnlineHtmlUrl : online) + dpType;
    }

    private static boolean hasAsset() {
        Context context = CCDocInteractSDK.getInstance().getContext();
        if (context == null) {
            return false;
        }
        try (InputStream in = context.getAssets().open(DocConfig.DP_DIR_NAME + "/" + DP_HTML)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
