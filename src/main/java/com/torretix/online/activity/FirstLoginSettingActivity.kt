/*
 * Hosts CurriculumTypeFragment for first-login setup, with slide-back disabled and the back key
 * filtered through KeyboardUtils.onDisableBackKeyDown. onResume closes the activity whenever
 * AppConfig.student is null, so the page cannot stay open without a student.
 */
package com.torretix.online.activity

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent

import com.torretix.online.R
import com.torretix.online.core.BaseActivity
import com.torretix.online.fragment.frist_login.CurriculumTypeFragment
import com.torretix.online.utils.AppConfig
import com.xuexiang.xui.utils.KeyboardUtils
import com.xuexiang.xui.utils.StatusBarUtils

/**
 * 第一次登录
 */
class FirstLoginSettingActivity : BaseActivity() {

    private fun openFragment() {
        openPage(CurriculumTypeFragment::class.java)
    }

    override fun initStatusBarStyle() {
        StatusBarUtils.initStatusBarStyle(this, false, Color.WHITE)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)
        openFragment()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // super only sees the key when KeyboardUtils.onDisableBackKeyDown accepts keyCode; otherwise false is
        // returned without calling it.
        return KeyboardUtils.onDisableBackKeyDown(keyCode) && super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // This is checked on every resume, including the first one after onCreate, so a student
        // cleared while the app was away closes the page on return.
        if (AppConfig.student == null) {
            finish()
        }
    }

    override fun isSupportSlideBack(): Boolean {
        return false
    }
}
