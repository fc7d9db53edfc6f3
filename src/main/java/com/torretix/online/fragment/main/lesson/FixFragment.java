/*
 * Lists the student's fixed lesson orders. initViews records the page in a static weak reference,
 * builds an adapter showing teacher, weekday and start time, and loads the orders.
 * removeLessonOrder drops the cached order list and, if a page is still attached, reloads it. The
 * weak reference lets other code reach the open page without keeping a closed one alive.
 */
package com.torretix.online.fragment.main.lesson;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.torretix.online.R;
import com.torretix.online.adapter.base.delegate.SimpleDelegateAdapter;
import com.torretix.online.bean.model.LessonOrder;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.ApiParams;
import com.torretix.online.core.http.callback.TipCallBack;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.lang.ref.WeakReference;
import java.text.DateFormatSymbols;
import java.util.List;

/**
 * 固定老师-主页面: the student's fixed weekly lessons (teacher, weekday and time; a tap opens their
 * management page "固定老师管理"); the top row opens the teacher search for a new fixed teacher.
 */
@Page(name = "FixFragment")
public class FixFragment extends BaseFragment {

    /**
     * Starts empty, so removeLessonOrder called before any page exists only clears the cache.
     */
    private static WeakReference<FixFragment> sOpen = new WeakReference<>(null);

    private SimpleDelegateAdapter<LessonOrder> orderAdapter;

    /** A lesson order ended: the kept list is dropped and the open page loads it anew. */
    public static void removeLessonOrder() {
        Api.removeCacheForLessonOrderList();
        FixFragment page = sOpen.get();
        // isAdded keeps a page that is no longer attached from reloading.
        if (page != null && page.isAdded()) {
            page.loadOrders();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_teacher_list;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        // Each new page replaces the reference, so only the latest page is reloaded.
        sOpen = new WeakReference<>(this);
        TextView search = findViewById(R.id.search_teacher);
        search.setOnClickListener(v -> openNewPage(SearchPageTeacherFixFragment.class));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // getWeekdays uses the default locale and has eight entries: index 0 is empty, and 1 to 7
        // run from Sunday to Saturday. The binding maps day 1 (Monday) to 1 % 7 + 1 = 2, which is
        // Monday, and day 7 (Sunday) to 0 + 1 = 1, which is Sunday.
        String[] weekdays = new DateFormatSymbols().getWeekdays();
        orderAdapter = new SimpleDelegateAdapter<LessonOrder>(R.layout.adapter_item_main_teacher, new LinearLayoutHelper()) {
            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, LessonOrder item) {
                // A missing teacher shows an empty name here and a null image below instead of
                // failing.
                holder.text(R.id.tv_teacher_name, item.getTeacher() == null ? "" : item.getTeacher().getName());
                // day_of_week counts 1 (Monday) to 7 (Sunday)
                holder.text(R.id.tv_teacher_points, weekdays[item.getDay_of_week() % 7 + 1] + " " + item.getTime_from());
                holder.image(R.id.teacher_image, item.getTeacher() == null ? null : item.getTeacher().getImage_file());
                // Every card opens the same management page, with no arguments naming the order.
                holder.click(R.id.card_view, v -> XPageActivity.openNewPage(requireActivity(), "固定老师管理", null));
            }
        };
        recyclerView.setAdapter(orderAdapter);
        loadOrders();
    }

    void loadOrders() {
        disposable = Api.getLessonOrderList(new TipCallBack<List<LessonOrder>>() {
            @Override
            public void onSuccess(List<LessonOrder> response) {
                if (orderAdapter != null) {
                    // Guards against a reply arriving when the adapter has not been built.
                    orderAdapter.refresh(response);
                }
            }
        }, ApiParams.getNullParams());
    }
}
