/*
 * Shows a month calendar above a list of the lessons booked for the selected day, loading lessons
 * from the server one month at a time. Each loaded month is cached in mapAll. Selecting a day
 * either reads that cache or starts a request, and the request's success handler fills the cache,
 * puts lesson-count markers on the calendar and lists the lessons of whichever day is selected
 * then. The outer list stacks three DelegateAdapter blocks: a header with the chosen day, a block
 * holding the inner lesson list, and a no-lessons block that is added or removed as the day's list
 * is empty or not.
 */
package com.torretix.online.fragment.my_calendar;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.torretix.online.R;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.adapter.base.delegate.SimpleDelegateAdapter;
import com.torretix.online.adapter.base.delegate.SingleDelegateAdapter;
import com.torretix.online.bean.ApiCalendar;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.fragment.lesson.LessonDetailFragment;
import com.torretix.online.utils.DateUtil;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@Page (name = "myCalendarSchedule")
public class CalendarScheduleFragmen extends BaseFragment {

  @BindView (R.id.tv_month)TextView tvMonth;
  @BindView (R.id.recycler_back)RecyclerView recyclerView;
  @BindView (R.id.calendarView)CalendarView calendarView;
  // Header text for the chosen day, captured when the header block binds and null before that, so
  // code that writes to it either checks for null or catches errors.
  TextView chooesDay;
  // Inner lesson list, captured when the list block binds; it stays null until then.
  RecyclerView myRecyclerView;


  DelegateAdapter delegateAdapter;

  // Built in initRecycleList but not added there; showNoLessonView appends it and
  // showLessonCalendarList removes it.
  SingleDelegateAdapter noLessonAdapter;
  SimpleDelegateAdapter mNewsAdapter;

  // Month key "%4d-%02d" maps to a day key "%4d-%02d-%02d", which maps to that day's lessons;
  // month 3 and day 5 give the "03" and "05" parts, and %4d pads a short year with spaces.
  Map<String, Map<String,List<Lesson>>> mapAll = new HashMap<>();

  @Override
  protected void initViews() {
    // initRecycleList has to run first, because initCalendar ends in showNoLessonView, which uses
    // delegateAdapter and noLessonAdapter.
    initRecycleList();
    initCalendar();
  }

  @Override
  protected void initListeners() {
    super.initListeners();
  }

  @Override
  public TitleBar initTitle() {
    TitleBar titleBar = super.greyTitle();
    titleBar.setTitle(R.string.VT_Home_Schedule);
    return titleBar;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_calendar_schedule;
  }

  private void initCalendar(){
    calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
      @Override
      public void onCalendarOutOfRange(Calendar calendar) {
      }

      @Override
      public void onCalendarSelect(Calendar calendar, boolean isClick) {
        try {
          // 赋值显示日期
          showChooesDay(calendar);
          // 通过日历控件选择的数据，变更recyclerView视图中的列表。
          // 每个月的数据，通过接口返回
          int year = calendar.getYear();
          int month = calendar.getMonth();
          int day = calendar.getDay();
          // A cached month is shown at once; otherwise a request starts and its success handler
          // shows the list when it returns.
          if (canShowLessonCalendarList(year,month)){
            showLessonCalendarList(year,month,day);
          }else {
            getLessonCalendarListForApi(year,month);
          }

          // When the month was not cached yet, mapData is null here, and the markers are drawn
          // later by the request's success handler; any exception in this block is caught and
          // ignored.
          String monnthKey = String.format("%4d-%02d",year,month);
          Map<String,List<Lesson>> mapData = mapAll.get(monnthKey);
          showCalendarSubtitle(mapData);
        }catch (Exception e){}

      }
    });

    calendarView.setOnMonthChangeListener((year, month) -> {
      tvMonth.setText(year + " - " + month);
    });


    // Loads the current month when the page opens, so the first markers and list come from this
    // request.
    int year = calendarView.getCurYear();
    int month = calendarView.getCurMonth();
    // 获取当前月的数据
    getLessonCalendarListForApi(year,month);

    // 显示标题当前选择的日期
    if (chooesDay != null) {
      showChooesDay(calendarView.getSelectedCalendar());
    }

    // 打开页面默认显示到的月份
    final Calendar calendar = calendarView.getSelectedCalendar();
    int yearSelected = calendar.getYear();
    int monthSelected = calendar.getMonth();
    tvMonth.setText(yearSelected +" - "+monthSelected);

    showNoLessonView();
  }


  private Boolean canShowLessonCalendarList(int year,int month){
    String key = String.format("%4d-%02d",year,month);
    Map<String,List<Lesson>> mapData = mapAll.get(key);
    Boolean canShowLessonList = (mapData != null);
    return canShowLessonList;
  }
  // Each entry becomes one marker whose text is the lesson count, so a day key holding three
  // lessons shows "3"; the map passed to setSchemeDate grows by one entry on each pass through the
  // loop.
  private void showCalendarSubtitle(Map<String, List<Lesson>> dataList){
    Map<String, Calendar> map = new HashMap<>();
    for (String key : dataList.keySet()){
      String cont = dataList.get(key).size() + "";
      Calendar calendar = getSchemeCalendar(key,-1666760,cont);
      map.put(calendar.toString(),calendar);
      calendarView.setSchemeDate(map);
    }
  }

  private void getLessonCalendarListForApi(int year,int month){
    // Hiding first resets any loading dialog already showing before a new one is shown.
    hideLoading();
    showLoading();
    TipCallBack callBack= new TipCallBack<ApiCalendar>(){
      @Override
      public void onError(ApiException e) {
        super.onError(e);
        hideLoading();
      }

      @Override
      public void onSuccess(ApiCalendar response) {
        hideLoading();
        // The cache key comes from the year and month in the response, not from the arguments of
        // this call.
        int currentYear = response.getCurrent().getYear();
        int currentMonth = response.getCurrent().getMonth();
        Map<String, List<Lesson>> lessonsMap = response.getLessonForDay();
        // 在对应的日期下显示小圆点
        showCalendarSubtitle(lessonsMap);
        // data加入全局变量
        String monnthKey = String.format("%4d-%02d",currentYear,currentMonth);
        mapAll.put(monnthKey,lessonsMap);
        // 显示列表
        Calendar calendar = calendarView.getSelectedCalendar();
        // Lists the day that is selected now, which may differ from the day that started the
        // request.
        showLessonCalendarList(calendar.getYear(),calendar.getMonth(),calendar.getDay());
      }
    };

    HttpParams params = new HttpParams();
    // Sends the requested year and month without zero padding and with the day fixed at 18.
    String fromDay = String.format("%d-%d-18",year,month);
    params.put("today",fromDay);
    // Disposing the previous request stops a slower, older month from being delivered after a
    // newer one.
    if (disposable != null) {
      disposable.dispose();
    }
    disposable = Api.getLessonCalendar(callBack,params,year+"_"+month);
  }

  // Falls back to the no-lessons block when the month is not cached or the day has no lessons;
  // otherwise it shows the inner list and removes the no-lessons block.
  private void showLessonCalendarList(int year, int month, int day){
    String key = String.format("%4d-%02d",year,month);
    Map<String,List<Lesson>> mapData = mapAll.get(key);
    if (mapData == null){
      // 展示没有课程
      showNoLessonView();
      return;
    }
    String dayKey = String.format("%4d-%02d-%02d",year,month,day);
    List<Lesson> listData = mapData.get(dayKey);
    if (listData == null || listData.size() < 1){
      showNoLessonView();
    }else {
      // 刷新列表
      if (myRecyclerView != null){
        myRecyclerView.setVisibility(View.VISIBLE);
      }
      mNewsAdapter.refresh(listData);
      delegateAdapter.removeAdapter(noLessonAdapter);
      delegateAdapter.notifyDataSetChanged();
    }
  }

  // Runs once, guarded by mNewsAdapter being null, because each call adds one more divider
  // decoration and builds a new adapter.
  private void showLessonView(){
    myRecyclerView.setVisibility(View.GONE);
    myRecyclerView.setLayoutManager(new LinearLayoutManager(myRecyclerView.getContext()));
    myRecyclerView.addItemDecoration(new DividerItemDecoration(Objects.requireNonNull(getContext()), DividerItemDecoration.VERTICAL));
    myRecyclerView.setItemAnimator(new DefaultItemAnimator());
    LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
    mNewsAdapter = new SimpleDelegateAdapter<Lesson>(R.layout.adapter_calendar_lesson_item, linearLayoutHelper) {
      @Override
      protected void bindData(@NonNull RecyclerViewHolder holder, int position, final Lesson item) {
        if (item != null){
          // Shows a one-based row number, so position 0 is labelled "1".
          holder.text(R.id.lesson_index,""+(position+1));
          holder.text(R.id.lesson_time,item.getTime_from());
          String curriculumName = item.getCurriculum().getName();
          String teacherName = item.getTeacher().getName();
          String teacherImage = item.getTeacher().getImage_file();
          // 展示课程
          holder.text(R.id.tv_curriculum_name,curriculumName);
          holder.text(R.id.tv_teacher_name,teacherName);
          holder.image(R.id.teacher_image,teacherImage);
          // Opens the lesson detail page and passes the lesson to it as JSON under
          // LessonDetailFragment.PARAMS_KEY.
          holder.click(R.id.card_view, view -> {
            openNewPage(LessonDetailFragment.class,LessonDetailFragment.PARAMS_KEY, JsonUtil.toJson(item));
          });
        }

      }
    };
    myRecyclerView.setAdapter(mNewsAdapter);
  }

  private void showNoLessonView(){
    if (myRecyclerView != null) {myRecyclerView.setVisibility(View.GONE);}
    // Removing before adding keeps a single copy of the block, always placed after the header and
    // list blocks.
    delegateAdapter.removeAdapter(noLessonAdapter);
    delegateAdapter.addAdapter(noLessonAdapter);
    delegateAdapter.notifyDataSetChanged();
  }

  private void initRecycleList(){
    VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
    recyclerView.setLayoutManager(virtualLayoutManager);
    RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    recyclerView.setRecycledViewPool(viewPool);
    // Keeps up to 20 recycled views of view type 0 in the pool set on the outer list.
    viewPool.setMaxRecycledViews(0, 20);
    SingleDelegateAdapter itemAdapter1 = new SingleDelegateAdapter(R.layout.adapter_item_calendar_add_bar) {
      @Override
      public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        chooesDay = holder.findViewById(R.id.chooes_day);
        // Closes this activity without a transition animation and switches the main activity to
        // page 1.
        holder.click(R.id.add_lesson, view -> {
                getActivity().finish();
                getActivity().overridePendingTransition(0, 0);
                MainActivity.getInstance().onPageChange(1);
        });
      }
    };
    SingleDelegateAdapter itemAdapter2 = new SingleDelegateAdapter(R.layout.adapter_item_calendar_recyclerview) {
      @Override
      public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        myRecyclerView = holder.findViewById(R.id.recyclerView);
        // The list block can bind many times; the null check means the inner list is set up and
        // the day header filled only on the first bind.
        if (mNewsAdapter == null){
          //这里加个校验，避免每次显示都重新刷一下列表
          showLessonView();
          if (calendarView != null){
            // 初始化列表的时候要判断当前时间然后显示
            showChooesDay(calendarView.getSelectedCalendar());
          }
        }
      }
    };
    noLessonAdapter = new SingleDelegateAdapter(R.layout.adapter_item_calendar_nolesson) {
      @Override
      public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        holder.click(R.id.add_lesson, view -> {
                getActivity().finish();
                getActivity().overridePendingTransition(0, 0);
                MainActivity.getInstance().onPageChange(1);
        });
      }
    };
    delegateAdapter = new DelegateAdapter(virtualLayoutManager);
    delegateAdapter.addAdapter(itemAdapter1);
    delegateAdapter.addAdapter(itemAdapter2);
    recyclerView.setAdapter(delegateAdapter);
  }

  // Expects a day key in year-month-day form with three numeric parts; any other form throws from
  // split indexing or Integer.parseInt, and the error reaches the caller.
  private Calendar getSchemeCalendar(String day, int color, String text) {
    Calendar calendar = new Calendar();
    String[] temp = day.split("-");
    int year = Integer.parseInt(temp[0]);
    int month = Integer.parseInt(temp[1]);
    int date = Integer.parseInt(temp[2]);
    calendar.setYear(year);
    calendar.setMonth(month);
    calendar.setDay(date);
    calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
    calendar.setScheme(text);
    return calendar;
  }


  // One handler for the month arrows and the add-lesson button; scrollToPre and scrollToNext are
  // passed false, so the month changes without smooth scrolling, and the month change listener
  // then updates tvMonth.
  @SingleClick
  @OnClick({R.id.pre_month, R.id.next_month,R.id.add_lesson})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.add_lesson:
        getActivity().finish();
        getActivity().overridePendingTransition(0, 0);
        MainActivity.getInstance().onPageChange(1);
        break;
      case R.id.pre_month:
        calendarView.scrollToPre(false);
        break;
      case R.id.next_month:
        calendarView.scrollToNext(false);
        break;
    }
  }

  private void showChooesDay(Calendar calendar){
    if (calendar == null){return;}
    // 标题栏显示日期
    try {
      String curDay = String.format("%4d-%02d-%02d",calendar.getYear(),calendar.getMonth(),calendar.getDay());
      // The calendar's week value is shifted up by one before DateUtil turns it into a weekday
      // name; the header reads "weekday, year-month-day".
      String curWeek = DateUtil.getWeekStr(getContext(),calendar.getWeek()+1);
      chooesDay.setText(curWeek+", "+curDay);
    }catch (Exception e){

    }
  }

  // Disposes any pending lesson request, so its callback does not run against views that have been
  // destroyed.
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (disposable != null) {
      disposable.dispose();
    }
  }
}
