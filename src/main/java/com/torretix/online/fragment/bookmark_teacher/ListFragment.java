/*
 * Shows the user's bookmarked teachers in a paged, pull-to-refresh list. Each row either opens
 * that teacher's detail page or, in manage mode, removes the bookmark after a confirmation dialog
 * at the bottom of the screen. initViews seeds the adapter with ten blank Teacher rows, drawn as
 * skeleton placeholders, then calls getTeacherList, which fetches page 1 and replaces them. Each
 * successful fetch that binds rows advances the shared page counter, so load-more asks for the
 * next page. Removal runs from the dialog through onClick to removeBookmarkTeacher, whose success
 * callback deletes the matching row and reloads page 1 once the list is empty.
 */
package com.torretix.online.fragment.bookmark_teacher;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torretix.online.R;
import com.torretix.online.adapter.base.BroccoliRecyclerAdapter;
import com.torretix.online.bean.ApiBookmarkTeacher;
import com.torretix.online.bean.ApiListTeacher;
import com.torretix.online.bean.model.Teacher;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.ApiParams;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.fragment.teacher.TeacherDetailFragment;
import com.torretix.online.utils.DrawableUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;
import com.xuexiang.xutil.display.DensityUtils;
import com.xuexiang.xutil.net.JsonUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.samlss.broccoli.Broccoli;

@Page(name = "我的收藏")
public class ListFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;

    /**
     * Next page to request. When it is 1, the next success replaces the list instead of appending
     * to it.
     */
    private int page = 1;
    /**
     * Mode flags, always set as an opposite pair by the title-bar action: delete mode is
     * isDeleteButton 1 with isDetailButton 0, and browse mode (the default) is the reverse.
     */
    private int isDeleteButton = 0;
    private int isDetailButton = 1;
    private BroccoliRecyclerAdapter<Teacher> mNewsAdapter;
    private int lastPosition = 0;
    private Dialog mCameraDialog;
    /**
     * Teacher picked in delete mode; the dialog's confirm button passes it to
     * removeBookmarkTeacher.
     */
    private Teacher deleteTeacher = null;
    private Disposable removeBookmarkDisposable = null;
    /**
     * Set on the first successful fetch. onError clears the skeleton rows only while no real data
     * has ever loaded.
     */
    private boolean teacherListLoaded = false;

    /**
     * These ten empty Teacher objects are the initial rows, so the adapter can draw Broccoli
     * skeletons before any data arrives.
     */
    private List<Teacher> getEmptyTeacher() {
        List<Teacher> list = new ArrayList<>();
        for (int i = 0; i < 10; ++i) {
            list.add(new Teacher());
        }
        return list;
    }

    /**
     * Requests the bookmarked teachers for the current page and stores the request in the
     * inherited disposable field. Both callbacks finish the refresh and load-more indicators, so
     * whichever gesture started the request stops spinning on success or failure.
     */
    private void getTeacherList() {
        disposable = Api.getTeacherList(new TipCallBack<ApiListTeacher>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A failed first load before any success swaps the ten skeleton rows for an empty
                // list. Failures after data has loaded keep the rows already shown.
                if (page == 1 && !teacherListLoaded) {
                    mNewsAdapter.refresh(new ArrayList<>());
                }
            }

            @Override
            public void onSuccess(ApiListTeacher response) {
                teacherListLoaded = true;
                List<Teacher> teacher = response.getList();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Attaches the adapter only when the RecyclerView has none, so an adapter already
                // in place is not set again.
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setAdapter(mNewsAdapter);
                }
                // Page 1 replaces the rows. For example, 5 teachers on page 1 are shown and page
                // becomes 2, so the next load-more requests page 2 and appends. An empty page 1
                // shows the empty-state view and leaves page at 1.
                if (page == 1) {
                    if (teacher.size() == 0) {
                        showEmpty(multipleStatusView);
                    } else {
                        showContent(multipleStatusView);
                        mNewsAdapter.refresh(teacher);
                        page++;
                    }
                }
                else {
                    // Later pages append, and page advances even when the response holds no rows.
                    mNewsAdapter.loadMore(teacher);
                    page++;
                }
            }
        }, ApiParams.getBookmarkTeacher().put("page", page));
    }

    /**
     * Asks the server to drop this teacher's bookmark. The list changes only on success, and the
     * row is found by the teacher_id the response returns, not by the tapped position.
     */
    private void removeBookmarkTeacher(Teacher teacher) {
        removeBookmarkDisposable = Api.removeBookmark(new TipCallBack<ApiBookmarkTeacher>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(ApiBookmarkTeacher response) throws Throwable {
                // 从列表中移除已取消收藏的老师
                int tid = Integer.parseInt(response.getTeacher_id());
                int index = 0;
                // Linear scan that deletes the first row whose id matches; if none matches,
                // nothing is removed. Integer.parseInt throws if teacher_id is not a number.
                for(Teacher row : mNewsAdapter.getListData()) {
                    if (row.getId() == tid) {
                        mNewsAdapter.delete(index);
                        break;
                    }
                    index++;
                }
                mNewsAdapter.notifyDataSetChanged();
                // Once the last bookmark is gone, page 1 is fetched again, so an empty result can
                // show the empty-state view.
                if (mNewsAdapter.getItemCount() < 1) {
                    page = 1;
                    getTeacherList();
                }
            }
        }, new HttpParams()
                .put("teacher_id", teacher.getId())
        );
    }

    /**
     * Builds and shows a new confirmation dialog on each call, with both buttons routed to this
     * fragment's onClick. Its window spans the full screen width, and its height is the content's
     * measured height.
     */
    private void setDialog() {
        mCameraDialog = new Dialog(getContext(), R.style.DialogAnimation);
        mCameraDialog.setCanceledOnTouchOutside(true);
        LinearLayout root = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.bottom_dialog, null);
        root.findViewById(R.id.btn_sure).setOnClickListener(this);
        root.findViewById(R.id.btn_cancel).setOnClickListener(this);
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = (int) getResources().getDisplayMetrics().widthPixels;
        // Both measure specs of 0 mean UNSPECIFIED, so the content reports its natural height,
        // which then becomes lp.height.
        root.measure(0,0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9.0f;
        dialogWindow.setAttributes(lp);
        dialogWindow.setDimAmount(0.5f);
        mCameraDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void initListeners() {
        // Both gestures wait 1000 ms before fetching. Refresh resets page to 1 first so the result
        // replaces the list, while load-more uses page as the last success left it.
        refreshLayout.setOnRefreshListener((refresh) -> refresh.getLayout().postDelayed(() -> {
            page = 1;
            getTeacherList();
        }, 1000));
        refreshLayout.setOnLoadMoreListener(refresh -> refresh.getLayout().postDelayed(this::getTeacherList, 1000));

    }

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.greyTitle();
        titleBar.setTitle(R.string.VT_Mine_MyCollection_Title);
        // The action's current label decides the mode: the Manage label switches to delete mode
        // and shows Complete, and any other label switches back. notifyDataSetChanged rebinds
        // every row, so each button picks up its new label.
        titleBar.addAction(new TitleBar.TextAction(getString(R.string.VT_Mine_MyCollection_Manage)) {
            @Override
            public void performAction(View view) {
                TextView text_view = (TextView) view;
                String view_text = text_view.getText().toString();

                if (view_text.equals(getString(R.string.VT_Mine_MyCollection_Manage))) {
                    text_view.setText(R.string.VT_Mine_MyCollection_Complete);
                    isDeleteButton = 1;
                    isDetailButton = 0;
                } else {
                    text_view.setText(R.string.VT_Mine_MyCollection_Manage);
                    isDeleteButton = 0;
                    isDetailButton = 1;
                }
                mNewsAdapter.notifyDataSetChanged();
            }
        });
        return titleBar;
    }

    @Override
    protected void initViews() {
        emptyStringRes = R.string.VT_Mine_MyCollection_NoCollect;
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.placeholder_head);

        // One listener is shared by every row's button and reads the row position from the tag set
        // in onBindData. In delete mode it stores the teacher and opens the confirmation dialog;
        // in browse mode it opens the detail page with the teacher serialized as JSON.
        View.OnClickListener deleteBookmarkListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                Teacher teacher = mNewsAdapter.getListData().get(position);
                if (isDeleteButton == 1) {
                    lastPosition = position;
                    deleteTeacher = teacher;
                    setDialog();
                }
                if (isDetailButton == 1) openNewPage(TeacherDetailFragment.class, TeacherDetailFragment.PARAMS_KEY, JsonUtil.toJson(teacher));
            }
        };

        mNewsAdapter = new BroccoliRecyclerAdapter<Teacher>(getEmptyTeacher(), R.layout.adapter_item_bookmark_teacher) {

            @SingleClick
            private void openTeacherDetail(View view, Teacher model) {
                openNewPage(TeacherDetailFragment.class, TeacherDetailFragment.PARAMS_KEY, JsonUtil.toJson(model));
            }

            // Skeleton binding hides the love and rating views and paints gradient placeholders
            // over the image, points, title and button. onBindData makes the hidden views visible
            // again when real data binds.
            @Override
            protected void onBindBroccoli(SmartViewHolder holder, Broccoli broccoli) {
                holder.visible(R.id.love_view, View.INVISIBLE);
                holder.visible(R.id.rating_bar, View.INVISIBLE);
                broccoli.addPlaceholders(
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.teacher_image), DensityUtils.dp2px(getContext(), 5f)),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.tv_teacher_points), 5),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.title_view), 5),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.s_button), 5)
                );
            }

            @Override
            protected void onBindData(final SmartViewHolder holder, Teacher model, int position) {
                if (model != null) {
                    holder.visible(R.id.love_view, View.VISIBLE);
                    holder.visible(R.id.rating_bar, View.VISIBLE);
                    holder.text(R.id.tv_teacher_name, model.getName());
                    // A points value of 120 is shown as "120pts".
                    holder.text(R.id.tv_teacher_points, String.format("%spts", model.getPoints()));
                    holder.text(R.id.tv_bookmrak_total, String.valueOf(model.getBookmarked_limitted()));
                    ImageView view = holder.findView(R.id.teacher_image);
                    ImageLoader.get().loadImage(
                            view,
                            model.getImage_file(),
                            drawable,
                            DiskCacheStrategyEnum.AUTOMATIC,
                            null
                    );
                    holder.click(R.id.card_view, v -> openTeacherDetail(v, model));

                    // Float.parseFloat throws NullPointerException for a null rating and
                    // NumberFormatException for non-numeric text.
                    float rating = Float.parseFloat(model.getRating());
                    com.xuexiang.xui.widget.progress.ratingbar.RatingBar rating_bar = holder.findView(R.id.rating_bar);
                    rating_bar.setRating(rating);

                    ShadowButton btn = holder.findView(R.id.s_button);
                    // The tag holds this row's position for the shared listener. It is reset on
                    // every bind because holders are recycled across positions.
                    btn.setTag(position);
                    btn.setOnClickListener(deleteBookmarkListener);
                    // The flags are always opposite, so exactly one of these two labels applies.
                    if (isDeleteButton == 1) btn.setText(R.string.VT_Mine_MyCollection_Delete);
                    if (isDetailButton == 1) btn.setText(R.string.VT_TeacherDetail_Tip);
                }
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Starting from page 1 makes the first successful fetch replace the ten skeleton rows.
        page = 1;
        getTeacherList();
        recyclerView.setAdapter(mNewsAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // The dialog closes right away while the removal request runs. deleteTeacher was
                // stored when the dialog opened.
                removeBookmarkTeacher(deleteTeacher);
                mCameraDialog.cancel();
                break;
            case R.id.btn_cancel:
                if (mCameraDialog != null) {
                    mCameraDialog.cancel();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing an unfinished removal request keeps its success callback from running against
        // this fragment's released views.
        if (removeBookmarkDisposable != null) removeBookmarkDisposable.dispose();
    }
}
