/*
 * A ViewPager that neither handles nor intercepts touch events. Swipes therefore reach its
 * children but never turn pages, and pages change only through calls from code.
 */
package com.torretix.online.fragment.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不能滑动的ViewPager: pages change only from code, never by swiping.
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * Only the inflation constructor is declared, so an instance needs an AttributeSet.
     */
    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
