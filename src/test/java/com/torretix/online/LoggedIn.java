package com.torretix.online;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.torretix.online.activity.Act_Splash;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.TokenUtils;
import com.xuexiang.xhttp2.model.HttpParams;

import java.util.function.BooleanSupplier;

/** A seeded student logged in as a previous run of the app leaves it: token and login student stored. */
public final class LoggedIn {

    private LoggedIn() {
    }

    /** Stores the token and the student the backend stand-in answers for it. */
    public static ApiLoginStudent as(String token) throws InterruptedException {
        TokenUtils.handleLoginSuccess(token);
        ApiLoginStudent[] found = new ApiLoginStudent[1];
        Api.findStudent(new TipCallBack<ApiLoginStudent>() {
            @Override
            public void onSuccess(ApiLoginStudent response) {
                found[0] = response;
            }
        }, new HttpParams());
        waitFor(() -> found[0] != null);
        SettingUtils.setLoginStudent(found[0]);
        SettingUtils.setIsAgreePrivacy(true);
        return found[0];
    }

    /** Logs in with email and password as the login page does, then stores the session. */
    public static ApiLoginStudent asUser(String email, String passwd) throws InterruptedException {
        ApiLoginStudent[] found = new ApiLoginStudent[1];
        Api.login(new TipCallBack<ApiLoginStudent>() {
            @Override
            public void onSuccess(ApiLoginStudent response) {
                found[0] = response;
            }
        }, new HttpParams().put("email", email).put("passwd", passwd));
        waitFor(() -> found[0] != null);
        return as(found[0].getToken());
    }

    /** From the app's start (the launcher) to the main screen. */
    public static MainActivity startToMain() throws InterruptedException {
        Activity top = AppHost.launch(new Intent(Intent.ACTION_MAIN).setClassName("com.torretix.adult", Act_Splash.class.getName()));
        for (int i = 0; i < 20 && !(top instanceof MainActivity); i++) {
            top = AppHost.settle(top);
        }
        assertNotNull(MainActivity.getInstance());
        return (MainActivity) top;
    }

    /** Runs the main thread (and real time, for server answers) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
