/*
 * Hosts the course type picker shown after a first login. onCreate sets a fragment container and
 * adds CurriculumTypeFragment only on a fresh start. onResume closes the screen whenever no login
 * student is stored.
 */
package com.torretix.online.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import com.torretix.online.R;
import com.torretix.online.core.BaseActivity;
import com.torretix.online.fragment.frist_login.CurriculumTypeFragment;
import com.torretix.online.utils.SettingUtils;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.utils.StatusBarUtils;

/**
 * @description 初次登录配置页
 */
public class FristLoginSettingActivity extends BaseActivity {

    private void openFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        //添加课程选择页没回退栈才能让回退屏蔽掉
        transaction.add(R.id.fragment_container, new CurriculumTypeFragment());
        transaction.commit();
    }

    @Override
    protected void initStatusBarStyle() {
        StatusBarUtils.initStatusBarStyle(FristLoginSettingActivity.this, false, Color.WHITE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // After a recreate the fragment manager restores the page itself.
        if (savedInstanceState == null) {
            openFragment();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽音量键
        return KeyboardUtils.onDisableBackKeyDown(keyCode) && super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // With no login student, the screen closes. Any exception here, including from
            // super.onResume, is swallowed.
            if (SettingUtils.getLoginStudent() == null) {
                finish();
            }
        } catch (Exception e) {
        }

    }

    @Override
    protected boolean isSupportSlideBack() {
        return false;
    }

}
