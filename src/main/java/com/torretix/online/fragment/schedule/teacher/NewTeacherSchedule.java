/*
 * Shows one teacher's lesson schedule a week at a time and lets the student reserve a slot from
 * it. The teacher arrives as JSON in the arguments, and the first curriculum both sides share is
 * chosen. A seven-day strip is built, and schedule pages of seven days are fetched from the server
 * and stored in a list and a map keyed by date. Picking a day rebuilds the time tags for the
 * chosen time slot, and picking a tag records the start time. The draggable button then checks the
 * reservation, shows a confirm dialog, posts it, and on success updates the stored student,
 * reserved times and lesson lists.
 */
package com.torretix.online.fragment.schedule.teacher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.torretix.online.utils.DateUtil;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.UtilCalendarProvider;
import com.torretix.online.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xutil.data.DateUtils;
import com.xuexiang.xutil.net.JsonUtil;
import com.xuexiang.xutil.tip.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that also receives calendar-view selection callbacks; the day strip, time tags and
 * reservation flow all share the instance fields below.
 */
@Page(name = "new老师课表")
public class NewTeacherSchedule extends BaseFragment implements CalendarView.OnCalendarSelectListener {

    @BindView(R.id.top_day_view)
    LinearLayout topDayViewContainer;

    @BindView(R.id.flowlayout)
    FlowTagLayout flowlayoutSingleSelect;

    @BindView(R.id.pre_image)
    ImageView preImage;
    @BindView(R.id.next_image)
    ImageView nextImage;

    /**
     * Argument key whose value is the teacher serialized as JSON and read back with Gson in
     * initTeacher.
     */
    public static String PARAMS_KEY = "TEACHER";
    private List<TimeSolt> soltList;
    String apiNextDay = null;

    /**
     * 一次性获取7天
     */
    final int LIMIT_DAY = 7;
    /**
     * Static reference cleared in onDestroy; PopCallback pops it when it is set.
     */
    @SuppressLint("StaticFieldLeak")
    public static BaseFragment baseFragment;
    /**
     * Set to the hosting activity in initViews and cleared in onDestroy.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity activity;
    private int indexArea = -1;

    /**
     * Day containers of the strip now on screen, in date order; replaced on every
     * refreshSchedulePage, so index 0 is always the page's first day.
     */
    List<View> topDaylist;

    /**
     * 选择的老师
     */
    private Teacher teacher = null;
    /**
     * 选择的时间
     */
    private Calendar chooesCalendar = null;
    /**
     * 老师的课表数据
     */
    ApiTeacherSchedule apiTeacherSchedule = null;
    /**
     * 老师可上课的数据
     */
    private List<ApiTeacherSchedule.DaysBean> teacherScheduleSoltList = null;
    /**
     * 老师课表map，通过date来确定
     */
    private Map<String, ApiTeacherSchedule.DaysBean> teacherScheduleSoltMap = null;
    /**
     * 选择的某一天
     */
    private ApiTeacherSchedule.DaysBean chooesDaysBean = null;
    /**
     * 时间点
     */
    private ScheduleFlowTagAdapter tagAdapter;
    private MyBaseAdapter adapter = null;
    /**
     * 选择的课程
     */
    private Curriculum chooes = null;

    /**
     * 选择的时间段
     */
    private TimeSolt chooesTimeSolt = null;

    //选择的时间点，预约时使用
    private String chooesTime = null;

    /**
     * First day of the following page (strip start + 7) and the day before the current strip
     * start, both as date strings set by refreshSchedulePage.
     */
    String pageNextDay, pagePerDay;

    /**
     * 已预约的时间
     */
    ArrayList<String> resereTime = new ArrayList<>();

    /**
     * Pops the statically held fragment, and does nothing while no fragment is held.
     */
    public static void PopCallback() {
        if (baseFragment != null) {
            baseFragment.popToBack();
        }
    }

    /**
     * 判断返回的老师课表是否有这天，只显示这天
     *
     * @param mapList
     */
    private void SetScheduleLisData(List<ApiTeacherSchedule.DaysBean> mapList, String chooesDate) {
        // Picks the day to show from the cached days: the day whose date equals chooesDate, or the
        // day flagged as today when no date is given, then rebuilds the time tags for it.
        if (mapList.size() > 0) {
            ApiTeacherSchedule.DaysBean startDaysBean = mapList.get(0);
            ApiTeacherSchedule.DaysBean end = mapList.get(mapList.size() - 1);
            ApiTeacherSchedule.DaysBean chooesDays = null;
            for (ApiTeacherSchedule.DaysBean daysBean : mapList) {
                if (daysBean.getInvalid() != 1) {
                    if (chooesDays == null) {
                        chooesDays = daysBean;
                    }
                }
                //如果不是从一个时间点进入的，默认选择今天
                if (null == chooesDate && daysBean.getToday() == 1) {
                    chooesDaysBean = daysBean;
                    if (chooesTimeSolt != null) {
                        initSingleFlowTagLayout(chooesTimeSolt.getList_time(), chooesDaysBean);
                    }
                }

                //上一页点击进入的日期
                if (null != chooesDate && chooesDate.equals(daysBean.getDate())) {
                    // Later matches overwrite earlier ones, so with duplicate dates in the list
                    // the last matching entry wins.
                    chooesDaysBean = daysBean;
                    initSingleFlowTagLayout(chooesTimeSolt.getList_time(), chooesDaysBean);
                }
            }
        }
    }

    /**
     * 默认选择今天
     *
     * @param mapList
     */
    private void SetScheduleLisData(List<ApiTeacherSchedule.DaysBean> mapList) {
        // Same selection as the two-argument version with no date, so only the day flagged as
        // today is chosen.
        if (mapList.size() > 0) {
            ApiTeacherSchedule.DaysBean startDaysBean = mapList.get(0);
            ApiTeacherSchedule.DaysBean end = mapList.get(mapList.size() - 1);
            ApiTeacherSchedule.DaysBean chooesDays = null;
            for (ApiTeacherSchedule.DaysBean daysBean : mapList) {
                if (daysBean.getInvalid() != 1) {
                    if (chooesDays == null) {
                        chooesDays = daysBean;
                    }
                }
                if (daysBean.getToday() == 1) {
                    // When no day carries the today flag, chooesDaysBean keeps its previous value.
                    chooesDaysBean = daysBean;
                    if (chooesTimeSolt != null) {
                        initSingleFlowTagLayout(chooesTimeSolt.getList_time(), chooesDaysBean);
                    }
                }
            }
        }
    }

    /**
     * 是否显示前一页
     *
     * @param date
     * @return
     */
    private boolean canShowPreSoltPage(Date date) {
        // Compares whole-day numbers, so any time on today counts as today; a date before today
        // returns false.
        Date today = DateUtils.getNowDate();
        if (DateUtils.toDayNumber(today) <= DateUtils.toDayNumber(date)) {
            return true;
        }
        return false;
    }

    /**
     * 查询是否还有下一次
     *
     * @param date
     * @return
     */
    private boolean canShowNextSoltPage(Date date) {
        // Before the first schedule arrives every date is allowed; afterwards only dates up to the
        // server's end_day pass.
        if (null == apiTeacherSchedule) {
            return true;
        }
        Date end = DateUtil.strToDate(apiTeacherSchedule.getEnd_day());
        if (DateUtils.toDayNumber(end) < DateUtils.toDayNumber(date)) {
            return false;
        }
        return true;
    }


    /**
     * Gives every strip day a click handler that recolours the whole strip, highlights the clicked
     * day and makes it the current day.
     */
    private void addClickDay(List<View> viewList) {
        for (View view : viewList) {
            view.setOnClickListener(view1 -> {
                // The tag holds the date string set in refreshSchedulePage, the same key used by
                // teacherScheduleSoltMap.
                String date = view1.getTag().toString();
                // Clicks on days after end_day are ignored, leaving the current selection
                // unchanged.
                if (!canShowNextSoltPage(DateUtil.strToDate(date))) {
                    return;
                }
                // Each day is first reset to a white background and a text colour, so only the
                // clicked day stays highlighted afterwards.
                for (View topDayView : viewList) {
                    Date checkDate = DateUtil.strToDate(topDayView.getTag().toString());
                    TextView dayTextView = topDayView.findViewById(R.id.day_mouth_name);
                    topDayView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                    // Later checks override earlier ones, so a day refused by canShowNextSoltPage
                    // gets ColorC8 even when DateUtils.isToday matched.
                    int color = R.color.dark;
                    //这里上色
                    if (DateUtils.isToday(checkDate)) {
                        color = R.color.colorPrimary;
                    }
                    if (!canShowNextSoltPage(checkDate)) {
                        //这里上没有上课课表的日期颜色
                        color = R.color.ColorC8;
                    }
                    dayTextView.setTextColor(ContextCompat.getColor(getContext(), color));
                }
                TextView day = view.findViewById(R.id.day_mouth_name);
                // The clicked day is highlighted after the reset loop so that it is not
                // overwritten by it.
                view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.xpage_actionbar_color));
                day.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                // Parses the tag as year-month-day parts; a tag without three numeric parts would
                // throw here.
                String[] ymd = date.split("-");
                chooesCalendar = new Calendar();
                chooesCalendar.setYear(Integer.parseInt(ymd[0]));
                chooesCalendar.setMonth(Integer.parseInt(ymd[1]));
                chooesCalendar.setDay(Integer.parseInt(ymd[2]));
                // chooesDaysBean becomes null for a date that no loaded page has covered, and the
                // tags are then built without day data.
                if (teacherScheduleSoltMap != null) {
                    chooesDaysBean = teacherScheduleSoltMap.get(date);
                    if (chooesTimeSolt != null) {
                        initSingleFlowTagLayout(chooesTimeSolt.getList_time(), chooesDaysBean);
                    }
                }
            });
        }
    }

    private void initTeacher() {
        // Requires the fragment to have been opened with arguments; a missing key leaves teacher
        // null, and initCurriculumView then does nothing.
        String dataFragmentData = getArguments().getString(PARAMS_KEY);
        Gson gson = new Gson();
        if (dataFragmentData != null) {
            teacher = gson.fromJson(dataFragmentData, Teacher.class);
        }
    }

    /**
     * Builds the slot list and its adapter, then selects the fifth entry, the one labelled "24" /
     * "hours", as the slot whose time list feeds the tags.
     */
    private void initflowlayoutTimeSlot() {
        List<TimeSolt> list = getTimeSolt();
        adapter = new MyBaseAdapter(getContext(), list);
        chooesTimeSolt = soltList.get(4);
    }

    /**
     * Builds five TimeSolt entries in a fixed order; the numeric bounds are passed as they stand,
     * and only the first entry is created with its flag set to true.
     */
    private List getTimeSolt() {
        indexArea = 0;
        soltList = new ArrayList<>();
        String before = getString(R.string.VT_TeahcerSchedule_Before);
        // chooes must already be set, since every entry reads its lesson_time_id;
        // initCurriculumView and onFragmentResult assign it before calling here.
        soltList.add(new TimeSolt(before, "06:00-11:30", true, 12, 24, chooes.getLesson_time_id()));
        String after = getString(R.string.VT_TeahcerSchedule_After);
        soltList.add(new TimeSolt(after, "12:00-17:30", false, 24, 36, chooes.getLesson_time_id()));
        String Evening = getString(R.string.VT_TeahcerSchedule_Evening);
        soltList.add(new TimeSolt(Evening, "18:00-20:30", false, 36, 42, chooes.getLesson_time_id()));
        String Night = getString(R.string.VT_TeahcerSchedule_Night);
        soltList.add(new TimeSolt(Night, "21:00-05:30", false, 42, 60, chooes.getLesson_time_id()));

        soltList.add(new TimeSolt("24", "hours", false, 0, 48, chooes.getLesson_time_id()));
        return soltList;
    }

    /**
     * List adapter over the TimeSolt entries; each row shows name and time range and is styled by
     * setSlotStatus.
     */
    class MyBaseAdapter extends BaseAdapter {


        private final LayoutInflater mInflater;
        List<TimeSolt> list;

        MyBaseAdapter(Context context, List<TimeSolt> list) {
            // Cache the LayoutInflate to avoid asking for a new one each time.
            mInflater = LayoutInflater.from(context);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Rows are filled only when a new view is inflated; a view passed in for reuse is
            // returned as it is.
            if (view == null) {// Creates a new view
                view = mInflater.inflate(
                        R.layout.item_teacher_schedule_solt, null);
                TimeSolt solt = list.get(i);
                boolean isCheck = list.get(i).isCheck();
                TextView name = view.findViewById(R.id.tv_name);
                TextView time = view.findViewById(R.id.tv_time);
                name.setText(solt.getName());
                time.setText(solt.getSolt());
                name.setSelected(isCheck);
                time.setSelected(isCheck);
                view.setSelected(isCheck);

                setSlotStatus(view, solt);
            }
            return view;
        }
    }

    /**
     * Colours the row white-on-blue when the slot is checked and grey-on-white otherwise, and
     * makes a checked slot the current chooesTimeSolt.
     */
    private void setSlotStatus(View view, TimeSolt solt) {
        if (solt.isCheck()) {
            chooesTimeSolt = solt;
        }
        TextView t = view.findViewById(R.id.tv_name);
        t.setTextColor(ContextCompat.getColor(getContext(), solt.isCheck() ? R.color.xui_config_color_white : R.color.grey_800));
        TextView time = view.findViewById(R.id.tv_time);
        time.setTextColor(ContextCompat.getColor(getContext(), solt.isCheck() ? R.color.xui_config_color_white : R.color.grey_500));

        view.setBackground(ContextCompat.getDrawable(getContext(), solt.isCheck() ? R.drawable.bg_time_sole_rect_round_blue : R.drawable.bg_time_sole_rect_round_withe));

    }

    /**
     * With a shared curriculum it is stored and the schedule is requested; without one, a dialog
     * asks the student to pick one or leave.
     */
    private void initCurriculumView() {
        if (teacher != null) {
            //初始化第一个可上课的课程
            Curriculum reseverCurr = getCanReseverCurriculumForTeacher(teacher);
            // chooes is assigned before loadSchedule builds its params, so the first request
            // carries the lesson_time_id.
            if (reseverCurr == null) {
                showNoCommonCurriculumDialog();
            } else {
                chooes = reseverCurr;
                loadSchedule();
            }
            if (reseverCurr != null) {
                chooes = reseverCurr;
                setCurriculumView(chooes);
                initflowlayoutTimeSlot();
            }
        }
    }

    /**
     * Returns the first entry of the student's common curricula, in the student's order, whose
     * code the teacher offers, or null when none matches or the student list is empty.
     */
    private Curriculum getCanReseverCurriculumForTeacher(Teacher teacher) {
        List<Curriculum> curriculumList = SettingUtils.getStudent().getCommon_curriculum_ids();
        List<String> teacherLessonIds = teacher.getAvailable_curriculum_codes();
        Curriculum reseverCurr = null;
        for (Curriculum item : curriculumList) {
            if (teacherLessonIds.contains(item.getCode())) {
                return item;
            }
        }
        return reseverCurr;
    }

    /**
     * 加载课表
     */
    private void loadSchedule() {
        loadSchedule(null);
    }

    /**
     * Requests LIMIT_DAY days of the teacher's schedule starting at from_day, or the server's
     * default start when it is null.
     */
    private void loadSchedule(String from_day) {
        // Hiding first means a request started while another is running still shows only one
        // loading indicator.
        hideLoading();
        showLoading();
        HttpParams params = new HttpParams();
        params.put("teacher_id", teacher.getId());
        if (chooes != null) {
            params.put("lesson_time_id", chooes.getLesson_time_id());
        }
        if (from_day != null) {
            params.put("date_from", from_day);
        }
        // The page size sent to the server matches the seven views in the strip, so one response
        // fills one page.
        params.put("days", LIMIT_DAY);
        disposable = Api.getTeacherSchedule(new TipCallBack<ApiTeacherSchedule>() {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                hideLoading();
            }

            @Override
            public void onSuccess(ApiTeacherSchedule apiTeacherSchedule1) {
                hideLoading();
                apiTeacherSchedule = apiTeacherSchedule1;
                // The first response creates the list and the map; setting the list to null, as
                // onFragmentResult does, makes the next response start both afresh.
                if (teacherScheduleSoltList == null) {
                    teacherScheduleSoltList = apiTeacherSchedule1.getDays();
                    teacherScheduleSoltMap = new HashMap<>();
                    for (ApiTeacherSchedule.DaysBean daysBean :
                            teacherScheduleSoltList) {
                        teacherScheduleSoltMap.put(daysBean.getDate(), daysBean);
                    }
                } else {
                    // Later pages are appended to the list, while the map keeps one entry per
                    // date, so a repeated date replaces its earlier map entry.
                    List<ApiTeacherSchedule.DaysBean> daysBeanList = apiTeacherSchedule1.getDays();
                    //加入到已有的
                    teacherScheduleSoltList.addAll(daysBeanList);
                    for (ApiTeacherSchedule.DaysBean daysBean :
                            daysBeanList) {
                        teacherScheduleSoltMap.put(daysBean.getDate(), daysBean);
                    }
                }
                // from_day is null for the first load, so today is chosen; for paged loads the
                // page's start date is chosen.
                SetScheduleLisData(teacherScheduleSoltList, from_day);
                // Clicking the first strip day makes it the selected day, replacing the day picked
                // by SetScheduleLisData, and rebuilds the tags for it.
                topDaylist.get(0).performClick();
            }
        }, params);
    }

    /**
     * Opens the curriculum picker with the teacher as JSON; the pick comes back in
     * onFragmentResult under ChooesCurriculum.REQUEST_CODE.
     */
    private void openChooesCurriculumPage() {
        Bundle bundle = new Bundle();
        bundle.putString(ChooesCurriculum.PARAMS_KEY, JsonUtil.toJson(teacher));
        openPageForResult(ChooesCurriculum.class, bundle, ChooesCurriculum.REQUEST_CODE);
    }

    /**
     * The dialog has two callbacks: one opens the curriculum picker, the other leaves this page.
     */
    private void showNoCommonCurriculumDialog() {
        int dark = ContextCompat.getColor(getContext(), R.color.grey_400);
        new MaterialDialog.Builder(getContext())
                .h(R.string.VT_TeacherDetail_SelectLesson_Tip)
                .z(R.string.VT_Global_Sure)
                .v(R.string.VT_Global_Cancel)
                .f(false)
                .t(dark)
                .y((dialog, action) -> {
                    openChooesCurriculumPage();
                    dialog.dismiss();
                })
                .x((dialog, action) -> {
                    popToBack();
                    dialog.dismiss();
                })
                .B();

    }

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.greyTitle();
        titleBar.setTitle(R.string.VT_TeahcerSchedule_Title);
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_schedule;
    }

    /**
     * Order matters: the strip must exist before the schedule response clicks its first day, and
     * the teacher must be parsed before the curriculum is chosen.
     */
    @Override
    protected void initViews() {
        activity = getActivity();
        initTeacher();
        refreshSchedulePage();
        initCurriculumView();
        initDragimgClick();
    }

    /**
     * The reserve button can be dragged; a tap without dragging runs onClick below, which needs
     * both a day and a time tag to be chosen.
     */
    private void initDragimgClick() {
        OnDragTouchListener dragTouchListener = new OnDragTouchListener(
                //是否自动停靠两边
                false
        );
        dragTouchListener.setOnDraggableClickListener(new OnDragTouchListener.OnDraggableClickListener() {
                    @Override
                    public void onClick() {
                        // chooesCalendar is set when a day is picked on the strip (or the calendar).
                        // Both checks show the same toast.
                        if (chooesCalendar == null) {
                            ToastUtils.toast(R.string.VT_TeahcerSchedule_SelectDate);
                            return;
                        }
                        if (chooesTime == null) {
                            ToastUtils.toast(R.string.VT_TeahcerSchedule_SelectDate);
                            return;
                        }
                        // The reservation carries the chosen curriculum, the teacher, the day as
                        // yyyy-MM-dd and the tag's start time.
                        ReserveData reserveData = new ReserveData();
                        reserveData.setCurriculum(chooes);
                        reserveData.setTeacher(teacher);
                        reserveData.setDate(getDate(chooesCalendar));
                        reserveData.setFrom_time(chooesTime);
                        canReserveLesson(reserveData);
                    }

                    @Override
                    public void onDragged(int x, int y) {

                    }
                });
        findViewById(R.id.img_schedule_sure).setOnTouchListener(dragTouchListener);
    }

    /**
     * First asks the server, via reservePay, about this reservation; only a success opens the
     * confirm dialog, and errors just hide the loader.
     */
    private void canReserveLesson(ReserveData reserveData) {
        showLoading2();
        Api.reservePay(new TipCallBack<CanReserveData>() {
            @Override
            public void onSuccess(CanReserveData canReserveData) {

                // The dialog is shown before the timer starts, so the loader is hidden about 100
                // ms later, once the dialog is on screen.
                showReserveDialog(reserveData, canReserveData);
                //让对话框显示一定的时间后再关闭等待框体
                CountDownTimer downTimer = new CountDownTimer(100, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                };
                downTimer.start();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                hideLoading();
            }
        }, reserveData.getMap());
    }

    /**
     * Shows the confirm dialog and wires its s_button to post the reservation; any exception while
     * showing is swallowed, and the dialog object is returned even then.
     */
    private ShowReserveDialog showReserveDialog(ReserveData reserveData, CanReserveData canReserveData) {
        ShowReserveDialog showReserveDialog = new ShowReserveDialog();
        try {
            showReserveDialog.showDialog(getContext(), reserveData, canReserveData);
            showReserveDialog.getDialog().findViewById(R.id.s_button).setOnClickListener(s_button -> {
                reservePost(showReserveDialog);
            });
        } catch (Exception exception) {
        }
        return showReserveDialog;
    }

    /**
     * Posts the reservation held by the confirm dialog; student and points are read before the
     * request so that the success callback stores those values.
     */
    private void reservePost(ShowReserveDialog showReserveDialog) {
        ApiLoginStudent student = showReserveDialog.getStudent();
        String finalStudentPoint = showReserveDialog.getStudentPoint();
        ReserveData reserveData = showReserveDialog.getReserveData();
        TipCallBack<ApiReserveData> tipCallBack = new TipCallBack<ApiReserveData>() {
            @Override
            public void onSuccess(ApiReserveData apiReserveData) {
                // On success the points value from the dialog is written into the student, and the
                // student and the API base URL (domain plus "/") are saved.
                student.getStudent().setPoints(finalStudentPoint);
                SettingUtils.setLoginStudent(student);
                SettingUtils.setApiURL(student.getDomain() + "/");
                //更新课表数据
                NormalReserveFragment.addLessonForDay(apiReserveData);
                Lesson lesson = new Lesson();
                lesson.setId(apiReserveData.getId());
                lesson.setTeacher(reserveData.getTeacher());
                lesson.setStart_date(apiReserveData.getDate());
                // Start and end times are stored as "date time", for example the date followed by
                // " 09:00"; addReserveLesson records this start string.
                lesson.setStart_time(apiReserveData.getDate() + " " + apiReserveData.getTime_from());
                lesson.setEnd_time(apiReserveData.getDate() + " " + apiReserveData.getTime_to());
                lesson.setCurriculum(reserveData.getCurriculum());
                //方便取值
                lesson.setTime_to(apiReserveData.getTime_to());
                lesson.setTime_from(apiReserveData.getTime_from());
                // The confirm dialog is dismissed only after the view has been updated and the
                // success dialog shown.
                adjsutViewForReseverOk(finalStudentPoint, lesson, reserveData);
                showReserveDialog.getDialog().dismiss();
                hideLoading();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                hideLoading();
            }
        };
        showLoading2();
        Api.lessonReserve(tipCallBack, showReserveDialog.getReserveData().getMap());
    }

    /**
     * Zero-pads month and day, for example month 3 and day 7 give "Y-03-07" for year Y, matching
     * the date keys used by the map and the strip tags.
     */
    @SuppressLint("DefaultLocale")
    private String getDate(Calendar chooesCalendar) {
        //date format: yyyy-mm-dd
        return chooesCalendar.getYear()
                + "-"
                + String.format("%02d", chooesCalendar.getMonth())
                + "-"
                + String.format("%02d", chooesCalendar.getDay());
    }

    /**
     * Any exception from the steps below is swallowed, so a failure in one step skips the steps
     * after it.
     */
    private void adjsutViewForReseverOk(String finalStudentPoint, Lesson lesson, ReserveData reserveData) {
        try {
            // Clearing the time means the next reservation needs a new tag choice before the
            // button passes its check.
            chooesTime = null;
            addReserveLesson(lesson);
            showReserveOkDialog(finalStudentPoint, lesson, reserveData);
            MainActivity.getInstance().addMainLesson(lesson);
        } catch (Exception exception) {
        }
    }

    /**
     * Records the lesson's start time and rebuilds the tags from the current adapter's items and
     * day, so the reserved time is passed to the new adapter.
     */
    private void addReserveLesson(Lesson lesson) {
        resereTime.add(lesson.getStart_time());
        initSingleFlowTagLayout(tagAdapter.getItems(), tagAdapter.getDaysBean());
    }


    private void setCurriculumView(Curriculum item) {
    }

    /**
     * 预约成功后的对话框
     */
    private ReserveOkDialog showReserveOkDialog(String finalStudentPoint, final Lesson lesson, final ReserveData reserveData) {

        // The returned dialog object exists even if showing it throws, since that exception is
        // swallowed.
        ReserveOkDialog reserveOkDialog = new ReserveOkDialog();
        try {
            // The reminder is added before the dialog is built; an exception here does not leave
            // the dialog unshown.
            try {
                UtilCalendarProvider.addCalendarRemind(getContext(), lesson, SettingUtils.getStudent());
            } catch (Exception ignored) {
            }

            //公用
            final Dialog s_message_dialog = reserveOkDialog.setStudentPoint(finalStudentPoint).setLesson(lesson).setReserveData(reserveData).showDialog(getContext());
            // One handler serves all four buttons and tells them apart by view id; each branch
            // dismisses the dialog.
            View.OnClickListener ok_button = v -> {
                switch (v.getId()) {
                    case R.id.show_lesson:
                        openNewPage(LessonDetailFragment.class, LessonDetailFragment.PARAMS_KEY, JsonUtil.toJson(lesson));
                        s_message_dialog.dismiss();
                        break;
                    case R.id.lesson_request:
                        //点击本课报告
                        Bundle bundle = new Bundle();
                        bundle.putString(LessonRequestFragment.PARAMS_KEY, JsonUtil.toJson(lesson));
                        // Opens the lesson report page for result with request code 200;
                        // onFragmentResult here only handles the curriculum picker's code.
                        openPageForResult(LessonRequestFragment.class, bundle, 200);
                        s_message_dialog.dismiss();
                        break;
                    case R.id.go_reserve:
                        s_message_dialog.dismiss();
                        break;
                    case R.id.bt_close:
                        s_message_dialog.dismiss();
                        break;
                    default:
                        break;
                }
            };
            s_message_dialog.findViewById(R.id.bt_close).setOnClickListener(ok_button);
            s_message_dialog.findViewById(R.id.show_lesson).setOnClickListener(ok_button);
            s_message_dialog.findViewById(R.id.lesson_request).setOnClickListener(ok_button);
            s_message_dialog.findViewById(R.id.go_reserve).setOnClickListener(ok_button);
        } catch (Exception e) {
        }
        return reserveOkDialog;
    }

    /**
     * Clears both static references so they do not outlive this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        activity = null;
        baseFragment = null;
    }

    /**
     * Handles the curriculum picker result; a missing extra leaves everything unchanged, and
     * exceptions are swallowed.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        try {
            if (ChooesCurriculum.REQUEST_CODE == requestCode) {
                String chooesCurriculumStr = data.getStringExtra("Curriculum");
                Gson gson = new Gson();
                Curriculum curriculum = null;
                if (chooesCurriculumStr != null) {
                    curriculum = gson.fromJson(chooesCurriculumStr, Curriculum.class);
                    //同一个课程就不需要再去加载了
                    if (chooes != null && chooes.getLesson_time_id() == curriculum.getLesson_time_id()) {
                        chooes = curriculum;
                        setCurriculumView(chooes);
                        return;
                    }
                    chooes = curriculum;
                    setCurriculumView(chooes);
                    // Time slots are rebuilt because every TimeSolt carries the curriculum's
                    // lesson_time_id.
                    initflowlayoutTimeSlot();
                    // The pages loaded for the old curriculum are dropped, so each page is fetched again.
                    teacherScheduleSoltList = null;
                    loadSchedule();
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * Only user clicks change the selection; the day is looked up by its yyyy-MM-dd key, and the
     * tags are rebuilt when a slot is chosen.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        if (isClick) {
            chooesCalendar = calendar;
            chooesDaysBean = teacherScheduleSoltMap.get(getDate(calendar));
            if (chooesTimeSolt != null) {
                initSingleFlowTagLayout(chooesTimeSolt.getList_time(), chooesDaysBean);
            }
        }
    }

    private void initSingleFlowTagLayout(List<String> timeStrList) {
        initSingleFlowTagLayout(timeStrList, null);
    }

    /**
     * 初始化时间点
     *
     * @param timeStrList
     * @param daysBean
     */
    private void initSingleFlowTagLayout(List<String> timeStrList, ApiTeacherSchedule.DaysBean daysBean) {
        // A new adapter is built on every call, so a tag picked earlier is no longer selected,
        // while chooesTime keeps the last picked value.
        tagAdapter = new ScheduleFlowTagAdapter(getContext(), daysBean);
        // Passes the times reserved on this page to the adapter.
        tagAdapter.setReserveLesson(resereTime);
        flowlayoutSingleSelect.setAdapter(tagAdapter);
        //单选模式
        flowlayoutSingleSelect.setTagCheckedMode(1);
        // Stores the tag text at the first selected position as the start time used for the
        // reservation.
        flowlayoutSingleSelect.setOnTagSelectListener((parent, position, selectedList) -> chooesTime = String.valueOf(parent.getAdapter().getItem(selectedList.get(0))));
        flowlayoutSingleSelect.setItems(timeStrList);
        //设置第一个不能选中
        tagAdapter.getView(0, null, flowlayoutSingleSelect).setEnabled(false);
    }

    /**
     * Page arrows; SingleClick is applied, and each direction checks its own bounds before moving.
     */
    @OnClick({R.id.pre_month, R.id.next_month})
    @SingleClick
    public void onClick(View v) {
        //切换页面enable
        int id = v.getId();
        if (id == R.id.next_month) {
            //下一页
            nextSoltPage();
        } else if (id == R.id.pre_month) {
            //上一页
            preSoltPage();
        }
    }

    private void nextSoltPage() {
        // Does nothing until a schedule has loaded. Paging stops once pageNextDay lies beyond end_day.
        if (apiTeacherSchedule == null) {
            return;
        }
        long end = DateUtils.toDayNumber(DateUtil.strToDate(apiTeacherSchedule.getEnd_day()));
        long next = DateUtils.toDayNumber(DateUtil.strToDate(pageNextDay));
        new StringBuilder().append("end").append(end);
        new StringBuilder().append("next").append(next);
        if (end < next) {
            return;
        }
        // Only the start date of the next page is looked for; if it was loaded before, the cached
        // days are used and no request is made.
        if (!hasDateSolt(pageNextDay)) {
            loadSchedule(pageNextDay);
        } else {
            SetScheduleLisData(teacherScheduleSoltList, pageNextDay);
        }
        // The strip is rebuilt straight away, and its first-day click uses whatever the map holds
        // until the response arrives.
        refreshSchedulePage(pageNextDay);
    }

    /**
     * Linear scan of the cached days for an exact date string; returns false before the first
     * load.
     */
    private boolean hasDateSolt(String date) {
        if (teacherScheduleSoltList == null) {
            return false;
        }
        boolean b = false;
        for (ApiTeacherSchedule.DaysBean daysBean : teacherScheduleSoltList) {
            if (daysBean.getDate().equals(date)) {
                b = true;
                break;
            }
        }
        return b;
    }

    /**
     * Returns without action when the day before the strip is already before today, so paging back
     * stops at the page holding today.
     */
    private void preSoltPage() {
        long now = DateUtils.toDayNumber(DateUtils.getNowDate());
        Date per = DateUtil.strToDate(pagePerDay);
        if (now > DateUtils.toDayNumber(per)) {
            return;
        }
        // One day after pagePerDay is the current start, minus LIMIT_DAY gives the previous page
        // start: a strip starting on day 20 has pagePerDay 19 and moves to day 13.
        String chooesNextDay = DateUtil.dateToStr(DateUtil.nDaysBeforeToday(DateUtil.nDaysAfterToday(per, 1), LIMIT_DAY));
        if (!hasDateSolt(chooesNextDay)) {
            loadSchedule(chooesNextDay);
        } else {
            SetScheduleLisData(teacherScheduleSoltList, chooesNextDay);
        }
        refreshSchedulePage(chooesNextDay);
    }

    /**
     * Starts the strip at today's date, formatted with the same yyyy-MM-dd pattern as the other
     * date keys.
     */
    private void refreshSchedulePage() {
        SimpleDateFormat pattern = new SimpleDateFormat("yyyy-MM-dd");
        String chooesNextDay = DateUtils.getNowString(pattern);
        refreshSchedulePage(chooesNextDay);
    }

    /**
     * Rebuilds the seven-day strip from the given start date, selects its first day and works out
     * the next and previous page dates and arrow tints.
     */
    private void refreshSchedulePage(String chooesNextDay) {
        topDaylist = new ArrayList();
        Date startTime = DateUtil.strToDate(chooesNextDay);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Old views are removed so that only the new page's seven days are shown.
        topDayViewContainer.removeAllViews();
        LinearLayout.LayoutParams fl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        for (int i = 0; i < LIMIT_DAY; i++) {
            View topDayView = inflater.inflate(R.layout.item_dayview, null);
            Date nextDay = DateUtil.nDaysAfterToday(startTime, i);
            String nextDayStr = DateUtil.dateToStr(nextDay);
            //日期
            String date = String.format("%02d", DateUtils.getDayOfMonth(nextDay));
            //星期
            String week = DateUtil.getWeekStr(getContext(), DateUtils.getDayOfWeek(nextDay));
            //设置显示的日期
            TextView dayName = topDayView.findViewById(R.id.day_mouth_name);
            //设置显示的星期
            TextView weekName = topDayView.findViewById(R.id.week_name);
            XUILinearLayout dayNameViewContainer = topDayView.findViewById(R.id.day_mouth_name_view);
            // The inner day container, not the inflated root, is stored and gets the click
            // handler, so its tag must hold the date.
            topDaylist.add(dayNameViewContainer);
            dayName.setText(date);
            weekName.setText(week);
            // Both texts and the container carry the same date string; addClickDay reads the
            // container's tag.
            dayName.setTag(nextDayStr);
            weekName.setTag(nextDayStr);
            //设置父布局tag，根据这个标志来查询map数据
            dayNameViewContainer.setTag(nextDayStr);

            // Today is coloured as primary; other days beyond end_day are greyed, and the rest
            // keep the layout's default colour.
            if (DateUtils.isToday(nextDay)) {
                int color = R.color.colorPrimary;
                int dark = ContextCompat.getColor(getContext(), color);
                dayName.setTextColor(dark);
                weekName.setTextColor(dark);
            } else {
                if (!canShowNextSoltPage(nextDay)) {
                    int dark = ContextCompat.getColor(getContext(), R.color.ColorC8);
                    dayName.setTextColor(dark);
                    weekName.setTextColor(dark);
                }
            }
            topDayViewContainer.addView(topDayView);
            topDayView.setLayoutParams(fl);
        }
        // Handlers are attached before the click below, so the first day is selected through the
        // same code path as a user tap.
        addClickDay(topDaylist);
        topDaylist.get(0).performClick();
        try {
            //下一页和上一页的起始日期
            Date nextDay = DateUtil.nDaysAfterToday(startTime, LIMIT_DAY);
            // For a strip starting on day 10, pageNextDay is day 17 and pagePerDay is day 9.
            pageNextDay = DateUtil.dateToStr(nextDay);
            Date pe = DateUtil.nDaysBeforeToday(startTime, 1);
            pagePerDay = DateUtil.dateToStr(pe);
            int darkGray = ContextCompat.getColor(getContext(), R.color.ColorC8);
            int dark = ContextCompat.getColor(getContext(), R.color.grey_800);
            //设置颜色
            Drawable preDrawable = preImage.getDrawable();
            Drawable nextDrawable = nextImage.getDrawable();
            preDrawable.setTint(dark);
            nextDrawable.setTint(dark);
            // Before any schedule has loaded, only the back arrow is greyed; the forward arrow
            // keeps the dark tint.
            if (apiTeacherSchedule == null) {
                preDrawable.setTint(darkGray);
            } else {
                // Back is greyed when the day before the strip is before today, and forward when
                // the next page starts after end_day.
                preDrawable.setTint(canShowPreSoltPage(pe) ? dark : darkGray);
                nextDrawable.setTint(canShowNextSoltPage(nextDay) ? dark : darkGray);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
