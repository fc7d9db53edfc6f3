/*
 * Shows a list of teachers. initViews wires the search row and builds a RecyclerView adapter that
 * binds each teacher's name, points and photo. It then calls loadTeachers, which fetches the list
 * and refreshes the adapter when the reply arrives. Subclasses choose what the search row opens by
 * overriding searchClick, and can call loadTeachers again to reload.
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
import com.torretix.online.bean.ApiListTeacher;
import com.torretix.online.bean.model.Teacher;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.ApiParams;
import com.torretix.online.core.http.callback.TipCallBack;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.List;

/**
 * 老师列表: the teachers a student can book (a tap opens the teacher's detail page, "老师详情", with the
 * teacher as JSON under the page name); the top row leads on (searchClick).
 */
public abstract class BaseTeacherListFragment extends BaseFragment {

    /**
     * Created in initViews and null before then, which is why loadTeachers checks it before
     * refreshing.
     */
    protected SimpleDelegateAdapter<Teacher> teacherAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_teacher_list;
    }

    @Override
    protected void initViews() {
        TextView search = findViewById(R.id.search_teacher);
        // The method reference dispatches to the override, so each subclass's searchClick runs
        // here.
        search.setOnClickListener(this::searchClick);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        teacherAdapter = new SimpleDelegateAdapter<Teacher>(R.layout.adapter_item_main_teacher, new LinearLayoutHelper()) {
            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, Teacher item) {
                holder.text(R.id.tv_teacher_name, item.getName());
                holder.text(R.id.tv_teacher_points, String.valueOf(item.getPoints()));
                holder.image(R.id.teacher_image, item.getImage_file());
                // The whole card is the tap target, and the item captured here is the teacher
                // bound at this position.
                holder.click(R.id.card_view, v -> openTeacher(item));
            }
        };
        recyclerView.setAdapter(teacherAdapter);
        // Loading starts after the adapter is set, so a reply has rows to fill.
        loadTeachers();
    }

    /**
     * Does nothing here, so the search row stays inert unless a subclass overrides this.
     */
    protected void searchClick(View v) {
    }

    protected void openTeacher(Teacher teacher) {
        android.os.Bundle args = new android.os.Bundle();
        // The teacher travels as JSON under a key equal to the page name that is opened next.
        args.putString("老师详情", JsonUtil.toJson(teacher));
        XPageActivity.openNewPage(requireActivity(), "老师详情", args);
    }

    protected void loadTeachers() {
        disposable = Api.getTeacherList(new TipCallBack<ApiListTeacher>() {
            @Override
            public void onSuccess(ApiListTeacher response) {
                List<Teacher> list = response.getList();
                if (teacherAdapter != null) {
                    // Replaces the adapter's rows with the server list; the check covers a reply
                    // that arrives when the adapter is not built.
                    teacherAdapter.refresh(list);
                }
            }
        }, ApiParams.getNullParams());
    }
}
