package com.torretix.online.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login the old app left on the device: its token and the domain it talked to.
 */
public class OldLocalData {
    static final String PREFS = "UserInfo";
    static final String KEY_TOKEN = "token";
    static final String KEY_DOMAIN = "Domain";

    private final Application application;
    private String token = "";
    public String Domain = "";

    public OldLocalData(Application application) {
        this.application = application;
    }

    /** Reads the old app's token and domain ("" when absent). */
    public void initUserInfo() {
        SharedPreferences sp = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        token = sp.getString(KEY_TOKEN, "");
        Domain = sp.getString(KEY_DOMAIN, "");
    }

    public String getToken() {
        return token;
    }

    /** Forgets what was read. */
    public void clearUserInfo() {
        token = "";
        Domain = "";
    }

    /** Deletes the old app's login from the device. */
    public static void clearUserInfo(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
