package com.torretix.online.utils.um;

import com.xuexiang.xutil.common.logger.Logger;

/**
 * 统计: the analytics service can't be had here, so a sign-in is only logged.
 */
public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onProfileSignIn(String profile) {
        Logger.d("analytics sign-in: " + profile);
    }
}
