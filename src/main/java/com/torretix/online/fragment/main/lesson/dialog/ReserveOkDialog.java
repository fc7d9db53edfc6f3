/*
 * Builds the booking-success dialog. Callers set points, lesson and booking data through chained
 * setters. showDialog then inflates the bound layout, installs a view model whose two lesson
 * buttons close the dialog, and fills the points row and the teacher-and-time line.
 */
package com.torretix.online.fragment.main.lesson.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.torretix.online.bean.ReserveData;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.databinding.DialogReserveOkBinding;

/**
 * 预约成功对话框（dialog_reserve_ok，经 DialogReserveOkBinding）：剩余点数；关闭、课程详细、课程要求、下一个预约由调用者接上。
 */
public class ReserveOkDialog {
    /**
     * The points left after booking; an empty value hides the points row.
     */
    private String studentPoint;
    private Lesson lesson;
    private ReserveData reserveData;

    public ReserveOkDialog setStudentPoint(String studentPoint) {
        this.studentPoint = studentPoint;
        return this;
    }

    public ReserveOkDialog setLesson(Lesson lesson) {
        this.lesson = lesson;
        return this;
    }

    public ReserveOkDialog setReserveData(ReserveData reserveData) {
        this.reserveData = reserveData;
        return this;
    }

    /**
     * lesson and reserveData must be set first, because both are read without a null check.
     */
    public Dialog showDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogReserveOkBinding binding = DialogReserveOkBinding.inflate(LayoutInflater.from(context));
        dialog.setContentView(binding.getRoot());
        // 绑定的点击先接上（调用者随后换成自己的）：没有换的按钮关闭对话框
        binding.setVm(new ReserveOkDialogVM(dialog) {
            @Override
            public void goLessonRequest(View view) {
                close(view);
            }

            @Override
            public void goLesson(View view) {
                close(view);
            }
        });
        // Applies the view model to the views now, before the dialog is shown.
        binding.executePendingBindings();
        // 每日课（6）不花点数，不显示剩余点数
        boolean showPoints = reserveData.getPaid_by_id() != 6 && !TextUtils.isEmpty(studentPoint);
        binding.nowHasPointsView.setVisibility(showPoints ? View.VISIBLE : View.GONE);
        // The text is set even when the row is hidden.
        binding.tvNowHasPointsView.setText(String.format("%spts", studentPoint));
        binding.flushPointView.setVisibility(View.GONE);
        // The teacher's name and the lesson start time, joined by one space.
        binding.review.setText(String.format("%s %s", lesson.getTeacher().getName(), lesson.getStart_time()));
        dialog.show();
        return dialog;
    }
}
