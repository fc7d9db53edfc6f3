package com.torretix.online.fragment.main.lesson;

import com.xuexiang.xpage.annotation.Page;

import java.lang.ref.WeakReference;

/**
 * 搜索页面-搜索老师（固定老师）: all teachers, to take one as a fixed weekly teacher.
 */
@Page(name = "SearchPageTeacherFixFragment")
public class SearchPageTeacherFixFragment extends BaseTeacherListFragment {

    private static WeakReference<SearchPageTeacherFixFragment> sOpen = new WeakReference<>(null);

    @Override
    protected void initViews() {
        sOpen = new WeakReference<>(this);
        super.initViews();
    }

    /** Closes the screen of this page when one is open (after a fixed booking is done). */
    public static void closeActivity() {
        SearchPageTeacherFixFragment page = sOpen.get();
        if (page != null && page.getActivity() != null) {
            page.getActivity().finish();
        }
    }
}
