/*
 * Builds both login-flow dialogs on a plain AppCompatActivity and drives them through their public
 * setters and clicks. Listener calls are recorded in a list, so their order can be asserted.
 * NewCustomDialog is shown twice: first with the privacy agreement line, whose tap runs the
 * privacy listener and closes the dialog, then with plain content that hides that line.
 * SelectCountryDialog hands the tapped row's code to its callback before the submit button's
 * confirm listener runs.
 */
package com.torretix.online.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torretix.online.R;
import com.torretix.online.bean.master.TelephoneCodeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The privacy warning dialog and the country-code dialog, from their public entries. */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogsTest {

    /**
     * Built for each test instance, so every test gets its own resumed activity.
     */
    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void privacyWarningRunsTheChosenListenerAndCloses() {
        List<String> calls = new ArrayList<>();
        NewCustomDialog dialog = new NewCustomDialog(activity);
        dialog.setTitle("Privacy");
        dialog.setConfirmText("Agree");
        dialog.setPrivacyListener(d -> calls.add("privacy"));
        dialog.setConfirm(d -> calls.add("confirm"));
        dialog.show();
        assertEquals("Privacy", ((TextView) dialog.findViewById(R.id.tv_custom_title)).getText().toString());
        assertEquals("Agree", ((TextView) dialog.findViewById(R.id.btn_confirm)).getText().toString());
        // Tapping the agreement line runs the privacy listener and dismisses the dialog.
        dialog.findViewById(R.id.tv_privacy_agreement).performClick();
        assertFalse(dialog.isShowing());

        // Setting content after the first show switches the dialog to plain text, which hides the
        // privacy row on the next show.
        dialog.setContent("Plain text");
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.privacy_agreement_view).getVisibility());
        assertEquals("Plain text", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Each listener ran exactly once, privacy before confirm.
        assertEquals(List.of("privacy", "confirm"), calls);
    }

    @Test
    public void countryDialogListsTheCodesAndHandsOverTheTappedOne() {
        List<String> picked = new ArrayList<>();
        SelectCountryDialog dialog = new SelectCountryDialog(activity, (TelephoneCodeBean bean, int position) -> picked.add(bean.getCode()));
        dialog.setConfirm(d -> picked.add("confirm"));
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        // Measured and laid out by hand so the rows exist as child views to tap; idling then lets
        // any pending adapter work finish.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getItemCount());
        View hongKong = list.getChildAt(1);
        assertEquals("Hong Kong", ((TextView) hongKong.findViewById(R.id.tv_country)).getText().toString());
        hongKong.performClick();
        dialog.findViewById(R.id.include_picker_tv_submit).performClick();
        // The tapped row's code reaches the callback before the confirm listener runs.
        assertEquals(List.of("+852", "confirm"), picked);
        // its buttons leave closing to the listener
        assertTrue(dialog.isShowing());
    }
}
