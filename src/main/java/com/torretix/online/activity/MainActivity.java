package com.torretix.online.activity;

import android.os.Bundle;

import androidx.drawerlayout.widget.DrawerLayout;

import com.torretix.online.R;
import com.torretix.online.core.BaseActivity;

/**
 * 主页面: the logged-in student's main screen, with the drawer of the student's own pages.
 */
public class MainActivity extends BaseActivity {
    private static MainActivity sInstance;

    DrawerLayout drawerLayout;

    /** The main screen while it is open, else null. */
    public static MainActivity getInstance() {
        return sInstance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isSupportSlideBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
    }

    @Override
    protected void onDestroy() {
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }
}
