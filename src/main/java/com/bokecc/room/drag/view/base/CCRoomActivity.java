/*
 * Base activity for every room. When a room is created it makes itself the SDK client's observer,
 * so the client's pushes become room events, and when it is destroyed it clears that observer only
 * if no newer room has taken over. It also owns one Bluetooth LE scan per activity, started on
 * demand and stopped in onDestroy.
 */
package com.bokecc.room.drag.view.base;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;

/**
 * 房间页面基类：在房间期间接收 SDK 的推送（转为 MyEBEvent）
 */
public class CCRoomActivity extends AppCompatActivity {
    /** 进入参数：房间号、用户id、昵称、角色 */
    public static final String EXTRA_ROOM_ID = "roomid";
    public static final String EXTRA_USER_ID = "userid";
    public static final String EXTRA_USER_NAME = "username";
    public static final String EXTRA_ROLE = "role";
    /** 进入参数：房间类型、课堂类型，缺省 0 */
    public static final String EXTRA_ROOM_TYPE = "roomType";
    public static final String EXTRA_CLASS_TYPE = "classType";
    /** 进入参数：分组房间的组名 */
    public static final String EXTRA_GROUP_NAME = "groupName";
    /** 房间事件（房间各自的事件码之外）：插播音视频指令（obj 为指令 JSON）、本人被踢出 */
    public static final int EVENT_MEDIA_COMMAND = 0x1300;
    public static final int EVENT_KICK_OUT = 0x1301;
    /** 屏幕方向，子类在进入房间前设置 */
    public static int screenOrientation;

    /**
     * One listener per activity. onDestroy compares against this exact instance to tell whether
     * this room still owns the observer.
     */
    private final RoomInteractListener interactListener = new RoomInteractListener();
    private BluetoothLeScanner bluetoothScanner;
    private ScanCallback bluetoothScanCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client is a singleton with a single observer slot, so the most recently created room
        // receives all pushes.
        CCAtlasClient.getInstance().mClientObserver = interactListener;
    }

    @Override
    protected void onDestroy() {
        // 已有新的房间接管时不动它的监听
        if (CCAtlasClient.getInstance().mClientObserver == interactListener) {
            CCAtlasClient.getInstance().mClientObserver = null;
        }
        if (bluetoothScanner != null) {
            // The scan started by startBluetoothScan is stopped here with the same callback that
            // started it.
            bluetoothScanner.stopScan(bluetoothScanCallback);
        }
        super.onDestroy();
    }

    /**
     * 蓝牙扫描设备（手写笔等），扫到的设备以 label 写入日志，页面关闭时停止；蓝牙未打开时返回 false
     */
    protected boolean startBluetoothScan(final String label) {
        BluetoothAdapter adapter = ((BluetoothManager) getSystemService(BLUETOOTH_SERVICE)).getAdapter();
        // A device without Bluetooth (null adapter) and Bluetooth that is turned off both return
        // false, and no scanner is created.
        if (adapter == null || !adapter.isEnabled()) {
            return false;
        }
        // The scanner and callback are created only once. Later calls return true without starting
        // a new scan, so the label from the first call is the one that appears in the log.
        if (bluetoothScanner == null) {
            bluetoothScanner = adapter.getBluetoothLeScanner();
            bluetoothScanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    Tools.log(CCRoomActivity.this.getClass().getSimpleName(), label + " found: " + result.getDevice().getAddress());
                }
            };
            bluetoothScanner.startScan(bluetoothScanCallback);
        }
        return true;
    }
}
