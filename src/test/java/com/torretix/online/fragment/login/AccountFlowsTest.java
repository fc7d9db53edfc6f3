/*
 * Drives the account pages of the login package through Robolectric while the Backend rule answers
 * the HTTP calls the app makes. Tests open BindPhoneActivity or a SelectAccountFragment hosted in
 * MyXPageActivityReSize, type into views and click, then poll with waitFor until a toast, a
 * finishing activity or a stored student and token appear. phoneLoginAnswer fetches a real
 * phone-login reply from the backend, so the account list is filled with the data the app itself
 * would get. After the page acts, started() reads which activity it launched, and
 * SettingUtils.getStudent() and TokenUtils.hasToken() give the final state each test checks.
 */
package com.torretix.online.fragment.login;

import static com.torretix.online.fragment.login.LoginFlowTest.waitFor;
import static com.torretix.online.fragment.login.WelcomePageTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torretix.online.AppHost;
import com.torretix.online.Backend;
import com.torretix.online.R;
import com.torretix.online.activity.MyXPageActivityReSize;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.TokenUtils;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Binding a phone, choosing an account and resetting a password against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowsTest {
    /**
     * The tests expect a login with this number to store the student with id 2.
     */
    private static final String BEN_MOBILE = "13800000002";
    /**
     * JUnit rule that gives each test a backend server, read through its base URL, and a lookup of
     * the SMS code issued for a number.
     */
    @Rule
    public final Backend backend = new Backend();

    /** What the CRM answers a phone login with (the students on that number, each with a temp token). */
    private String phoneLoginAnswer(String mobile, String social) throws Exception {
        OkHttpClient client = new OkHttpClient();
        MediaType json = MediaType.parse("application/json");
        // Asks for an SMS code first, because the mobile_code call below sends the code the
        // backend issued for this number; this response is closed at once, since only its side
        // effect is needed.
        client.newCall(new Request.Builder().url(backend.server.getBaseUrl() + "auth/verifyCode/sendSms")
                .post(RequestBody.create(json, "{\"mobile\":\"" + mobile + "\"}")).build()).execute().close();
        // The social text is spliced in before the closing brace, so it must be empty or start
        // with a comma: ",\"socialType\":1" yields {"mobile":...,"code":...,"socialType":1}.
        try (Response r = client.newCall(new Request.Builder().url(backend.server.getBaseUrl() + "auth/student/auth/mobile_code")
                .post(RequestBody.create(json, "{\"mobile\":\"" + mobile + "\",\"code\":\"" + backend.smsCode(mobile) + "\"" + social + "}")).build()).execute()) {
            // The body is read into a string before try-with-resources closes the response;
            // callers pass it on as a page argument.
            return r.body().string();
        }
    }

    /**
     * Opens a page class inside MyXPageActivityReSize with one string argument under the given
     * key; setup() takes the activity through create, start and resume so its views can be queried
     * at once.
     */
    private static Activity openPage(Class<?> page, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyXPageActivityReSize.class)
                .putExtra(XPageActivity.KEY_PAGE_CLASS, page.getName());
        android.os.Bundle args = new android.os.Bundle();
        args.putString(key, value);
        intent.putExtra(XPageActivity.KEY_PAGE_ARGS, args);
        return Robolectric.buildActivity(MyXPageActivityReSize.class, intent).setup().get();
    }

    private static String started() {
        // getNextStartedActivity removes the intent it returns from Robolectric's queue, so each
        // call reports the next launch, and null once nothing more was started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The phone-binding page of a social login. */
    private static Activity openBindPhone() {
        // The "result" extra carries the JSON a social login hands over, with a social type and an
        // openid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra("result", "{\"data\":{\"socialType\":1,\"socialOpenid\":\"wx-open-1\"}}");
        return Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
    }

    @Test
    public void bindPhoneWithTheSmsCodeLogsIn() throws Exception {
        Activity bind = openBindPhone();
        EditText phone = bind.findViewById(R.id.text_phone);
        // A seven-digit number leaves the send-code button disabled; clicking it works only after
        // the full number is typed.
        phone.setText("1380000");
        assertFalse(bind.findViewById(R.id.bt_send_code).isEnabled());
        phone.setText(BEN_MOBILE);
        click(bind.findViewById(R.id.bt_send_code));
        // Once the code is sent, the button turns disabled and shows a countdown ending in "s"
        // plus the re-get text.
        waitFor(() -> !bind.findViewById(R.id.bt_send_code).isEnabled());
        assertTrue(((TextView) bind.findViewById(R.id.bt_send_code)).getText().toString().endsWith("s" + bind.getString(R.string.VT_Regist_SendCode_Reget)));

        ((EditText) bind.findViewById(R.id.text_code)).setText("000000".equals(backend.smsCode(BEN_MOBILE)) ? "111111" : "000000");
        click(bind.findViewById(R.id.login));
        waitFor(() -> "wrong code".equals(ShadowToast.getTextOfLatestToast()));

        // the code is good once: ask again
        backend.log.reset();
        // Moves the main looper on 61 s so the countdown from the first send ends and the button
        // can send again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        click(bind.findViewById(R.id.bt_send_code));
        waitFor(() -> backend.smsCode(BEN_MOBILE) != null);
        ((EditText) bind.findViewById(R.id.text_code)).setText(backend.smsCode(BEN_MOBILE));
        click(bind.findViewById(R.id.login));
        // The page finishes only after a successful login; then the stored student, the token and
        // the next launched activity are checked.
        waitFor(bind::isFinishing);
        assertEquals(2, SettingUtils.getStudent().getId());
        assertTrue(TokenUtils.hasToken());
        assertEquals("com.torretix.online.activity.FirstLoginSettingActivity", started());
    }

    @Test
    public void chosenAccountResetsItsPasswordWithTwoSameValidOnes() throws Exception {
        // Passing the answer under KEY_RESET_PWD makes choosing an account lead to a password
        // reset rather than a login.
        Activity select = openPage(SelectAccountFragment.class, SelectAccountFragment.KEY_RESET_PWD, phoneLoginAnswer(BEN_MOBILE, ""));
        assertTrue(((TextView) select.findViewById(R.id.tv_warn)).getText().toString().startsWith("+86 " + BEN_MOBILE));
        RecyclerView accounts = select.findViewById(R.id.rv_select_account);
        // RecyclerView makes its item views only during layout, so without this measure and layout
        // getChildAt would find no rows.
        accounts.measure(0, 0);
        accounts.layout(0, 0, 1000, 1000);
        assertEquals("Ben", ((TextView) accounts.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        accounts.getChildAt(0).findViewById(R.id.rl_item).performClick();
        // The activity settle returns is checked to host NewResetPasswordFragment.
        Activity reset = AppHost.settle(select);
        assertTrue(((XPageActivity) reset).getCurrentPage() instanceof NewResetPasswordFragment);

        EditText first = reset.findViewById(R.id.text_password_phone_new);
        EditText second = reset.findViewById(R.id.text_password_phone_confirm);
        first.setText("newpass1");
        second.setText("newpass2");
        click(reset.findViewById(R.id.login));
        // Different values in the two fields give the pwd_not_same toast and no reset.
        assertEquals(reset.getString(R.string.pwd_not_same), waitToast());
        // a reset is tried at most every 2 s
        Thread.sleep(2100);
        first.setText("newpass");
        second.setText("newpass");
        click(reset.findViewById(R.id.login));
        // Equal values are still refused with pwd_warn for "newpass", so matching fields alone do
        // not pass the check.
        waitFor(() -> reset.getString(R.string.pwd_warn).equals(ShadowToast.getTextOfLatestToast()));
        Thread.sleep(2100);
        first.setText("newpass1");
        second.setText("newpass1");
        click(reset.findViewById(R.id.login));
        // A successful reset logs the chosen student in; waiting on the stored student covers the
        // network round trip.
        waitFor(() -> SettingUtils.getStudent() != null);
        assertEquals(2, SettingUtils.getStudent().getId());
        assertEquals("com.torretix.online.activity.FirstLoginSettingActivity", started());
        // Logging in with the new password straight against the backend shows the reset reached
        // it; the test takes a reply starting with {"code":0 as success.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(backend.server.getBaseUrl() + "api/student/login")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"email\":\"ben@demo.example\",\"passwd\":\"newpass1\"}")).build()).execute()) {
            assertTrue(r.body().string().startsWith("{\"code\":0"));
        }
    }

    @Test
    public void accountChosenForASocialLoginGetsItsTokenAndLogsIn() throws Exception {
        // The social fields in the answer together with KEY_WX make this a choice of the account
        // to bind to the social login, which the title shows.
        Activity select = openPage(SelectAccountFragment.class, SelectAccountFragment.KEY_WX,
                phoneLoginAnswer(BEN_MOBILE, ",\"socialType\":1,\"socialOpenid\":\"wx-open-1\""));
        assertEquals(select.getString(R.string.select_bind_wx_account), ((TextView) select.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView accounts = select.findViewById(R.id.rv_select_account);
        accounts.measure(0, 0);
        accounts.layout(0, 0, 1000, 1000);
        accounts.getChildAt(0).findViewById(R.id.rl_item).performClick();
        // Clicking the row gets that student's token and logs in; the page finishing marks the end
        // of that work.
        waitFor(select::isFinishing);
        assertEquals("Ben", SettingUtils.getStudent().getNickname());
        assertTrue(TokenUtils.hasToken());
    }

    /** A number two students share: the binding answers both, so the account choice opens; only the latest login is marked. */
    @Test
    public void bindPhoneWithASharedNumberOpensTheAccountChoice() throws Exception {
        Activity bind = openBindPhone();
        ((EditText) bind.findViewById(R.id.text_phone)).setText("13600000003");
        click(bind.findViewById(R.id.bt_send_code));
        waitFor(() -> backend.smsCode("13600000003") != null);
        ((EditText) bind.findViewById(R.id.text_code)).setText(backend.smsCode("13600000003"));
        click(bind.findViewById(R.id.login));
        // The activity settle returns after the login click must host SelectAccountFragment, with
        // the shared number in its warning.
        Activity select = AppHost.settle(bind);
        assertTrue(((XPageActivity) select).getCurrentPage() instanceof SelectAccountFragment);
        assertTrue(((TextView) select.findViewById(R.id.tv_warn)).getText().toString().startsWith("+86 13600000003"));
        RecyclerView accounts = select.findViewById(R.id.rv_select_account);
        accounts.measure(0, 0);
        accounts.layout(0, 0, 1000, 1000);
        assertEquals(2, accounts.getChildCount());
        assertEquals(android.view.View.VISIBLE, accounts.getChildAt(0).findViewById(R.id.tv_last_time).getVisibility());
        assertEquals(android.view.View.GONE, accounts.getChildAt(1).findViewById(R.id.tv_last_time).getVisibility());
    }

    /**
     * Returns the first toast seen, so it relies on no earlier toast in the same test; if none
     * appears in time, waitFor's assertion fails the test.
     */
    private static String waitToast() throws InterruptedException {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
