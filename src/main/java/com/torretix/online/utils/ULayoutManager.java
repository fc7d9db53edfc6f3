package com.torretix.online.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表布局: a vertical list; canScroll false leaves the scrolling to an outer scroll view.
 */
public final class ULayoutManager {

    private ULayoutManager() {
    }

    public static RecyclerView.LayoutManager getLayoutManager(Context context, boolean canScroll) {
        return new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return canScroll && super.canScrollVertically();
            }
        };
    }
}
