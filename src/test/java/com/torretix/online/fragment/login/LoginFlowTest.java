/*
 * Runs the app from its splash entry through the privacy consent, the welcome page and the email
 * login, with the Backend rule answering HTTP. Its static helpers waitFor and login are shared by
 * the other login tests. waitFor alternates real sleeps with main-looper time, so background
 * network calls and main-thread callbacks both move forward.
 */
package com.torretix.online.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.torretix.online.AppHost;
import com.torretix.online.Backend;
import com.torretix.online.R;
import com.torretix.online.activity.Act_Splash;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.TokenUtils;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The welcome page and the email login, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    @Rule
    public final Backend backend = new Backend();

    /** Runs the main thread, its clock and real time until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of a 20 ms real sleep plus 20 ms of looper time, about 4 s of each: the
        // sleep lets worker threads finish, and idleFor runs posted and delayed main-thread tasks.
        // A condition still false after that fails the test with "timed out".
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Fills both fields and clicks directly, without waiting for anything; callers poll
     * afterwards.
     */
    static void login(Activity page, String email, String password) {
        ((EditText) page.findViewById(R.id.text_email)).setText(email);
        ((EditText) page.findViewById(R.id.text_password)).setText(password);
        page.findViewById(R.id.login).performClick();
    }

    @Test
    public void startWelcomePageThenLoginRefusesWrongPasswordAndOpensMain() throws Exception {
        // The splash activity is launched by its component through AppHost.launch, and the
        // returned activity must show SplashVideoFragment.
        Activity welcome = AppHost.launch(new Intent(Intent.ACTION_MAIN).setClassName("com.torretix.adult", Act_Splash.class.getName()));
        assertTrue(((XPageActivity) welcome).getCurrentPage() instanceof SplashVideoFragment);
        // first start: the privacy consent
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        // On first start the consent is the latest dialog; accepting it and then idling the looper
        // stores the agreement.
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SettingUtils.isAgreePrivacy());

        welcome.findViewById(R.id.bt_login).performClick();
        // settle follows the launch from the welcome page to the login host.
        Activity loginHost = AppHost.settle(welcome);
        assertTrue(((XPageActivity) loginHost).getCurrentPage() instanceof LoginFragmentOld);

        login(loginHost, "amy@demo.example", "wrong-pass");
        String error = loginHost.getString(R.string.login_error);
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        // A refused password shows login_error and stores no token.
        assertFalse(TokenUtils.hasToken());

        login(loginHost, "amy@demo.example", "amy-pass");
        waitFor(TokenUtils::hasToken);
        waitFor(loginHost::isFinishing);
        // Once the token is saved, the login host finishes and the main activity follows, with
        // student id 1 stored and the welcome page finished as well.
        Activity main = AppHost.settle(loginHost);
        assertTrue(main instanceof MainActivity);
        assertEquals(1, SettingUtils.getStudent().getId());
        assertTrue(welcome.isFinishing());
    }
}
