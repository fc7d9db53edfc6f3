/*
 * Base for document library pages. It holds an item click listener and a view pager flag for
 * subclasses, and offers empty onRefresh, onClose and onReset hooks that do nothing unless
 * overridden.
 */
package com.bokecc.room.drag.view.fragment;

import androidx.fragment.app.Fragment;

import com.bokecc.room.drag.view.fragment.adapter.DocLibDocAdapter;

/**
 * 文档库页面基类
 */
public class BaseFragment2 extends Fragment {
    protected DocLibDocAdapter.ItemClickListener itemClickListener;
    protected boolean inViewPager;

    public boolean isViewCreated() {
        // True only while the fragment has a view, from onCreateView until onDestroyView.
        return getView() != null;
    }

    public void onRefresh() {
    }

    public void onClose() {
    }

    public void onReset() {
    }

    public void setOnItemClickListener(DocLibDocAdapter.ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setInViewPager(boolean inViewPager) {
        this.inViewPager = inViewPager;
    }
}
