package com.torretix.online.utils;

import com.torretix.online.CommonApp;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.torretix.online.bean.ApiBannerList;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.model.Curriculum;
import com.torretix.online.bean.model.Student;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置：登录学生、接口地址、令牌等保存在 SharedPreferences 里
 */
public final class SettingUtils {

    /** API 默认地址 */
    public static final String DEFAULT_API_URL = "https://api.lessons.example/";
    /** 备用站点 */
    public static final String BACKUP_SITE_URL = "https://backup.lessons.example/";
    /** CRM 注册服务 */
    public static final String CRM_REGISTER_BASE_URL = "https://crm.lessons.example/";
    /** 常见问题 */
    public static final String FAQ_LINK = "https://www.lessons.example/faq/";

    /**
     * The backend that runs and tests talk to instead of the fixed hosts above, e.g.
     * "http://127.0.0.1:8080/". Empty: the fixed hosts. Set from the system property
     * torretix.backend, or by setBackendUrl. The base-URL getters below answer with it, and
     * UtilsOkhttp's client sends the fixed URLs the pages name to it (scheme, host and port
     * replaced, the path kept).
     */
    private static volatile String sBackendUrl = System.getProperty("torretix.backend", "");

    private static final String SP_NAME = "setting_utils";
    private static final String KEY_LOGIN_STUDENT = "login_student";
    private static final String KEY_API_URL = "api_url";
    private static final String KEY_AGREE_PRIVACY = "agree_privacy";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_ACCESS_TOKEN_TYPE = "access_token_type";
    private static final String KEY_ALL_COMMON_CURRICULUM = "all_common_curriculum";
    private static final String KEY_API_BANNER = "api_banner";

    private SettingUtils() {
    }

    static SharedPreferences sp() {
        Context context = CommonApp.getInstance();
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static ApiLoginStudent sLoginStudent;
    private static String sLoginStudentJson;

    public static String getBackendUrl() {
        return sBackendUrl;
    }

    public static void setBackendUrl(String url) {
        sBackendUrl = url == null ? "" : url;
    }

    private static String base(String fixedUrl) {
        String backend = sBackendUrl;
        return TextUtils.isEmpty(backend) ? fixedUrl : backend.replaceAll("/+$", "") + "/";
    }

    /**
     * The stored login student. While the stored record is unchanged the same object comes back, so the pages
     * edit one student (the profile page changes it before saving).
     */
    public static ApiLoginStudent getLoginStudent() {
        String json = sp().getString(KEY_LOGIN_STUDENT, null);
        if (json == null) {
            return null;
        }
        if (!json.equals(sLoginStudentJson)) {
            sLoginStudent = new Gson().fromJson(json, ApiLoginStudent.class);
            sLoginStudentJson = json;
        }
        return sLoginStudent;
    }

    public static void setLoginStudent(ApiLoginStudent loginStudent) {
        sp().edit().putString(KEY_LOGIN_STUDENT, loginStudent == null ? null : new Gson().toJson(loginStudent)).apply();
    }

    public static Student getStudent() {
        ApiLoginStudent loginStudent = getLoginStudent();
        return loginStudent == null ? null : loginStudent.getStudent();
    }

    /** The login student's domain (no trailing "/"). */
    public static String getDomain() {
        ApiLoginStudent loginStudent = getLoginStudent();
        return loginStudent == null ? null : loginStudent.getDomain();
    }

    public static String getApiURL() {
        return sp().getString(KEY_API_URL, base(DEFAULT_API_URL));
    }

    public static void setApiURL(String url) {
        sp().edit().putString(KEY_API_URL, url).apply();
    }

    /** The API URL without its trailing "/", for the paths that start with "/". */
    public static String getApiDomain() {
        return getApiURL().replaceAll("/+$", "");
    }

    public static String getBackupSiteBaseUrl() {
        return base(BACKUP_SITE_URL);
    }

    public static String getCrmRegisterBaseUrl(String path) {
        return base(CRM_REGISTER_BASE_URL) + path;
    }

    public static String getFAQLink() {
        return FAQ_LINK;
    }

    public static boolean isAgreePrivacy() {
        return sp().getBoolean(KEY_AGREE_PRIVACY, false);
    }

    public static void setIsAgreePrivacy(boolean agree) {
        sp().edit().putBoolean(KEY_AGREE_PRIVACY, agree).apply();
    }

    public static String getAccessToken() {
        return sp().getString(KEY_ACCESS_TOKEN, "");
    }

    public static void setAccessToken(String token) {
        sp().edit().putString(KEY_ACCESS_TOKEN, token).apply();
    }

    public static void setRefreshToken(String token) {
        sp().edit().putString(KEY_REFRESH_TOKEN, token).apply();
    }

    public static void setAccessTokenType(String type) {
        sp().edit().putString(KEY_ACCESS_TOKEN_TYPE, type).apply();
    }

    /** Child curricula are offered unless the student's site only teaches adults. */
    public static boolean canShowChildCurriculum() {
        Student student = getStudent();
        return student == null || student.getCurriculum_applicable_user() == null
                || !"2".equals(student.getCurriculum_applicable_user().getId());
    }

    public static void setAllCommonCurriculum(List<Curriculum> curriculumList) {
        sp().edit().putString(KEY_ALL_COMMON_CURRICULUM, new Gson().toJson(curriculumList)).apply();
    }

    public static void setApiBanner(ApiBannerList apiBanner) {
        sp().edit().putString(KEY_API_BANNER, new Gson().toJson(apiBanner)).apply();
    }

    /** A JSON array as a list of T; empty for null or unreadable text. */
    public static <T> List<T> getListBean(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            Gson gson = new Gson();
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                list.add(gson.fromJson(e, cls));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** 退出登录：清除登录学生、接口地址与令牌 */
    public static void loginOut() {
        sp().edit().remove(KEY_LOGIN_STUDENT).remove(KEY_API_URL).remove(KEY_ACCESS_TOKEN)
                .remove(KEY_REFRESH_TOKEN).remove(KEY_ACCESS_TOKEN_TYPE).apply();
        JwtUtils.setToken(null);
    }

    /** 切换学生：the stored login student (set from the family member's answer) takes over the session. */
    public static void changeStudent() {
        ApiLoginStudent loginStudent = getLoginStudent();
        if (loginStudent != null) {
            TokenUtils.handleLoginSuccess(loginStudent.getToken());
        }
        JwtUtils.setToken(null);
        com.torretix.online.core.http.Api.reomveFindStudentCache();
    }
}
