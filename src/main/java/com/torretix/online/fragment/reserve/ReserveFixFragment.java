/*
 * Confirms a fixed weekly booking. initViews keeps the hosting activity in a static field, reads
 * the booking from its argument, fills the teacher, weekday, course and points rows, and asks the
 * server for the price. Once that price has arrived, onClick books with points and lowers the
 * stored points by the price. It then drops the cached order list and opens the success page with
 * the booking, the new order and the points left. closeActivity lets other code end this screen.
 */
package com.torretix.online.fragment.reserve;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torretix.online.R;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.ApiReserveData;
import com.torretix.online.bean.CanReserveData;
import com.torretix.online.bean.ReserveData;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.master.lesson.Time;
import com.torretix.online.utils.DateUtil;
import com.torretix.online.utils.SettingUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.Collections;

/**
 * 确认固定预约：老师、每周的上课时间、课程、开始日期和每节课的点数；提交后打开预约成功页面。
 * 预约内容（ReserveData，fix 为 true）以 JSON 放在 PARAMS_KEY 下。
 */
@Page(name = "ReserveFixFragmentPage")
public class ReserveFixFragment extends BaseFragment {
    public static final String PARAMS_KEY = "ReserveData";
    /**
     * Static so that closeActivity can reach the screen from outside; it is set in initViews and
     * cleared on close or destroy.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity activity = null;

    RadiusImageView teacherImage;
    TextView tvTeacherName;
    TextView tvLessonTime;
    TextView tvCurriculumName;
    TextView tvCurriculumTime;
    TextView tvStartTime;
    TextView tvLessonPoints;
    TextView tvSpecialPoints;
    TextView tvExtraPoints;
    TextView tvCountPoints;
    TextView tvNowHasPoints;

    /**
     * reserveData comes from the arguments; canReserveData stays null until the price reply
     * arrives, which onClick checks.
     */
    private ReserveData reserveData;
    private CanReserveData canReserveData;

    public static void closeActivity() {
        if (activity != null) {
            activity.finish();
            // Zero animations make the screen close without a transition.
            activity.overridePendingTransition(0, 0);
            // Cleared so that a later call does nothing.
            activity = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reserve_fix_lesson;
    }

    @Override
    protected TitleBar initTitle() {
        return super.initTitle().setTitle(getString(R.string.VT_OrderConfirm_Title));
    }

    @Override
    protected void initViews() {
        activity = getActivity();
        // The arguments are read without a null check, so the page must be opened with them.
        reserveData = new Gson().fromJson(getArguments().getString(PARAMS_KEY), ReserveData.class);
        ImageLoader.get().loadImage(teacherImage, reserveData.getTeacher().getImage_file());
        tvTeacherName.setText(reserveData.getTeacher().getName());
        // The fixed weekday index and the start time make up the lesson time row.
        tvLessonTime.setText(String.format("%s %s", DateUtil.getWeek(getContext(), reserveData.getFixWeekIndex()), reserveData.getFrom_time()));
        tvCurriculumName.setText(reserveData.getCurriculum().getName());
        tvCurriculumTime.setText(Time.getIdToName(reserveData.getCurriculum().getLesson_time_id()));
        tvStartTime.setText(reserveData.getDate());
        // The teacher's per-lesson points; the special and extra rows are hidden for fixed
        // bookings.
        tvLessonPoints.setText(String.format("%spts", reserveData.getTeacher().getPoints()));
        tvSpecialPoints.setVisibility(View.GONE);
        tvExtraPoints.setVisibility(View.GONE);
        // The points held now, before this booking is paid.
        tvNowHasPoints.setText(String.format("%spts", SettingUtils.getStudent().getPoints()));
        // The reply's default_points is shown as the total and is later subtracted from the
        // student's points.
        disposable = Api.reservePay(new TipCallBack<CanReserveData>() {
            @Override
            public void onSuccess(CanReserveData response) {
                canReserveData = response;
                tvCountPoints.setText(String.format("%spts", response.getDefault_points()));
            }
        }, reserveData.getMap());
    }

    @SingleClick
    public void onClick(View view) {
        // 服务器还没有回答是否可以预约时不提交
        if (canReserveData == null) {
            return;
        }
        // In this code, fixed bookings are always paid with points (method 1).
        reserveData.setPaid_by_id(1);
        // The loading view is hidden again in both onSuccess and onError.
        showLoading();
        disposable = Api.lessonReserve(new TipCallBack<ApiReserveData>() {
            @Override
            public void onSuccess(ApiReserveData response) {
                hideLoading();
                ApiLoginStudent student = SettingUtils.getLoginStudent();
                // With 120 points and a price of 25, the stored points become 95. parseInt throws
                // if the stored value is not a whole number.
                student.getStudent().setPoints(String.valueOf(Integer.parseInt(student.getStudent().getPoints()) - canReserveData.getDefault_points()));
                SettingUtils.setLoginStudent(student);
                // 有了新的固定订单，保存的订单列表已过时
                Api.removeCacheForLessonOrderList();
                Bundle bundle = new Bundle();
                bundle.putString(ReserveFragmentOk.PARAMS_KEY, JsonUtil.toJson(reserveData));
                // The new order is wrapped as {"lessons": [response]} for the success page.
                bundle.putString(ReserveFragmentOk.PARAMS_FIXORDER, JsonUtil.toJson(Collections.singletonMap("lessons", Collections.singletonList(response))));
                // Passes on the points left after the subtraction above.
                bundle.putString(ReserveFragmentOk.PARAMS_STUDENT_POINT, student.getStudent().getPoints());
                openNewPage(ReserveFragmentOk.class, "key", bundle);
            }

            @Override
            public void onError(ApiException e) {
                // super.onError runs the base callback's handling before the loading view is
                // hidden.
                super.onError(e);
                hideLoading();
            }
        }, reserveData.getMap());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown, so the static no longer holds this screen's activity.
        activity = null;
    }
}
