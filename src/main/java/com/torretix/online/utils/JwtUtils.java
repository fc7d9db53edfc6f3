package com.torretix.online.utils;

import com.torretix.online.core.http.Api;
import com.torretix.online.utils.update.IUpdateHttpService;
import com.torretix.online.utils.update.XHttpUpdateHttpServiceImpl;

import java.util.HashMap;

/**
 * 消息接口用的 JWT（"Bearer " 开头），缓存在内存里
 */
public final class JwtUtils {

    private static volatile String sToken;

    private JwtUtils() {
    }

    /** The cached JWT, or null when none was fetched yet. */
    public static String getToken() {
        return sToken;
    }

    public static void setToken(String token) {
        sToken = token;
    }

    /** Fetches a JWT for the logged-in student; the answer is {"item":"<jwt>"}. */
    public static void getToken(IUpdateHttpService.Callback callback) {
        new XHttpUpdateHttpServiceImpl().asyncGet(SettingUtils.getApiDomain() + Api.api_student_jwt_url,
                new HashMap<>(), callback, false);
    }
}
