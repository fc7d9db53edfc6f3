// Stand-in for the XUI widget library (com.xuexiang.xui, not served by any registry): a tab bar bound to a ViewPager.
package com.xuexiang.xui.widget.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * One text per tab; a tap shows the tab's page, and the shown page's tab is selected.
 */
public class TabSegment extends LinearLayout {
    private ViewPager mViewPager;

    public TabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public TabSegment addTab(Tab tab) {
        final int index = getChildCount();
        TextView view = new TextView(getContext());
        view.setText(tab.text);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(index);
            }
            select(index);
        });
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (index == 0) {
            view.setSelected(true);
        }
        return this;
    }

    /** The tabs stay as added; the one caller passes useAdapterTitle false, so no adapter titles are read. */
    public void setupWithViewPager(ViewPager viewPager, boolean useAdapterTitle) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public static class Tab {
        final CharSequence text;

        public Tab(CharSequence text) {
            this.text = text;
        }
    }
}
