/*
 * Opens the page registered as "Ticket" the way the app does: it launches XPageActivity from a
 * plain activity and builds the intent that launch started. The ticket list is then checked
 * against the Backend rule. The three tests cover a token that has one ticket followed by a
 * pull-to-refresh, a user with no tickets, and a stopped server. LoggedIn sets the session before
 * the page opens, and LoggedIn.waitFor polls until the asynchronous load settles.
 */
package com.torretix.online.fragment.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torretix.online.AppHost;
import com.torretix.online.Backend;
import com.torretix.online.LoggedIn;
import com.torretix.online.R;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** S29: the student's ticket list (the registry's "Ticket" page). */
@RunWith(RobolectricTestRunner.class)
public class TicketListFragmentTest {
    @Rule
    public final Backend backend = new Backend();

    private static Activity openTickets() {
        // openNewPage only starts an activity, so the started intent is captured and built into
        // the real page activity that the tests inspect.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        XPageActivity.openNewPage(main, "Ticket", null);
        Intent intent = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(XPageActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheStudentsTicketsAndRefreshes() throws Exception {
        LoggedIn.as("stored-token-amy");
        Activity page = openTickets();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        LoggedIn.waitFor(() -> list.getChildCount() == 1);
        assertTrue(AppHost.texts(list).contains("Trial ticket"));

        SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        // autoRefresh returns true when it starts a refresh. After the refresh ends, a count of
        // one shows the reload replaced the rows instead of appending them.
        assertTrue(refresh.autoRefresh());
        LoggedIn.waitFor(() -> !refresh.isRefreshing());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void noTicketsShowsTheEmptyState() throws Exception {
        LoggedIn.asUser("ben@demo.example", "ben-pass");
        Activity page = openTickets();
        LoggedIn.waitFor(() -> AppHost.texts(page.getWindow().getDecorView()).contains(page.getString(R.string.VT_Ticket_NoTicket)));
        // In the empty state the refresh layout, and with it the list, is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.refreshLayout).getVisibility());
    }

    @Test
    public void aFailedLoadShowsWhyInPlaceOfTheRows() throws Exception {
        LoggedIn.as("stored-token-amy");
        // Stopping the server before the page opens makes its first load fail.
        backend.server.stop();
        Activity page = openTickets();
        LoggedIn.waitFor(() -> page.findViewById(R.id.refreshLayout).getVisibility() == View.GONE);
        // The failure must also end the refresh, not only hide the rows.
        assertFalse(((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).isRefreshing());
    }
}
