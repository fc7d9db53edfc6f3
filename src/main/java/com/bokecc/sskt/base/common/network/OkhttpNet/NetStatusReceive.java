/*
 * Logs Wi-Fi and connectivity broadcasts and notifies registered observers when the device has
 * stayed without a connected network for ten seconds. A loss of connectivity calls startTiming,
 * which clears flag and posts TimingRunable on mHandler after NO_NETWORK_TIMEOUT. A later
 * connected broadcast sets flag back to true and removes the pending runnable. If the delay
 * elapses while flag is still false, the runnable calls notifyObservers. Observers are added and
 * removed through registerNetStatusReceiver and unregisterNetStatusReceiver.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Parcelable;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;

public class NetStatusReceive extends ObservableBroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = NetStatusReceive.class.getSimpleName();
    /**
     * Created with the no-argument Handler constructor, so it posts to the looper of the thread
     * that constructs the receiver.
     */
    private Handler mHandler = new Handler();
    private TimingRunable mTimingRunable = new TimingRunable();

    /**
     * Ten seconds in milliseconds, the delay passed to postDelayed.
     */
    private static final long NO_NETWORK_TIMEOUT = 10 * 1000;
    /**
     * True while no timeout is pending; false from the moment startTiming posts the runnable until
     * a connected broadcast arrives.
     */
    private boolean flag = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        if(PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 955, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported){
            return;
        }
        // Wi-Fi on/off changes are only logged; they never affect the timer.
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // 这个监听wifi的打开与关闭，与wifi的连接无关
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            switch (wifiState) {
            case WifiManager.WIFI_STATE_DISABLED:
                Tools.log(TAG, "WiFi不可用");
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                Tools.log(TAG, "WiFi可用");
                break;
            }
        }
        // 这个监听wifi的连接状态即是否连上了一个有效无线路由
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                State state = networkInfo.getState();
                boolean isConnected = state == State.CONNECTED;
                if (isConnected) {
                    Tools.log(TAG, "WiFi连接成功");
                } else {
                    Tools.log(TAG, "WiFi连接失败");
                }
            }
        }
        // 这个监听网络连接的设置，包括wifi和移动数据的打开和关闭
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network and a disconnected one both start the timer.
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            if (activeNetwork != null) {
                if (activeNetwork.isConnected()) {
                    if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                        Tools.log(TAG, "当前WiFi连接可用 ");
                    } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                        Tools.log(TAG, "当前移动网络连接可用 ");
                    }
                    // Resetting flag and removing the callback cancels a pending timeout and lets
                    // the next disconnect start a fresh one.
                    flag = true;
                    mHandler.removeCallbacks(mTimingRunable);
                } else {
                    startTiming();
                    Tools.log(TAG, "当前没有网络连接，请确保你已经打开网络 ");
                }
            } else { // not connected to the internet
                startTiming();
                Tools.log(TAG, "当前没有网络连接，请确保你已经打开网络 ");
            }
        }
    }

    private class TimingRunable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void run() {
            if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 959, new Class[0], Void.TYPE).isSupported){
                return;
            }
            // Skips notification if flag was set back to true before the delay elapsed.
            if (flag)
                return;
            Tools.log(TAG, "网络断开超时");
            notifyObservers();
        }
    }

    public synchronized void startTiming() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 956, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Repeated disconnect broadcasts while a timeout is pending return here, so the ten-second
        // window counts from the first loss rather than being extended.
        if (!flag) {
            return;
        }
        flag = false;
        // 一定时间后不恢复，则通知观察者
        mHandler.postDelayed(mTimingRunable, NO_NETWORK_TIMEOUT);
    }

    public void registerNetStatusReceiver(Observer observer) {
        if(PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 957, new Class[]{Observer.class}, Void.TYPE).isSupported){
            return;
        }
        register(observer);
    }

    public void unregisterNetStatusReceiver(Observer observer) {
        if(PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 958, new Class[]{Observer.class}, Void.TYPE).isSupported){
            return;
        }
        unregister(observer);
    }
}
