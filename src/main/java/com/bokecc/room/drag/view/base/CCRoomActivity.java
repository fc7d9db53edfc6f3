package com.bokecc.room.drag.view.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bokecc.sskt.base.CCAtlasClient;

/**
 * 房间页面基类：在房间期间接收 SDK 的推送（转为 MyEBEvent）
 */
public class CCRoomActivity extends AppCompatActivity {
    /** 屏幕方向，子类在进入房间前设置 */
    public static int screenOrientation;

    private final RoomInteractListener interactListener = new RoomInteractListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CCAtlasClient.getInstance().mClientObserver = interactListener;
    }

    @Override
    protected void onDestroy() {
        // 已有新的房间接管时不动它的监听
        if (CCAtlasClient.getInstance().mClientObserver == interactListener) {
            CCAtlasClient.getInstance().mClientObserver = null;
        }
        super.onDestroy();
    }
}
