package com.torretix.online.fragment.main.lesson.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torretix.online.R;
import com.torretix.online.bean.ReserveData;
import com.torretix.online.bean.model.Lesson;

/**
 * 预约成功对话框（dialog_reserve_ok）：剩余点数；关闭、课程详细、课程要求、下一个预约由调用者接上。
 */
public class ReserveOkDialog {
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

    public Dialog showDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_reserve_ok);
        // 每日课（6）不花点数，不显示剩余点数
        boolean showPoints = reserveData.getPaid_by_id() != 6 && !TextUtils.isEmpty(studentPoint);
        dialog.findViewById(R.id.now_has_points_view).setVisibility(showPoints ? View.VISIBLE : View.GONE);
        ((TextView) dialog.findViewById(R.id.tv_now_has_points_view)).setText(String.format("%spts", studentPoint));
        dialog.findViewById(R.id.flush_point_view).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.review)).setText(String.format("%s %s", lesson.getTeacher().getName(), lesson.getStart_time()));
        dialog.show();
        return dialog;
    }
}
