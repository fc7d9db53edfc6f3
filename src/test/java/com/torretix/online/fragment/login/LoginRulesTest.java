/*
 * Checks login rules with a local HttpServer that is set as the app's API URL and answers every
 * login with a chosen code, beside the Backend rule. primarySiteAnswers must run before the page
 * opens so the URL is already in place, and tearDown stops that server after each test. The login
 * tests count how often that server was called to tell a retry on the Backend server from a shown
 * error. openPage is static and reused by other tests to open a page without arguments.
 */
package com.torretix.online.fragment.login;

import static com.torretix.online.fragment.login.LoginFlowTest.login;
import static com.torretix.online.fragment.login.LoginFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.torretix.online.Backend;
import com.torretix.online.R;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.activity.MyXPageActivityReSize;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.TokenUtils;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/** The login pages' rules: the backup-site retry, the campus page, the input checks. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {
    @Rule
    public final Backend backend = new Backend();
    /**
     * Made only by primarySiteAnswers, so it is null in tests that never call it, hence the check
     * in tearDown.
     */
    private HttpServer primary;
    /**
     * Counts only requests whose path ends in /api/student/login, so other calls to the server
     * leave the count alone.
     */
    private final AtomicInteger primaryCalls = new AtomicInteger();

    @After
    public void tearDown() {
        // Stopping with delay 0 closes the server at once and frees its port before the next test.
        if (primary != null) {
            primary.stop(0);
        }
        SettingUtils.setBackendUrl("");
    }

    /** A page opened in its host, as the welcome page opens it. */
    static Activity openPage(Class<?> page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyXPageActivityReSize.class)
                .putExtra(XPageActivity.KEY_PAGE_CLASS, page.getName());
        return Robolectric.buildActivity(MyXPageActivityReSize.class, intent).setup().get();
    }

    /** The student's usual site answers every login with the given code; the backup site is the stand-in. */
    private void primarySiteAnswers(int code) throws Exception {
        // Port 0 lets the system pick a free port, read back below for the API URL.
        primary = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        primary.createContext("/", ex -> {
            if (ex.getRequestURI().getPath().endsWith("/api/student/login")) {
                primaryCalls.incrementAndGet();
            }
            // Every path gets HTTP 200 with the code in the JSON body, so the app must judge by
            // that code; 5003 gives {"code":5003,"msg":"site 5003"}.
            byte[] body = ("{\"code\":" + code + ",\"msg\":\"site " + code + "\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        primary.start();
        // Points the app's API URL at this server, so a login page opened afterwards posts here
        // first.
        SettingUtils.setApiURL("http://127.0.0.1:" + primary.getAddress().getPort() + "/");
    }

    @Test
    public void codes5001To5010RetryOnceOnTheBackupSite() throws Exception {
        // 5003 lies inside 5001 to 5010, so after one call here the login is retried on the
        // Backend server.
        primarySiteAnswers(5003);
        Activity page = openPage(LoginFragmentOld.class);
        login(page, "amy@demo.example", "amy-pass");
        waitFor(TokenUtils::hasToken);
        assertEquals(1, primaryCalls.get());
        // later requests go to the domain the backup site gave
        assertEquals(backend.server.getBaseUrl(), SettingUtils.getApiURL() + "/");
        waitFor(page::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherCodesAreShownWithoutRetry() throws Exception {
        // 5011 is just past the retry range, so its message becomes the toast and no second site
        // is tried.
        primarySiteAnswers(5011);
        Activity page = openPage(LoginFragmentOld.class);
        login(page, "amy@demo.example", "amy-pass");
        waitFor(() -> "site 5011".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, primaryCalls.get());
        assertFalse(TokenUtils.hasToken());
        assertFalse(page.isFinishing());
    }

    @Test
    public void loginButtonWaitsForBothFieldsAndDropsChineseCharacters() {
        Activity page = openPage(LoginFragmentOld.class);
        EditText email = page.findViewById(R.id.text_email);
        EditText password = page.findViewById(R.id.text_password);
        email.setText("amy@demo.example");
        // Spaces alone do not count as a password, so the button stays disabled.
        password.setText("   ");
        assertFalse(page.findViewById(R.id.login).isEnabled());
        password.setText("amy-pass");
        assertTrue(page.findViewById(R.id.login).isEnabled());
        // The field drops the Chinese character as it is set, leaving the address without it.
        email.setText("a邮my@demo.example");
        assertEquals("amy@demo.example", email.getText().toString());
    }

    @Test
    public void campusLoginUsesTheBackupSiteAndShowsThePassword() throws Exception {
        // The server is set up, but LoginFragment never calls it, as the zero count shows; its
        // login goes straight to the Backend server.
        primarySiteAnswers(5003);
        Activity page = openPage(LoginFragment.class);
        EditText password = page.findViewById(R.id.text_password);
        ((CheckBox) page.findViewById(R.id.cb_show_pwd)).setChecked(true);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        login(page, "ben@demo.example", "ben-pass");
        waitFor(page::isFinishing);
        assertEquals(0, primaryCalls.get());
        assertEquals(2, SettingUtils.getStudent().getId());
        // no common curricula yet: first-login setup
        assertEquals("com.torretix.online.activity.FirstLoginSettingActivity", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordOffersToCallTheHotline() {
        Activity page = openPage(LoginFragmentOld.class);
        // The dialog's positive button leads to dialing; idling the looper lets the click's work
        // run before the started activity is read from the page's shadow.
        WelcomePageTest.click(page.findViewById(R.id.forget_the_password));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }
}
