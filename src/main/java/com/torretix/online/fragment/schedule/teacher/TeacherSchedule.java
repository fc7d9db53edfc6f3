/*
 * Shows a teacher's bookable schedule for one curriculum and books a lesson from it. The teacher
 * arrives as JSON in the arguments, and the first curriculum shared with the logged-in student is
 * picked; if there is none, the user is sent to choose one. That curriculum drives both the
 * five-slot grid of day periods and the schedule request. The schedule response fills a
 * date-to-day map and sets the calendar's shown and selectable ranges. Picking a date, a period
 * and a time tag fills chooesCalendar, chooesTimeSolt and chooesTime, which the draggable confirm
 * image reads. Confirming checks the booking on the server, shows a dialog, then posts the
 * reservation and updates points, lesson lists, tags and the device calendar.
 */
package com.torretix.online.fragment.schedule.teacher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.torretix.online.R;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.ApiReserveData;
import com.torretix.online.bean.ApiTeacherSchedule;
import com.torretix.online.bean.CanReserveData;
import com.torretix.online.bean.ReserveData;
import com.torretix.online.bean.model.Curriculum;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.bean.model.Teacher;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.fragment.lesson.LessonDetailFragment;
import com.torretix.online.fragment.lesson.LessonRequestFragment;
import com.torretix.online.fragment.main.lesson.NormalReserveFragment;
import com.torretix.online.fragment.main.lesson.dialog.ReserveOkDialog;
import com.torretix.online.fragment.main.lesson.dialog.ShowReserveDialog;
import com.torretix.online.fragment.schedule.TimeSolt;
import com.torretix.online.fragment.teacher.OnDragTouchListener;
import com.torretix.online.master.lesson.Time;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.UtilCalendarProvider;
import com.torretix.online.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.textview.autofit.AutoFitTextView;
import com.xuexiang.xutil.net.JsonUtil;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Page(name = "老师课表")
public class TeacherSchedule extends BaseFragment implements CalendarView.OnCalendarSelectListener {

    /**
     * Host activity of the page, set in initViews and cleared in onDestroy or closeActivity so the
     * static field does not keep it after the page ends.
     */
    public static Activity activity;
    /**
     * Read by PopCallback and nulled in onDestroy; PopCallback does nothing while it is null.
     */
    public static BaseFragment baseFragment;
    /**
     * Argument key under which the caller passes the teacher as a JSON string; read by
     * initTeacher.
     */
    public static String PARAMS_KEY = "TEACHER";
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.img_schedule_sure)
    ImageView imgScheduleSure;
    @BindView(R.id.flowlayout_single_select)
    FlowTagLayout flowlayoutSingleSelect;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.tv_curriculum_image)
    RadiusImageView tvCurriculumImage;
    @BindView(R.id.tv_curriculum_name)
    TextView tvCurriculumName;
    @BindView(R.id.tv_curriculum_min)
    TextView tvCurriculumMin;

    /**
     * 老师对象
     */
    private Teacher teacher = null;
    /**
     * Date picked on the calendar; set by a click in onCalendarSelect and also by initCalendar
     * from the calendar's current selection, and it must be non-null before a booking starts.
     */
    private Calendar chooesCalendar = null;
    /**
     * Days from the last schedule response, in response order.
     */
    private List<ApiTeacherSchedule.DaysBean> teacherScheduleSoltList = null;
    /**
     * Same days keyed by their date string, so a calendar click can find its day; getDate must
     * produce the same text as the server's date field for a lookup to succeed.
     */
    private Map<String, ApiTeacherSchedule.DaysBean> teacherScheduleSoltMap = null;
    /**
     * 选中的时间星期
     */
    private ApiTeacherSchedule.DaysBean chooesDaysBean = null;
    /**
     * Adapter of the period grid, replaced each time initflowlayoutTimeSlot runs.
     */
    private MyBaseAdapter adapter = null;
    /**
     * 课程数据对象
     */
    private Curriculum chooes = null;
    /**
     * 时间区间对象
     */
    private TimeSolt chooesTimeSolt = null;
    /**
     * Time tag picked in the flow layout; set by the tag listener and cleared after a successful
     * booking, so the next booking needs a fresh pick.
     */
    private String chooesTime = null;
    /**
     * Current time-tag adapter; addReserveLesson reuses its items and day record to rebuild the
     * tags.
     */
    private ScheduleFlowTagAdapter tagAdapter;
    /**
     * Period slots shown in the grid, indexed the same way as grid positions.
     */
    private List<TimeSolt> soltList;
    /**
     * Grid position of the checked slot; getTimeSolt resets it to 0 to match the first slot, which
     * it creates checked.
     */
    private int indexArea = -1;
    /**
     * Pops baseFragment if one has been stored; static, so callers need no reference to this page.
     */
    public static void PopCallback() {
        if (TeacherSchedule.baseFragment != null) {
            TeacherSchedule.baseFragment.popToBack();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_schedule;
    }

    @Override
    protected TitleBar initTitle() {
        final TitleBar titleBar = super.greyTitle();
        titleBar.setTitle(R.string.VT_TeahcerSchedule_Title);
        return titleBar;
    }

    /**
     * 初始化
     */
    @Override
    protected void initViews() {
        // Stored for closeActivity. initTeacher has to run before initCurriculumView, which reads
        // teacher.
        TeacherSchedule.activity = this.getActivity();
        initTeacher();
        initCurriculumView();
        initDragimgClick();
        //显示周数，初始化的时候才生效
        mCalendarView.setWeekNum(3);
    }


    /** 选中日期
     * {@link CalendarView.OnCalendarSelectListener}.
     *
     * @param calendar 选中的日期
     * @param isClick  是否是点击选择 CalendarLayout 使用
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Only user clicks are handled; selections made by the calendar itself leave the chosen
        // date and day unchanged.
        if (isClick) {
            //选中天赋值
            chooesCalendar = calendar;
            // Looks up the day record by the yyyy-MM-dd text from getDate; a date absent from the
            // response yields null, and the tag adapter then receives a null day.
            chooesDaysBean = teacherScheduleSoltMap.get(getDate(calendar));
            // Tags are rebuilt only once a period slot is known; chooesTimeSolt is set when the
            // grid renders its checked slot.
            if (chooesTimeSolt != null) {
                initSingleFlowTagLayout(chooesTimeSolt.getList_time(), chooesDaysBean);
            }
        }
    }

    /**
     * calendarView 的超出范围回调
     */
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    /**
     * 初始化选中老师数据
     */
    private void initTeacher() {
        // A missing argument leaves teacher null, and initCurriculumView then does nothing.
        String telJson = getArguments().getString(PARAMS_KEY);
        Gson gson = new Gson();
        if (telJson != null) {
            this.teacher = gson.fromJson(telJson, Teacher.class);
        }
    }

    /**
     * 有没有可以预约的课程
     *
     * @param teacher
     * @return
     */
    private Curriculum getCanReseverCurriculumForTeacher(Teacher teacher) {
        //共同有的课程
        List<Curriculum> crList = SettingUtils.getStudent().getCommon_curriculum_ids();
        List<String> TeacherList = teacher.getAvailable_curriculum_codes();
        // Walks the student's common curricula in their own order and returns the first whose code
        // the teacher offers, so list order decides the default; returns null when none match.
        for (Curriculum curriculum : crList) {
            if (TeacherList.contains(curriculum.getCode())) {
                return curriculum;
            }
        }
        return null;
    }

    /**
     * 加载课程
     */
    private void initCurriculumView() {
        // Without a teacher nothing is loaded and the grid stays empty.
        if (teacher != null) {
            Curriculum canReseverCurriculumForTeacher = getCanReseverCurriculumForTeacher(teacher);
            if (canReseverCurriculumForTeacher == null) {
                // With no shared curriculum the grid is not built here; onFragmentResult builds it
                // once a curriculum comes back from the picker.
                showNoCommonCurriculumDialog();
            } else {
                this.chooes = canReseverCurriculumForTeacher;
                // The request is asynchronous, so the curriculum view and grid below are set up
                // before its callback runs.
                loadSchedule();
            }
            //设置选中时间点
            if (canReseverCurriculumForTeacher != null) {
                this.chooes = canReseverCurriculumForTeacher;
                this.setCurriculumView(canReseverCurriculumForTeacher);
                //设置时间点状态
                initflowlayoutTimeSlot();
            }
        }
    }

    /**
     * 初始化时间匹配
     */
    private void initflowlayoutTimeSlot() {
        // getTimeSolt reads chooes, so a curriculum must be set first; it also resets indexArea to
        // 0.
        adapter = new MyBaseAdapter(getContext(), getTimeSolt());
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener((parent, view, position, id) -> {
            // Tapping the slot that is already checked does nothing.
            if (indexArea == position) return;
            TimeSolt timeSolt = null;
            //取消之前选中的时间段
            if (indexArea != -1) {
                timeSolt = soltList.get(indexArea);
                timeSolt.setCheck(false);
                // The old slot's view is fetched by its index among the grid's children, then
                // repainted as unchecked.
                View childAt = parent.getChildAt(indexArea);
                childAt.setSelected(timeSolt.isCheck());
                setSlotStatus(childAt, timeSolt);
            }
            indexArea = position;
            timeSolt = soltList.get(indexArea);
            timeSolt.setCheck(true);
            view.setSelected(timeSolt.isCheck());
            setSlotStatus(view, timeSolt);
            // The tags show the new slot's times against the currently chosen day record.
            initSingleFlowTagLayout(timeSolt.getList_time(), chooesDaysBean);
        });
    }

    private void setSlotStatus(View childAt, TimeSolt timeSolt) {
        // Records a checked slot as chooesTimeSolt; an unchecked slot leaves that field as it is.
        if (timeSolt.isCheck()) {
            chooesTimeSolt = timeSolt;
        }
        TextView tv_time = childAt.findViewById(R.id.tv_name);
        // Checked slots get white text on the blue rounded background; unchecked ones get grey
        // text on the white background.
        tv_time.setTextColor(ContextCompat.getColor(getContext(), timeSolt.isCheck() ? R.color.xui_config_color_white : R.color.grey_800));
        tv_time = childAt.findViewById(R.id.tv_time);
        tv_time.setTextColor(ContextCompat.getColor(getContext(), !timeSolt.isCheck() ? R.color.grey_500 : R.color.xui_config_color_white));
        childAt.setBackground(ContextCompat.getDrawable(getContext(), timeSolt.isCheck() ? R.drawable.bg_time_sole_rect_round_blue : R.drawable.bg_time_sole_rect_round_withe));
    }

    /**
     * 设置课程
     *
     * @param curriculum
     */
    private void setCurriculumView(Curriculum curriculum) {
        ImageLoader.get().loadImage(tvCurriculumImage, curriculum.getImage_file());
        tvCurriculumName.setText(curriculum.getName());
        // Shows the name that Time maps from the curriculum's lesson time id, wrapped in
        // parentheses, so a name X is shown as (X).
        String SecondStr = String.format("(%s)", Time.getIdToName(curriculum.getLesson_time_id()));
        tvCurriculumMin.setText(SecondStr);
    }

    @OnClick({R.id.tv_other, R.id.tv_other_smallarrow})
    @SingleClick
    public void onClick(View v) {
        // Both the text and its small arrow open the curriculum picker.
        switch (v.getId()) {
            case R.id.tv_other:
            case R.id.tv_other_smallarrow:
                this.openChooesCurriculumPage();
                break;
        }
    }

    /**
     * 打开选择课程页面
     */
    private void openChooesCurriculumPage() {
        Bundle bundle = new Bundle();
        // The picker receives the teacher as JSON and answers through onFragmentResult with
        // ChooesCurriculum.REQUEST_CODE.
        bundle.putString(ChooesCurriculum.PARAMS_KEY, JsonUtil.toJson(this.teacher));
        this.openPageForResult(ChooesCurriculum.class, bundle, ChooesCurriculum.REQUEST_CODE);
    }

    /**
     * 显示没有课程对话框
     */
    private void showNoCommonCurriculumDialog() {
        int color = ContextCompat.getColor(getContext(), R.color.grey_400);
        // One callback opens the curriculum picker and the other pops this page, so the user
        // either picks a curriculum or leaves; each callback also dismisses the dialog.
        new MaterialDialog.Builder(getContext())
                .h(R.string.VT_TeacherDetail_SelectLesson_Tip)
                .z(R.string.VT_Global_Sure)
                .v(R.string.VT_Global_Cancel)
                .f(false)
                .t(color)
                .y((dialog, which) -> {
                    openChooesCurriculumPage();
                    dialog.dismiss();
                })
                .x((dialog, which) -> {
                    popToBack();
                    dialog.dismiss();
                })
                .B();
    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Any exception, including a null result intent when the picker returns nothing, is caught
        // and ignored, and the current curriculum is kept.
        try {
            if (ChooesCurriculum.REQUEST_CODE == requestCode) {
                // The picker returns the curriculum as JSON under the key Curriculum.
                String CurriculumStr = data.getStringExtra("Curriculum");
                Gson gson = new Gson();
                if (CurriculumStr != null) {
                    Curriculum curriculum = gson.fromJson(CurriculumStr, Curriculum.class);
                    //相同就不请求
                    boolean isNotLoad = this.chooes != null && this.chooes.getLesson_time_id() == curriculum.getLesson_time_id();
                    //对比课程是否相同
                    if (isNotLoad) {
                        // Same lesson time id: only the displayed curriculum changes, and the
                        // loaded schedule and slots are kept.
                        this.chooes = curriculum;
                        this.setCurriculumView(curriculum);
                    } else {
                        // A different lesson time id changes both the slots' time lists and the
                        // schedule request, so both are rebuilt. When chooes was null, as after
                        // the no-curriculum dialog, this path also builds the grid for the first
                        // time.
                        this.chooes = curriculum;
                        this.setCurriculumView(curriculum);
                        this.initflowlayoutTimeSlot();
                        this.loadSchedule();
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * 设置并刷新时间匹配
     */
    private List getTimeSolt() {
        // Builds a new list on each call. The first slot is created checked and indexArea is set
        // to match it. Every slot gets the current lesson time id, so chooes must not be null
        // here.
        soltList = new ArrayList<>();
        this.indexArea = 0;
        //上午
        soltList.add(new TimeSolt(getString(R.string.VT_TeahcerSchedule_Before), "06:00-11:30", true, 12, 24, chooes.getLesson_time_id()));
        //下午
        soltList.add(new TimeSolt(getString(R.string.VT_TeahcerSchedule_After), "12:00-17:30", false, 24, 36, chooes.getLesson_time_id()));
        //晚上
        soltList.add(new TimeSolt(getString(R.string.VT_TeahcerSchedule_Evening), "18:00-20:30", false, 36, 42, chooes.getLesson_time_id()));
        //深夜
        soltList.add(new TimeSolt(getString(R.string.VT_TeahcerSchedule_Night), "21:00-05:30", false, 42, 60, chooes.getLesson_time_id()));
        //24
        soltList.add(new TimeSolt("24", "hours", false, 0, 48, chooes.getLesson_time_id()));
        return soltList;
    }

    /**
     * 拖动点击事件
     */
    private void initDragimgClick() {
        // Only the click callback does any work; onDragged is left empty.
        OnDragTouchListener dragTouchListener = new OnDragTouchListener(false);
        dragTouchListener.setOnDraggableClickListener(new OnDragTouchListener.OnDraggableClickListener() {
            @Override
            public void onClick() {
                //选择日期
                if (chooesCalendar == null) {
                    // Both a date and a time tag are required; either one missing shows the same
                    // select-date toast.
                    ToastUtils.toast(R.string.VT_TeahcerSchedule_SelectDate);
                    return;
                }
                if (chooesTime == null) {
                    ToastUtils.toast(R.string.VT_TeahcerSchedule_SelectDate);
                    return;
                }
                ReserveData reserveData = new ReserveData();
                reserveData.setCurriculum(chooes);
                reserveData.setTeacher(teacher);
                // The date is sent in getDate's yyyy-MM-dd form.
                reserveData.setDate(getDate(chooesCalendar));
                reserveData.setFrom_time(chooesTime);
                canReserveLesson(reserveData);
            }

            @Override
            public void onDragged(int margins, int diff) {

            }
        });
        imgScheduleSure.setOnTouchListener(dragTouchListener);
    }

    /**
     * 是否可以预约
     *
     * @param reserveData
     */
    private void canReserveLesson(ReserveData reserveData) {
        // The loading indicator stays up until the response arrives; on success the timer below
        // hides it about 100 ms after the dialog is shown.
        showLoading2();
        // The check request sends reserveData's map; its response, together with reserveData,
        // fills the confirm dialog.
        Api.reservePay(new TipCallBack<CanReserveData>() {
            @Override
            public void onSuccess(CanReserveData response) {
                //弹出预约对话框
                showReserveDialog(reserveData, response);
                // A CountDownTimer of 100 ms with a 100 ms interval calls onFinish once after
                // roughly that delay.
                CountDownTimer countDownTimer = new CountDownTimer(100, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                };
                countDownTimer.start();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                hideLoading();
            }
        }, reserveData.getMap());
    }

    /**
     * 显示预约对话框
     *
     * @param reserveData
     * @param canReserveData
     * @return
     */
    private ShowReserveDialog showReserveDialog(ReserveData reserveData, CanReserveData canReserveData) {
        ShowReserveDialog dialog = new ShowReserveDialog();
        // Failures while showing the dialog or finding its button are swallowed, and the dialog
        // object is still returned.
        try {
            dialog.showDialog(this.getContext(), reserveData, canReserveData);
            View btnReserve = dialog.getDialog().findViewById(R.id.s_button);
            // The dialog's reserve button posts the booking using the data the dialog holds.
            btnReserve.setOnClickListener(p -> {
                reservePost(dialog);
            });
        } catch (Exception ex) {
        }
        return dialog;
    }

    /**
     * 预约
     *
     * @param dialog
     */
    private void reservePost(ShowReserveDialog dialog) {
        // Student and point string are read before the request but applied only on success, so a
        // failed request leaves the stored points unchanged.
        ApiLoginStudent student = dialog.getStudent();
        String finalPoint = dialog.getStudentPoint();
        ReserveData reserveData = dialog.getReserveData();
        TipCallBack callBack = new TipCallBack<ApiReserveData>() {
            @Override
            public void onSuccess(ApiReserveData apiReserveData) {
                //更新点数
                student.getStudent().setPoints(finalPoint);
                SettingUtils.setLoginStudent(student);
                // The API base URL is reset from the student's domain, with a trailing slash
                // added.
                SettingUtils.setApiURL(student.getDomain() + "/");
                //按照日期添加预约课程
                NormalReserveFragment.addLessonForDay(apiReserveData);
                //更新UI
                Lesson lesson = new Lesson();
                // The lesson is assembled from the server's reply for id, date and times, and from
                // the submitted data for teacher and curriculum.
                lesson.setId(apiReserveData.getId());
                lesson.setTeacher(reserveData.getTeacher());
                //添加开始和结束时间
                lesson.setStart_date(apiReserveData.getDate());//date
                //start_time = <date> <time_from>
                lesson.setStart_time(apiReserveData.getDate() + " " + apiReserveData.getTime_from());//date+time_from
                //end_time = <date> <time_to>
                lesson.setEnd_time(apiReserveData.getDate() + " " + apiReserveData.getTime_to());//date+time_to
                //添加课程
                lesson.setCurriculum(reserveData.getCurriculum());
                lesson.setTime_to(apiReserveData.getTime_to());
                lesson.setTime_from(apiReserveData.getTime_from());
                // Updates this page, shows the success dialog and adds the lesson to the main
                // screen; the reserve dialog is dismissed only after these steps.
                adjsutViewForReseverOk(finalPoint, lesson, reserveData);
                dialog.getDialog().dismiss();
                hideLoading();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                hideLoading();
            }
        };
        showLoading2();
        // dialog.getReserveData() is the same object that was read into reserveData above.
        Api.lessonReserve(callBack, dialog.getReserveData().getMap());
    }

    private ReserveOkDialog showReserveOkDialog(String finalPoint, Lesson lesson, ReserveData reserveData) {
        ReserveOkDialog rd = new ReserveOkDialog();
        try {
            // A device calendar reminder is added before the confirmation dialog appears. An
            // exception there does not skip the dialog.
            try {
                UtilCalendarProvider.addCalendarRemind(this.getContext(), lesson, SettingUtils.getStudent());
            } catch (Exception ignored) {
            }
            // The setters chain on ReserveOkDialog, and showDialog then returns the shown Dialog,
            // whose buttons are wired below.
            Dialog dg = rd.setStudentPoint(finalPoint).setLesson(lesson).setReserveData(reserveData).showDialog(this.getContext());
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close and next-booking only dismiss. The request button opens
                    // LessonRequestFragment for a result with code 200, and the detail button
                    // opens LessonDetailFragment; both pass the lesson as JSON.
                    switch (v.getId()) {
                        case R.id.bt_close://关闭对话框
                        case R.id.go_reserve://下一个预约
                            dg.dismiss();
                            break;
                        case R.id.lesson_request://课程要求
                            Bundle bundleRequest = new Bundle();
                            bundleRequest.putString(LessonRequestFragment.PARAMS_KEY, JsonUtil.toJson(lesson));
                            openPageForResult(LessonRequestFragment.class, bundleRequest, 200);
                            dg.dismiss();
                            break;
                        case R.id.show_lesson://显示课程详细
                            openNewPage(LessonDetailFragment.class, LessonDetailFragment.PARAMS_KEY, JsonUtil.toJson(lesson));
                            dg.dismiss();
                            break;
                    }
                }
            };
            dg.findViewById(R.id.bt_close).setOnClickListener(onClickListener);
            dg.findViewById(R.id.show_lesson).setOnClickListener(onClickListener);
            dg.findViewById(R.id.lesson_request).setOnClickListener(onClickListener);
            dg.findViewById(R.id.go_reserve).setOnClickListener(onClickListener);
        } catch (Exception ex) {
        }
        // Any failure while wiring the buttons is swallowed, and the dialog object is still
        // returned.
        return rd;
    }

    /**
     * 调整预约课程UI
     *
     * @param finalPoint
     * @param lesson
     * @param reserveData
     */
    private void adjsutViewForReseverOk(String finalPoint, Lesson lesson, ReserveData reserveData) {
        try {
            // Clearing chooesTime forces a new tag pick before the next booking. The steps share
            // one try block, so an exception in one silently skips the rest.
            chooesTime = null;
            addReserveLesson(lesson);
            this.showReserveOkDialog(finalPoint, lesson, reserveData);
            MainActivity.getInstance().addMainLesson(lesson);
        } catch (Exception ex) {

        }
    }

    /**
     * Overload that builds the tags with no day record.
     */
    private void initSingleFlowTagLayout(List<String> items) {
        initSingleFlowTagLayout(items, null);
    }

    /**
     * 设置选中时间
     *
     * @param items
     * @param choooesDate
     */
    private void initSingleFlowTagLayout(List<String> items, ApiTeacherSchedule.DaysBean choooesDate) {
        // A new adapter is created on every call, carrying the day record and the list of times
        // booked in this session.
        tagAdapter = new ScheduleFlowTagAdapter(getContext(), choooesDate);
        tagAdapter.setReserveLesson(resereTime);
        flowlayoutSingleSelect.setAdapter(tagAdapter);
        //单选
        flowlayoutSingleSelect.setTagCheckedMode(1);
        flowlayoutSingleSelect.setOnTagSelectListener((parent, position, selectedList) -> {
            // selectedList holds positions; the first entry is mapped back to its item text, which
            // becomes chooesTime.
            chooesTime = String.valueOf(parent.getAdapter().getItem((Integer) selectedList.get(0)));
        });
        flowlayoutSingleSelect.setItems(items);
        View item = tagAdapter.getView(0, null, flowlayoutSingleSelect);
        item.setEnabled(false);
    }

    /**
     * Start times of lessons booked on this page, in <date> <time_from> form; entries are only
     * ever added while the page lives.
     */
    ArrayList<String> resereTime = new ArrayList<>();

    private void addReserveLesson(Lesson lesson) {
        // Records the start time, then rebuilds the tags with the same items and day so the
        // adapter sees the booked time. tagAdapter is already set at this point because a booking
        // needs a picked tag.
        resereTime.add(lesson.getStart_time());
        initSingleFlowTagLayout(tagAdapter.getItems(), tagAdapter.getDaysBean());
    }

    /**
     * 加载老师课表
     */
    private void loadSchedule() {
        // Any indicator already showing is hidden before a new one is shown.
        hideLoading();
        showLoading();
        HttpParams httpParams = new HttpParams();
        httpParams.put("teacher_id", this.teacher.getId());
        // lesson_time_id is sent only once a curriculum is chosen; teacher must be non-null here.
        if (this.chooes != null) {
            httpParams.put("lesson_time_id", this.chooes.getLesson_time_id());
        }
        // The request's subscription is kept in disposable.
        this.disposable = Api.getTeacherSchedule(new TipCallBack<ApiTeacherSchedule>() {
            @Override
            public void onSuccess(ApiTeacherSchedule response) {
                hideLoading();
                teacherScheduleSoltList = response.getDays();
                // The map is rebuilt on each response; when days share a date, the later one is
                // kept.
                teacherScheduleSoltMap = new HashMap<>();
                for (ApiTeacherSchedule.DaysBean daysBean : teacherScheduleSoltList) {
                    teacherScheduleSoltMap.put(daysBean.getDate(), daysBean);
                }
                SetScheduleLisData(teacherScheduleSoltList);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                hideLoading();
            }
        }, httpParams);
    }

    private void SetScheduleLisData(List<ApiTeacherSchedule.DaysBean> daysBeanList) {

        // An empty response leaves the calendar unconfigured.
        if (daysBeanList.size() > 0) {
            // Uses response order: the first and last entries bound the shown range.
            ApiTeacherSchedule.DaysBean startDaysBean = daysBeanList.get(0);
            ApiTeacherSchedule.DaysBean endDayBean = daysBeanList.get(daysBeanList.size() - 1);

            ApiTeacherSchedule.DaysBean startRange = null;
            ApiTeacherSchedule.DaysBean endRange = null;

            for (ApiTeacherSchedule.DaysBean daysBean : daysBeanList) {
                // The selectable range runs from the first to the last day whose invalid flag is
                // not 1, and invalid days between them stay inside it. For example, flags
                // 1,0,1,0,1 give the second to fourth day.
                if (daysBean.getInvalid() != 1) {
                    if (startRange == null) {
                        startRange = daysBean;
                    }
                    endRange = daysBean;
                }
                // The day flagged as today becomes the chosen day, and its tags are rebuilt when a
                // slot is already known.
                if (daysBean.getToday() == 1) {
                    chooesDaysBean = daysBean;
                    if (chooesTimeSolt != null) {
                        initSingleFlowTagLayout(chooesTimeSolt.getList_time(), this.chooesDaysBean);
                    }
                }
            }
            // initCalendar reads both range ends, so it is skipped when every day has invalid == 1.
            if (startRange != null) {
                initCalendar(startDaysBean, endDayBean, startRange, endRange);
            }
        }
    }

    private void initCalendar(ApiTeacherSchedule.DaysBean startDaysBean, ApiTeacherSchedule.DaysBean endDayBean, ApiTeacherSchedule.DaysBean startRange, ApiTeacherSchedule.DaysBean endRange) {
        // The select listener is registered here, once schedule data exists.
        mCalendarView.setAllMode();
        mCalendarView.setOnCalendarSelectListener(this);
        //显示范围
        String[] startSplit = startDaysBean.getDate().split("-");
        String[] endSplit = endDayBean.getDate().split("-");
        //可选范围
        String[] startRangeSplit = startRange.getDate().split("-");
        String[] endRangeSplit = endRange.getDate().split("-");
        mCalendarView.setShowDay(Integer.parseInt(startSplit[0]), Integer.parseInt(startSplit[1]), Integer.parseInt(startSplit[2]),
                Integer.parseInt(endSplit[0]), Integer.parseInt(endSplit[1]), Integer.parseInt(endSplit[2]));
        mCalendarView.setRange(Integer.parseInt(startRangeSplit[0]), Integer.parseInt(startRangeSplit[1]), Integer.parseInt(startRangeSplit[2]),
                Integer.parseInt(endRangeSplit[0]), Integer.parseInt(endRangeSplit[1]), Integer.parseInt(endRangeSplit[2]));
        mCalendarView.update();
        // Takes the calendar's current selection as the chosen date, so a booking can start
        // without a click.
        this.chooesCalendar = mCalendarView.getSelectedCalendar();
    }

    @SuppressLint("DefaultLocale")
    private String getDate(Calendar calendar) {
        // Month and day are zero-padded to two digits, so month 3 and day 7 give 03 and 07; the
        // year is not padded.
        return calendar.getYear() + "-" + String.format("%02d", calendar.getMonth()) + "-" + String.format("%02d", calendar.getDay());
    }

    public static void closeActivity() {
        // Finishes the host activity with no transition animation and drops the reference.
        if (TeacherSchedule.activity != null) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
            activity = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Static references are cleared so they do not hold this page after it is destroyed.
        TeacherSchedule.activity = null;
        TeacherSchedule.baseFragment = null;
    }

    /**
     * Grid adapter for the period slots; each item is one TimeSolt.
     */
    class MyBaseAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;
        List<TimeSolt> list;

        MyBaseAdapter(Context context, List<TimeSolt> list) {
            this.mInflater = LayoutInflater.from(context);
            this.list = list;

        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are simply positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are filled only when first inflated, and a recycled convertView is returned as
            // is. setSlotStatus also records the checked slot as chooesTimeSolt, so rendering the
            // grid selects the first slot for the tags.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_teacher_schedule_solt, null);
                TimeSolt timeSolt = list.get(position);
                boolean isSelected = list.get(position).isCheck();
                TextView name = convertView.findViewById(R.id.tv_name);
                AutoFitTextView time = convertView.findViewById(R.id.tv_time);
                name.setText(timeSolt.getName());
                time.setText(timeSolt.getSolt());
                name.setSelected(isSelected);
                time.setSelected(isSelected);
                convertView.setSelected(isSelected);
                setSlotStatus(convertView, timeSolt);
            }
            return convertView;
        }
    }
}
