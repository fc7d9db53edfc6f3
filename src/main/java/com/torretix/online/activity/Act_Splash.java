/*
 * Startup screen that decides where the app goes after launch. onCreate applies the student
 * locale, shows the version, and loads site config when a logged-in student is stored. It also
 * starts two timers: an optional one-second timer that opens a classroom from the launch URI, and
 * a 200 ms timer that calls onSplashFinished. Navigation then loops through loginOrGoMainPage,
 * loginOldApp and findStudent. A stored token and student lead to the main page or the course
 * picker, and legacy login data is checked against the server. Otherwise the intro video page
 * opens, and each path that leaves the screen calls finish().
 */
package com.torretix.online.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.widget.TextView;

import com.torretix.online.R;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.model.Curriculum;
import com.torretix.online.core.BaseActivity;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.ApiParams;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.fragment.frist_login.CurriculumTypeFragment;
import com.torretix.online.fragment.login.SplashVideoFragment;
import com.torretix.online.utils.Classroom;
import com.torretix.online.utils.LoadConfigData;
import com.torretix.online.utils.MultiLanguageUtils;
import com.torretix.online.utils.OldLocalData;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.TokenUtils;
import com.torretix.online.utils.XToastUtils;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.app.AppUtils;
import com.xuexiang.xutil.common.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * @description App启动页
 */
public class Act_Splash extends BaseActivity implements CancelAdapt {
    /**
     * Loading dialog shown while findStudent waits for the server; set by showLoading and cleared
     * by hideLoading once it is dismissed.
     */
    private MiniLoadingDialog mMiniLoadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.act_splash;
    }

    @Override
    protected void initStatusBarStyle() {
        StatusBarUtils.initStatusBarStyle(Act_Splash.this, false, Color.WHITE);
    }

    /**
     * 启动倒计时时间
     *
     * @return 启动倒计时时间
     */
    protected long getSplashDurationMillis() {
        // Delay in milliseconds before onSplashFinished runs; starTimer reads it once when the Rx
        // timer is built.
        return 200;
    }

    @Override
    protected boolean isSupportSlideBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d("xxxxx__" + isTaskRoot());
        //避免从桌面启动程序后，会重新实例化入口类的activity
        if (!isTaskRoot()) {
            // super.onCreate still runs before finish() because an Activity must call through to
            // it; returning early skips the timers, so this second instance never navigates.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        MultiLanguageUtils.settingStudentLocale(this);

        TextView tv_app_version = (TextView) findViewById(R.id.tv_app_version);
        // Exceptions here are printed and ignored; if starTimer throws before subscribing,
        // onSplashFinished never runs and the screen stays open.
        try {
            starTimer();
            tv_app_version.setText(String.format("V %s", AppUtils.getAppVersionName()));
            // Config is loaded only when a token and a student record are both stored, the same
            // test loginOrGoMainPage uses to pick a page.
            if (TokenUtils.hasToken() && SettingUtils.getLoginStudent() != null && SettingUtils.getLoginStudent().getStudent() != null) {
                LoadConfigData.loadsiteConfig();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the current token with the server; the caller must already have set the base URL and
     * token. Both outcomes re-enter loginOrGoMainPage: on success the saved student lets it
     * navigate, and on error the cleared token sends it back into loginOldApp.
     */
    private void findStudent() {
        showLoading();
        Api.findOnceStudent(new TipCallBack<ApiLoginStudent>() {
            @Override
            public void onSuccess(ApiLoginStudent response) {
                SettingUtils.setLoginStudent(response);
                // The server's domain, with a trailing slash, becomes the base URL before the
                // token is stored, so later requests go to that domain.
                SettingUtils.setApiURL(response.getDomain() + "/");
                XHttpSDK.setBaseUrl(SettingUtils.getApiURL());
                TokenUtils.handleLoginSuccess(response.getToken());
                hideLoading();
                loginOrGoMainPage();
                MultiLanguageUtils.settingStudentLocale(Act_Splash.this);
            }

            @Override
            public void onError(ApiException e) {
                hideLoading();
                TokenUtils.clearToken();
                loginOrGoMainPage();
            }
        }, ApiParams.getNullParams());

    }


    /**
     * 在此处做启动初始化
     */
    private void starTimer() {

        // A launch URI means the app was opened by a link; the classroom jump is scheduled
        // separately from the splash navigation below.
        final Uri uri = getIntent().getData();
        if (null != uri) {
            // One-shot timer: 1000 ms total with a 1000 ms interval, so onTick does nothing and
            // onFinish fires once after one second, whether or not the 200 ms navigation has
            // already called finish().
            new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    int sdkInt = Build.VERSION.SDK_INT;
                    // API level 23 or higher is needed to enter the classroom; older systems only
                    // get a toast.
                    if ((sdkInt < 23)) {  //6.0以下 系统
                        XToastUtils.toast(getString(R.string.VT_Android_OS_Less_Then_6));
                        return;
                    }
                    Classroom.uriJumpClassroom(uri, getBaseContext());
                }
            }.start();
        }
        // Emits once after getSplashDurationMillis ms and completes; observeOn moves onComplete to
        // the main thread so onSplashFinished can start pages and show dialogs.
        Observable.timer(getSplashDurationMillis(), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long value) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        onSplashFinished();
                    }
                });
    }

    /**
     * Migrates login data kept by the older app. With a non-empty token and domain, the old data
     * is cleared, the domain becomes the base URL and findStudent verifies the token; otherwise
     * the intro video page opens.
     */
    private void loginOldApp() {
        OldLocalData oldLocalData = new OldLocalData(getApplication());
        oldLocalData.initUserInfo();
        String token = oldLocalData.getToken();
        String domain = oldLocalData.Domain;
        oldLocalData.clearUserInfo();
        if (!"".equals(token) && !"".equals(domain)) {
            //清除旧版的token数据
            OldLocalData.clearUserInfo(this);
            SettingUtils.setApiURL(domain + "/");
            XHttpSDK.setBaseUrl(SettingUtils.getApiURL());
            TokenUtils.handleLoginSuccess(token);
            findStudent();
        } else {
            openNewPage(SplashVideoFragment.class);
            finish();
        }
    }

    /**
     * 启动页结束后的跳转
     */
    protected void onSplashFinished() {
        loginOrGoMainPage();
    }

    /**
     * A token plus a stored student opens MainActivity when the common curriculum list has
     * entries, or the course type picker when it is null or empty; both finish this screen.
     * Without a token or student, control falls back to loginOldApp.
     */
    private void loginOrGoMainPage() {
        if (TokenUtils.hasToken() && SettingUtils.getLoginStudent() != null && SettingUtils.getLoginStudent().getStudent() != null) {
            List<Curriculum> common_curriculum_ids = SettingUtils.getStudent().getCommon_curriculum_ids();
            if (common_curriculum_ids != null && common_curriculum_ids.size() > 0) {
                //登录成功
                ActivityUtils.startActivity(MainActivity.class);

            } else {
                openNewPage(CurriculumTypeFragment.class);
            }
            finish();
        } else {
            loginOldApp();
        }
    }

    /**
     * Any earlier dialog is hidden first so only one is referenced; the user cannot cancel it, and
     * the key listener returns false so keys keep their default handling.
     */
    private void showLoading() {
        try {
            hideLoading();
            mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(this, "");
            mMiniLoadingDialog.setCancelable(false);
            mMiniLoadingDialog.setOnKeyListener((dialog, keyCode, event) -> {
                return false;
            });
            mMiniLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses and drops the dialog only while it is showing; exceptions are printed, not thrown.
     */
    private void hideLoading() {
        try {
            if (mMiniLoadingDialog != null && mMiniLoadingDialog.isShowing()) {
                mMiniLoadingDialog.dismiss();
                mMiniLoadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true only when both the helper and the default handling report the key as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //在欢迎界面屏蔽音量键
        return KeyboardUtils.onDisableBackKeyDown(keyCode) && super.onKeyDown(keyCode, event);
    }

    /**
     * Maps a setting to a language: 1 uses the first system locale, 2 simplified Chinese, and 3 or
     * any other value US English.
     */
    private void settingLocale(int settningType) {
        switch (settningType) {
            case 1:
                // 系统语言
                Locale locale = MultiLanguageUtils.getSystemLanguage().get(0);
                MultiLanguageUtils.changeLanguage(this, locale.getLanguage(), locale.getCountry());
                MultiLanguageUtils.changeLanguage(this, null, null);
                break;
            case 2:
                // 简体中文
                MultiLanguageUtils.changeLanguage(this, "zh", "ZH");
                break;
            case 3:
                //  英语
                MultiLanguageUtils.changeLanguage(this, "en", "US");
                break;
            default:
                MultiLanguageUtils.changeLanguage(this, "en", "US");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
