/*
 * Lists the curricula a teacher may teach and returns the one picked. initViews decodes the
 * teacher from the arguments, attaches a plain text ListView, then requests the full curriculum
 * list. onSuccess keeps only curricula whose code is in the teacher's available codes. It adds
 * each kept curriculum to curriculumList and its label to the adapter in the same loop, so a row's
 * position indexes the matching curriculum. A tap sets RESULT_OK with that curriculum as JSON
 * under "Curriculum" and pops the page.
 */
package com.torretix.online.fragment.schedule.teacher;

import android.app.Activity;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.torretix.online.R;
import com.torretix.online.bean.model.Curriculum;
import com.torretix.online.bean.model.Teacher;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.ApiParams;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.master.lesson.Time;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择一门课程：列出老师可以上的课程，选中的课程以 JSON 放在结果的 "Curriculum" 里返回。
 * 老师以 JSON 放在 PARAMS_KEY 下。
 */
@Page(name = "选择一门课程")
public class ChooesCurriculum extends BaseFragment {
    public static final String PARAMS_KEY = "TEACHER";
    public static final int REQUEST_CODE = 100;

    /**
     * Runs parallel to the adapter rows; the click handler reads it by row position.
     */
    private final List<Curriculum> curriculumList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chooes_curriculum;
    }

    @Override
    protected void initViews() {
        Teacher teacher = new Gson().fromJson(getArguments().getString(PARAMS_KEY), Teacher.class);
        ListView listView = findViewById(R.id.list_view);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The position is valid here only because curriculumList and the adapter were filled
            // in the same order.
            setFragmentResult(Activity.RESULT_OK, new Intent().putExtra("Curriculum", JsonUtil.toJson(curriculumList.get(position))));
            popToBack();
        });
        disposable = Api.getChooesCurriculum(new TipCallBack<List<Curriculum>>() {
            @Override
            public void onSuccess(List<Curriculum> response) {
                // Both lists are cleared together, so a repeated response replaces the rows
                // instead of appending and the indexes stay aligned.
                curriculumList.clear();
                adapter.clear();
                for (Curriculum curriculum : response) {
                    if (teacher.getAvailable_curriculum_codes().contains(curriculum.getCode())) {
                        curriculumList.add(curriculum);
                        // Label example: a curriculum named "Kids" gives "Kids (25min)" when the
                        // lesson-time lookup yields 25; if the lookup throws, Time.getIdToName
                        // returns an empty string and the label is "Kids ()".
                        adapter.add(String.format("%s (%s)", curriculum.getName(), Time.getIdToName(curriculum.getLesson_time_id())));
                    }
                }
            }
        }, ApiParams.getNullParams());
    }
}
