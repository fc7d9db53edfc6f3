/*
 * Shows one lesson passed in as Gson JSON under PARAMS_KEY: the curriculum's name and image, the
 * teacher's name and photo, and the start time. Its button calls Classroom.enterClassroom for that
 * lesson. All views come from FragmentLessonDetailBinding and are filled in initViews.
 */
package com.torretix.online.fragment.lesson;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.torretix.online.R;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.core.MBaseFragment;
import com.torretix.online.databinding.FragmentLessonDetailBinding;
import com.torretix.online.utils.Classroom;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.imageview.ImageLoader;

/**
 * 课程详情: one lesson (curriculum, teacher, time) as JSON under PARAMS_KEY; its button enters the
 * lesson's classroom.
 */
@Page(name = "LessonDetailFragment")
public class LessonDetailFragment extends MBaseFragment<FragmentLessonDetailBinding> {
    /**
     * The argument key under which the opener puts the lesson JSON.
     */
    public static final String PARAMS_KEY = "LESSON";

    private Lesson lesson;

    @NonNull
    @Override
    public FragmentLessonDetailBinding viewBindingInflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Not attached here; the returned root is handed back to the fragment to be placed in the
        // container.
        return FragmentLessonDetailBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initViews() {
        FragmentLessonDetailBinding binding = getBinding();
        // Missing arguments or a missing key leave lesson null. The page then stays unfilled and
        // the button gets no handler.
        String json = getArguments() == null ? null : getArguments().getString(PARAMS_KEY);
        lesson = json == null ? null : new Gson().fromJson(json, Lesson.class);
        if (lesson == null || binding == null) {
            return;
        }
        // Curriculum and teacher are each optional, and a missing one leaves its views as laid
        // out.
        if (lesson.getCurriculum() != null) {
            binding.tvCurriculumName.setText(lesson.getCurriculum().getName());
            ImageLoader.get().loadImage(binding.tvCurriculumImage, lesson.getCurriculum().getImage_file());
        }
        if (lesson.getTeacher() != null) {
            binding.tvTeacherName.setText(lesson.getTeacher().getName());
            ImageLoader.get().loadImage(binding.teacherImage, lesson.getTeacher().getImage_file());
        }
        binding.tvLessonTime.setText(lesson.getStart_time());
        binding.goPreview.setText(R.string.main_enter_classroom);
        // The lambda reads the lesson field when tapped, which by then has been set above.
        binding.goPreview.setOnClickListener(v -> Classroom.enterClassroom(getContext(), lesson));
    }
}
