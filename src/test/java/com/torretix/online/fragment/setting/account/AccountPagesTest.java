/*
 * Drives the account pages inside an XPageActivity under Robolectric, with a BackendServer logged
 * in as one demo user. Each test then checks views, the page stack, the stored login state and the
 * activities started. Each test starts its own server through PageHost.startLoggedIn and stores it
 * in the shared field. tearDown stops that server and sets the backend URL back to an empty
 * string, so a test that fails before assigning server makes tearDown throw on null. The click
 * helpers drain the main looper after every click, so posted work and dialogs exist before the
 * next assertion.
 */
package com.torretix.online.fragment.setting.account;

import static com.torretix.online.fragment.setting.PageHost.open;
import static com.torretix.online.fragment.setting.PageHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torretix.backend.BackendServer;
import com.torretix.online.AppHost;
import com.torretix.online.R;
import com.torretix.online.activity.LoginActivity;
import com.torretix.online.fragment.setting.PageHost;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.TokenUtils;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Manage account, the delete-account pre-check and its verification (S23-S25) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {
    /**
     * Assigned by the first line of each test. JUnit 4 makes a new instance for every test, so a
     * value never carries over from one test to the next.
     */
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
        SettingUtils.setBackendUrl("");
    }

    private static void click(View view) {
        view.performClick();
        // Runs the tasks queued on the main looper, so click handlers that post work, fragment
        // transactions and dialogs take effect before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickPositive() {
        // Presses the positive button of the most recently shown dialog. The cast assumes that
        // dialog is an android.app.AlertDialog; any other dialog type makes it throw.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static Intent lastStarted() {
        Intent next;
        Intent last = null;
        // Drains the queue of started activities and keeps the last one, so an earlier launch
        // can't hide the final redirect. It returns null when nothing was started, and the
        // callers' getComponent would then throw.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            last = next;
        }
        return last;
    }

    @Test
    public void manageAccountLogsOutOrGoesOnToDelete() throws Exception {
        server = PageHost.startLoggedIn("amy@demo.example", "amy-pass");
        XPageActivity host = open(ManageAccountFragment.class, null, null);
        // Choosing delete first relabels the shared confirm button with the delete text, and that
        // label is checked before continuing.
        click(host.findViewById(R.id.view_delete_account));
        assertEquals(host.getString(R.string.VT_Account_Manage_Delete), ((TextView) host.findViewById(R.id.btn_sure)).getText().toString());
        click(host.findViewById(R.id.btn_sure));
        assertTrue(host.getCurrentPage() instanceof DeleteAccountFragment);
        // Pops back to the manage page and idles, so its views can be found again for the logout
        // path.
        host.popPage();
        shadowOf(Looper.getMainLooper()).idle();

        click(host.findViewById(R.id.view_logout));
        click(host.findViewById(R.id.btn_sure));
        // Logout needs the confirm button and then the dialog's positive button before the student
        // and the token are cleared and login is started.
        clickPositive();
        assertNull(SettingUtils.getStudent());
        assertFalse(TokenUtils.hasToken());
        assertEquals(LoginActivity.class.getName(), lastStarted().getComponent().getClassName());
    }

    @Test
    public void preCheckFindsTheUnfinishedLessonAndTicketAndKeepsContinueOff() throws Exception {
        server = PageHost.startLoggedIn("amy@demo.example", "amy-pass");
        XPageActivity host = open(DeleteAccountFragment.class, null, null);
        // The progress bar going away marks the end of the pre-check. For amy the first and third
        // check rows show, and only the disabled continue button is visible.
        waitFor(() -> host.findViewById(R.id.bar1).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, host.findViewById(R.id.l_checkview1).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.l_checkview2).getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.l_checkview3).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.btn_sure).getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.btn_sure_dis).getVisibility());
    }

    @Test
    public void preCheckFindsTheSubscription() throws Exception {
        // For ben only the second check row shows, and the enabled continue button stays hidden.
        server = PageHost.startLoggedIn("ben@demo.example", "ben-pass");
        XPageActivity host = open(DeleteAccountFragment.class, null, null);
        waitFor(() -> host.findViewById(R.id.bar1).getVisibility() == View.GONE);
        assertEquals(View.GONE, host.findViewById(R.id.l_checkview1).getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.l_checkview2).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.btn_sure).getVisibility());
    }

    @Test
    public void nothingOpenLetsTheStudentVerifyAndDeactivate() throws Exception {
        server = PageHost.startLoggedIn("cal@demo.example", "cal-pass");
        XPageActivity host = open(DeleteAccountFragment.class, null, null);
        // cal has nothing open, so the enabled continue button appears and leads on to
        // verification.
        waitFor(() -> host.findViewById(R.id.btn_sure).getVisibility() == View.VISIBLE);
        click(host.findViewById(R.id.btn_sure));
        assertTrue(host.getCurrentPage() instanceof VerificationDeleteAccountFragment);
        waitFor(() -> host.findViewById(R.id.view_email).getVisibility() == View.VISIBLE);
        assertEquals("(c**@demo.example)", ((TextView) host.findViewById(R.id.ver_email)).getText().toString());

        ((EditText) host.findViewById(R.id.et_email)).setText("cal@demo.example");
        ((EditText) host.findViewById(R.id.et_nickname)).setText("Cal");
        click(host.findViewById(R.id.btn_sure));
        clickPositive();
        // Deactivation finishes asynchronously, so the test waits for the stored student to be
        // cleared before it checks the redirect to login.
        waitFor(() -> SettingUtils.getStudent() == null);
        assertEquals(LoginActivity.class.getName(), lastStarted().getComponent().getClassName());
        // the stand-in knows the account no more
        assertNull(PageHost.login("cal@demo.example", "cal-pass"));
    }

    @Test
    public void verificationRefusesAWrongNicknameWithoutAsking() throws Exception {
        // A nickname that doesn't match the account must show the error toast and open no confirm
        // dialog. Settling the main thread afterwards shows that nothing later clears the student.
        server = PageHost.startLoggedIn("cal@demo.example", "cal-pass");
        XPageActivity host = open(VerificationDeleteAccountFragment.class, null, null);
        ((EditText) host.findViewById(R.id.et_email)).setText("cal@demo.example");
        ((EditText) host.findViewById(R.id.et_nickname)).setText("Carl");
        // Counts the dialogs shown so far, so the assertion below can tell that no new one was
        // added.
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(host.findViewById(R.id.btn_sure));
        assertEquals(host.getString(R.string.VT_Account_Delete_Check_Error), ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        AppHost.settleMain();
        assertTrue(SettingUtils.getStudent() != null);
    }
}
