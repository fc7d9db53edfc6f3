package com.torretix.online.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.torretix.backend.BackendServer;
import com.torretix.online.AppHost;
import com.torretix.online.fragment.login.SplashVideoFragment;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start (A1): the launcher routes by the stored login. */
@RunWith(RobolectricTestRunner.class)
public class Act_SplashTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void withNoStoredLoginTheWelcomePageOpens() throws Exception {
        Activity top = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), Act_Splash.class));

        assertTrue(top instanceof XPageActivity);
        assertEquals(SplashVideoFragment.class, ((XPageActivity) top).getCurrentPage().getClass());
        String screen = AppHost.describe(top);
        assertTrue(screen, screen.contains(top.getString(com.torretix.online.R.string.logIn)));
        assertTrue(screen, screen.contains(top.getString(com.torretix.online.R.string.register)));
    }
}
