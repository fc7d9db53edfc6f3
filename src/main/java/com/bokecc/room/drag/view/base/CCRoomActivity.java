package com.bokecc.room.drag.view.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 房间页面基类
 */
public class CCRoomActivity extends AppCompatActivity {
    /** 屏幕方向，子类在进入房间前设置 */
    public static int screenOrientation;
}
