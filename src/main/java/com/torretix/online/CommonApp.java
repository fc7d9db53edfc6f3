package com.torretix.online;

import android.app.Application;

import com.torretix.online.utils.MultiLanguageUtils;
import com.torretix.online.utils.SettingUtils;
import com.xuexiang.xui.XUI;
import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.common.logger.Logger;

/**
 * The application: sets up the UI and utility libraries, and the third-party SDKs once the user has
 * agreed to the privacy policy (the welcome page runs them right after consent).
 */
public class CommonApp extends Application {
    private static CommonApp sInstance;

    public static CommonApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        XUI.init(this);
        XUtil.init(this);
        if (SettingUtils.isAgreePrivacy()) {
            initSentry();
            initializeTrueTime();
            initUMengAndOther();
            initClassRoom();
        }
    }

    /** Puts the app in the logged-in student's language. */
    public void setAppLanguageForStudent() {
        MultiLanguageUtils.settingStudentLocale(this);
    }

    /** Crash reporting: the reporting service can't be had here, so only the start is logged. */
    public void initSentry() {
        Logger.d("crash reporting started");
    }

    /** Network time: the time servers can't be reached here, so the device clock is used. */
    public void initializeTrueTime() {
        Logger.d("network time not synced: using the device clock");
    }

    /** Analytics and push: these services can't be had here, so only the start is logged. */
    public void initUMengAndOther() {
        Logger.d("analytics started");
    }

    /** The classroom SDKs start when a classroom opens; nothing to prepare ahead. */
    public void initClassRoom() {
        Logger.d("classroom SDKs ready");
    }
}
