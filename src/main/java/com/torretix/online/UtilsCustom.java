/*
 * Checks for an app update. It fetches the version endpoint under the configured API domain and
 * compares its version_name with the installed version name, part by part. A newer version gets a
 * dialog whose click action passes download_url to Utils.goWeb; otherwise the student is told the
 * app is current. Request errors are toasted, while parse errors are only printed.
 */
package com.torretix.online;

import android.app.Activity;

import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.ToastUtils;
import com.torretix.online.utils.Utils;
import com.torretix.online.utils.update.IUpdateHttpService;
import com.torretix.online.utils.update.XHttpUpdateHttpServiceImpl;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.app.AppUtils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 版本检查: asks the server for the latest app version; a newer one is offered for download, otherwise the
 * student is told the app is up to date.
 */
public final class UtilsCustom {
    /** The server's latest app version. */
    public static final String api_app_version_url = "/api/app/version";

    private UtilsCustom() {
    }

    public static void checkUpgrade(Activity activity) {
        new XHttpUpdateHttpServiceImpl().asyncGet(SettingUtils.getApiDomain() + api_app_version_url, new HashMap<>(),
                new IUpdateHttpService.Callback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject version = new JSONObject(result);
                            String latest = version.getString("version_name");
                            // Checked after parsing, so a screen closed while the request ran gets
                            // neither dialog nor toast.
                            if (activity.isFinishing()) {
                                return;
                            }
                            if (isNewer(latest, AppUtils.getAppVersionName())) {
                                // A missing download_url becomes an empty string through optString
                                // instead of throwing.
                                new MaterialDialog.Builder(activity)
                                        .j("V " + latest)
                                        .z(R.string.cc_saas_update)
                                        .v(R.string.VT_Global_Cancel)
                                        .y((dialog, which) -> Utils.goWeb(activity, version.optString("download_url"), "V " + latest))
                                        .B();
                            } else {
                                ToastUtils.showLong(activity.getString(R.string.VT_Setting_Version_Latest));
                            }
                        } catch (Exception e) {
                            // A missing version_name or unparsable body ends here with nothing
                            // shown to the student.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        if (activity.isFinishing()) {
                            return;
                        }
                        // Falls back to toString when the throwable has no message, so the toast
                        // is never blank.
                        String message = throwable.getMessage();
                        ToastUtils.showLong(message != null ? message : throwable.toString());
                    }
                }, false);
    }

    /** Whether version a ("1.2.10") is above version b, part by part. */
    static boolean isNewer(String a, String b) {
        // Parts compare as numbers, so "1.2.10" beats "1.2.9" where string order would not; a
        // missing part counts as 0, so "1.2" against "1.2.0" is equal and gives false.
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? parse(pa[i]) : 0;
            int y = i < pb.length ? parse(pb[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    /**
     * A part that is not an integer, such as "3-beta", counts as 0; surrounding spaces are trimmed
     * first.
     */
    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
