package com.torretix.online.adapter.base;

import com.alibaba.android.vlayout.LayoutHelper;

import java.util.ArrayList;

/**
 * 带占位效果的 DelegateAdapter that starts empty: the same adapter as MyBroccoliRecyclerAdapter, for lists
 * whose rows all come from the server.
 */
public abstract class BroccoliSimpleDelegateAdapter<T> extends MyBroccoliRecyclerAdapter<T> {

    public BroccoliSimpleDelegateAdapter(int layoutId, LayoutHelper layoutHelper) {
        super(layoutId, layoutHelper, new ArrayList<>());
    }
}
