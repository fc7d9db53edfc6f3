/*
 * Shows the screen that confirms a booking. It reads JSON strings from the nested "key" bundle in
 * the fragment arguments and decodes them with Gson into reservation, lesson and fixed-order
 * objects, then fills the teacher, time and course views. For a single booking it adds the new
 * lesson to the main activity and writes a calendar reminder on a background thread; for a fixed
 * order it reloads the main lesson list instead. The running activity is kept in a static field so
 * other screens can close it through closeActivity, and this screen in turn closes the earlier
 * booking screens, one second after it starts and again on each button. For site ids 102 and 600
 * it also fetches point expiry details from the server and shows them in a notice.
 */
package com.torretix.online.fragment.reserve;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torretix.online.R;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.bean.ApiReserveData;
import com.torretix.online.bean.FixReserveOk;
import com.torretix.online.bean.ReserveData;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.bean.model.Teacher;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.fragment.lesson.LessonDetailFragment;
import com.torretix.online.fragment.main.lesson.SearchPageTeacherFixFragment;
import com.torretix.online.fragment.main.lesson.SearchPageTeacherListFragment;
import com.torretix.online.fragment.schedule.teacher.TeacherSchedule;
import com.torretix.online.fragment.schedule.teacher.TeacherScheduleFix;
import com.torretix.online.fragment.teacher.TeacherDetailFragment;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.UtilCalendarProvider;
import com.torretix.online.utils.update.IUpdateHttpService;
import com.torretix.online.utils.update.XHttpUpdateHttpServiceImpl;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 *  预约成功页面
 */
@Page(name = "预约成功")
public class ReserveFragmentOk extends BaseFragment {

    /**
     * Keys inside the nested "key" bundle read by initData; every value is a JSON string except
     * PARAMS_STUDENT_POINT, which is shown as plain text.
     */
    public static String PARAMS_KEY = "ReserveData";
    public static String PARAMS_LESSON = "lesson";
    public static String PARAMS_FIXORDER = "fix_order";
    public static String PARAMS_STUDENT_POINT = "student_point";
    /**
     * Decoded from the PARAMS_KEY entry and the source of the teacher, date, start time, course
     * and request used on this screen and in the lesson built on click.
     */
    private ReserveData reserveData;
    /**
     * Stays 0 when no PARAMS_LESSON entry is passed; copied into every Lesson object built here.
     */
    private int lessonId = 0;
    /**
     * Decoded from PARAMS_LESSON; supplies the lesson id and the time_from and time_to values.
     */
    private ApiReserveData lesson = null;
    /**
     * A non-null value selects the fixed-order path: the main lesson list is reloaded instead of
     * having one lesson added, and the detail page opens the first lesson of this order.
     */
    private FixReserveOk fixReserveOk;
    /**
     * Made visible only on the single-booking path, when paid_by_id is 1 or a point value was
     * passed, and hidden again when paid_by_id is 6.
     */
    @BindView(R.id.now_has_points_view)
    LinearLayout nowHasPointsView;
    @BindView(R.id.tv_now_has_points_view)
    TextView tvNowHasPointsView;
    //老师图片
    @BindView(R.id.teacher_image)
    RadiusImageView teacherImage;
    //老师姓名
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.lesson_view)
    LinearLayout lessonView;
    @BindView(R.id.go_lesson)
    RoundButton goLesson;
    //上课时间
    @BindView(R.id.tv_lesson_time)
    TextView tvLessonTime;
    //课程名称
    @BindView(R.id.tv_curriculum_name)
    TextView tvCurriculumName;
    /**
     * This text and flushPointView are filled only by getStudentPoints, after the server reports
     * success.
     */
    @BindView(R.id.flush_point_text)
    TextView flushPointText;
    @BindView(R.id.flush_point_view)
    LinearLayout flushPointView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lesson_reserve_ok;
    }

    /**
     * Set in initViews and cleared by closeActivity and onDestroyView, so other screens can finish
     * this one without holding a reference of their own.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity activity = null;

    /**
     * Finishes the activity without an exit animation and clears the field, so a second call does
     * nothing.
     */
    public static void closeActivity(){
        if(null != activity){
            activity.finish();
            activity.overridePendingTransition(0, 0);
            activity = null;
        }
    }


    /**
     * Closes the teacher search list and both booking screens through their own static
     * closeActivity methods.
     */
    private void closeOtherActivity(){
        SearchPageTeacherListFragment.closeActivity();
        ReserveFragment.closeActivity();
        ReserveFixFragment.closeActivity();
    }

    /**
     * The back icon and the title-bar click listener are removed, so the user leaves this screen
     * only through its buttons.
     */
    @Override
    protected TitleBar initTitle() {
        final TitleBar titleBar = super.greyTitle();
        titleBar.setLeftImageDrawable(null);
        titleBar.setOnClickListener(null);
        titleBar.setTitle(R.string.VT_Order_OrderSuc);
        return titleBar;
    }

    @Override
    protected void initViews() {
        activity = getActivity();
        // Any exception thrown while reading arguments, decoding JSON or filling views is
        // swallowed, so the page still opens and the timer below still starts; views not yet
        // reached keep their layout defaults.
        try{
            initData();
        }catch (Exception e){
            //
        }
        // One-shot one-second timer whose ticks do nothing; the earlier booking screens are closed
        // only after this screen has started.
        new CountDownTimer(1000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                closeOtherActivity();
            }
        }.start();
    }

    private void initData(){
        // The arguments must hold a nested bundle under "key"; if either is missing this line
        // throws and initViews swallows it.
        Bundle bundle = getArguments().getBundle("key");
        String str = bundle.getString(PARAMS_KEY);
        String strLesson = bundle.getString(PARAMS_LESSON);
        String strFixOrder = bundle.getString(PARAMS_FIXORDER);
        // Without PARAMS_LESSON, lesson stays null and lessonId stays 0.
        if(null != strLesson){
            Gson gson = new Gson();
            lesson = gson.fromJson(strLesson, ApiReserveData.class);
            lessonId = lesson.getId();
        }
        if (null != strFixOrder) {
            Gson gson = new Gson();
            fixReserveOk = gson.fromJson(strFixOrder, FixReserveOk.class);
        }
        // Kept as the raw string and formatted straight into the points text.
        String studentPoints = bundle.getString(PARAMS_STUDENT_POINT);

        // Every view on the page is filled only when the PARAMS_KEY entry is present.
        if(null != str){
            Gson gson = new Gson();
            reserveData = gson.fromJson(str, ReserveData.class);
            Teacher teacher = reserveData.getTeacher();
            ImageLoader.get().loadImage(teacherImage, teacher.getImage_file());
            tvTeacherName.setText(teacher.getName());
            // Shows the date and the start time joined by one space.
            tvLessonTime.setText(String.format("%s %s", reserveData.getDate(), reserveData.getFrom_time()));
            tvCurriculumName.setText(reserveData.getCurriculum().getName());

            // Single-booking path, taken when no fixed-order JSON was passed.
            if (null == fixReserveOk) {
                // 显示剩余课时
                if (1 == reserveData.getPaid_by_id() || (null != studentPoints && !"".equals(studentPoints))) {
                    // Either condition is enough: paid_by_id 1 with no point string shows the row,
                    // and so does any other paid_by_id with a non-empty string; the check below
                    // then hides it for paid_by_id 6 even if it was just shown.
                    nowHasPointsView.setVisibility(View.VISIBLE);
                    tvNowHasPointsView.setText(String.format("%spts", studentPoints));
                }
                // paid_by_id 为 6 时隐藏积分信息
                if (6 == reserveData.getPaid_by_id()) {
                    nowHasPointsView.setVisibility(View.GONE);
                }
                // Builds the lesson to insert into the main list: times come from the lesson JSON,
                // and teacher and course come from the reservation.
                Lesson lesson2 = new Lesson();
                lesson2.setId(lessonId);
                lesson2.setTeacher(teacher);
                lesson2.setStart_date(lesson.getDate());
                // Start and end times are stored as the date, a space and the clock time, the same
                // pattern used for the start time in onClick.
                lesson2.setStart_time(lesson.getDate() + " " + lesson.getTime_from());
                lesson2.setEnd_time(lesson.getDate() + " " + lesson.getTime_to());
                lesson2.setCurriculum(reserveData.getCurriculum());
                lesson2.setTime_from(lesson.getTime_from());
                lesson2.setTime_to(lesson.getTime_to());
                MainActivity.getInstance().addMainLesson(lesson2);
                // The calendar write runs off the main thread, and any failure is ignored so the
                // booking screen is unaffected.
                new Thread(()->{
                    try {
                        UtilCalendarProvider.addCalendarRemind(getContext(), lesson2,
                                SettingUtils.getStudent());
                    } catch (Exception e) {
                        // 添加日历提醒失败时忽略
                    }
                }).start();
            } else {
                // Fixed orders can create several lessons, so the whole list is reloaded rather
                // than having one lesson added.
                MainActivity.getInstance().reloadMainLesson(true);
            }
            // 站点 102 或 600 预约成功后获取当前积分
            if (SettingUtils.getStudent().getSite_id() == 102 || SettingUtils.getStudent().getSite_id() == 600) {
                    getStudentPoints();
            }
        }
    }


    /**
     * Handles the four clickable views; SingleClick and the binding's debouncing listener both
     * guard against double taps.
     */
    @OnClick({R.id.go_home, R.id.lesson_view, R.id.go_lesson, R.id.go_reserve})
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_lesson:
            case R.id.lesson_view:
                if (null == fixReserveOk) {
                    // Built from the reservation rather than the lesson JSON, so the start time
                    // and the request reflect what was booked.
                    Lesson lesson2 = new Lesson();
                    lesson2.setId(lessonId);
                    lesson2.setTeacher(reserveData.getTeacher());
                    lesson2.setCurriculum(reserveData.getCurriculum());
                    lesson2.setRequest(reserveData.getRequest());
                    lesson2.setStart_time(reserveData.getDate() + " " + reserveData.getFrom_time());
                    lesson2.setTime_from(reserveData.getFrom_time());
                    // The end time takes its time part from the lesson JSON and is left unset
                    // when that JSON is absent.
                    if (null != lesson) {
                        lesson2.setEnd_time(reserveData.getDate() + " " + lesson.getTime_to());
                        lesson2.setTime_to(lesson.getTime_to());
                    }
                    lesson2.setStart_date(reserveData.getDate());

            //打开跳转到指定fragment
                    openNewPage(LessonDetailFragment.class, LessonDetailFragment.PARAMS_KEY, JsonUtil.toJson(lesson2));
                } else {
                    // A fixed order shows the first lesson in its list; this path does not check
                    // for an empty list.
                    openNewPage(LessonDetailFragment.class, LessonDetailFragment.PARAMS_KEY,
                            JsonUtil.toJson(fixReserveOk.getLessons().get(0)));
                }

                // Half-second one-shot delay: the detail page is opened first, then the booking
                // screens and this activity are finished.
                new CountDownTimer(500, 500) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        closeOtherActivity();
                        getActivity().finish();
                    }
                }.start();
                break;
            // 关闭预约相关页面并回到首页
            case R.id.go_home:
                // Closes every screen on the way to a booking (search, booking, teacher detail,
                // both schedules and the fixed search) before finishing this one and switching the
                // main activity to page 0.
                closeOtherActivity();
                TeacherDetailFragment.closeActivity();
                TeacherSchedule.closeActivity();
                TeacherScheduleFix.closeActivity();
                SearchPageTeacherFixFragment.closeActivity();
                getActivity().finish();
                // Zero animation ids remove the exit animation while the main activity changes
                // page.
                getActivity().overridePendingTransition(0, 0);
                MainActivity.getInstance().onPageChange(0);
                break;
            // 关闭预约页面及当前页面
            case R.id.go_reserve:
                // Closes the booking screens and this one without animation, leaving whatever
                // screen sat beneath them, such as the teacher schedule.
                closeOtherActivity();
                getActivity().finish();
                getActivity().overridePendingTransition(0, 0);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static field once the view is destroyed, so it no longer points at this
        // activity.
        activity = null;
    }

    /**
     *  访问获取学生积分信息
     */
    private void getStudentPoints() {
        // Parses the body as JSON; only when is_success is the string "1" does it read data.points
        // and data.expired_date into the notice and show it. Parse errors are printed and onError
        // does nothing, so on any failure the notice stays as laid out.
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String status = json.getString("is_success");
                    if ("1".equals(status)) {
                        JSONObject jsonObject = json.getJSONObject("data");
                        flushPointView.setVisibility(View.VISIBLE);
                        String flushPointTextString = String.format("其中%s课时点请在%s前预约使用完，避免课时点清零浪费。",
                                jsonObject.getString("points"), jsonObject.getString("expired_date"));
                        flushPointText.setText(flushPointTextString);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        };
        // The address is the configured API domain plus the points path, passed through modifyUrl
        // and requested by GET with no parameters; keepJson(true) is set so the callback can parse
        // the body as JSON text.
        String baseUrl = SettingUtils.getApiDomain() + Api.api_student_subscription_points_info;
        new XHttpUpdateHttpServiceImpl().asyncGet(XHttp.get(XHttpUpdateHttpServiceImpl.modifyUrl(baseUrl))
                .params(new HashMap<>()).keepJson(true), callback, true);
    }
}
