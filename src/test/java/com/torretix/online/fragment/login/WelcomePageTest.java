/*
 * Drives the welcome page under Robolectric through the screens that host it: the splash activity
 * launched via AppHost, the login activity, and the video splash activity. Before each test the
 * privacy agreement is marked accepted, and a Backend rule answers the app's requests. The helpers
 * tap a view and drain the main looper, make the page's video ready, and find the language wheel
 * inside a dialog. The tests cover the mute toggle, the country check the app stores as
 * need_show_crm, the saved language being applied on the next start, the back-press toast, and
 * closing on a login event.
 */
package com.torretix.online.fragment.login;

import static com.torretix.online.fragment.login.LoginFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonObject;
import com.torretix.backend.BackendServer;
import com.torretix.online.AppHost;
import com.torretix.online.Backend;
import com.torretix.online.R;
import com.torretix.online.activity.Act_Splash;
import com.torretix.online.activity.LoginActivity;
import com.torretix.online.activity.SplashVideoActivity;
import com.torretix.online.ext.EventBusExtKt;
import com.torretix.online.utils.SPUtils;
import com.torretix.online.utils.SettingUtils;
import com.xuexiang.xpage.base.XPageActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The welcome page and the screens that host it. */
@RunWith(RobolectricTestRunner.class)
public class WelcomePageTest {
    /**
     * The exact URI that videoReady expects the page's VideoView to hold, so a change in how the
     * page builds its video URI fails every test that calls videoReady.
     */
    private static final String VIDEO = "android.resource://com.torretix.adult/2131820544";
    /**
     * The rule's server field is what countryOutsideChinaTurnsTheCrmOff edits by reflection before
     * the app starts.
     */
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // Set before any activity is built, so every start below runs with the agreement already
        // given.
        SettingUtils.setIsAgreePrivacy(true);
    }

    private static Activity start() throws InterruptedException {
        // Returns the activity that AppHost.launch settles on, which the tests treat as the
        // welcome page.
        return AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), Act_Splash.class));
    }

    /** A tap, then what the tap posted (the debounced buttons take the next tap only after it). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The bundled video is what the page plays; its player gets ready. */
    private static void videoReady(Activity activity) {
        VideoView video = activity.findViewById(R.id.videoview);
        assertEquals(VIDEO, shadowOf(video).getVideoURIString());
        // The shadow VideoView never prepares by itself, so the test calls the page's prepared
        // listener with a fresh MediaPlayer.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        // Moves the main looper clock forward half a second, so any delayed work posted on prepare
        // runs before the views are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Depth-first search for the first NumberPicker in the tree. A leaf view that is not a picker,
     * or a group with no picker under it, gives null.
     */
    private static NumberPicker wheel(View root) {
        if (root instanceof NumberPicker) {
            return (NumberPicker) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                NumberPicker found = wheel(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void videoMutesAndCountryIsChecked() throws Exception {
        Activity welcome = start();
        // the IP lookup of the stand-in answers CN, the country its data gives for 127.0.0.1
        waitFor(() -> com.xuexiang.xutil.data.SPUtils.getDefaultSharedPreferences().getBoolean("need_show_crm", false));
        videoReady(welcome);
        ImageView voice = welcome.findViewById(R.id.voice_image);
        click(voice);
        // Each tap flips the tag between "voice_no" and "voice". After muting, the video_bg cover
        // is GONE.
        assertEquals("voice_no", voice.getTag());
        assertEquals(View.GONE, welcome.findViewById(R.id.video_bg).getVisibility());
        click(voice);
        assertEquals("voice", voice.getTag());
    }

    /** A caller whose address the data puts outside CN, HK and MO is not shown the CRM pages. */
    @Test
    public void countryOutsideChinaTurnsTheCrmOff() throws Exception {
        // The field is private, so it is reached by reflection and made accessible.
        java.lang.reflect.Field data = BackendServer.class.getDeclaredField("data");
        data.setAccessible(true);
        ((JsonObject) data.get(backend.server)).getAsJsonObject("ip_countries").addProperty("127.0.0.1", "PH");
        // Seeded as true so that the wait below passes only once the app has written false. An
        // unset key also reads as the default true.
        com.xuexiang.xutil.data.SPUtils.putBoolean(com.xuexiang.xutil.data.SPUtils.getDefaultSharedPreferences(), "need_show_crm", true);
        start();
        waitFor(() -> !com.xuexiang.xutil.data.SPUtils.getDefaultSharedPreferences().getBoolean("need_show_crm", true));
    }

    @Test
    public void chosenLanguageIsKeptAndTheNextStartUsesIt() throws Exception {
        Activity welcome = start();
        click(welcome.findViewById(R.id.ll_lan));
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker languages = wheel(picker.getWindow().getDecorView());
        // setValue does not fire the change listener, so the test calls onValueChange itself, from
        // 0 to 3. Index 3 is the entry that the page saves as "ja/日本語".
        languages.setValue(3);
        shadowOf(languages).getOnValueChangeListener().onValueChange(languages, 0, 3);
        click(picker.findViewById(R.id.include_picker_tv_submit));
        // The language is stored as "code/label". The next start shows the label and applies the
        // code as the first locale.
        assertEquals("ja/日本語", SPUtils.getLanguage(welcome));
        assertFalse(picker.isShowing());

        Activity again = start();
        assertEquals("日本語", ((TextView) again.findViewById(R.id.tv_change_lan)).getText().toString());
        assertEquals("ja", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void loginHostAfterLogoutAsksTwiceToExitAndClosesOnLogin() throws Exception {
        // Built directly rather than through the splash. The idle runs the fragment transaction
        // that puts SplashVideoFragment in fragment_container.
        Activity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((XPageActivity) host).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SplashVideoFragment);
        // One back press only shows the touch_exit toast and leaves the activity running. The
        // login event posted next on the default EventBus is what finishes it.
        host.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(host.getString(R.string.touch_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(host.isFinishing());
        EventBusExtKt.login(EventBus.getDefault());
        assertTrue(host.isFinishing());
    }

    @Test
    public void videoSplashOpensTheWelcomePage() {
        // The same page hosted by the video splash activity, so videoReady's URI check applies
        // here too.
        Activity splash = Robolectric.buildActivity(SplashVideoActivity.class).setup().get();
        videoReady(splash);
        click(splash.findViewById(R.id.voice_image));
        assertEquals("voice_no", splash.findViewById(R.id.voice_image).getTag());
        // Register keeps SplashVideoFragment as the current page. A null from
        // getNextStartedActivity shows that no activity was launched.
        click(splash.findViewById(R.id.bt_register));
        assertTrue(((XPageActivity) splash).getCurrentPage() instanceof SplashVideoFragment);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
