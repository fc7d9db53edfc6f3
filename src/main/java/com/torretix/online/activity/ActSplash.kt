/*
 * Splash screen that applies the saved student's language, shows the app version, then after a
 * short timer opens the next page and closes itself. onCreate sets the language and version text,
 * then calls jumpFirstPage. That starts a countdown whose finish calls loginOrGoMainPage, which
 * picks CurriculumTypeFragment, MainActivity or SplashVideoFragment from the token and student
 * state.
 */
package com.torretix.online.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.gyf.immersionbar.ImmersionBar
import com.hjq.language.MultiLanguages
import com.torretix.online.CommonApp
import com.torretix.online.R
import com.torretix.online.core.BaseActivity
import com.torretix.online.fragment.frist_login.CurriculumTypeFragment
import com.torretix.online.fragment.login.SplashVideoFragment
import com.torretix.online.utils.AppConfig
import com.torretix.online.utils.LoadConfigData
import com.torretix.online.utils.QCountDownTimer
import com.torretix.online.utils.TokenUtils
import com.xuexiang.xui.utils.StatusBarUtils
import com.xuexiang.xutil.app.ActivityUtils
import com.xuexiang.xutil.app.AppUtils

import me.jessyan.autosize.internal.CancelAdapt

/**
 * APP启动页

 */
class ActSplash : BaseActivity(), CancelAdapt {

    private fun jumpFirstPage() {
        val downTimer = object : QCountDownTimer(splashDurationMillis) {
            override fun onFinish() {
                loginOrGoMainPage()
            }
        }
        downTimer.start()
    }

    private fun loginOrGoMainPage() {
        if (TokenUtils.hasToken() && AppConfig.student != null) {

            CommonApp.getInstance().setAppLanguageForStudent()

            // isEmpty() != false is true when the id list is null or empty, so a student with no
            // saved curriculum ids is sent to CurriculumTypeFragment.
            if (AppConfig.student?.commonCurriculumIds?.isEmpty() != false) {
                openNewPage(CurriculumTypeFragment::class.java)
            } else {
                ActivityUtils.startActivity(MainActivity::class.java)
            }
        } else {
            openNewPage(SplashVideoFragment::class.java)
        }
        // finish runs after every branch, so the splash does not stay behind the page it opened.
        finish()
    }

    /**
     * Read each time it is used: 1000 ms when isCampusTopApp is set, otherwise 200 ms.
     */
    val splashDurationMillis: Long
        get() = if (AppConfig.isCampusTopApp) 1000L else 200L

    override fun initStatusBarStyle() {
        StatusBarUtils.initStatusBarStyle(this, false, Color.WHITE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).init()
        val student = AppConfig.student
        val langForLocale = student?.langForLocale
        // Site config is loaded only when the student has a locale language; with no student or no
        // language, both calls are skipped.
        if (langForLocale != null) {
            MultiLanguages.setAppLanguage(
                this,
                langForLocale
            )
            LoadConfigData.loadSiteConfig()
        }
        val versionTextView = findViewById<TextView>(R.id.tv_app_version)
        val versionText = String.format("V %s", AppUtils.getAppVersionName())
        versionTextView.text = versionText
        if (AppConfig.isCampusTopApp) {
            versionTextView.setTextColor(ContextCompat.getColor(this, R.color.white))
        }
        this.jumpFirstPage()
    }

    override fun getLayoutId(): Int {
        return R.layout.act_splash
    }

}
