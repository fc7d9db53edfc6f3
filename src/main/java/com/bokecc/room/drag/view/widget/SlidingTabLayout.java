/*
 * Row of equally wide text tabs kept in step with a ViewPager both ways: a tab tap sets the
 * pager's page, and a page change marks the tab. The method a binds a pager and builds one tab per
 * title, detaching the listener it had added to a previously bound pager.
 */
package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * 与 ViewPager 联动的标题栏
 */
public class SlidingTabLayout extends LinearLayout {
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 绑定 ViewPager 并按标题生成 tab */
    public void a(ViewPager pager, ArrayList<String> titles) {
        // Detaches from the older pager so its page changes stop marking tabs here.
        if (viewPager != null && pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setOnClickListener(v -> setCurrentTab(index));
            // Width 0 with weight 1 shares the row equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markSelected(position);
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);
        // Marks the current page's tab right away, since binding fires no page change.
        markSelected(pager.getCurrentItem());
    }

    public void setCurrentTab(int index) {
        // Uses viewPager, so this must run after a has bound one.
        viewPager.setCurrentItem(index);
        markSelected(index);
    }

    private void markSelected(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            // An index past the tab count clears every tab.
            getChildAt(i).setSelected(i == index);
        }
    }
}
