/*
 * Switches among four booking tabs inside one container. Each tab view calls showTab, which
 * creates that tab's page on first use, swaps it into lesson_content and marks only that tab as
 * selected.
 */
package com.torretix.online.fragment.main.lesson;

import androidx.fragment.app.Fragment;

import com.torretix.online.R;
import com.torretix.online.core.BaseFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * 约课首页: tabs of the ways to book (single lessons, a fixed teacher, group lessons, AI lessons).
 */
@Page(name = "约课")
public class LessonFragment extends BaseFragment {

    private static final int[] TABS = {R.id.lesson_tab_normal, R.id.lesson_tab_fix, R.id.lesson_tab_group, R.id.lesson_tab_aigc};

    /**
     * Pages are kept per tab index, so returning to a tab reuses the same fragment object.
     */
    private final Fragment[] pages = new Fragment[TABS.length];
    /**
     * A value of -1 means no tab is shown yet, so the first showTab(0) is not skipped.
     */
    private int current = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_lesson;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        for (int i = 0; i < TABS.length; i++) {
            int index = i;
            findViewById(TABS[i]).setOnClickListener(v -> showTab(index));
        }
        showTab(0);
    }

    /** Shows tab 0 single lessons, 1 fixed teacher, 2 group lessons, 3 AI lessons. */
    public void showTab(int index) {
        if (index == current) {
            return;
        }
        if (pages[index] == null) {
            pages[index] = index == 0 ? new NormalReserveFragment() : index == 1 ? new FixFragment()
                    : index == 2 ? new GroupFragment() : new AIGCFragment();
        }
        // Commits at once, even after state is saved, so current and the tab marks set below match
        // what is on screen.
        getChildFragmentManager().beginTransaction().replace(R.id.lesson_content, pages[index]).commitNowAllowingStateLoss();
        current = index;
        for (int i = 0; i < TABS.length; i++) {
            findViewById(TABS[i]).setSelected(i == index);
        }
    }
}
