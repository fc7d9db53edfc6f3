package com.torretix.online;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.torretix.backend.BackendServer;
import com.torretix.online.activity.Act_Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (not part of the test run): starts the backend stand-in, launches the
 * launcher Act_Splash in its host and prints each screen the app reaches.
 * mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = AppHost.startBackend();
        try {
            System.out.println("backend stand-in: " + server.getBaseUrl());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Act_Splash.class);
            intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Activity splash = org.robolectric.Robolectric.buildActivity(Act_Splash.class, intent).setup().get();
            System.out.println(AppHost.describe(splash));
            AppHost.onScreen = screen -> {
                AppHost.settleMain();
                System.out.println(AppHost.describe(screen));
            };
            Activity top = AppHost.settle(splash);
            AppHost.onScreen = null;
            assertNotNull(top);
        } finally {
            server.stop();
        }
    }
}
