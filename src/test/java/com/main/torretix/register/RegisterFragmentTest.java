/*
 * Robolectric tests of the two-step registration, driven through XPageActivity pages against a
 * Backend rule that runs a local BackendServer. openPage finds a page by its registry name and
 * launches its host. click performs a click and then lets AppHost settle the main thread. The
 * tests cover the SMS code and agreement checks, the name and age step, reading the stored
 * customer back by reflection, the success dialog leading to the landing page, a wrong code, and
 * the second step with the server stopped.
 */
package com.main.torretix.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torretix.adult.R;
import com.torretix.backend.BackendServer;
import com.torretix.online.AppHost;
import com.torretix.online.Backend;
import com.torretix.online.fragment.landing_page.LandingFragmentPage;
import com.xuexiang.xpage.AppPageConfig;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.model.PageInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The other build's register page ("RegisterPage") and its second step, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {

    /**
     * The phone number used both to request the SMS code and to read it back from the backend.
     */
    private static final String PHONE = "13700000001";

    /**
     * The rule supplies the server for each test. Both smsCode and the stored customers are read
     * through it.
     */
    @Rule
    public final Backend backend = new Backend();
    private XPageActivity host;

    /** Opens a page by its name in the page registry. */
    private void openPage(String name) throws Exception {
        openPage(name, null);
    }

    /**
     * Looks up the name in AppPageConfig's page list and launches XPageActivity with the page's
     * class path and the given args. A name not in the registry fails the test.
     */
    private void openPage(String name, android.os.Bundle args) throws Exception {
        for (PageInfo info : AppPageConfig.getInstance().getPages()) {
            if (info.getName().equals(name)) {
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), XPageActivity.class)
                        .putExtra(XPageActivity.KEY_PAGE_CLASS, info.getClassPath())
                        .putExtra(XPageActivity.KEY_PAGE_ARGS, args);
                host = (XPageActivity) AppHost.launch(intent);
                return;
            }
        }
        throw new AssertionError("no page " + name);
    }

    private void click(int id) {
        host.findViewById(id).performClick();
        // settleMain runs what the click posted to the main thread before the test checks the
        // result.
        AppHost.settleMain();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void registersWithTheSmsCodeThenSuppliesNameAndAge() throws Exception {
        openPage("RegisterPage");
        assertTrue(host.getCurrentPage() instanceof RegisterFragment);
        ((EditText) host.findViewById(R.id.tv_phone)).setText(PHONE);
        click(R.id.bt_send_code);
        // A non-null code shows the send-code click reached the server for this phone.
        String code = backend.smsCode(PHONE);
        assertNotNull(code);
        ((EditText) host.findViewById(R.id.tv_code)).setText(code);
        // the agreement first
        click(R.id.btn_register);
        // With the agreement box unchecked, registering only shows the agreement toast and the
        // page stays.
        assertEquals("请同意《隐私保护协议》和《用户协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) host.findViewById(R.id.check)).setChecked(true);
        click(R.id.btn_register);
        assertTrue(host.getCurrentPage() instanceof RegisterUpdateDataForCnFragment);

        ((EditText) host.findViewById(R.id.et_auto_check)).setText("Lin");
        click(R.id.tv_age);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Picker value 2 picks index 2 of the reg_age array, which the age field then shows.
        find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(2);
        submitOf(picker).performClick();
        String[] ages = host.getResources().getStringArray(R.array.reg_age);
        assertEquals(ages[2], ((TextView) host.findViewById(R.id.tv_age)).getText().toString());
        click(R.id.btn_register);
        // the stand-in keeps the name and age on the customer the phone registered
        java.lang.reflect.Field customers = BackendServer.class.getDeclaredField("customers");
        customers.setAccessible(true);
        JsonObject customer = ((java.util.Map<String, JsonObject>) customers.get(backend.server)).values().iterator().next();
        assertEquals("Lin", customer.get("nickname").getAsString());
        assertEquals(ages[2], customer.get("age").getAsString());

        // the success dialog; "继续查看" opens the landing page and closes the register host
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(done.getWindow().getDecorView()).get(1).startsWith("恭喜您注册成功"));
        find(done.getWindow().getDecorView(), Button.class, "继续查看").performClick();
        // settle returns the activity that the button started, while the register host finishes.
        Activity landing = AppHost.settle(host);
        assertTrue(host.isFinishing());
        assertTrue(((XPageActivity) landing).getCurrentPage() instanceof LandingFragmentPage);
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndStays() throws Exception {
        openPage("RegisterPage");
        ((EditText) host.findViewById(R.id.tv_phone)).setText(PHONE);
        ((EditText) host.findViewById(R.id.tv_code)).setText("12345");
        ((CheckBox) host.findViewById(R.id.check)).setChecked(true);
        click(R.id.btn_register);
        assertEquals("wrong code", ShadowToast.getTextOfLatestToast());
        assertTrue(host.getCurrentPage() instanceof RegisterFragment);
    }

    @Test
    public void withoutTheServerTheSecondStepSaysSoInsteadOfCongratulating() throws Exception {
        android.os.Bundle args = new android.os.Bundle();
        // ARG_PHONE hands the phone straight to the second step, skipping the first page.
        args.putString(RegisterUpdateDataForCnFragment.ARG_PHONE, PHONE);
        openPage("完善个人信息", args);
        // The server stops after the page opens, so only the submit call fails.
        backend.server.stop();
        ((EditText) host.findViewById(R.id.et_auto_check)).setText("Lin");
        click(R.id.btn_register);
        AppHost.settleMain();
        assertEquals(host.getString(R.string.VT_NotNetwork), ShadowToast.getTextOfLatestToast());
        // No dialog was ever shown, or the latest one is not showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Finds the picker's parent and searches it for the "确定" button. If the parent is not a
     * ViewGroup, root is null and find returns null.
     */
    private static Button submitOf(Dialog picker) {
        ViewGroup root = find(picker.getWindow().getDecorView(), NumberPicker.class).getParent() instanceof ViewGroup
                ? (ViewGroup) find(picker.getWindow().getDecorView(), NumberPicker.class).getParent() : null;
        return find(root, Button.class, "确定");
    }

    private static <V extends View> V find(View root, Class<V> type) {
        return find(root, type, null);
    }

    /**
     * Depth-first, parent before children, returning the first match. The text is compared only
     * when given, by casting the view to TextView, which Button extends.
     */
    private static <V extends View> V find(View root, Class<V> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                V v = find(group.getChildAt(i), type, text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
