/*
 * Main screen. It keeps a home fragment and a lesson fragment in one container and switches
 * between them by showing one and hiding the other, driven by the two tabs. The drawer is built
 * from a table of label resources and page names, and each entry opens its page through
 * XPageActivity. A static reference to the live instance lets other code add a booked lesson to
 * the home fragment or reload it.
 */
package com.torretix.online.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.torretix.online.R;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.core.BaseActivity;
import com.torretix.online.fragment.main.home.HomeFragment;
import com.torretix.online.fragment.main.lesson.LessonFragment;
import com.xuexiang.xpage.base.XPageActivity;

/**
 * 主页面: the logged-in student's main screen. Page 0 is the home page (the student's coming lessons),
 * page 1 the lesson-booking page; the drawer opens the student's own pages by their registry names.
 */
public class MainActivity extends BaseActivity {
    /**
     * Cleared in onDestroy only while it still points here, so a newer instance created before the
     * old one is destroyed stays reachable.
     */
    private static MainActivity sInstance;

    /** The drawer's pages: label, page name in AppPageConfig. */
    private static final Object[][] DRAWER_PAGES = {
            {R.string.VT_Mine_PersonMsg_Title, "个人信息"},
            {R.string.VT_Mine_Family, "家庭账户"},
            {R.string.VT_Mine_MyCollection_Title, "com.torretix.online.fragment.bookmark.TeacherListF"},
            {R.string.VT_Mine_FixedTeacher, "固定老师管理"},
            {R.string.VT_Home_Schedule, "myCalendarSchedule"},
            {R.string.VT_Mine_Ticket, "Ticket"},
            {R.string.main_drawer_messages, "InformationListFragmentPage"},
            {R.string.VT_Msg_QA, "Customer Support"},
            {R.string.VT_Mine_Setting, "系统设置"},
    };

    DrawerLayout drawerLayout;

    private HomeFragment homeFragment;
    private LessonFragment lessonFragment;
    /**
     * Starts at -1, so the first onPageChange call is never skipped as a repeat.
     */
    private int page = -1;

    /** The main screen while it is open, else null. */
    public static MainActivity getInstance() {
        return sInstance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isSupportSlideBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        // After a recreate the fragment manager already holds both tagged fragments; they are
        // reused only when both are found, so a second pair is not added.
        Fragment restoredHome = getSupportFragmentManager().findFragmentByTag("home");
        Fragment restoredLesson = getSupportFragmentManager().findFragmentByTag("lesson");
        if (restoredHome instanceof HomeFragment && restoredLesson instanceof LessonFragment) {
            homeFragment = (HomeFragment) restoredHome;
            lessonFragment = (LessonFragment) restoredLesson;
        } else {
            homeFragment = new HomeFragment();
            lessonFragment = new LessonFragment();
            // commitNow makes both fragments added before onPageChange(0) runs its own
            // transaction.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_content, homeFragment, "home")
                    .add(R.id.main_content, lessonFragment, "lesson")
                    .commitNow();
        }
        // A new instance always opens on home, even after a recreate.
        onPageChange(0);
        findViewById(R.id.tab_home).setOnClickListener(v -> onPageChange(0));
        findViewById(R.id.tab_lesson).setOnClickListener(v -> onPageChange(1));
        // drawerLayout is read at click time, after initDrawer below has set it.
        findViewById(R.id.main_menu).setOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));
        initDrawer();
    }

    private void initDrawer() {
        LinearLayout drawer = findViewById(R.id.main_drawer);
        drawerLayout = findViewById(R.id.drawer_layout);
        for (Object[] item : DRAWER_PAGES) {
            TextView entry = new TextView(this);
            entry.setText((Integer) item[0]);
            entry.setGravity(Gravity.CENTER_VERTICAL);
            // 16dp in pixels, e.g. 32 px per side at a density of 2.0.
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            entry.setPadding(pad, pad, pad, pad);
            String pageName = (String) item[1];
            entry.setOnClickListener(v -> {
                drawerLayout.closeDrawers();
                XPageActivity.openNewPage(this, pageName, null);
            });
            drawer.addView(entry);
        }
    }

    /** Shows page 0 (home) or page 1 (lesson booking). */
    public void onPageChange(int index) {
        // Skips a repeat and any index other than 0 or 1, so no empty transaction runs.
        if (index == page || index < 0 || index > 1) {
            return;
        }
        page = index;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment show = index == 0 ? homeFragment : lessonFragment;
        Fragment hide = index == 0 ? lessonFragment : homeFragment;
        // Allowing state loss lets a tab switch go through even after state was saved, though that
        // switch may not be kept in the saved state.
        transaction.show(show).hide(hide).commitNowAllowingStateLoss();
        findViewById(R.id.tab_home).setSelected(index == 0);
        findViewById(R.id.tab_lesson).setSelected(index == 1);
    }

    /** The page shown now. */
    public int getPage() {
        return page;
    }

    /** Adds a lesson just booked to the home page's list. */
    public void addMainLesson(Lesson lesson) {
        // Reaches the home fragment whether or not home is the page shown.
        homeFragment.addLesson(lesson);
    }

    /** Loads the home page's lessons again (from the server when reload is true). */
    public void reloadMainLesson(boolean reload) {
        homeFragment.loadLessons(reload);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only a second back leaves the screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }
}
