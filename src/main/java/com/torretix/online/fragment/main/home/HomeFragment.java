/*
 * Lists the student's unfinished lessons and keeps the quick-entry list for the all-entries page.
 * initViews builds the adapter, starts loading lessons and fetches the quick entries in the
 * background. lessons is the one source of rows, and every change to it is followed by
 * showLessons, which gives the adapter a copy and shows the empty-state text when needed.
 * loadLessons and addLesson are public so callers can reload the list or insert a newly booked
 * lesson in start-time order.
 */
package com.torretix.online.fragment.main.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.torretix.online.R;
import com.torretix.online.adapter.base.delegate.SimpleDelegateAdapter;
import com.torretix.online.bean.ApiListLesson;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.bean.model.QuickEntryItem;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.ApiParams;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.fragment.lesson.LessonDetailFragment;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: the student's coming lessons (a tap opens the lesson) and the way to all quick entries.
 */
@Page(name = "首页 HomeFragment")
public class HomeFragment extends BaseFragment {

    /**
     * Final, so getLessons callers and the refreshes all work on one list. A reload clears and
     * refills it in place.
     */
    private final List<Lesson> lessons = new ArrayList<>();
    /**
     * Replaced, not refilled, when the quick entries arrive. Until then the all-entries button
     * sends an empty JSON array.
     */
    private List<QuickEntryItem> quickEntries = new ArrayList<>();
    private SimpleDelegateAdapter<Lesson> lessonAdapter;
    /**
     * Visible only while lessons is empty.
     */
    private TextView noLesson;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        noLesson = findViewById(R.id.home_no_lesson);
        RecyclerView recyclerView = findViewById(R.id.home_lessons);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        lessonAdapter = new SimpleDelegateAdapter<Lesson>(R.layout.adapter_calendar_lesson_item, new LinearLayoutHelper()) {
            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, Lesson item) {
                // The index shown is 1-based, so the first row shows "1".
                holder.text(R.id.lesson_index, "" + (position + 1));
                holder.text(R.id.lesson_time, item.getStart_time());
                holder.text(R.id.tv_curriculum_name, item.getCurriculum() == null ? "" : item.getCurriculum().getName());
                holder.text(R.id.tv_teacher_name, item.getTeacher() == null ? "" : item.getTeacher().getName());
                // A lesson without a teacher passes a null image path.
                holder.image(R.id.teacher_image, item.getTeacher() == null ? null : item.getTeacher().getImage_file());
                // The lesson is serialised to JSON for LessonDetailFragment, which parses it back
                // with Gson.
                holder.click(R.id.card_view, v -> openNewPage(LessonDetailFragment.class, LessonDetailFragment.PARAMS_KEY, JsonUtil.toJson(item)));
            }
        };
        recyclerView.setAdapter(lessonAdapter);
        // quickEntries is read at tap time, so the most recently fetched list is sent.
        findViewById(R.id.home_all_entry).setOnClickListener(v ->
                openNewPage(AllQuickEntryFragment.class, AllQuickEntryFragment.PARAMS_KEY, JsonUtil.toJson(quickEntries)));
        loadLessons(true);
        // There is no onError override, so a failure only shows TipCallBack's toast and
        // quickEntries stays empty.
        Api.getAllQuickEntry(new TipCallBack<List<QuickEntryItem>>() {
            @Override
            public void onSuccess(List<QuickEntryItem> response) {
                // A null response becomes an empty list so the tap handler always serialises a
                // list.
                quickEntries = response == null ? new ArrayList<>() : response;
            }
        });
    }

    /** Loads the coming lessons from the server (reload) or shows the ones kept. */
    public void loadLessons(boolean reload) {
        // Before initViews, the adapter is null and showLessons also returns early, so the call
        // does nothing. With reload false, it just redraws the kept lessons.
        if (!reload || lessonAdapter == null) {
            showLessons();
            return;
        }
        // The request is kept in disposable.
        disposable = Api.getLesson(new TipCallBack<ApiListLesson>() {
            @Override
            public void onSuccess(ApiListLesson response) {
                // The list is cleared only on success, so a failed reload keeps the previous
                // lessons.
                lessons.clear();
                if (response.getList() != null) {
                    lessons.addAll(response.getList());
                }
                showLessons();
            }

            @Override
            public void onError(ApiException e) {
                // Runs TipCallBack's log and toast, then redraws the kept lessons.
                super.onError(e);
                showLessons();
            }
        }, ApiParams.getHomeLesson());
    }

    /** Adds a lesson just booked, in order of its start time. */
    public void addLesson(Lesson lesson) {
        int at = 0;
        // Start times are compared as strings, and String.valueOf turns a null time into "null".
        // The order is right only for time formats that sort lexically. Using <= places the new
        // lesson after any with an equal time: for times 09:00 and 10:00 and a new 10:00, the
        // index stops at 2.
        while (at < lessons.size() && String.valueOf(lessons.get(at).getStart_time()).compareTo(String.valueOf(lesson.getStart_time())) <= 0) {
            at++;
        }
        lessons.add(at, lesson);
        showLessons();
    }

    /** The lessons shown. */
    public List<Lesson> getLessons() {
        return lessons;
    }

    private void showLessons() {
        if (lessonAdapter == null) {
            return;
        }
        // A copy is passed so the adapter never holds the list that is later cleared and refilled.
        lessonAdapter.refresh(new ArrayList<>(lessons));
        // noLesson was set in initViews, which the non-null adapter check above guarantees has
        // run.
        noLesson.setVisibility(lessons.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
