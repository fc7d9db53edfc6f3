/*
 * Keeps the login token under "token" in SettingUtils' preferences file. An absent token reads as
 * "", which hasToken treats as logged out.
 */
package com.torretix.online.utils;

import android.text.TextUtils;

/**
 * 登录令牌
 */
public final class TokenUtils {

    private static final String KEY_TOKEN = "token";

    private TokenUtils() {
    }

    public static String getToken() {
        return SettingUtils.sp().getString(KEY_TOKEN, "");
    }

    public static boolean hasToken() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * 登录成功后保存令牌
     *
     * @return false when there is no token to keep
     */
    public static boolean handleLoginSuccess(String token) {
        // A null or empty token stores nothing and leaves any earlier token in place.
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        SettingUtils.sp().edit().putString(KEY_TOKEN, token).apply();
        return true;
    }

    public static void clearToken() {
        SettingUtils.sp().edit().remove(KEY_TOKEN).apply();
    }
}
