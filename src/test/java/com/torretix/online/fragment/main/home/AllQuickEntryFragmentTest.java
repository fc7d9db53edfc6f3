/*
 * Opens the quick-entry grid from the home page of a logged-in main screen and checks its entries
 * against what the Backend rule serves. setUp stores a token through LoggedIn.as, so startToMain
 * reaches the main screen. The entry helper finds a cell by any text under it and returns its
 * ll_container, which takes the click. A web entry starts an ACTION_VIEW intent for its URL, and a
 * native entry starts nothing.
 */
package com.torretix.online.fragment.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torretix.online.AppHost;
import com.torretix.online.Backend;
import com.torretix.online.LoggedIn;
import com.torretix.online.R;
import com.torretix.online.activity.MainActivity;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** S1: the quick-entry grid, opened from the home page. */
@RunWith(RobolectricTestRunner.class)
public class AllQuickEntryFragmentTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        LoggedIn.as("stored-token-amy");
    }

    /**
     * Only attached children are searched, so an entry that is not laid out ends in the
     * AssertionError. When a name appears in two cells, the first in child order wins.
     */
    private static View entry(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (AppHost.texts(grid.getChildAt(i)).contains(name)) {
                return grid.getChildAt(i).findViewById(R.id.ll_container);
            }
        }
        throw new AssertionError("no entry " + name);
    }

    @Test
    public void gridShowsTheEntriesAndOpensOnlyWebOnes() throws Exception {
        MainActivity main = LoggedIn.startToMain();
        main.findViewById(R.id.home_all_entry).performClick();
        // settle returns the activity that the click led to, which hosts the grid page.
        Activity page = AppHost.settle(main);
        assertTrue(((XPageActivity) page).getCurrentPage() instanceof AllQuickEntryFragment);
        RecyclerView grid = page.findViewById(R.id.recyclerView);
        // The cells appear only after the entries come back from the backend, so the test waits
        // for exactly two rather than counting at once.
        LoggedIn.waitFor(() -> grid.getChildCount() == 2);

        Application app = RuntimeEnvironment.getApplication();
        entry(grid, "faq").performClick();
        // getNextStartedActivity removes the intent it returns, so the later null check sees only
        // what the second click started.
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.lessons.example/faq/", web.getDataString());

        // a native entry (other than "show_all") opens nothing
        entry(grid, "calendar").performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
