/*
 * Checks the email account-binding page opened through LoginRulesTest.openPage: when its login
 * button enables, what the show-password checkbox does, and that the help text, found by walking
 * the view tree, launches a view intent.
 */
package com.torretix.online.fragment.login;

import static com.torretix.online.fragment.login.LoginRulesTest.openPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.torretix.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Binding an account by email: the form (its login does nothing yet) and the help page. */
@RunWith(RobolectricTestRunner.class)
public class BindAccountTest {

    /**
     * Depth-first search in child order for the first TextView whose text equals the given string
     * exactly; contentEquals compares only the characters. Returns null when nothing matches,
     * which would make the performClick below throw.
     */
    static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void formEnablesLoginShowsPasswordAndOpensHelp() {
        Activity page = openPage(BindAccountFragment.class);
        EditText email = page.findViewById(R.id.text_email);
        EditText password = page.findViewById(R.id.text_password);
        email.setText("amy@demo.example");
        // With only the email typed the button stays disabled; it enables once the password is
        // filled too.
        assertFalse(page.findViewById(R.id.login).isEnabled());
        password.setText("amy-pass");
        assertTrue(page.findViewById(R.id.login).isEnabled());
        ((CheckBox) page.findViewById(R.id.cb_show_pwd)).setChecked(true);
        // Checking the box switches the password field to visible text input.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());

        WelcomePageTest.click(page.findViewById(R.id.login));
        // The page stays open after the login click.
        assertFalse(page.isFinishing());
        // the help action opens the support chat
        findText(page.getWindow().getDecorView(), page.getString(R.string.help)).performClick();
        // The help link goes out as an ACTION_VIEW intent on the application, read from
        // Robolectric's started-activity queue.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getDataString().startsWith("https://www.lessons.example/chat/?lang="));
    }
}
