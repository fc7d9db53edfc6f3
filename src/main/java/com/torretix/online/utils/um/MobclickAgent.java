package com.torretix.online.utils.um;

import com.xuexiang.xutil.common.logger.Logger;

/**
 * 统计: the analytics service can't be had here, so a sign-in is only kept and logged.
 */
public final class MobclickAgent {
    private static String sProfile;

    private MobclickAgent() {
    }

    public static void onProfileSignIn(String profile) {
        sProfile = profile;
        Logger.c("analytics sign-in: " + profile);
    }

    /** The profile of the last sign-in. */
    public static String getProfile() {
        return sProfile;
    }
}
