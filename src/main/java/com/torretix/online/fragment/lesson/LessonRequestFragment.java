/*
 * Shows a booked lesson's teacher and start time, read from Gson JSON under PARAMS_KEY. On confirm
 * it returns the typed request text as the "request" extra with RESULT_OK and closes.
 */
package com.torretix.online.fragment.lesson;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torretix.online.R;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.core.BaseFragment;
import com.xuexiang.xpage.annotation.Page;

/**
 * 课程要求：给刚预约的课写要求，确定后作为结果（"request"）返回。课程以 JSON 放在 PARAMS_KEY 下。
 */
@Page(name = "LessonRequestFragment")
public class LessonRequestFragment extends BaseFragment {
    public static final String PARAMS_KEY = "LESSON";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lesson_request;
    }

    @Override
    protected void initViews() {
        // Requires arguments holding the JSON and a lesson that has a teacher. If either is
        // missing, the page throws when it starts.
        Lesson lesson = new Gson().fromJson(getArguments().getString(PARAMS_KEY), Lesson.class);
        ((TextView) findViewById(R.id.tv_lesson_time)).setText(String.format("%s %s", lesson.getTeacher().getName(), lesson.getStart_time()));
        EditText request = findViewById(R.id.request);
        findViewById(R.id.s_button).setOnClickListener(v -> {
            // The result is set before popToBack so that the opening page receives it on return.
            setFragmentResult(Activity.RESULT_OK, new Intent().putExtra("request", request.getText().toString()));
            popToBack();
        });
    }
}
