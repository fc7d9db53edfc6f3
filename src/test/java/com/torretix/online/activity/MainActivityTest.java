/*
 * Checks the main screen that a logged-in seeded student reaches from the launcher. Before each
 * test, a stored token is exchanged for its student through LoggedIn.as. startToMain then settles
 * the app until MainActivity is on top. The home page is found among the activity's fragments, and
 * its lesson list is polled with waitFor, because lessons arrive from the server asynchronously.
 */
package com.torretix.online.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torretix.online.AppHost;
import com.torretix.online.Backend;
import com.torretix.online.LoggedIn;
import com.torretix.online.R;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.fragment.main.home.HomeFragment;
import com.torretix.online.fragment.ticket.TicketListFragment;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen, reached from the app's start by a logged-in seeded student. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // Stores the token and the student fetched for it, so Act_Splash routes past the welcome
        // page.
        LoggedIn.as("stored-token-amy");
    }

    private static HomeFragment home(MainActivity main) {
        // Searches the activity's fragments for HomeFragment and fails the test if none is
        // present.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no home page");
    }

    @Test
    public void startShowsHomeWithComingLessonsAndAddedLessons() throws Exception {
        MainActivity main = LoggedIn.startToMain();
        HomeFragment home = home(main);
        // waitFor polls up to 250 times, 20 ms apart, and throws "timed out" if the list never
        // reaches one lesson.
        LoggedIn.waitFor(() -> home.getLessons().size() == 1);
        assertEquals(0, main.getPage());
        // only the unfinished lesson (Ana, 2030-01-07 10:00)
        RecyclerView list = main.findViewById(R.id.home_lessons);
        // Waits separately for the RecyclerView to lay out its row, which can lag behind the data.
        LoggedIn.waitFor(() -> list.getChildCount() == 1);
        assertTrue(AppHost.texts(list).contains("Ana"));
        assertTrue(AppHost.texts(list).contains("2030-01-07 10:00"));

        // a lesson just booked goes in by its start time, before the later one
        Lesson booked = new Lesson();
        // Only the start time is set, which is enough for addMainLesson to place the lesson by its
        // start.
        booked.setStart_time("2029-05-01 09:00");
        main.addMainLesson(booked);
        // Index 0 shows that the 2029 lesson was placed ahead of the 2030 one.
        assertEquals("2029-05-01 09:00", home.getLessons().get(0).getStart_time());
        // reload: the server's list again
        main.reloadMainLesson(true);
        LoggedIn.waitFor(() -> home.getLessons().size() == 1);
        assertEquals("2030-01-07 10:00", home.getLessons().get(0).getStart_time());

        main.onPageChange(1);
        assertEquals(1, main.getPage());
        assertTrue(main.findViewById(R.id.tab_lesson).isSelected());
        // Switching to page 1 selects the lesson tab and hides the home fragment.
        assertFalse(home.isVisible());
    }

    @Test
    public void drawerOpensPagesByRegistryName() throws Exception {
        MainActivity main = LoggedIn.startToMain();
        Application app = RuntimeEnvironment.getApplication();
        LinearLayout drawer = main.findViewById(R.id.main_drawer);
        View tickets = null;
        View messages = null;
        // Drawer rows are matched by their label text, and every child is cast to TextView.
        for (int i = 0; i < drawer.getChildCount(); i++) {
            CharSequence label = ((TextView) drawer.getChildAt(i)).getText();
            if (label.equals(main.getString(R.string.VT_Mine_Ticket))) {
                tickets = drawer.getChildAt(i);
            } else if (label.equals(main.getString(R.string.main_drawer_messages))) {
                messages = drawer.getChildAt(i);
            }
        }
        // Clears activities started earlier, so the next read returns the intent from this click.
        shadowOf(app).clearNextStartedActivities();
        tickets.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        // The page to open is passed as a class name under XPageActivity.KEY_PAGE_CLASS.
        assertEquals(TicketListFragment.class.getName(), next.getStringExtra(XPageActivity.KEY_PAGE_CLASS));

        // No clearing is needed here, because reading the tickets intent already took it off the
        // queue.
        messages.performClick();
        assertEquals(com.torretix.online.fragment.message.information.ListFragment.class.getName(),
                shadowOf(app).getNextStartedActivity().getStringExtra(XPageActivity.KEY_PAGE_CLASS));
    }
}
