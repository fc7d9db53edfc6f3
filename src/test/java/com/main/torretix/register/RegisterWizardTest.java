/*
 * Drives the registration wizard the way a user would, starting from the welcome page's register
 * button and running against the local backend server. Each test first calls
 * openWizardAndSendCode. That call sets host, which page, click and type all read, and it reads
 * the SMS code back from the server output that the Backend rule captures. After each click, the
 * main looper is run so that server answers can move the wizard to its next page. At the end, the
 * server's private customer map is read by reflection to check what each step sent.
 */
package com.main.torretix.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torretix.adult.R;
import com.torretix.backend.BackendServer;
import com.torretix.online.AppHost;
import com.torretix.online.Backend;
import com.torretix.online.activity.Act_Splash;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.utils.SettingUtils;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The register wizard from the welcome page's register button, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterWizardTest {

    /**
     * Used as the mobile number for the SMS code, and shown again in the confirmation dialog as
     * the new account's password.
     */
    private static final String PHONE = "13912345678";

    /**
     * Starts a fresh server before each test and copies System.out into backend.log, which smsCode
     * parses.
     */
    @Rule
    public final Backend backend = new Backend();
    /**
     * Null until openWizardAndSendCode has launched the app, so page, click and type must not be
     * called before it.
     */
    private XPageActivity host;

    @Before
    public void setUp() throws Exception {
        // Stores the privacy agreement as accepted before any launch, as LoggedIn.as does for
        // logged-in tests.
        SettingUtils.setIsAgreePrivacy(true);
    }

    /**
     * The cast is unchecked, so a wrong target type only fails where the caller uses it, as in the
     * birthday assertion below.
     */
    private <T> T page() {
        @SuppressWarnings("unchecked")
        T page = (T) host.getCurrentPage();
        return page;
    }

    private void click(int id) {
        // Running the main looper right after the click lets queued work and quick server answers
        // land, so the next assertion sees the resulting page.
        host.findViewById(id).performClick();
        AppHost.settleMain();
    }

    private void type(int id, String text) {
        ((EditText) host.findViewById(id)).setText(text);
    }

    /** Welcome page -> register -> phone and SMS code (which the stand-in logs). */
    private String openWizardAndSendCode() throws Exception {
        // launch keeps settling until nothing new starts, so the welcome page is on top; it must
        // be an XPageActivity for the cast below.
        Activity top = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), Act_Splash.class));
        host = (XPageActivity) top;
        click(R.id.bt_register);
        assertTrue(host.getCurrentPage() instanceof RegisterAutoFragment);
        type(R.id.tv_phone, PHONE);
        click(R.id.bt_send_code);
        // This is null if the server printed no code for PHONE; otherwise it is the last code
        // printed.
        String code = backend.smsCode(PHONE);
        // Puts the whole captured output in the failure message, so a missing code shows what the
        // server did print.
        assertNotNull(backend.log.toString(), code);
        ((android.widget.CheckBox) host.findViewById(R.id.check)).setChecked(true);
        return code;
    }

    @Test
    public void registersThroughEveryStepThenLogsInToTheMainScreen() throws Exception {
        String code = openWizardAndSendCode();
        type(R.id.tv_code, code);
        // Pressing btn_register with the right code moves to the email page, which reuses the
        // btn_register id for its own button.
        click(R.id.btn_register);
        assertTrue(host.getCurrentPage() instanceof RegisterAddEmailFragment);

        type(R.id.et_nickname, "Lily");
        type(R.id.et_emile, "lily@demo.example");
        click(R.id.btn_register);
        // the account the stand-in made: the email and, as its password, the phone
        Dialog ok = ShadowDialog.getLatestDialog();
        assertEquals("lily@demo.example", ((TextView) ok.findViewById(R.id.email)).getText().toString());
        assertEquals(PHONE, ((TextView) ok.findViewById(R.id.phone)).getText().toString());
        // The dialog's next button is clicked directly, so the main looper is settled by hand
        // afterwards.
        ok.findViewById(R.id.next).performClick();
        AppHost.settleMain();
        assertTrue(host.getCurrentPage() instanceof RegisterAddBirthdayFragment);

        // Clicking the birthday row opens a date picker dialog, which is searched for its
        // DatePicker and then its first Button.
        click(R.id.tv_birthday);
        Dialog picker = ShadowDialog.getLatestDialog();
        android.widget.DatePicker date = findView(picker.getWindow().getDecorView(), android.widget.DatePicker.class);
        // DatePicker months count from zero, so month 2 is March, giving "1990-03-05" below.
        date.updateDate(1990, 2, 5);
        // This is the first Button in a depth-first walk of the dialog's views.
        findView(picker.getWindow().getDecorView(), Button.class).performClick();
        assertEquals("1990-03-05", ((RegisterAddBirthdayFragment) page()).birthday.getRightString());
        click(R.id.btn_next);
        assertTrue(host.getCurrentPage() instanceof RegisterAddWorkFragment);

        // These choices on the work, purpose and English level pages are checked against the
        // customer record at the end.
        click(R.id.work2);
        click(R.id.btn_next);
        assertTrue(host.getCurrentPage() instanceof RegisterAddPurposeFragment);
        click(R.id.job3);
        click(R.id.btn_next);
        assertTrue(host.getCurrentPage() instanceof RegisterAddEnglishLevelFragment);
        click(R.id.XUILinearLayout4);
        click(R.id.btn_next);

        // Pressing next on the English level page opens a dialog; l2 is picked in it before go is
        // pressed.
        Dialog source = ShadowDialog.getLatestDialog();
        source.findViewById(R.id.l2).performClick();
        source.findViewById(R.id.go).performClick();
        AppHost.settleMain();
        // the main page opens 200 ms after the login
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // settle starts each activity the app asked for, and returns the last one once things are
        // quiet.
        Activity main = AppHost.settle(host);

        assertTrue(main instanceof MainActivity);
        assertEquals("yes", main.getIntent().getStringExtra("openFTL"));
        assertEquals("lily@demo.example", SettingUtils.getStudent().getEmail());
        // every step reached the stand-in's CRM record
        JsonObject record = customer();
        assertEquals("1990-03-05", record.get("birthday").getAsString());
        assertEquals("office", record.get("customerType").getAsString());
        assertEquals("[\"work\",\"exam\"]", record.get("purpose").getAsString());
        assertEquals("3", record.get("englishLevel").getAsString());
        assertEquals("search", record.get("sourceOfDiscovery").getAsString());
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndTheRightOneThenRegisters() throws Exception {
        String code = openWizardAndSendCode();
        // Picks a code that surely differs from the real one: "111111" if the real code is
        // "000000", otherwise "000000".
        type(R.id.tv_code, code.equals("000000") ? "111111" : "000000");
        click(R.id.btn_register);
        assertEquals("wrong code", ShadowToast.getTextOfLatestToast());
        // A refused code leaves the wizard on its first page, so the right code can still be
        // entered.
        assertTrue(host.getCurrentPage() instanceof RegisterAutoFragment);

        type(R.id.tv_code, code);
        click(R.id.btn_register);
        assertTrue(host.getCurrentPage() instanceof RegisterAddEmailFragment);
    }

    /** Choosing "child" registers the customer on the children's site (102). */
    @Test
    public void choosingChildRegistersOnTheChildrensSite() throws Exception {
        String code = openWizardAndSendCode();
        click(R.id.radio_child);
        // After the child option is chosen, the register button's label reads "确认".
        assertEquals("确认", ((TextView) host.findViewById(R.id.btn_register)).getText().toString());
        type(R.id.tv_code, code);
        click(R.id.btn_register);
        type(R.id.et_nickname, "Kid");
        type(R.id.et_emile, "kid@demo.example");
        click(R.id.btn_register);
        assertEquals("102", customer().get("siteId").getAsString());
    }

    /** The stand-in's CRM record of the customer the wizard registers. */
    @SuppressWarnings("unchecked")
    private JsonObject customer() throws Exception {
        // Reads the server's private customers map by reflection, keyed by customer id.
        // RegisterUtil.customerId holds the id the wizard got back, and the lookup gives null for
        // an unknown id.
        java.lang.reflect.Field customers = BackendServer.class.getDeclaredField("customers");
        customers.setAccessible(true);
        return ((java.util.Map<String, JsonObject>) customers.get(backend.server)).get(RegisterUtil.customerId);
    }

    /**
     * A depth-first, pre-order search: it returns root itself if root matches, else the first
     * match among its descendants in child order, else null.
     */
    private static <V extends View> V findView(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                V v = findView(group.getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
