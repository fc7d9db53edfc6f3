/*
 * Shows the student's fixed-teacher lesson orders in a list and lets them stop one. initViews
 * fills the adapter with ten blank orders so skeleton rows show, then the list request either
 * replaces those rows with real orders or switches to the empty state. A row's cancel button opens
 * a bottom picker of stop dates. Choosing a date sends the stop request, and on success the code
 * calls cache-removal hooks on Api, FixFragment and NormalReserveFragment, then deletes the row
 * locally. Pull-to-refresh and load-more are off, so the list is fetched once per view setup.
 */
package com.torretix.online.fragment.fix;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torretix.online.R;
import com.torretix.online.adapter.base.BroccoliRecyclerAdapter;
import com.torretix.online.bean.ApiCancelLessonOrder;
import com.torretix.online.bean.model.LessonOrder;
import com.torretix.online.bean.model.Student;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.ApiParams;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.fragment.main.lesson.FixFragment;
import com.torretix.online.fragment.main.lesson.NormalReserveFragment;
import com.torretix.online.utils.DateUtil;
import com.torretix.online.utils.DrawableUtils;
import com.torretix.online.utils.SettingUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;
import com.xuexiang.xutil.display.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import me.samlss.broccoli.Broccoli;

@SuppressLint("NonConstantResourceId")
@Page(name = "固定老师管理")
public class ListFragment extends BaseFragment {
    /**
     * ButterKnife assigns these three views from the layout by id; they are null before binding
     * and after unbind.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    /**
     * Row adapter shared by the load, cancel and bind code: it starts with placeholder items, is
     * replaced wholesale by refresh(), and loses single rows through delete() in cancelOrder.
     */
    private BroccoliRecyclerAdapter<LessonOrder> mNewsAdapter;

    // 放弃老师
    private void cancelOrder(int id, Integer next_lesson_id) {
        // The callback needs the adapter to exist; id is the order to stop, and next_lesson_id is
        // the lesson chosen as its end.
        TipCallBack<ApiCancelLessonOrder> callBack = new TipCallBack<ApiCancelLessonOrder>() {
            @Override
            public void onSuccess(ApiCancelLessonOrder response) {
                // These hooks run on every successful stop, before and regardless of whether the
                // order is found in this list.
                Api.removeCacheForLessonOrderList();
                FixFragment.removeLessonOrder();
                NormalReserveFragment.getInstance().removeLessonOrder();

                // Rows are matched by the id in the response, not the id sent; the loop does not
                // break, so the last match wins, e.g. ids [7, 9, 12] with response id 9 give index
                // 1 and leave two rows.
                int targetId = response.getId();
                int index = -1;// 移除索引
                int i = 0;
                for (LessonOrder lessonOrder : mNewsAdapter.getListData()) {
                    if (lessonOrder.getId() == targetId) {
                        index = i;
                    }
                    i++;
                }
                if (index != -1) {
                    mNewsAdapter.delete(index);
                    // Removing the last row shows the empty state rather than a blank list.
                    if (mNewsAdapter.getItemCount() < 1) {
                        showEmpty(multipleStatusView);
                    }
                }
            }
        };

        // "id" is always sent; "lesson_id" only when a stop lesson was given.
        HttpParams params = new HttpParams();
        params.put("id", id);
        if (next_lesson_id != null) {
            params.put("lesson_id", next_lesson_id);
        }
        // The returned handle replaces whatever the inherited disposable field held before.
        disposable = Api.lessonOrderStop(callBack, params);
    }

    // 获取假数据
    private List<LessonOrder> getEmptyLessonOrder() {
        // The count only decides how many skeleton rows appear before real data arrives.
        List<LessonOrder> lessonOrderList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            lessonOrderList.add(new LessonOrder());
        }
        return lessonOrderList;
    }

    // 获取列表
    private void getLessonOrderList() {
        Api.getLessonOrderList(new TipCallBack<List<LessonOrder>>() {
            @Override
            public void onSuccess(List<LessonOrder> response) {
                // Both finish calls run on success and on error, even though refresh and load-more
                // are disabled.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                // An empty response leaves the placeholder items in the adapter and only switches
                // the status view; a non-empty one replaces them.
                if (response.size() == 0) {
                    showEmpty(multipleStatusView);
                } else {
                    mNewsAdapter.refresh(response);
                    showContent(multipleStatusView);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // After the base callback's own error handling, a failed load shows the empty
                // state instead of leaving the skeleton rows on screen.
                showEmpty(multipleStatusView);
            }
        }, ApiParams.getNullParams());
    }

    // 底部对话框
    private void showDialogBottom(LessonOrder lessonOrder) {
        // Language defaults to non-Chinese when no student is saved.
        Student student = SettingUtils.getStudent();
        boolean isZh = false;
        if (student != null) {
            isZh = student.isZhForLang();
        }
        // Options follow getLessons_for_order_stop() in order, so the picker index maps straight
        // back to a lesson; e.g. with two dates, picking the second gives options1 = 1 and sends
        // that lesson's id.
        String[] options = new String[lessonOrder.getLessons_for_order_stop().size()];
        int lessonIndex = 0;
        for (LessonOrder.LessonsForOrderStopBean bean : lessonOrder.getLessons_for_order_stop()) {
            String date = bean.getDate();
            if (isZh) {
                options[lessonIndex] = "固定订单将于 " + date + " 终止";
            } else {
                options[lessonIndex] = date;
            }
            lessonIndex++;
        }

        // Confirming passes this order's id and the picked lesson's id; setSelectOptions(0)
        // preselects the first date.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), (v, options1, options2, options3) -> {
            cancelOrder(lessonOrder.getId(), lessonOrder.getLessons_for_order_stop().get(options1).getId());
            return false;
        }).setCancelText(getString(R.string.VT_Global_Cancel)).setSubmitText(getString(R.string.VT_Global_Sure)).setTitleText(getString(R.string.VT_FixSelect_LastDate)) // 标题
                .setSelectOptions(0).build();

        pvOptions.setPicker(options);
        pvOptions.show();
    }

    // bind page
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lesson_order_list;
    }

    // init event,like click notice
    @Override
    protected void initListeners() {
        // Uses mNewsAdapter, so initViews must already have built it; with both gestures disabled,
        // this is the only fetch.
        getLessonOrderList();
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    // action bar
    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.greyTitle();
        titleBar.setTitle(R.string.VT_Mine_FixedTeacher);
        return titleBar;
    }

    // init page view
    @Override
    protected void initViews() {
        emptyStringRes = R.string.VT_Mine_FixOrder_NoCollect;
        // 头像占位
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.placeholder_head);

        // 判断学生语言
        boolean isZh = false;
        Student student = SettingUtils.getStudent();
        if (student != null) {
            isZh = student.isZhForLang();
        }

        //布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

        //添加Android自带的分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // Copied into an effectively final local so the anonymous adapter can capture it; language
        // is read once, when the view is built.
        boolean isZhForLang = isZh;
        mNewsAdapter = new BroccoliRecyclerAdapter<LessonOrder>(getEmptyLessonOrder(), R.layout.adapter_item_lesson_order) {
            @Override
            protected void onBindBroccoli(SmartViewHolder holder, Broccoli broccoli) {
                // Placeholder rows hide these views and onBindData shows them again, so both
                // methods must name the same views or real rows keep hidden parts.
                holder.visible(R.id.view_image1, View.GONE);
                holder.visible(R.id.view_image2, View.GONE);
                holder.visible(R.id.line_view6, View.GONE);
                holder.visible(R.id.line_view6, View.GONE);
                holder.visible(R.id.tv_lesson_order_start_time, View.GONE);

                // Gradient placeholders cover the avatar (5 dp converted to pixels) and the text
                // lines and cancel button (5 passed unconverted).
                broccoli.addPlaceholders(DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.teacher_image), DensityUtils.dp2px(ListFragment.this.getContext(), 5)), DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.line_view1), 5), DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.line_view2), 5), DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.line_view3), 5), DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.line_view4), 5), DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.line_view5), 5), DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.bt_cancel), 5)
                );
            }

            // Per-lesson cost adds curriculum, extra and teacher points, e.g. 10 + 2 + 30 shows "…
            // 42pts"; getTeacher() must not be null here.
            @Override
            protected void onBindData(SmartViewHolder holder, LessonOrder item, int position) {
                // 计算每节课应花费点数=点数+课程花费+附加点数
                int lesson_points = item.getCurriculum_points() + item.getExtra_points() + item.getTeacher().getPoints();


                // The second image is shown only for Chinese-language students.
                holder.visible(R.id.view_image2, isZhForLang ? View.VISIBLE : View.GONE);
                holder.visible(R.id.view_image1, View.VISIBLE);
                holder.visible(R.id.line_view6, View.VISIBLE);// 完结线条
                holder.visible(R.id.tv_lesson_order_start_time, View.VISIBLE);// 展示开课时间

                holder.text(R.id.tv_teacher_name, item.getTeacher().getName());// 老师
                holder.text(R.id.tv_curriculum_name, item.getCurriculum_name());// 课程
                // 每节课花费点数
                holder.text(R.id.tv_lesson_points, getString(R.string.VT_OrderProper_EachSpend) + " " + lesson_points + "pts");
                // 订单开始时间
                holder.text(R.id.tv_lesson_order_start_time, getString(R.string.VT_OrderProper_StartTime) + "：" + item.getReservation_start_time());
                // 教师头像

                ImageLoader.get().loadImage((ImageView) holder.findView(R.id.teacher_image), item.getTeacher().getImage_file(), drawable, DiskCacheStrategyEnum.AUTOMATIC, null);

                // 上课时间
                int day_of_week = item.getDay_of_week();
                // Shows the weekday name from DateUtil followed by time_from-time_to.
                holder.text(R.id.tv_lesson_time, DateUtil.getWeek(ListFragment.this.getContext(), day_of_week) + " " + item.getTime_from() + "-" + item.getTime_to());

                // bt放弃
                holder.click(R.id.bt_cancel, (v) -> showDialogBottom(item));
                // card 卡片
                holder.click(R.id.card_view, (v) -> {

                });

            }
        };

        recyclerView.setAdapter(mNewsAdapter);
    }
}
