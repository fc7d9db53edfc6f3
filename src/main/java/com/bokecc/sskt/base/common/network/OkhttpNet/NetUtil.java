/*
 * Static helpers that ask ConnectivityManager about the active network: whether it exists and is
 * available, and whether it is Wi-Fi or mobile. Each returns false when the service is missing or
 * there is no active network. Each also lets PatchProxy.proxy supply the answer first.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

public class NetUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Private so the class is used only through its static methods.
     */
    private NetUtil() {
    }

    public static boolean isWifiAvailable(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 961, new Class[]{Context.class}, Boolean.TYPE);
        if(result.isSupported){
            return (Boolean) result.result;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            // All three conditions must pass for true; for example, an available mobile network is
            // reported false here because its type is not TYPE_WIFI.
            if (activeNetwork == null
                    || activeNetwork.getType() != ConnectivityManager.TYPE_WIFI
                    || !activeNetwork.isAvailable()) {
                return false;
            }
            return true;
        }
        // A null ConnectivityManager is treated as no network rather than as an error.
        return false;
    }

    public static boolean isMobileAvailable(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 962, new Class[]{Context.class}, Boolean.TYPE);
        if(result.isSupported){
            return (Boolean) result.result;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            // Mirror of isWifiAvailable with TYPE_MOBILE, so an available Wi-Fi network returns
            // false.
            if (activeNetwork == null || activeNetwork.getType() != ConnectivityManager.TYPE_MOBILE
                    || !activeNetwork.isAvailable()) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 判断当前网络是否可用
     */
    public static boolean isNetworkAvailable(Context mContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect, true, 960, new Class[]{Context.class}, Boolean.TYPE);
        if(result.isSupported){
            return (Boolean) result.result;
        }
        ConnectivityManager manager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            // Unlike the two type checks, any available active network counts, so Wi-Fi and mobile
            // both give true.
            if (networkInfo == null || !networkInfo.isAvailable()) {
                return false;
            }
            return true;
        }
        return false;
    }
}
