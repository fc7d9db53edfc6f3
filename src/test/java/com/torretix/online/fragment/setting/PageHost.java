package com.torretix.online.fragment.setting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.torretix.backend.BackendServer;
import com.torretix.online.AppHost;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.utils.JwtUtils;
import com.torretix.online.utils.LoadConfigData;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.TokenUtils;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.base.XPageActivity;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Logs a seeded student in on the backend stand-in and opens the student's pages from the main screen, as its
 * drawer does (openNewPage of the page, with its JSON argument where it takes one).
 */
public final class PageHost {
    /** What the backend stand-in printed (SMS codes, notices read). */
    public static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();

    static {
        PrintStream out = System.out;
        System.setOut(new PrintStream(new java.io.OutputStream() {
            @Override
            public void write(int b) {
                LOG.write(b);
                out.write(b);
            }
        }, true));
    }

    private PageHost() {
    }

    /** Starts the backend stand-in (its log kept in LOG) and logs the student in with the stored password. */
    public static BackendServer startLoggedIn(String email, String password) throws Exception {
        LOG.reset();
        // a new process: no JWT kept in memory from another run
        JwtUtils.setToken(null);
        BackendServer server = AppHost.startBackend();
        ApiLoginStudent[] login = new ApiLoginStudent[1];
        Api.login(new TipCallBack<ApiLoginStudent>() {
            @Override
            public void onSuccess(ApiLoginStudent response) {
                login[0] = response;
            }
        }, new HttpParams().put("email", email).put("passwd", password));
        waitFor(() -> login[0] != null);
        SettingUtils.setLoginStudent(login[0]);
        SettingUtils.setApiURL(login[0].getDomain() + "/");
        TokenUtils.handleLoginSuccess(login[0].getToken());
        // as the start does for a logged-in student
        LoadConfigData.loadsiteConfig();
        waitFor(() -> LoadConfigData.siteConfigs != null);
        return server;
    }

    /** Opens the page from the main screen; returns the host activity showing it. */
    public static XPageActivity open(Class<? extends Fragment> page, String key, String json) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bundle args = new Bundle();
        if (key != null) {
            args.putString(key, json);
        }
        XPageActivity.openNewPage(main, page, args, XPageActivity.class);
        XPageActivity host = (XPageActivity) AppHost.settle(main);
        assertTrue(page.isInstance(host.getCurrentPage()));
        return host;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(Activity host) {
        return (T) ((XPageActivity) host).getCurrentPage();
    }

    /** Runs the main thread, its clock (5 times as fast) and real time until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Logs in with the password; null when the stand-in refuses it. */
    public static ApiLoginStudent login(String email, String password) throws InterruptedException {
        Object[] out = new Object[1];
        Api.login(new TipCallBack<ApiLoginStudent>() {
            @Override
            public void onSuccess(ApiLoginStudent response) {
                out[0] = response;
            }

            @Override
            public void onError(ApiException e) {
                out[0] = e;
            }
        }, new HttpParams().put("email", email).put("passwd", password));
        waitFor(() -> out[0] != null);
        return out[0] instanceof ApiLoginStudent ? (ApiLoginStudent) out[0] : null;
    }
}
