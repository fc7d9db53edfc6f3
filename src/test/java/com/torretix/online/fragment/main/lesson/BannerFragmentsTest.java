package com.torretix.online.fragment.main.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torretix.online.Backend;
import com.torretix.online.LoggedIn;
import com.torretix.online.R;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.utils.LoadConfigData;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** S2, S3: the group-lesson and AI banner tabs of the lesson page, from the site config. */
@RunWith(RobolectricTestRunner.class)
public class BannerFragmentsTest {
    @Rule
    public final Backend backend = new Backend();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        LoggedIn.as("stored-token-amy");
        main = LoggedIn.startToMain();
        LoggedIn.waitFor(() -> LoadConfigData.siteConfigs != null);
        main.onPageChange(1);
    }

    @After
    public void tearDown() {
        LoadConfigData.siteConfigs = null;
    }

    /** Opens the tab and taps its only banner: the URL the browser is asked to show. */
    private String tapOnlyBanner(int tab) throws InterruptedException {
        main.findViewById(tab).performClick();
        RecyclerView list = main.findViewById(R.id.lesson_content).findViewById(R.id.recyclerView);
        LoggedIn.waitFor(() -> list.getChildCount() == 1);
        // the banner's art is not fetched: the row shows a plain placeholder, not a blank
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.image)).getDrawable());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        list.getChildAt(0).findViewById(R.id.image).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        return web.getDataString();
    }

    @Test
    public void groupTabOpensTheGroupBanner() throws Exception {
        assertEquals("https://www.lessons.example/group/1", tapOnlyBanner(R.id.lesson_tab_group));
    }

    @Test
    public void aigcTabOpensTheAigcBanner() throws Exception {
        assertEquals("https://www.lessons.example/aigc/1", tapOnlyBanner(R.id.lesson_tab_aigc));
    }
}
