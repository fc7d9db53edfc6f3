/*
 * Follows a new phone number from the bind page into the registration profile page, then fills the
 * nickname, birthday and avatar, saves, and checks both what the app stored and what the backend
 * kept. The order matters: the SMS code is read from the backend only after the send click, the
 * suggested names are awaited after the gender click, and the gallery result is delivered before
 * saving. saveWantsAName opens the profile page on its own with a token in place and checks that
 * an empty name is refused.
 */
package com.torretix.online.fragment.login;

import static com.torretix.online.fragment.login.LoginFlowTest.waitFor;
import static com.torretix.online.fragment.login.WelcomePageTest.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torretix.online.AppHost;
import com.torretix.online.Backend;
import com.torretix.online.LoggedIn;
import com.torretix.online.R;
import com.torretix.online.activity.FirstLoginSettingActivity;
import com.torretix.online.activity.MyXPageActivityReSize;
import com.torretix.online.bean.model.Student;
import com.torretix.online.fragment.frist_login.CurriculumTypeFragment;
import com.torretix.online.utils.SettingUtils;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The profile page after registration: reached by a phone login of a new number, filled, saved on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterEnterInfoFragmentNewTest {
    private static final String NEW_MOBILE = "13900000009";
    @Rule
    public final Backend backend = new Backend();
    /**
     * Depth-first search returning the first view, the root included, that is an instance of the
     * type; the instanceof test in the loop condition skips views that have no children. Returns
     * null when nothing matches.
     */
    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aNewNumberFillsNameBirthdayAndAvatarThenGoesOnToFirstLoginSetup() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra("result", "{\"data\":{\"socialType\":1,\"socialOpenid\":\"wx-open-9\"}}");
        Activity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        ((EditText) bind.findViewById(R.id.text_phone)).setText(NEW_MOBILE);
        click(bind.findViewById(R.id.bt_send_code));
        waitFor(() -> backend.smsCode(NEW_MOBILE) != null);
        ((EditText) bind.findViewById(R.id.text_code)).setText(backend.smsCode(NEW_MOBILE));
        click(bind.findViewById(R.id.login));
        // peekNextStartedActivity leaves the intent queued, unlike getNextStartedActivity, so
        // settle still sees the launch.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity page = AppHost.settle(bind);
        // describe's text becomes the failure message, showing which page opened instead.
        assertTrue(AppHost.describe(page), ((XPageActivity) page).getCurrentPage() instanceof RegisterEnterInfoFragmentNew);

        ((EditText) page.findViewById(R.id.edt_name)).setText("Wang Li");
        RecyclerView names = page.findViewById(R.id.rv_eng_names);
        click(page.findViewById(R.id.rb_female));
        // After the female choice the suggestion list holds two names; the layout that follows
        // creates their rows.
        waitFor(() -> names.getAdapter().getItemCount() == 2);
        names.measure(0, 0);
        names.layout(0, 0, 1000, 1000);
        names.getChildAt(0).findViewById(R.id.tv_name).performClick();
        // settleMain is called before reading the field the click fills.
        AppHost.settleMain();
        assertEquals("Lily", ((EditText) page.findViewById(R.id.et_eng_name)).getText().toString());

        click(page.findViewById(R.id.rl_birthday));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) find(picker.getWindow().getDecorView(), DatePicker.class)).updateDate(2012, 2, 9);
        click(picker.findViewById(R.id.include_picker_tv_submit));
        assertEquals("2012-03-09", ((TextView) page.findViewById(R.id.tv_birthday)).getText().toString());

        // the avatar: the gallery of the picker stand-in hands back a picture
        File picture = new File(page.getCacheDir(), "me.png");
        // These bytes go into a cache file and are later compared with what the backend serves as
        // the student's image.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 1, (byte) 0xff};
        Files.write(picture.toPath(), bytes);
        // Registers an external storage directory with Robolectric before the picker is used.
        ShadowEnvironment.addExternalDir("sdcard");
        click(page.findViewById(R.id.iv_avatar));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pic));
        ShadowActivity shadow = shadowOf(page);
        // The dialog's tv_pic entry starts a GET_CONTENT activity for result; receiveResult feeds
        // back the file's URI as the picked picture.
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        click(page.findViewById(R.id.btn_login));
        // Saving ends when the stored student has the new number, meaning the backend made the
        // account and the app logged in with it.
        waitFor(() -> SettingUtils.getStudent() != null && NEW_MOBILE.equals(SettingUtils.getStudent().getMobile()));
        Activity next = AppHost.settle(page);

        // the stand-in made the student with the profile, and the app logged in with the token
        assertTrue(AppHost.describe(next), next instanceof FirstLoginSettingActivity);
        assertTrue(((XPageActivity) next).getCurrentPage() instanceof CurriculumTypeFragment);
        Student student = SettingUtils.getStudent();
        assertEquals(NEW_MOBILE, student.getMobile());
        assertEquals("Lily", student.getNickname());
        assertEquals("2012-03-09", student.getBirthday());
        // Gender id 2 is the one the test expects after the female button was clicked.
        assertEquals(2, student.getGender_id());
        // image_file is a path relative to the backend base URL, and fetching it must return
        // exactly the bytes written above.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(backend.server.getBaseUrl() + student.getImage_file()).build()).execute()) {
            assertArrayEquals(bytes, r.body().bytes());
        }
    }

    @Test
    public void saveWantsAName() throws Exception {
        // Called with a token string before the page opens.
        LoggedIn.as("stored-token-amy");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyXPageActivityReSize.class)
                .putExtra(XPageActivity.KEY_PAGE_CLASS, RegisterEnterInfoFragmentNew.class.getName());
        Activity page = Robolectric.buildActivity(MyXPageActivityReSize.class, intent).setup().get();
        AppHost.settleMain();

        // With no name typed, save is refused with the please_enter_name toast.
        page.findViewById(R.id.btn_login).performClick();
        AppHost.settleMain();
        assertEquals(page.getString(R.string.please_enter_name), ShadowToast.getTextOfLatestToast());
    }
}
