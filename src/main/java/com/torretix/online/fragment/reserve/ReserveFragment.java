/*
 * Confirms a lesson reservation. It reads a ReserveData JSON from the fragment arguments and shows
 * the teacher, curriculum and lesson time. It asks the server which payment ways (paid_by_id) the
 * lesson allows, and the user picks one, along with request categories and a substitute switch,
 * before posting. initViews must run initDate first, because that call fills reserveData, teacher
 * and curriculum, which every later step dereferences; initDate also starts the reservePay and
 * findStudent requests, whose callbacks fill the payment and points views. The fields paidById,
 * ticketLogId, canReserveData and student are shared between those callbacks, the option
 * highlighters, the ticket picker and reservePost. Static activity and baseFragment references let
 * other classes close the host or pop this page until onDestroy clears them.
 */
package com.torretix.online.fragment.reserve;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torretix.online.R;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.ApiReserveData;
import com.torretix.online.bean.CanReserveData;
import com.torretix.online.bean.ReserveData;
import com.torretix.online.bean.model.Curriculum;
import com.torretix.online.bean.model.Teacher;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.ApiParams;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.fragment.main.lesson.NormalReserveFragment;
import com.torretix.online.master.lesson.Time;
import com.torretix.online.utils.DrawableUtils;
import com.torretix.online.utils.SettingUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaButton;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.List;

import me.samlss.broccoli.Broccoli;

@Page(name = "确认预约")
public class ReserveFragment extends BaseFragment {
    /**
     * Bundle key under which the caller must put the ReserveData JSON; initDate reads it back with
     * the same key.
     */
    public static String PARAMS_KEY = "ReserveData";
    /**
     * Live instance, set in initViews and cleared in onDestroy, so the static PopCallback can pop
     * this page from another class.
     */
    @SuppressLint("StaticFieldLeak")
    public static BaseFragment baseFragment = null;

    @BindView(R.id.flowlayout_single_select)
    FlowTagLayout flowlayoutSingleSelect;
    @BindView(R.id.need_points)
    TextView needPoints;
    @BindView(R.id.now_has_points)
    TextView nowHasPoints;
    @BindView(R.id.now_has_points_view)
    LinearLayout nowHasPointsView;
    @BindView(R.id.request)
    EditText request;
    @BindView(R.id.reserve_type_for_everyday_text)
    TextView reserveTypeForEverydayText;
    @BindView(R.id.reserve_type_for_everyday_view)
    XUILinearLayout reserveTypeForEverydayView;
    @BindView(R.id.reserve_type_for_point_text)
    TextView reserveTypeForPointText;
    @BindView(R.id.reserve_type_for_point_view)
    XUILinearLayout reserveTypeForPointView;
    @BindView(R.id.reserve_type_for_ticket_text)
    TextView reserveTypeForTicketText;
    @BindView(R.id.reserve_type_for_ticket_view)
    XUILinearLayout reserveTypeForTicketView;
    @BindView(R.id.s_button)
    XUIAlphaButton sButton;
    @BindView(R.id.sb_ios)
    SwitchButton sbIos;
    @BindView(R.id.teacher_image)
    RadiusImageView teacherImage;
    @BindView(R.id.ticket_name)
    TextView ticketName;
    @BindView(R.id.ticket_view)
    LinearLayout ticketView;
    @BindView(R.id.points_view)
    LinearLayout pointsView;
    @BindView(R.id.tv_curriculum_name)
    TextView tvCurriculumName;
    @BindView(R.id.tv_curriculum_time)
    TextView tvCurriculumTime;
    @BindView(R.id.tv_lesson_time)
    TextView tvLessonTime;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    /**
     * Host activity, held statically for closeActivity; set in initViews and reset to null in
     * onDestroy.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity activity = null;
    private FlowTagAdapter tagAdapter;
    /**
     * 选中的请求类别
     */
    private List<Integer> chooesRequestCategory;
    /**
     * Filled by the findStudent callback and null until it answers, which is why initReserveView
     * and reservePost check it before use.
     */
    ApiLoginStudent student = null;
    private ReserveData reserveData = null;
    private Teacher teacher = null;
    private Curriculum curriculum = null;
    private Broccoli broccoli = null;

    /**
     * Chosen payment way: 0 until an option is highlighted, then 1 (points), 2 (ticket) or 6
     * (everyday); it is copied into reserveData only when posting.
     */
    private int paidById = 0;
    /**
     * ticket_log_id of the chosen ticket: set from the first returned ticket or from the picker,
     * and 0 otherwise.
     */
    private int ticketLogId = 0;
    /**
     * reservePay answer, kept for the ticket picker and for the point deduction in reservePost.
     */
    private CanReserveData canReserveData = null;
    CharSequence[] mTimeOption = null;

    /**
     * Finishes the host with no transition animation (0, 0) and drops the reference, so a second
     * call does nothing.
     */
    public static void closeActivity() {
        if (activity != null) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
            activity = null;
        }
    }

    /**
     * Pops this page only while an instance is registered; after onDestroy it does nothing.
     */
    public static void PopCallback() {
        if (baseFragment != null) baseFragment.popToBack();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reserve_lesson;
    }

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.greyTitle();
        titleBar.setTitle(R.string.VT_OrderConfirm_Title);
        return titleBar;
    }

    /**
     * Order matters: initDate sets reserveData, teacher and curriculum, which loadTeacherView and
     * the tag listener dereference.
     */
    @Override
    protected void initViews() {
        baseFragment = this;
        activity = getActivity();
        initDate();
        loadTeacherView();
        initSingleFlowTagLayout();
        showBroccoliView();
    }

    /**
     * Hides the three option labels and covers the option views and the required points text with
     * placeholders until initReserveView removes them.
     */
    private void showBroccoliView() {
        reserveTypeForPointText.setVisibility(View.GONE);
        reserveTypeForTicketText.setVisibility(View.GONE);
        reserveTypeForEverydayText.setVisibility(View.GONE);
        broccoli = new Broccoli();
        broccoli.addPlaceholders(
                DrawableUtils.getBroccoliGradientDrawable(reserveTypeForEverydayView, 5),
                DrawableUtils.getBroccoliGradientDrawable(reserveTypeForPointView, 5),
                DrawableUtils.getBroccoliGradientDrawable(reserveTypeForTicketView, 5),
                DrawableUtils.getBroccoliGradientDrawable(needPoints, 5));
        broccoli.show();
    }

    /**
     * Fills the request-category tags from R.array.request_category, with checked mode 2; the
     * listener turns the selected positions into 1-based ids.
     */
    private void initSingleFlowTagLayout() {
        tagAdapter = new FlowTagAdapter(this.getContext());
        flowlayoutSingleSelect.setAdapter(tagAdapter);
        flowlayoutSingleSelect.setTagCheckedMode(2);
        // The selected positions are both remembered and written into reserveData as a comma list.
        // For example, positions 0 and 2 become "1,3".
        flowlayoutSingleSelect.setOnTagSelectListener((parent, position, selectedList) -> {
            chooesRequestCategory = selectedList;
            StringBuilder sb = new StringBuilder();
            // needSplitter puts a comma before every id except the first.
            boolean needSplitter = false;
            for (int id : selectedList) {
                if (needSplitter) sb.append(",");
                else needSplitter = true;
                sb.append(id + 1);
            }
            reserveData.setRequest_category_ids(sb.toString());
        });
        String[] res = getResources().getStringArray(R.array.request_category);
        flowlayoutSingleSelect.setItems(res);
        tagAdapter.getView(0, null, flowlayoutSingleSelect).setEnabled(false);
    }

    /**
     * Requires teacher and curriculum to be non-null, and they come only from the argument JSON;
     * the lesson label joins the date and the from_time with a space.
     */
    private void loadTeacherView() {
        ImageLoader.get().loadImage(teacherImage, teacher.getImage_file());
        tvTeacherName.setText(teacher.getName());
        tvLessonTime.setText(String.format("%s %s", reserveData.getDate(), reserveData.getFrom_time()));
        tvCurriculumName.setText(curriculum.getName());
        tvCurriculumTime.setText(Time.getIdToName(curriculum.getLesson_time_id()));
        // The switch writes "t" or "f" into reserveData, so the posted flag follows the latest
        // toggle.
        sbIos.setOnCheckedChangeListener((buttonView, isChecked) -> reserveData.setAllow_substitute_flag(isChecked ? "t" : "f"));
    }

    /**
     * Parses the argument JSON and pulls teacher and curriculum out of it, then starts the two
     * requests that depend on reserveData.
     */
    private void initDate() {
        Bundle bundle = getArguments();
        String reserveDataJson = bundle.getString(PARAMS_KEY);
        if (reserveDataJson != null) {
            reserveData = new Gson().fromJson(reserveDataJson, ReserveData.class);
            teacher = reserveData.getTeacher();
            curriculum = reserveData.getCurriculum();
        }
        canReserveLesson();
        findStudent();
    }

    /**
     * Sends reserveData.getMap() to reservePay; the answer is kept in canReserveData and drives
     * initReserveView.
     */
    private void canReserveLesson() {
        Api.reservePay(new TipCallBack<CanReserveData>() {
            @Override
            public void onSuccess(CanReserveData response) {
                ReserveFragment.this.canReserveData = response;
                initReserveView(response);
            }
        }, reserveData.getMap());
    }

    /**
     * Removes the placeholders and shows the labels and the submit button, then shows each payment
     * option that paid_by_id contains. Which option ends up selected depends on the call order: 1
     * is chosen if present, 2 only when 1 is absent, and 6, handled last, overrides either. For
     * example, [1, 2, 6] ends on 6, [1, 2] ends on 1 and [2] ends on 2.
     */
    @SuppressLint("DefaultLocale")
    private void initReserveView(CanReserveData response) {
        broccoli.removeAllPlaceholders();
        broccoli.removeAllPlaceholders();
        broccoli = null;
        reserveTypeForPointText.setVisibility(View.VISIBLE);
        reserveTypeForTicketText.setVisibility(View.VISIBLE);
        reserveTypeForEverydayText.setVisibility(View.VISIBLE);
        sButton.setVisibility(View.VISIBLE);
        List<Integer> paidbyid = response.getPaid_by_id();
        if (paidbyid.contains(1)) {
            // Uses %d on default_points; for example, 30 shows as "30pts".
            needPoints.setText(String.format("%dpts", response.getDefault_points()));
            // student may not have arrived yet; findStudent's callback writes the same text when
            // it does.
            if (student != null)
                nowHasPoints.setText(String.format("%spts", student.getStudent().getPoints()));
            reserveTypeForPointView.setVisibility(View.VISIBLE);
            chooesReserveTypeView(1);
        } else {
            reserveTypeForPointView.setVisibility(View.GONE);
        }
        if (paidbyid.contains(2)) {
            // The first returned ticket becomes the default. Its ticket_log_id goes into
            // ticketLogId and into the label's tag, which onClick needs before it will open the
            // picker.
            if (response.getTickets().size() > 0) {
                CanReserveData.TicketsBean ticketsBean = response.getTickets().get(0);
                ticketLogId = ticketsBean.getTicket_log_id();
                ticketName.setText(ticketsBean.getTicket_name());
                ticketName.setTag(ticketsBean.getTicket_log_id());
                reserveTypeForTicketView.setVisibility(View.VISIBLE);
            }
            if (!paidbyid.contains(1))
                chooesReserveTypeView(2);
        } else {
            reserveTypeForTicketView.setVisibility(View.GONE);
        }

        if (paidbyid.contains(6)) {
            reserveTypeForEverydayView.setVisibility(View.VISIBLE);
            chooesReserveTypeView(6);
        } else {
            reserveTypeForEverydayView.setVisibility(View.GONE);
        }
    }

    /**
     * SingleClick filters rapid repeat taps. Option views only highlight an option; the button
     * posts the reservation.
     */
    @OnClick({R.id.reserve_type_for_point_view, R.id.reserve_type_for_ticket_view, R.id.reserve_type_for_everyday_view, R.id.s_button, R.id.ticket_name})
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reserve_type_for_point_view:
                chooesReserveTypeView(1);
                break;
            case R.id.reserve_type_for_ticket_view:
                chooesReserveTypeView(2);
                break;
            case R.id.reserve_type_for_everyday_view:
                chooesReserveTypeView(6);
                break;
            case R.id.s_button:
                reservePost();
                break;
            case R.id.ticket_name:
                // A tag is present only after initReserveView or the picker has set a ticket, so
                // tapping the label earlier does nothing.
                if (view.getTag() == null) break;
                // The tag holds the Integer ticket_log_id stored by setTag.
                int ticketId = (int) view.getTag();
                showTicketPeriodPicker(canReserveData, ticketId);
                break;
        }

    }

    /**
     * Caches the logged-in student and the API base URL (the domain plus "/"). It then shows the
     * current points and sets the substitute switch from the student's preference.
     */
    private void findStudent() {
        Api.findStudent(new TipCallBack<ApiLoginStudent>() {
            @Override
            public void onSuccess(ApiLoginStudent response) {
                SettingUtils.setLoginStudent(response);
                SettingUtils.setApiURL(response.getDomain() + "/");
                ReserveFragment.this.student = response;
                nowHasPoints.setText(String.format("%spts", response.getStudent().getPoints()));
                nowHasPointsView.setVisibility(View.VISIBLE);

                // Only "1" turns the switch on; any other value, null included, turns it off.
                boolean checked = "1".equals(student.getStudent().getRequire_substitute());
                sbIos.setChecked(checked);
            }

            @Override
            public void onError(ApiException e) {
            }
        }, ApiParams.getNullParams());
    }

    /**
     * 移除所有预约方式的颜色底色
     */
    private void RemoveChooesReserveTypeView() {
        // Resets all three options to grey text on the app background and hides both detail
        // panels, so that the chooser called next leaves exactly one option highlighted.
        reserveTypeForPointText.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_600));
        reserveTypeForPointView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.appbackground));

        reserveTypeForTicketText.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_600));
        reserveTypeForTicketView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.appbackground));

        reserveTypeForEverydayText.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_600));
        reserveTypeForEverydayView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.appbackground));

        pointsView.setVisibility(View.GONE);
        ticketView.setVisibility(View.GONE);
    }

    /**
     * 开启点数预约方式
     */
    private void chooesReserveTypePointsView() {
        // Points payment also shows the panel with the required and current points.
        paidById = 1;
        RemoveChooesReserveTypeView();
        reserveTypeForPointText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        reserveTypeForPointView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.xpage_actionbar_color));
        pointsView.setVisibility(View.VISIBLE);
    }

    /**
     * 开启票券预约方式
     */
    private void chooesReserveTypeTicketView() {
        // Ticket payment shows the ticket panel, which holds the name the picker opens from.
        paidById = 2;
        RemoveChooesReserveTypeView();
        reserveTypeForTicketText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        reserveTypeForTicketView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.xpage_actionbar_color));
        ticketView.setVisibility(View.VISIBLE);
    }

    /**
     * 开启每日预约方式
     */
    private void chooesReserveTypeEveryDayView() {
        // Everyday payment shows no detail panel, since RemoveChooesReserveTypeView has already
        // hidden both.
        paidById = 6;
        RemoveChooesReserveTypeView();
        reserveTypeForEverydayText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        reserveTypeForEverydayView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.xpage_actionbar_color));
    }

    /**
     * Type values other than 1, 2 and 6 are ignored, leaving paidById and the highlight unchanged.
     */
    private void chooesReserveTypeView(int type) {
        switch (type) {
            case 1:
                chooesReserveTypePointsView();
                break;
            case 2:
                chooesReserveTypeTicketView();
                break;
            case 6:
                chooesReserveTypeEveryDayView();
                break;
        }
    }

    /**
     * Works out the balance passed to the result page. By default it is the current points; for
     * points payment it is the current points minus default_points, or empty if that would go
     * negative. For example, 100 minus 30 gives "70", while 20 minus 30 gives "". Integer.parseInt
     * throws if points is not numeric.
     */
    private void reservePost() {
        String newStudentPoint = "";
        if (student != null)
            newStudentPoint = student.getStudent().getPoints();
        if (paidById == 1) {
            if (student != null) {
                newStudentPoint = "";
                int studentPoint = Integer.parseInt(student.getStudent().getPoints());
                int pay = studentPoint - canReserveData.getDefault_points();
                if (pay >= 0) {
                    newStudentPoint = pay + "";
                }
            }

        }

        // Effectively final copy, so the callback can capture the computed balance.
        String finalStudentPoint = newStudentPoint;
        TipCallBack<ApiReserveData> tipCallBack = new TipCallBack<ApiReserveData>() {
            @Override
            public void onSuccess(ApiReserveData response) {
                // Writes the new balance into the cached student and stores it again, together
                // with the API URL, only after the server accepts the reservation.
                if (student != null) {
                    student.getStudent().setPoints(finalStudentPoint);
                    SettingUtils.setLoginStudent(student);
                    SettingUtils.setApiURL(student.getDomain() + "/");
                }
                // Adds the returned lesson to NormalReserveFragment's day list, then opens
                // ReserveFragmentOk with the reservation, the balance and the response as JSON.
                NormalReserveFragment.addLessonForDay(response);
                Bundle bundle = new Bundle();
                bundle.putString(ReserveFragmentOk.PARAMS_KEY, JsonUtil.toJson(reserveData));
                bundle.putString(ReserveFragmentOk.PARAMS_STUDENT_POINT, finalStudentPoint);
                bundle.putString(ReserveFragmentOk.PARAMS_LESSON, JsonUtil.toJson(response));
                openNewPage(ReserveFragmentOk.class, "key", bundle);
                hideLoading();
            }

            // The loading indicator is hidden on both outcomes, after the superclass has handled
            // the error.
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                hideLoading();
            }
        };

        // The current selection is copied into reserveData just before posting, so the last
        // highlighted option and the last picked ticket are what get sent.
        reserveData.setPaid_by_id(paidById);
        reserveData.setTicket_log_id(ticketLogId);
        showLoading();
        Api.lessonReserve(tipCallBack, reserveData.getMap());
    }

    /**
     * Lists the tickets from getTicketsForArray and preselects the entry that InIndex finds for
     * the shown ticket.
     */
    private void showTicketPeriodPicker(CanReserveData canReserveData, int ticketId) {
        mTimeOption = canReserveData.getTicketsForArray();
        // The picker starts at the shown ticket.
        int index = canReserveData.InIndex(ticketId);
        OptionsPickerView mTimePicker = new OptionsPickerBuilder(getContext(), (v, options1, options2, options3) -> {
            // options1 indexes getTickets() directly, which relies on getTicketsForArray listing
            // the tickets in the same order. The pick updates ticketLogId, the label and its tag.
            CanReserveData.TicketsBean ticketsBean = canReserveData.getTickets().get(options1);
            ticketLogId = ticketsBean.getTicket_log_id();
            ticketName.setText(ticketsBean.getTicket_name());
            ticketName.setTag(ticketsBean.getTicket_log_id());
            return false;
        })
                .setTitleText("")
                .setCancelText(getString(R.string.VT_Global_Cancel))
                .setSubmitText(getString(R.string.VT_Global_Sure))
                .setSelectOptions(index)
                .build();
        mTimePicker.setPicker(mTimeOption);
        mTimePicker.show();
    }

    /**
     * Clears both static references, so closeActivity and PopCallback do nothing once this
     * fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        activity = null;
        baseFragment = null;
    }
}
