package com.torretix.online.fragment.main.lesson;

import com.xuexiang.xpage.annotation.Page;

import java.lang.ref.WeakReference;

/**
 * 搜索页面-老师列表: all teachers, to book a single lesson with one of them.
 */
@Page(name = "SearchPageTeacherListFragment")
public class SearchPageTeacherListFragment extends BaseTeacherListFragment {

    private static WeakReference<SearchPageTeacherListFragment> sOpen = new WeakReference<>(null);

    @Override
    protected void initViews() {
        sOpen = new WeakReference<>(this);
        super.initViews();
    }

    /** Closes the screen of this page when one is open (after a booking is done). */
    public static void closeActivity() {
        SearchPageTeacherListFragment page = sOpen.get();
        if (page != null && page.getActivity() != null) {
            page.getActivity().finish();
        }
    }
}
