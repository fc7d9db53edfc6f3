/*
 * Checks where the launcher Act_Splash routes, depending on the login state stored before launch.
 * Each test prepares that state first, either by logging in through Api.login and storing the
 * result, or by writing the old UserInfo preferences by hand. It then lets AppHost.launch follow
 * every screen the app starts, and inspects the activity or page that ends up on top.
 */
package com.torretix.online.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torretix.online.AppHost;
import com.torretix.online.Backend;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.fragment.frist_login.CurriculumTypeFragment;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.TokenUtils;
import com.xuexiang.xhttp2.model.HttpParams;
import com.torretix.online.fragment.login.SplashVideoFragment;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start (A1): the launcher routes by the stored login. */
@RunWith(RobolectricTestRunner.class)
public class Act_SplashTest {
    @Rule
    public final Backend backend = new Backend();

    /** Logs in on the stand-in as the app does and stores the answer. */
    private static void storeLogin(String email, String password) throws Exception {
        // A one-element array, so that the anonymous callback can hand its answer back to this
        // method.
        final ApiLoginStudent[] answer = new ApiLoginStudent[1];
        HttpParams params = new HttpParams();
        params.put("email", email);
        params.put("passwd", password);
        Api.login(new TipCallBack<ApiLoginStudent>() {
            @Override
            public void onSuccess(ApiLoginStudent response) {
                answer[0] = response;
            }
        }, params);
        // This allows up to 100 settleMain rounds of about 200 ms each. If no answer arrives,
        // answer[0] stays null and the getToken call below fails the test.
        for (int i = 0; i < 100 && answer[0] == null; i++) {
            AppHost.settleMain();
        }
        // The student is stored before the token, with both in place before the test launches
        // Act_Splash.
        SettingUtils.setLoginStudent(answer[0]);
        TokenUtils.handleLoginSuccess(answer[0].getToken());
    }

    @Test
    public void aStoredLoginWithCommonCurriculaOpensTheMainScreen() throws Exception {
        storeLogin("amy@demo.example", "amy-pass");

        // Routing depends only on which account was stored, because both routing tests launch the
        // same intent.
        Activity top = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), Act_Splash.class));

        assertTrue(AppHost.describe(top), top instanceof MainActivity);
    }

    @Test
    public void aStoredLoginWithoutCommonCurriculaOpensTheCurriculumChooser() throws Exception {
        storeLogin("ben@demo.example", "ben-pass");

        Activity top = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), Act_Splash.class));

        assertEquals(CurriculumTypeFragment.class, ((XPageActivity) top).getCurrentPage().getClass());
    }

    @Test
    public void theOldAppLoginIsMovedAndTheStudentFetched() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Removes one trailing slash from the server URL, so a base ending in "/" is stored
        // without it as Domain.
        String domain = backend.server.getBaseUrl().replaceAll("/$", "");
        // commit writes synchronously, so the preferences exist before Act_Splash reads them.
        app.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit()
                .putString("token", "stored-token-amy").putString("Domain", domain).commit();

        Activity top = AppHost.launch(new Intent(app, Act_Splash.class));

        assertTrue(AppHost.describe(top), top instanceof MainActivity);
        // The nickname comes from the student the app fetched with the old token.
        assertEquals("Amy", SettingUtils.getStudent().getNickname());
        // The old preferences must be emptied once their login has been moved.
        assertTrue(app.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void withNoStoredLoginTheWelcomePageOpens() throws Exception {
        // No login is stored here, since the Backend rule only starts the server and points the
        // app at it.
        Activity top = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), Act_Splash.class));

        assertTrue(top instanceof XPageActivity);
        assertEquals(SplashVideoFragment.class, ((XPageActivity) top).getCurrentPage().getClass());
        String screen = AppHost.describe(top);
        // describe lists the visible texts of the screen, so both button labels must be shown.
        assertTrue(screen, screen.contains(top.getString(com.torretix.online.R.string.logIn)));
        assertTrue(screen, screen.contains(top.getString(com.torretix.online.R.string.register)));
    }
}
