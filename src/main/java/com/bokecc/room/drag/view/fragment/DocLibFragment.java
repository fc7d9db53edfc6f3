/*
 * Hosts a two-tab pager that holds a document list and a video list for one room, and forwards
 * item taps and closing to a DocLibListener set by the host. onCreateView builds both child pages,
 * wires their click callbacks and the refresh and close buttons, and writes the library-open log.
 * The two child fields are assigned in onCreateView and cleared in onDestroyView, so the button
 * handlers rely on running between those two calls. Showing the fragment again returns it to the
 * first tab and refreshes the document page, while hiding it resets that page.
 */
package com.bokecc.room.drag.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.DocLibDocBean;
import com.bokecc.room.drag.model.DocLibVideoBean;
import com.bokecc.room.drag.view.fragment.adapter.DocLibDocAdapter;
import com.bokecc.room.drag.view.fragment.adapter.DocLibPagerAdapter;
import com.bokecc.room.drag.view.widget.SlidingTabLayout;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.log.CCYktLogManager;

import java.util.ArrayList;

/**
 * 文档列表页面
 */

public class DocLibFragment extends BaseFragment2 {

    /**
     * Room passed to both child pages; it stays null with the no-argument constructor, and each
     * child then falls back to the client's room id.
     */
    private String roomId;

    /**
     * Receives selections and the close event; every use checks for null, so taps are simply
     * dropped while it is unset.
     */
    private DocLibListener listener;
    private SlidingTabLayout tabLayout; // tab
    private DocListFragment docFragment;
    private VideoListFragment videoFragment;

    /**需要通过setter设置的参数**/
    public void setListener(DocLibListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ValidFragment")
    public DocLibFragment(String roomId) {
        this.roomId = roomId;
    }

    public DocLibFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cc_saas_fragment_doc_lib_list, container, false);
        tabLayout = view.findViewById(R.id.id_slidingtab_indicator);
        ImageView refresh = view.findViewById(R.id.bt_doc_lib_refresh);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either page may not have a view yet, and this check skips any page without one
                // instead of refreshing it.
                if (docFragment.isViewCreated()) {
                    docFragment.onRefresh();
                }
                if (videoFragment.isViewCreated()) {
                    videoFragment.onRefresh();
                }
            }
        });

        ImageView close = view.findViewById(R.id.bt_doc_lib_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is told first, then each page that has a view is closed, and the close
                // log is written last.
                if (DocLibFragment.this.listener != null) {
                    DocLibFragment.this.listener.onClose();
                }
                if (docFragment.isViewCreated()) {
                    docFragment.onClose();
                }
                if (videoFragment.isViewCreated()) {
                    videoFragment.onClose();
                }
                CCYktLogManager.closeDocLibraryLog();
            }
        });

        // viewPager及tab标题
        ViewPager viewPager = view.findViewById(R.id.course_list_home_viewPager);
        ArrayList<String> tabList = new ArrayList<>();
        tabList.add(getString(R.string.doc_lib_docs_list));
        tabList.add(getString(R.string.doc_lib_videos_list));
        ArrayList<BaseFragment2> fragmentList = new ArrayList<>();
        // Page order must match tabList: index 0 is documents and index 1 is videos, which
        // onHiddenChanged relies on when it selects tab 0.
        docFragment = new DocListFragment(roomId);
        docFragment.setOnItemClickListener(new DocLibDocAdapter.ItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                DocLibDocBean value = (DocLibDocBean) item;
                if (DocLibFragment.this.listener != null) {
                    DocLibFragment.this.listener.onDocSelected(value, position);
                    // The open log is written only when a listener actually receives the document.
                    CCYktLogManager.openDocLog(value.getName(), value.getId());
                }
            }
        });
        docFragment.setInViewPager(true);
        fragmentList.add(docFragment);
        videoFragment = new VideoListFragment(roomId);
        videoFragment.setOnItemClickListener(new DocLibDocAdapter.ItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                DocLibVideoBean value = (DocLibVideoBean) item;
                // When the client role equals 4, a toast is shown and the selection is neither
                // forwarded nor logged.
                if (CCAtlasClient.getInstance().getRole() == 4) {
                    Toast.makeText(getContext(), "助教暂不支持打开插播音视频！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (DocLibFragment.this.listener != null) {
                    DocLibFragment.this.listener.onVideoSelected(value, position);
                    CCYktLogManager.openMediaLog(value.getTitle(), value.getId());
                }
            }
        });
        videoFragment.setInViewPager(true);
        fragmentList.add(videoFragment);
        // The child fragment manager makes both pages children of this fragment rather than of the
        // activity.
        DocLibPagerAdapter adapter = new DocLibPagerAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        tabLayout.a(viewPager, tabList);
        CCYktLogManager.openDocLibraryLog();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A non-null tabLayout means onCreateView has run; showing then selects the document tab,
        // refreshes its page if its view exists, logs the open and returns early, so the reset
        // below is skipped.
        if (!hidden) {
            if (tabLayout != null) {
                tabLayout.setCurrentTab(0);
                if (docFragment != null && docFragment.isViewCreated()) {
                    docFragment.onRefresh();
                }
                CCYktLogManager.openDocLibraryLog();
                return;
            }
        }
        // Reached when hidden, or when shown before the view exists. Resets the document page and
        // writes the media library log; the reset is skipped while no document page exists.
        if (docFragment != null) {
            docFragment.onReset();
        }
        CCYktLogManager.openMediaLibraryLog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (docFragment != null) {
            // onCreateView builds fresh pages the next time it runs.
            docFragment = null;
        }
        if (videoFragment != null) {
            videoFragment = null;
        }
    }

    /**
     * Implemented by the host: a chosen document or video with its list position, and the close
     * button.
     */
    public interface DocLibListener {
        void onDocSelected(DocLibDocBean docBean, int position);
        void onVideoSelected(DocLibVideoBean videoBean, int position);
        void onClose();
    }
}
