/*
 * Checks the system message list and a single message's page against a BackendServer that PageHost
 * starts with a logged-in account. Each test keeps the server so that tearDown can stop it and
 * clear the backend URL saved in SettingUtils. The list test taps its only row, follows it to
 * DetailFragment, and opens its link. The second test opens DetailFragment directly with a message
 * JSON that has no link.
 */
package com.torretix.online.fragment.message.information;

import static com.torretix.online.fragment.setting.PageHost.open;
import static com.torretix.online.fragment.setting.PageHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torretix.backend.BackendServer;
import com.torretix.online.AppHost;
import com.torretix.online.R;
import com.torretix.online.fragment.setting.PageHost;
import com.torretix.online.utils.SettingUtils;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** System messages and one message's page (S4, S5) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InformationPagesTest {
    private BackendServer server;

    @After
    public void tearDown() {
        // Cleared so that later tests in the same process do not read a URL pointing at the
        // stopped server.
        server.stop();
        SettingUtils.setBackendUrl("");
    }

    @Test
    public void listShowsTheInformationsAndATapOpensOne() throws Exception {
        server = PageHost.startLoggedIn("amy@demo.example", "amy-pass");
        XPageActivity host = open(ListFragment.class, null, null);
        RecyclerView list = host.findViewById(R.id.recyclerView);
        // The list fills asynchronously. One row is expected because the server's data holds a
        // single information.
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(AppHost.texts(list).contains("New teachers joined"));

        list.getChildAt(0).findViewById(R.id.item_view).performClick();
        // settle yields the activity that the row tap opened.
        XPageActivity detail = (XPageActivity) AppHost.settle(host);
        assertTrue(detail.getCurrentPage() instanceof DetailFragment);
        assertEquals("Welcome Leo.", AppHost.texts(detail.findViewById(R.id.tv_content)).get(0));
        // The message has a link, so view_link is VISIBLE, and tapping it starts a VIEW intent for
        // that URL.
        View link = detail.findViewById(R.id.view_link);
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://www.lessons.example/news/1", web.getDataString());
    }

    @Test
    public void anInformationWithoutLinkHidesTheLinkRow() throws Exception {
        server = PageHost.startLoggedIn("amy@demo.example", "amy-pass");
        // The page parses this JSON from its params. With no link field it hides view_link.
        XPageActivity detail = open(DetailFragment.class, DetailFragment.PARAMS_KEY,
                "{\"title\":\"Holiday\",\"content\":\"Closed on Monday.\",\"posted_time\":\"2026-01-05 09:00\"}");
        assertTrue(AppHost.texts(detail.getWindow().getDecorView()).contains("Closed on Monday."));
        assertEquals(View.GONE, detail.findViewById(R.id.view_link).getVisibility());
    }
}
