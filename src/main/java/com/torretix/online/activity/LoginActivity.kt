/*
 * Login entry screen that shows SplashVideoFragment, exits the app on a double back press, and
 * closes itself when an event reports a successful login. Back presses go to
 * ClickUtils.exitBy2Click with a 2000 ms window, which reports through onRetry (a toast) and
 * onExit (XUtil.exitApp).
 */
package com.torretix.online.activity

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent

import com.torretix.online.R
import com.torretix.online.core.BaseActivity
import com.torretix.online.event.EventBusBean
import com.torretix.online.fragment.login.SplashVideoFragment
import com.torretix.online.utils.XToastUtils
import com.xuexiang.xui.utils.StatusBarUtils
import com.xuexiang.xutil.XUtil
import com.xuexiang.xutil.common.ClickUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 进入的登录页面
 */

class LoginActivity : BaseActivity(), ClickUtils.OnClick2ExitListener {

    private val splashVideoFragment = SplashVideoFragment()

    private fun openFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.fragment_container, splashVideoFragment)
        transaction.commit()
    }

    override fun initStatusBarStyle() {
        StatusBarUtils.initStatusBarStyle(this, false, Color.WHITE)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the one already added and a second add would duplicate it.
        if (savedInstanceState == null) {
            openFragment()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            ClickUtils.exitBy2Click(2000, this)
            // Returning true without calling super consumes the back key, so the default back
            // handling never closes the activity.
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(ebl: EventBusBean<*>) {
        // Both flags must be true; a login event that reports failure leaves this screen open.
        if (ebl.isLoginSuccess) {
            if (ebl.isSuccess) {
                finish()
            }
        }
    }

    override fun onExit() {
        XUtil.exitApp()
    }

    override fun onRetry() {
        XToastUtils.toast(getString(R.string.touch_exit))
    }

    override fun isSupportSlideBack(): Boolean {
        return false
    }
}
