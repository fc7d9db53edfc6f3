/*
 * Shows the booking confirmation. showDialog reads the logged-in student and writes the chosen
 * payment method into the given ReserveData. It then works out the points left and fills and shows
 * the dialog. The getters give the caller the dialog, the student, the points left and the booking
 * data from that call.
 */
package com.torretix.online.fragment.main.lesson.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torretix.online.R;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.CanReserveData;
import com.torretix.online.bean.ReserveData;
import com.torretix.online.utils.SettingUtils;

/**
 * 预约确认对话框：老师、上课时间、课程、要花的点数和现有点数。支付方式按服务器给的顺序选：
 * 点数（1）优先，其次课时券（2，用第一张），再次每日课（6）。预约按钮（s_button）由调用者接上。
 */
public class ShowReserveDialog {
    private Dialog dialog;
    private ApiLoginStudent student;
    /**
     * Holds the full current points, unless points pay, in which case it becomes the remainder or
     * empty.
     */
    private String studentPoint = "";
    private ReserveData reserveData;

    /**
     * Changes the passed reserveData. If the server offers none of methods 1, 2 or 6, the method
     * already in reserveData is left as it was.
     */
    public Dialog showDialog(Context context, ReserveData reserveData, CanReserveData canReserveData) {
        this.reserveData = reserveData;
        this.student = SettingUtils.getLoginStudent();
        String points = student.getStudent().getPoints();
        studentPoint = points;
        if (canReserveData.getPaid_by_id().contains(1)) {
            reserveData.setPaid_by_id(1);
            // Integer.parseInt throws if the stored points are not a whole number. With 50 points
            // and a price of 30 the remainder is 20; with 20 points it is -10.
            int pay = Integer.parseInt(points) - canReserveData.getDefault_points();
            // 点数不够时剩余点数为空，服务器会拒绝这次预约
            studentPoint = pay >= 0 ? String.valueOf(pay) : "";
        } else if (canReserveData.getPaid_by_id().contains(2) && !canReserveData.getTickets().isEmpty()) {
            reserveData.setPaid_by_id(2);
            // Only the first ticket is used; the non-empty check above keeps get(0) from failing.
            reserveData.setTicket_log_id(canReserveData.getTickets().get(0).getTicket_log_id());
        } else if (canReserveData.getPaid_by_id().contains(6)) {
            reserveData.setPaid_by_id(6);
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_show_reserve);
        ((TextView) dialog.findViewById(R.id.tv_teacher_name)).setText(reserveData.getTeacher().getName());
        ((TextView) dialog.findViewById(R.id.tv_lesson_time)).setText(String.format("%s %s", reserveData.getDate(), reserveData.getFrom_time()));
        ((TextView) dialog.findViewById(R.id.tv_curriculum_name)).setText(reserveData.getCurriculum().getName());
        TextView needPoints = dialog.findViewById(R.id.need_points);
        TextView nowHasPoints = dialog.findViewById(R.id.now_has_points);
        if (reserveData.getPaid_by_id() == 1) {
            needPoints.setText(String.format("%spts", canReserveData.getDefault_points()));
            // Shows the points held before booking, not the remainder.
            nowHasPoints.setText(String.format("%spts", points));
        } else {
            // Any method other than points hides both point rows.
            needPoints.setVisibility(View.GONE);
            nowHasPoints.setVisibility(View.GONE);
        }
        dialog.show();
        return dialog;
    }

    /**
     * Null until showDialog has run; the other getters likewise return what the last call set.
     */
    public Dialog getDialog() {
        return dialog;
    }

    /** 登录的学生（预约成功后更新点数） */
    public ApiLoginStudent getStudent() {
        return student;
    }

    /** 预约后的点数 */
    public String getStudentPoint() {
        return studentPoint;
    }

    public ReserveData getReserveData() {
        return reserveData;
    }
}
