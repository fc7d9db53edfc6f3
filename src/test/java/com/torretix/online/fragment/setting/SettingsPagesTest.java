/*
 * Tests the profile, password, mobile binding, family and settings pages against a server that
 * each test starts through PageHost.startLoggedIn, which also logs the seeded student in. tearDown
 * stops that server and clears the backend URL. Each test opens one page through PageHost.open and
 * acts on its views and dialogs. It then checks the toasts and dialogs shown, the locally stored
 * student and token, or what a fresh login returns from the server. Started activities are read
 * through nextStarted, which drains Robolectric's queue and keeps only the last intent, so earlier
 * starts don't reach later asserts.
 */
package com.torretix.online.fragment.setting;

import static com.torretix.online.fragment.setting.PageHost.login;
import static com.torretix.online.fragment.setting.PageHost.open;
import static com.torretix.online.fragment.setting.PageHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torretix.backend.BackendServer;
import com.torretix.online.R;
import com.torretix.online.activity.Act_Splash;
import com.torretix.online.activity.Act_Splash2;
import com.torretix.online.activity.LoginActivity;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.TokenUtils;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Profile, password, mobile, family and settings pages (S18-S22) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {
    /**
     * Assigned at the start of each test and stopped in tearDown.
     */
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
        // Clears the backend URL so the next test doesn't begin with this one's.
        SettingUtils.setBackendUrl("");
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Drains every queued started-activity intent and returns the last, or null if none; calling
     * it also empties the queue, which the language test uses to discard starts made so far.
     */
    static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        Intent last = null;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            last = next;
        }
        return last;
    }

    /**
     * The latest dialog must be an AlertDialog; idling the main looper afterwards runs the work
     * its positive click posts.
     */
    static void clickPositive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void changePasswordRefusesShortAndDifferentThenLogsInWithTheNewOne() throws Exception {
        server = PageHost.startLoggedIn("amy@demo.example", "amy-pass");
        XPageActivity host = open(UserChangePasswordFragment.class, null, null);
        EditText first = host.findViewById(R.id.newPassword);
        EditText again = host.findViewById(R.id.againNewPassword);
        View sure = host.findViewById(R.id.btnSure);

        // Three characters, below the six-character minimum that the first toast names.
        first.setText("abc");
        again.setText("abc");
        sure.performClick();
        assertEquals(host.getString(R.string.passwordMoreThen6), toast());

        // Six characters each but differing in the last letter, so only the mismatch check fires.
        first.setText("abcdef");
        again.setText("abcdeg");
        sure.performClick();
        assertEquals(host.getString(R.string.newPasswordDifferent), toast());

        first.setText("new-pass1");
        again.setText("new-pass1");
        sure.performClick();
        // Saving is asynchronous; the success toast marks the server's answer.
        waitFor(() -> host.getString(R.string.VT_Mine_SaveSuccess).equals(toast()));
        // Fresh logins prove the server changed the password: the old one is refused (null) and
        // the new one accepted.
        assertNull(login("amy@demo.example", "amy-pass"));
        assertNotNull(login("amy@demo.example", "new-pass1"));
    }

    @Test
    public void editProfileSavesNicknameAndGenderAndRestartsOnANewLanguage() throws Exception {
        server = PageHost.startLoggedIn("amy@demo.example", "amy-pass");
        XPageActivity host = open(UserSettingFragment.class, null, null);
        SuperTextView nickname = host.findViewById(R.id.tv_nickname);
        // The nickname field is prefilled from the logged-in student.
        assertEquals("Amy", nickname.getCenterEditText().getText().toString());

        nickname.getCenterEditText().setText("Amy B");
        host.findViewById(R.id.tv_gender).performClick();
        // The gender dialog's male button; after the looper runs, the gender row shows the male
        // label.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_male).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(host.getString(R.string.VT_Mine_PersonMsg_Male), ((SuperTextView) host.findViewById(R.id.tv_gender)).getRightString());

        host.findViewById(R.id.tv_lang).performClick();
        AlertDialog lang = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the first language item and confirms; any activity started now is drained below,
        // so the final check sees only the start that follows the save.
        shadowOf(lang).clickOnItem(0);
        lang.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        nextStarted();

        host.findViewById(R.id.btn_sure).performClick();
        waitFor(() -> host.getString(R.string.VT_Mine_SaveSuccess).equals(toast()));
        assertEquals("Amy B", SettingUtils.getStudent().getNickname());
        // Gender id 1 is what the male choice stores.
        assertEquals(1, SettingUtils.getStudent().getGender_id());
        // The first language item is saved on the server as zh_CN.
        assertEquals("zh_CN", login("amy@demo.example", "amy-pass").getStudent().getLang());
        assertEquals(Act_Splash2.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void profileOffersToBindAMobileWhichTakesTheSmsCode() throws Exception {
        server = PageHost.startLoggedIn("amy@demo.example", "amy-pass");
        XPageActivity profile = open(UserSettingFragment.class, null, null);
        waitFor(() -> profile.findViewById(R.id.bt_bind).isShown());
        profile.findViewById(R.id.bt_bind).performClick();
        XPageActivity host = (XPageActivity) com.torretix.online.AppHost.settle(profile);
        assertTrue(host.getCurrentPage() instanceof BindMobileFragment);

        ((EditText) host.findViewById(R.id.tv_bind_mobile)).setText("13900000003");
        host.findViewById(R.id.bt_send_code).performClick();
        Pattern sms = Pattern.compile("SMS code for 13900000003: (\\d+)\\R");   // the whole line, not one still being written
        // The SMS code is read from what the server printed, which PageHost.LOG captures through
        // System.out.
        waitFor(() -> sms.matcher(PageHost.LOG.toString()).find());
        Matcher m = sms.matcher(PageHost.LOG.toString());
        assertTrue(m.find());

        ((EditText) host.findViewById(R.id.text_code)).setText("000000".equals(m.group(1)) ? "111111" : "000000");
        host.findViewById(R.id.bt_bind).performClick();
        // A wrong code gives the page's failure toast, compared exactly as shown.
        waitFor(() -> "绑定失败".equals(toast()));

        ((EditText) host.findViewById(R.id.text_code)).setText(m.group(1));
        host.findViewById(R.id.bt_bind).performClick();
        // The server confirms the binding when a fresh login returns the new mobile; login's
        // checked InterruptedException is rethrown as AssertionError because the lambda cannot
        // throw it.
        waitFor(() -> {
            try {
                return "13900000003".equals(login("amy@demo.example", "amy-pass").getStudent().getMobile());
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void familySwitchReloadsAsTheMemberAndRestarts() throws Exception {
        server = PageHost.startLoggedIn("amy@demo.example", "amy-pass");
        String amyToken = TokenUtils.getToken();
        XPageActivity host = open(FamilyFragment.class, null, null);
        // Three family rows are expected; the null check covers the list not being found yet.
        waitFor(() -> host.findViewById(R.id.recyclerView) != null
                && ((androidx.recyclerview.widget.RecyclerView) host.findViewById(R.id.recyclerView)).getChildCount() == 3);
        androidx.recyclerview.widget.RecyclerView list = host.findViewById(R.id.recyclerView);
        SuperTextView amy = list.getChildAt(0).findViewById(R.id.family_item);
        SuperTextView ben = list.getChildAt(1).findViewById(R.id.family_item);
        // The first row is the logged-in student, labelled as the account.
        assertEquals(host.getString(R.string.VT_Mine_PersonMsg_Account), amy.getLeftBottomTextView().getText().toString());

        ben.performClick();
        clickPositive();
        // Switching reloads as member id 2 with a different token, restarts through the splash and
        // finishes the page's host.
        waitFor(() -> SettingUtils.getStudent().getId() == 2);
        assertFalse(amyToken.equals(TokenUtils.getToken()));
        assertEquals(Act_Splash.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(host.isFinishing());
    }

    @Test
    public void settingsShowAndClearTheCacheAndLogOut() throws Exception {
        server = PageHost.startLoggedIn("amy@demo.example", "amy-pass");
        // A 3 KiB file in the cache directory makes the cache row read 3K; clearing deletes it and
        // the row reads 0K.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }
        XPageActivity host = open(SettingsFragment.class, null, null);
        SuperTextView cache = host.findViewById(R.id.stv_clear_cache);
        assertEquals("3K", cache.getRightString());
        cache.performClick();
        assertEquals("0K", cache.getRightString());
        assertFalse(cached.exists());
        // The notice setting row is hidden on this page.
        assertEquals(View.GONE, host.findViewById(R.id.tv_notice_setting).getVisibility());

        host.findViewById(R.id.menu_logout).performClick();
        // Confirming logout clears the stored student and token, opens the login screen and
        // finishes the host.
        clickPositive();
        assertNull(SettingUtils.getStudent());
        assertFalse(TokenUtils.hasToken());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(host.isFinishing());
    }

    @Test
    public void versionRowOffersTheNewerVersion() throws Exception {
        server = PageHost.startLoggedIn("amy@demo.example", "amy-pass");
        XPageActivity host = open(SettingsFragment.class, null, null);
        host.findViewById(R.id.stv_app_version).performClick();
        // The version check answers asynchronously; its AlertDialog must be showing before the
        // positive click.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        clickPositive();
        Intent web = nextStarted();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The positive button starts a VIEW intent for the app download page.
        assertEquals("https://www.lessons.example/app/", web.getDataString());
    }

    @Test
    public void calendarReminderSwitchStaysOnOnlyWithBothCalendarPermissions() throws Exception {
        server = PageHost.startLoggedIn("amy@demo.example", "amy-pass");
        XPageActivity host = open(SettingsFragment.class, null, null);
        SettingsFragment page = PageHost.page(host);
        SuperTextView calendar = host.findViewById(R.id.super_switch_tv);
        String[] both = {android.Manifest.permission.WRITE_CALENDAR, android.Manifest.permission.READ_CALENDAR};

        // Turning the switch on requests permissions, WRITE_CALENDAR first, and leaves the switch
        // off until a result arrives.
        calendar.getSwitch().setChecked(true);
        assertEquals(android.Manifest.permission.WRITE_CALENDAR, shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(calendar.getSwitchIsChecked());
        // Request code 77 with both results -1 (PERMISSION_DENIED) keeps the switch off and stores
        // "false" under CalendarKey.
        page.onRequestPermissionsResult(77, both, new int[]{-1, -1});
        assertFalse(calendar.getSwitchIsChecked());
        assertEquals("false", com.torretix.online.utils.SharedPreferencesUtil.getInstance(host).getSP(SettingsFragment.CalendarKey));

        // Both permissions are granted in the shadow before results of 0 (PERMISSION_GRANTED) are
        // delivered; then the switch turns on and "true" is stored.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(both);
        page.onRequestPermissionsResult(77, both, new int[]{0, 0});
        assertTrue(calendar.getSwitchIsChecked());
        assertEquals("true", com.torretix.online.utils.SharedPreferencesUtil.getInstance(host).getSP(SettingsFragment.CalendarKey));
    }

    @Test
    public void familySwitchToAMemberWithoutFamilyStillRestarts() throws Exception {
        server = PageHost.startLoggedIn("amy@demo.example", "amy-pass");
        XPageActivity host = open(FamilyFragment.class, null, null);
        androidx.recyclerview.widget.RecyclerView list = host.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 3);
        // The third row is the member with id 3, who has no family of their own, yet the switch
        // still restarts through the splash.
        list.getChildAt(2).findViewById(R.id.family_item).performClick();
        clickPositive();
        waitFor(() -> SettingUtils.getStudent().getId() == 3);
        assertEquals(Act_Splash.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void pickedAvatarIsUploadedAndSaved() throws Exception {
        server = PageHost.startLoggedIn("amy@demo.example", "amy-pass");
        XPageActivity host = open(UserSettingFragment.class, null, null);
        host.findViewById(R.id.user_img).performClick();
        // Tapping the avatar starts a GET_CONTENT picker; the picked file is handed back below
        // through onActivityResult with request code 102, as if the picker returned it.
        assertEquals(Intent.ACTION_GET_CONTENT, nextStarted().getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{1, 2, 3});
        }
        UserSettingFragment page = PageHost.page(host);
        page.onActivityResult(102, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        host.findViewById(R.id.btn_sure).performClick();
        waitFor(() -> host.getString(R.string.VT_Mine_SaveSuccess).equals(toast()));
        // A fresh login shows the server saved the uploaded image under a path starting with tmp/.
        assertTrue(login("amy@demo.example", "amy-pass").getStudent().getImage_file().startsWith("tmp/"));
    }
}
