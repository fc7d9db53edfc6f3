/*
 * Checks that the restart splash screen takes over a login stored the old way and then routes like
 * a normal start. The test writes a token and the server's domain into the "UserInfo" preferences
 * and launches Act_Splash2. It expects MainActivity, Amy's profile and the token held by
 * TokenUtils, with the old preference token read back as empty. A second launch, with nothing left
 * in the old preferences, must also reach MainActivity and show English resources.
 */
package com.torretix.online.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torretix.online.AppHost;
import com.torretix.online.Backend;
import com.torretix.online.core.http.Api;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.TokenUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The restart splash (after a language change): it routes like the app's start. */
@RunWith(RobolectricTestRunner.class)
public class RestartSplashTest {
    @Rule
    public final Backend backend = new Backend();

    @After
    public void tearDown() {
        // Runs after each test so anything Api kept from this test's findStudent calls is gone
        // before the next test's launch.
        Api.reomveFindStudentCache();
    }

    @Test
    public void takesOverTheOldAppLoginThenRestartsStraightToMain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit()
                .putString("token", "stored-token-amy").putString("Domain", backend.server.getBaseUrl().replaceAll("/$", "")).commit();
        Activity top = AppHost.launch(new Intent(app, Act_Splash2.class));
        assertTrue(top instanceof MainActivity);
        assertEquals("Amy", SettingUtils.getStudent().getNickname());
        assertEquals("stored-token-amy", TokenUtils.getToken());
        // The default "" also covers a removed key, so this passes whether the old token was
        // blanked or deleted.
        assertEquals("", app.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("token", ""));

        // This second launch has no old-style token to take over; the login kept by TokenUtils
        // alone must lead to MainActivity.
        Activity restarted = AppHost.launch(new Intent(app, Act_Splash2.class));
        assertTrue(restarted instanceof MainActivity);
        assertEquals("en", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
