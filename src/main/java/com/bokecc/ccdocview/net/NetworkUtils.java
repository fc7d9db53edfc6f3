/*
 * Static checks of the device's active network through ConnectivityManager. Each method gets the
 * service from the context and reads the active NetworkInfo. It returns true only if that info
 * exists and is available, and for the first two methods also has the mobile or Wi-Fi type. A
 * missing service or no active network gives false.
 */
package com.bokecc.ccdocview.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * Private so that the static helpers cannot be instantiated.
     */
    private NetworkUtils()
    {
        /** 不能实例化 **/
    }

    /**
     * 移动网络是否可用
     */
    public static boolean isMobileAvailable(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null){
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // Only the active network is examined, so when Wi-Fi is the active network this
            // returns false even if mobile data is also connected.
            if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE && info.isAvailable()){
                return true;
            }
        }
        return false;
    }

    /**
     * wifi网络是否可用
     */
    public static boolean isWifiAvailable(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null){
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // Mirrors the mobile check: if mobile is the active network, this is false even with
            // Wi-Fi present.
            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isAvailable()){
                return true;
            }
        }
        return false;
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null){
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // There is no type test, so any available active network counts, whatever its
            // transport.
            if (info != null && info.isAvailable()){
                return true;
            }
        }
        return false;

    }
}
