package com.torretix.online.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.torretix.online.Backend;
import com.torretix.online.LoggedIn;
import com.torretix.online.R;
import com.torretix.online.fragment.frist_login.CurriculumTypeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The other first-login host (nothing in the app starts it): it shows the curriculum type page and keeps back from leaving. */
@RunWith(RobolectricTestRunner.class)
public class FristLoginSettingActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void showsTheCurriculumTypePageAndIgnoresBack() throws Exception {
        LoggedIn.asUser("ben@demo.example", "ben-pass");
        FristLoginSettingActivity host = Robolectric.buildActivity(FristLoginSettingActivity.class).setup().get();

        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CurriculumTypeFragment);
        host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(host.isFinishing());
    }

    /** Either first-login host closes itself when it resumes with no one logged in. */
    @Test
    public void bothHostsCloseWithoutALoggedInStudent() {
        assertTrue(Robolectric.buildActivity(FristLoginSettingActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(FirstLoginSettingActivity.class).setup().get().isFinishing());
    }
}
