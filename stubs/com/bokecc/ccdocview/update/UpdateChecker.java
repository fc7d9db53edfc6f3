// Stand-in for the document SDK's dp-package update check: asks the server for the dp version and logs
// whether the installed package (version.conf in the dp cache) is behind. Downloading is not stood in.
package com.bokecc.ccdocview.update;

import com.bokecc.ccdocview.DocConfig;
import com.bokecc.ccdocview.DpRuntimeConfig;
import com.bokecc.ccdocview.model.DocUpdateInfoBean;
import com.bokecc.ccdocview.net.DpUpdateRequest;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class UpdateChecker {
    private static final String TAG = "UpdateChecker";

    public static void checkUpdate(String sdkVersion) {
        new DpUpdateRequest(installedVersion(), new CCRequestCallback<DocUpdateInfoBean.DataDTO>() {
            @Override
            public void onSuccess(DocUpdateInfoBean.DataDTO data) {
                Tools.logi(TAG, "sdk " + sdkVersion + " dp " + installedVersion() + " -> " + data.getVersion());
            }

            @Override
            public void onFailure(int code, String msg) {
                Tools.logi(TAG, "dp update check failed " + code + " " + msg);
            }
        });
    }

    static String installedVersion() {
        File conf = new File(DpRuntimeConfig.getInstance().dpCacheRoot, DocConfig.VERSION_CONF_FILE);
        try {
            return conf.exists() ? new String(Files.readAllBytes(conf.toPath()), StandardCharsets.UTF_8).trim() : "0";
        } catch (Exception e) {
            return "0";
        }
    }
}
