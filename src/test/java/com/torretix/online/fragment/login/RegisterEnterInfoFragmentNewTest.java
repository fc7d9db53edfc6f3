package com.torretix.online.fragment.login;

import static com.torretix.online.fragment.login.LoginFlowTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torretix.backend.BackendServer;
import com.torretix.online.AppHost;
import com.torretix.online.LoggedIn;
import com.torretix.online.R;
import com.torretix.online.activity.MyXPageActivityReSize;
import com.torretix.online.utils.SettingUtils;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The profile page after registration: suggested names from the backend stand-in, and the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class RegisterEnterInfoFragmentNewTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
        SettingUtils.setBackendUrl("");
    }

    @Test
    public void genderShowsSuggestedNamesAndSaveWantsName() throws Exception {
        LoggedIn.as("stored-token-amy");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyXPageActivityReSize.class)
                .putExtra(XPageActivity.KEY_PAGE_CLASS, RegisterEnterInfoFragmentNew.class.getName());
        Activity page = Robolectric.buildActivity(MyXPageActivityReSize.class, intent).setup().get();
        AppHost.settleMain();
        RecyclerView names = page.findViewById(R.id.rv_eng_names);

        page.findViewById(R.id.rb_female).performClick();
        waitFor(() -> names.getAdapter().getItemCount() == 2);
        names.measure(0, 0);
        names.layout(0, 0, 1000, 1000);
        TextView first = names.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("Lily", first.getText().toString());

        // a tapped name goes to the English-name field
        first.performClick();
        AppHost.settleMain();
        assertEquals("Lily", ((EditText) page.findViewById(R.id.et_eng_name)).getText().toString());

        // saving without a name only asks for one
        page.findViewById(R.id.btn_login).performClick();
        AppHost.settleMain();
        assertEquals(page.getString(R.string.please_enter_name), ShadowToast.getTextOfLatestToast());
    }
}
