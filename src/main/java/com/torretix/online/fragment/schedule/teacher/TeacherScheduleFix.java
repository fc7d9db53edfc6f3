/*
 * Lets a student pick a fixed weekly slot with a teacher: a curriculum, a weekday, a start time
 * and one of the offered dates. It then hands them to ReserveFixFragment. The teacher arrives as
 * JSON in the arguments. A curriculum the student and teacher share is picked, or the user is sent
 * to ChooesCurriculum, and the teacher's fixed schedule is requested for that curriculum's
 * lesson_time_id. The response is stored in slotMap by weekday. Tapping a weekday rebuilds the
 * time tags from that day's data, and tapping a time lists the dates of the matching block. The
 * draggable confirm image checks chooesWeek and chooesTime before opening the reservation page.
 */
package com.torretix.online.fragment.schedule.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.torretix.online.R;
import com.torretix.online.adapter.base.delegate.SimpleDelegateAdapter;
import com.torretix.online.bean.ApiTeacherSchedule;
import com.torretix.online.bean.ApiTeacherScheduleFix;
import com.torretix.online.bean.ReserveData;
import com.torretix.online.bean.model.Curriculum;
import com.torretix.online.bean.model.Teacher;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.fragment.reserve.ReserveFixFragment;
import com.torretix.online.fragment.teacher.OnDragTouchListener;
import com.torretix.online.master.lesson.Time;
import com.torretix.online.utils.DateUtil;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xutil.net.JsonUtil;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@Page(name = "固定老师课表")
public class TeacherScheduleFix extends BaseFragment {

    @BindView(R.id.flowlayout_single_select)
    FlowTagLayout flowlayoutSingleSelect;
    @BindView(R.id.tv_curriculum_image)
    RadiusImageView tvCurriculumImage;
    @BindView(R.id.tv_curriculum_name)
    TextView tvCurriculumName;
    @BindView(R.id.tv_curriculum_min)
    TextView tvCurriculumMin;

    @BindView(R.id.chooes_day_list)
    RecyclerView chooesDayList;
    @BindView(R.id.img_schedule_sure)
    ImageView imgScheduleSure;

    @BindView(R.id.view_chooes_day)
    LinearLayout viewChooesDay;


    private SimpleDelegateAdapter<ChooesDayBean> mNewsAdapter;
    private ScheduleFixFlowTagAdapter tagAdapter;

    /**
     * Argument key under which the caller passes the teacher as JSON; initTeacher reads it.
     */
    public static String PARAMS_KEY = "TEACHER";
    /**
     * Set in initViews and cleared in onDestroy or closeActivity, so closeActivity only acts while
     * this page is alive.
     */
    public static Activity activity;


    private Teacher teacher = null;
    private final List<ApiTeacherSchedule.DaysBean> teacherScheduleSoltList = null;
    private final Map<String, ApiTeacherSchedule.DaysBean> teacherScheduleSoltMap = null;



    /**
     * Schedule of the weekday currently shown, taken from slotMap. It is null before any load and
     * for a weekday the response did not include.
     */
    private ApiTeacherScheduleFix.DaysBean chooesDaysBean = null;


    /**
     * Curriculum the reservation is for. Its lesson_time_id decides both the request and the time
     * tag spacing.
     */
    private Curriculum chooes = null;
    /**
     * Text of the selected time tag, such as "09:30"; it is cleared whenever a weekday is shown
     * again.
     */
    private String chooesTime = null;
    /**
     * Index 0 to 6 of the highlighted weekday tab, or -1 until one is tapped. showSlotForWeek does
     * not reset it.
     */
    private int chooesWeek = -1;

    private final List<View> listViewWeek = new ArrayList<>();
    private final List<TextView> listTv = new ArrayList<>();

    /**
     * Date picked in the day list for the current time, or null; it must be set before the
     * reservation page opens.
     */
    String chooesday = null;

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.greyTitle();
        titleBar.setTitle(R.string.VT_TeacherSchedule_FixTeahcer);
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_schedule_fix;
    }


    @Override
    protected void initViews() {
        // Stored statically so closeActivity can finish this activity from elsewhere.
        activity = getActivity();
        // teacher must be parsed before initCurriculumView, which does nothing while it is null.
        initTeacher();
        initCurriculumView();
        initDragimgClick();
        chooesDayList.setLayoutManager(new LinearLayoutManager(chooesDayList.getContext()));
        chooesDayList.setItemAnimator(new DefaultItemAnimator());
    }


    private void initTeacher() {
        Bundle args = getArguments();
        String teacherJson = args.getString(PARAMS_KEY);
        Gson gson = new Gson();
        if (teacherJson != null) {
            teacher = gson.fromJson(teacherJson, Teacher.class);
        }
    }

    /**
     * Returns the first curriculum, in the student's common list order, whose code the teacher
     * offers. For example, with common codes [A, B] and teacher codes [B, A], it returns A. It
     * returns null when they share none.
     */
    private Curriculum getCanReseverCurriculumForTeacher(Teacher teacher) {
        List<Curriculum> common = SettingUtils.getStudent().getCommon_curriculum_ids();
        List<String> curricus = teacher.getAvailable_curriculum_codes();
        Iterator<Curriculum> it = common.iterator();
        while (it.hasNext()) {
            Curriculum curriculum = it.next();
            if (curricus.contains(curriculum.getCode())) {
                return curriculum;
            }
        }
        return null;
    }


    private void initCurriculumView() {
        // With no shared curriculum, the user is asked to pick one (cancel pops the page) and no
        // schedule is loaded. Otherwise chooes is set before loadSchedule runs, so that request
        // carries the lesson_time_id.
        if (teacher != null) {
            Curriculum curriculum = getCanReseverCurriculumForTeacher(teacher);
            if (curriculum == null) {
                showNoCommonCurriculumDialog();
            } else {
                chooes = curriculum;
                loadSchedule();
            }
            if (curriculum != null) {
                chooes = curriculum;
                // chooesDaysBean is still null here because loadSchedule only answers later, so
                // these first tags show no slot data. Each weekday tap rebuilds them.
                initSingleFlowTagLayout(time_from_to(0, 48, curriculum), chooesDaysBean);
                setCurriculumView(chooes);
            }
        }
    }


    private void setCurriculumView(Curriculum curriculum) {
        ImageLoader.get().loadImage(this.tvCurriculumImage, curriculum.getImage_file());
        this.tvCurriculumName.setText(curriculum.getName());
        // Shows the lesson length in brackets, using the name Time gives for the lesson_time_id.
        String min = String.format("(%s)", Time.getIdToName(curriculum.getLesson_time_id()));
        this.tvCurriculumMin.setText(min);
    }

    private void showNoCommonCurriculumDialog() {
        int subColor = ContextCompat.getColor(getContext(), R.color.grey_400);
        // One handler opens the curriculum picker, the other leaves this page, and both dismiss
        // the dialog.
        new MaterialDialog.Builder(getContext()).h(R.string.VT_TeacherDetail_SelectLesson_Tip)
                .z(R.string.VT_Global_Sure).v(R.string.VT_Global_Cancel).t(subColor).y((dialog, which) -> {
                    openChooesCurriculumPage();
                    dialog.dismiss();
                }).x((dialog, which) -> {
                    popToBack();
                    dialog.dismiss();
                }).B();
    }


    private void openChooesCurriculumPage() {
        Bundle args = new Bundle();
        // The picker receives the teacher so it can offer only that teacher's curricula; its
        // answer arrives in onFragmentResult.
        args.putString(ChooesCurriculum.PARAMS_KEY, JsonUtil.toJson(teacher));
        openPageForResult(ChooesCurriculum.class, args, ChooesCurriculum.REQUEST_CODE);
    }


    @OnClick({R.id.tv_other, R.id.tv_other_smallarrow})
    @SingleClick
    public void onClick(View view) {
        // Both the text and its arrow open the same curriculum picker.
        switch (view.getId()) {
            case R.id.tv_other:
            case R.id.tv_other_smallarrow:
                openChooesCurriculumPage();
                break;
        }
    }



    /**
     * 加载老师固定课表
     */
    private void loadSchedule() {
        showLoading();
        HttpParams params = new HttpParams();
        // lesson_time_id is sent only once a curriculum is chosen. The slots returned therefore
        // depend on the lesson length, and onFragmentResult reloads when that changes.
        params.put("teacher_id", teacher.getId());
        if (chooes != null) {
            params.put("lesson_time_id", chooes.getLesson_time_id());
        }

        disposable = Api.getTeacherScheduleFix(new TipCallBack<ApiTeacherScheduleFix>() {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                hideLoading();
            }

            @Override
            public void onSuccess(ApiTeacherScheduleFix schedule) {
                hideLoading();
                List<ApiTeacherScheduleFix.DaysBean> daysBeans = schedule.getDays();
                //算出当前日期是星期几
                String today = daysBeans.get(0).getNow();
                todayOfWeek = DateUtil.getWeekOfInt(today);

                for (ApiTeacherScheduleFix.DaysBean daysBean : daysBeans) {
                    // Keys are the day_of_week strings, which showSlotForWeek later looks up as
                    // the tab index turned into text.
                    slotMap.put(daysBean.getDay_of_week(), daysBean);
                }
                //默认选中今天
                listViewWeek.get(todayOfWeek).performClick();
                showSlotForWeek(todayOfWeek);
            }
        }, params);
    }

    /**
     * 生成一天内每半小时的时间点，60分钟课程按整点生成
     */
    private List<String> time_from_to(int from, int to, Curriculum curriculum) {
        List<String> timeArray = new ArrayList<>();
        int i = from;
        // i counts half-hours from midnight. With from 0 and to 48, a 30-minute step gives 48
        // times, from "00:00" to "23:30". When lesson_time_id is 60 the step is two half-hours,
        // which gives 24 times: "00:00", "01:00" … "23:00".
        while (i < to) {
            // Indexes past 48 fold back into the next day, and an hour of 24 becomes 0. For
            // example, i = 49 gives "00:30" and i = 48 gives "00:00".
            int newI = i > 48 ? i - 48 : i;
            int hours = newI / 2;
            if (hours == 24) {
                hours = 0;
            }
            // An odd index adds 30 minutes. For example, i = 19 gives hour 9 and minute 30, so
            // "09:30".
            int min = newI % 2 * 30;
            timeArray.add(String.format("%02d:%02d", hours, min));
            if (curriculum.getLesson_time_id() == 60) {
                i++;
            }
            i++;
        }
        return timeArray;
    }

    /**
     * Fixed-schedule days from the last response, keyed by day_of_week.
     */
    Map<String, ApiTeacherScheduleFix.DaysBean> slotMap = new ArrayMap<>();

    private void showSlotForWeek(int week) {
        String index = "" + week;
        // A time or date picked for another weekday must not carry over, so both are cleared
        // before the tags are rebuilt.
        chooesday = null;
        chooesTime = null;
        chooesDaysBean = slotMap.get(index);
        initSingleFlowTagLayout(time_from_to(0, 48, chooes), chooesDaysBean);
    }

    int todayOfWeek;
    private void initSingleFlowTagLayout(List<String> timeList,
                                         ApiTeacherScheduleFix.DaysBean daysBean) {
        // The adapter gets the day's data along with the times. A new adapter and listener replace
        // the old ones on every rebuild.
        tagAdapter = new ScheduleFixFlowTagAdapter(this.getContext(), daysBean);
        flowlayoutSingleSelect.setAdapter(tagAdapter);
        flowlayoutSingleSelect.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        flowlayoutSingleSelect.setOnTagSelectListener((parent, position, selectedList) -> {
            // In single mode, the first selected position is the only one, and its tag text
            // becomes chooesTime.
            chooesTime = String.valueOf(parent.getAdapter().getItem(selectedList.get(0)));
            showChooesDayView(chooesTime);
        });
        String[] tags = new String[timeList.size()];
        timeList.toArray(tags);
        flowlayoutSingleSelect.setItems(tags);

        View view = tagAdapter.getView(0, null, flowlayoutSingleSelect);
        view.setEnabled(false);
    }


    private void singDayListeners() {
        // The seven views are added in index order, so list position i matches the index the click
        // switch assigns to that view id.
        listViewWeek.add(findViewById(R.id.view_fix_week_index0));
        listViewWeek.add(findViewById(R.id.view_fix_week_index1));
        listViewWeek.add(findViewById(R.id.view_fix_week_index2));
        listViewWeek.add(findViewById(R.id.view_fix_week_index3));
        listViewWeek.add(findViewById(R.id.view_fix_week_index4));
        listViewWeek.add(findViewById(R.id.view_fix_week_index5));
        listViewWeek.add(findViewById(R.id.view_fix_week_index6));
        listTv.add((TextView) findViewById(R.id.tv_fix_week_index0));
        listTv.add((TextView) findViewById(R.id.tv_fix_week_index1));
        listTv.add((TextView) findViewById(R.id.tv_fix_week_index2));
        listTv.add((TextView) findViewById(R.id.tv_fix_week_index3));
        listTv.add((TextView) findViewById(R.id.tv_fix_week_index4));
        listTv.add((TextView) findViewById(R.id.tv_fix_week_index5));
        listTv.add((TextView) findViewById(R.id.tv_fix_week_index6));
        View.OnClickListener onDragListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tab is first reset to white with grey text. Only the tapped one is then
                // highlighted, so exactly one tab looks selected.
                for (View v : listViewWeek) {
                    v.setBackgroundColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.white));
                }
                for (TextView v : listTv) {
                    v.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.grey_700));
                }
                int index = -1;
                switch (view.getId()) {
                    case R.id.view_fix_week_index0:
                        index = 0;
                        break;
                    case R.id.view_fix_week_index1:
                        index = 1;
                        break;
                    case R.id.view_fix_week_index2:
                        index = 2;
                        break;
                    case R.id.view_fix_week_index3:
                        index = 3;
                        break;
                    case R.id.view_fix_week_index4:
                        index = 4;
                        break;
                    case R.id.view_fix_week_index5:
                        index = 5;
                        break;
                    case R.id.view_fix_week_index6:
                        index = 6;
                        break;
                }
                if (-1 != index) {
                    chooesWeek = index;
                    // showSlotForWeek runs before the highlight; it clears chooesTime and
                    // chooesday for the new day.
                    showSlotForWeek(index);
                    listViewWeek.get(index).setBackgroundColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.xpage_actionbar_color));
                    listTv.get(index).setTextColor(ContextCompat.getColor(getContext(), R.color.white));

                }
            }
        };

        for (View v : listViewWeek) {
            v.setOnClickListener(onDragListener);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The weekday tabs are wired here, so listViewWeek stays empty until this runs.
        singDayListeners();
    }


    /**
     * One row of the date list: a date string and whether that row is the selected one.
     */
    class ChooesDayBean {
        private String date;
        private boolean chooes;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public boolean isChooes() {
            return chooes;
        }

        public void setChooes(boolean chooes) {
            this.chooes = chooes;
        }
    }

    private void showChooesDayView(String time) {
        // A null chooesDaysBean, for a weekday without slots, gives an empty hidden day list. Any
        // other exception is swallowed and leaves the previous day list in place.
        chooesday = null;
        try {
            List<ChooesDayBean> dayList = new ArrayList<>();
            List<ApiTeacherScheduleFix.DaysBean.BlocksBean.ReservationTargetDatesBean> reservation_target_dates = null;
            if (chooesDaysBean != null) {
                // The first block whose time_from equals the tag text exactly, such as "09:30",
                // supplies the dates. Later blocks with the same time are ignored.
                for (ApiTeacherScheduleFix.DaysBean.BlocksBean blocksBean : chooesDaysBean.getBlocks()) {
                    String blockTime = blocksBean.getTime_from();
                    if (blockTime.equals(time)) {
                        reservation_target_dates = blocksBean.getReservation_target_dates();
                        break;
                    }
                }
            }

            if (reservation_target_dates != null) {
                viewChooesDay.setVisibility(View.VISIBLE);
            } else {
                viewChooesDay.setVisibility(View.GONE);
            }

            if (reservation_target_dates != null) {
                for (ApiTeacherScheduleFix.DaysBean.BlocksBean.ReservationTargetDatesBean item : reservation_target_dates) {
                    String date = item.getDate();
                    ChooesDayBean chooesDayBean = new ChooesDayBean();
                    chooesDayBean.setDate(date);
                    dayList.add(chooesDayBean);
                }
                // The first date is preselected. When no dates are found, chooesday stays null.
                if (!dayList.isEmpty()) {
                    dayList.get(0).setChooes(true);
                    chooesday = dayList.get(0).getDate();
                }
            }

            // A new adapter is built on every time selection, so any selection made in an earlier
            // list is dropped.
            mNewsAdapter = new SimpleDelegateAdapter<ChooesDayBean>(R.layout.adapter_teacher_schedule_fix_chooes_day_item, new LinearLayoutHelper()) {
                @Override
                protected void bindData(@NonNull RecyclerViewHolder holder, int position, ChooesDayBean model) {
                    if (model != null) {
                        holder.text(R.id.tv_title, model.getDate());
                        holder.image(R.id.img_chooes, model.isChooes() ? R.drawable.home_select_yellow : R.drawable.home_select);
                        holder.click(R.id.item_view, v -> {
                            // This must run before chooesday is updated, because
                            // chooesChooesDayBean compares the tapped date with the previous
                            // chooesday to detect a repeat tap.
                            chooesChooesDayBean(model);
                            mNewsAdapter.notifyItemChanged(position);
                            chooesday = model.getDate();
                        });
                    }
                }
            };
            mNewsAdapter.refresh(dayList);
            chooesDayList.setAdapter(mNewsAdapter);
        } catch (Exception e) {
        }
    }

    private void chooesChooesDayBean(ChooesDayBean bean) {
        // Tapping the date already chosen changes nothing.
        if (bean.getDate().equals(chooesday)) {
            return;
        }
        int index = 0;
        // Every currently flagged row is cleared and redrawn. The caller then redraws the tapped
        // row after its flag is set.
        for (ChooesDayBean item : mNewsAdapter.getData()) {
            if (item.isChooes()) {
                item.setChooes(false);
                mNewsAdapter.notifyItemChanged(index);
            }
            index++;
        }
        bean.setChooes(true);
    }


    private void initDragimgClick() {
        // Clicks come through the drag listener, since the confirm image takes touch events
        // through it rather than through a plain click listener.
        OnDragTouchListener onDragTouchListener = new OnDragTouchListener(false);
        onDragTouchListener.setOnDraggableClickListener(new OnDragTouchListener.OnDraggableClickListener() {
            @Override
            public void onClick() {
                // Both a weekday and a time are required. chooesday is not checked; it holds the
                // date set for the current time, or null if none was.
                if (chooesWeek==-1) {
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
                reserveData.setFrom_time(chooesTime);
                reserveData.setDate(chooesday);
                // The weekday index is passed twice, once as text and once as an int, and the fix
                // flag marks this as a fixed weekly reservation.
                reserveData.setWeek("" + chooesWeek);
                reserveData.setFixWeekIndex(chooesWeek);
                reserveData.setFix(true);
                openNewPage(ReserveFixFragment.class, ReserveFixFragment.PARAMS_KEY, JsonUtil.toJson(reserveData));
            }

            @Override
            public void onDragged(int x, int y) {
            }
        });
        imgScheduleSure.setOnTouchListener(onDragTouchListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the statics here turns closeActivity and PopCallback into no-ops once this page
        // is destroyed.
        activity = null;
        baseFragment = null;
    }

    /**
     * Finishes the stored activity with no transition animation, then drops it, so a repeat call
     * does nothing.
     */
    public static void closeActivity() {
        if (activity != null) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
            activity = null;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (ChooesCurriculum.REQUEST_CODE == requestCode) {
            // The picker returns the chosen curriculum as JSON under "Curriculum". No JSON means
            // the current choice is kept.
            String json = data.getStringExtra("Curriculum");
            Gson gson = new Gson();
            if (json != null) {
                Curriculum curriculum = gson.fromJson(json, Curriculum.class);
                // Same lesson length keeps the loaded slots and only refreshes the header. A
                // different length, or no earlier choice, calls loadSchedule so the slots match.
                if (chooes != null && chooes.getLesson_time_id() == curriculum.getLesson_time_id()) {
                    chooes = curriculum;
                    setCurriculumView(curriculum);
                } else {
                    chooes = curriculum;
                    setCurriculumView(curriculum);
                    loadSchedule();
                }

            }
        }
    }

    public static BaseFragment baseFragment;

    /**
     * Pops the stored fragment if one is set. onDestroy clears it.
     */
    public static void PopCallback() {
        if (baseFragment != null) {
            baseFragment.popToBack();
        }
    }
}
