package com.torretix.online.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torretix.online.R;
import com.torretix.online.activity.FirstLoginSettingActivity;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.ApiKT;
import com.torretix.online.core.http.ApiParams;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.ext.EventBusExtKt;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.app.AppUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 工具类: the privacy-consent dialog and the languages the app offers.
 */
public final class Utils {

    /** The languages of the welcome page's picker. */
    private static final String LANGUAGES = "{\"support_lang\":["
            + "{\"key\":\"zh\",\"name\":\"简体中文\"},"
            + "{\"key\":\"zh-TW\",\"name\":\"繁體中文\"},"
            + "{\"key\":\"en\",\"name\":\"English\"},"
            + "{\"key\":\"ja\",\"name\":\"日本語\"}]}";

    private Utils() {
    }

    /**
     * Asks for consent to the privacy policy. Agree runs the listener; disagree only closes the dialog,
     * so the question comes back on the next start.
     */
    public static void showMyPrivacyDialog(Context context, DialogInterface.OnClickListener onAgree) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_content)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree, onAgree)
                .setNegativeButton(R.string.privacy_disagree, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /** The supported languages as JSON: {"support_lang":[{"key":..,"name":..}]}. */
    public static String getLanguage() {
        return LANGUAGES;
    }

    /** The install channel of the Weihai build. */
    private static final String WEIHAI_KUAIKU_CHANNEL = "weihaikuaiku";
    /** The customer-support chat page. */
    private static final String CHAT_URL = "https://www.lessons.example/chat/";

    /** Whether this is the Weihai build (its own agreement pages). */
    public static boolean isWeihaiKuaiku() {
        return WEIHAI_KUAIKU_CHANNEL.equalsIgnoreCase(AppUtils.getAppMetaData("InstallChannel"));
    }

    /** Opens a web page. */
    public static void goWeb(Context context, String url, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra(Intent.EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void goWeb(Context context, String url) {
        goWeb(context, url, "");
    }

    /** The support chat page, in the app's language and for the logged-in student if any. */
    public static String buildChatUrl(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        String url = CHAT_URL + "?lang=" + locale.toLanguageTag();
        com.torretix.online.bean.model.Student student = SettingUtils.getStudent();
        return student == null ? url : url + "&student_id=" + student.getId();
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** A password: 6 to 20 characters with at least one letter and one digit, no spaces. */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("(?=.*[A-Za-z])(?=.*\\d)\\S{6,20}");
    }

    /**
     * Logs in with the CRM access token (after a reset, a bind or a filled profile): the site token
     * and API address it gives, then the student, then the main page.
     */
    public static void loginQQEWithToken(String token) {
        loginWithToken(token, null);
    }

    /** Logs in with the stored CRM access token, then closes the page that asked. */
    public static void getStudentInfo(Activity activity) {
        loginWithToken(SettingUtils.getAccessToken(), activity);
    }

    private static void loginWithToken(String token, Activity from) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> loginWithToken(token, from));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("source", "campus_top");
        params.put("token", token);
        ApiKT.INSTANCE.loginWithToken(params, new TipCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
                JsonObject json = new Gson().toJsonTree(response).getAsJsonObject();
                if (!json.has("api_token")) {
                    return;
                }
                JwtUtils.setToken("Bearer " + json.get("api_token").getAsString());
                SettingUtils.setApiURL(json.get("uri_https_base").getAsString());
                XHttpSDK.setBaseUrl(SettingUtils.getApiURL());
                if (TokenUtils.handleLoginSuccess(json.get("site_token").getAsString())) {
                    Api.findStudent(new TipCallBack<ApiLoginStudent>() {
                        @Override
                        public void onSuccess(ApiLoginStudent student) {
                            SettingUtils.setLoginStudent(student);
                            ActivityUtils.startActivity(student.getStudent().getCommonCurriculumIds().isEmpty()
                                    ? FirstLoginSettingActivity.class : MainActivity.class);
                            if (from != null) {
                                from.finish();
                            }
                            EventBusExtKt.login(EventBus.getDefault());
                        }
                    }, ApiParams.getNullParams());
                }
            }
        });
    }
}
