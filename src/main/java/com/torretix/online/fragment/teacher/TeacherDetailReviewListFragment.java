/*
 * Shows one teacher's reviews as a paged, pull-to-refresh list under a header with group filter
 * tags and a checkbox that sends show_null_comment as "t" or "f". initLoadData builds the header
 * and list adapters once, then getTeacherReview requests a page using the shared fields page,
 * group and the checkbox state. Its callback replaces the list on the first page and appends on
 * later ones, then advances page. The tags, the checkbox and pull-to-refresh reset page to 1
 * before requesting, while load-more keeps it. The teacher must be set before initLoadData runs,
 * because both the request and the tag setup read it.
 */
package com.torretix.online.fragment.teacher;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.torretix.online.R;
import com.torretix.online.adapter.base.MyBroccoliRecyclerAdapter;
import com.torretix.online.adapter.base.delegate.SingleDelegateAdapter;
import com.torretix.online.bean.ApiTeacherReview;
import com.torretix.online.bean.model.Teacher;
import com.torretix.online.bean.model.TeacherReview;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.fragment.reserve.FlowTagAdapter;
import com.torretix.online.utils.DrawableUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.shuyu.textutillib.RichTextView;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.SmoothCheckBox;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.progress.ratingbar.RatingBar;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;
import com.xuexiang.xutil.display.DensityUtils;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.samlss.broccoli.Broccoli;

public class TeacherDetailReviewListFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;

    /**
     * Starts out holding ten blank reviews drawn as placeholders; refresh replaces its data with a
     * first page and loadMore appends later pages.
     */
    private MyBroccoliRecyclerAdapter<TeacherReview> mNewsAdapter;
    private DelegateAdapter delegateAdapter = null;

    /**
     * Must be non-null before any request, since getTeacherReview reads its id without a check.
     */
    Teacher teacher = null;
    /**
     * One-based number of the next page to request; it advances only in the success callback.
     */
    int page = 1;
    FlowTagLayout flowlayout = null;
    /**
     * Either "all" or the label of the group whose tag is selected; sent as the group parameter.
     */
    String group = "all";
    /**
     * Tag index chosen last, reselected whenever the header rebinds so the filter survives
     * recycling.
     */
    int chooesGroup = 0;
    /**
     * Captured on the first header bind and reapplied on each later bind.
     */
    ViewGroup.LayoutParams ftlItemViewLayoutParams = null;
    /**
     * Stays null until the header binds, and until then requests send show_null_comment as "f".
     */
    SmoothCheckBox checkBox = null;
    /**
     * Guards initLoadData so the adapters are built and the first page is fetched only once.
     */
    private boolean initLoadDataOver = false;

    /**
     * Only the latest request stays live: a new one disposes the previous, and onDestroyView
     * disposes whatever is left.
     */
    private Disposable teacherReviewDisposable = null;
    private AssetManager mAsset = null;

    /**
     * Ten empty reviews give the list placeholder rows to shimmer while the first page loads.
     */
    private List<TeacherReview> getEmptyTeacherReview() {
        List<TeacherReview> emptyData = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            emptyData.add(new TeacherReview());
        }
        return emptyData;
    }

    private void getTeacherReview() {
        final TipCallBack callBack = new TipCallBack<ApiTeacherReview>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(ApiTeacherReview response) {
                List<TeacherReview> teacherReviews = response.getList();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Example: after a refresh page is 1, so this branch replaces the list and page
                // becomes 2; the next load-more takes the else branch and appends. An empty first
                // page shows the empty state and leaves page at 1, so the next request asks for
                // page 1 again.
                if (page == 1 || response.getPager().getPage() == 1) {
                    if (teacherReviews.size() == 0) {
                        showEmpty(multipleStatusView);
                        return;
                    }
                    showContent(multipleStatusView);
                    mNewsAdapter.refresh(teacherReviews);
                    page ++;
                } else {
                    mNewsAdapter.loadMore(teacherReviews);
                    // Advances even when the appended list is empty.
                    page ++;
                }
            }
        };
        String showNull;
        if (checkBox != null && checkBox.isChecked()) {
            showNull = "t";
        } else {
            showNull = "f";
        }
        HttpParams params = new HttpParams();
        params.put("id", teacher.getId());
        params.put("page", page);
        params.put("group", group);
        params.put("show_null_comment", showNull);
        if (teacherReviewDisposable != null) {
            teacherReviewDisposable.dispose();
        }
        // The last argument joins id, page, flag and group with underscores, for example teacher
        // id 42, page 2, box unchecked, group all gives "42_2_f_all".
        teacherReviewDisposable = Api.getTeacherReview(callBack, params, teacher.getId() + "_" + page + "_" + showNull + "_" + group);
    }

    /**
     * Combines a one-item header adapter and the review adapter in a DelegateAdapter on a
     * VirtualLayoutManager; must run before getTeacherReview, whose callback uses mNewsAdapter.
     */
    private void ininViewRecyclerView() {

        // Each bind rebuilds the tags and sets a new checkbox listener, so the header reflects the
        // current teacher and selection.
        SingleDelegateAdapter headerDelegateAdapter = new SingleDelegateAdapter(R.layout.adapter_teacher_review_header) {
            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
                View itemView = holder.itemView;
                View holderRoot = itemView.getRootView();
                if (ftlItemViewLayoutParams == null) {
                    ftlItemViewLayoutParams = holderRoot.getLayoutParams();
                }
                FlowTagLayout ftl = holder.findViewById(R.id.flowlayout_single_select);
                initSingleFlowTagLayout(ftl);
                checkBox = (SmoothCheckBox) holder.findViewById(R.id.SmoothCheckBox);
                // Any toggle restarts from page 1 so the new show_null_comment value applies to
                // the whole list.
                checkBox.setOnCheckedChangeListener((box, isChecked) -> {
                    page = 1;
                    getTeacherReview();
                });
                // Tapping the label clicks the checkbox itself, so both fire the same listener
                // above.
                holder.click(R.id.only_text, v -> {
                    SmoothCheckBox sCheckBox = holder.findViewById(R.id.SmoothCheckBox);
                    sCheckBox.callOnClick();
                });
                holderRoot.setVisibility(View.VISIBLE);
                holderRoot.setLayoutParams(ftlItemViewLayoutParams);
            }
        };

        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();

        List<TeacherReview> emptyData = getEmptyTeacherReview();
        mNewsAdapter = new MyBroccoliRecyclerAdapter<TeacherReview>(R.layout.adapter_item_teacher_review, linearLayoutHelper, emptyData) {
            @Override
            protected void onBindData(final RecyclerViewHolder holder, TeacherReview item, int position) {
                // A null item leaves the row bound as it was.
                if (item == null) {
                    return;
                }
                // Reverses onBindBroccoli, which hid these views on a placeholder bind; a recycled
                // holder can come from a placeholder row.
                holder.visible(R.id.rating_bar, View.VISIBLE);
                holder.visible(R.id.tv_emoji_text2, View.VISIBLE);
                holder.text(R.id.tv_student_name, item.getStudent().getNickname());
                holder.text(R.id.tv_review_time, item.getCreated_time());
                ImageLoader.get().loadImage((ImageView) holder.findViewById(R.id.im_student_image), item.getStudent().getImage_file());
                holder.text(R.id.tv_review_time, item.getCreated_time());
                RatingBar rtBar = (RatingBar)holder.findViewById(R.id.rating_bar);
                rtBar.setVisibility(View.VISIBLE);
                rtBar.setRating(item.getRating_num());

                // A null comment is treated as empty. Other exceptions are caught here, so the row
                // still binds its other fields.
                try {
                    RichTextView content1 = (RichTextView)holder.findViewById(R.id.tv_emoji_text2);
                    content1.setNeedNumberShow(true);
                    // Null or empty comments clear the text and show a hint, so old text from a
                    // recycled row does not linger.
                    if (item.getComment() != null && item.getComment().length() > 0) {
                        content1.setRichText(item.getComment());
                    } else {
                        content1.setRichText(null);
                        content1.setText(null);
                        content1.setHint(getString(R.string.VT_TeacherDetail_NoWordComment));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Needed because setHasStableIds(true) is called below; each row's id is its review's
            // getId.
            @Override
            public long getItemId(int position) {
                return getData().get(position).getId();
            }

            @Override
            protected void onBindBroccoli(RecyclerViewHolder holder, Broccoli broccoli) {
                holder.visible(R.id.rating_bar, View.GONE);
                holder.visible(R.id.tv_emoji_text2, View.INVISIBLE);
                broccoli.removeAllPlaceholders();
                broccoli.removeAllPlaceholders();
                broccoli.addPlaceholders(
                        /*
                         *  addPlaceholder - 添加一个需要显示占位图的 View
                         *
                         *  parameter 1：需要显示占位图的 View
                         *  parameter 2：给予 View 的占位图样式 Drawable
                         */
                        DrawableUtils.getBroccoliGradientDrawable(holder.findViewById(R.id.im_student_image),
                                DensityUtils.dp2px(getContext(), 5)),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findViewById(R.id.view_line1),
                                5),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findViewById(R.id.layout_emoji_text2),
                                5)
                );
            }
        };

        mNewsAdapter.setHasStableIds(true);
        boolean display_baseline_aligned = VirtualLayoutManager.T;
        VirtualLayoutManager layoutManager  = new VirtualLayoutManager(Objects.requireNonNull(getContext()));
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps at most ten recycled views for view type 0.
        viewPool.setMaxRecycledViews(0, 10);
        delegateAdapter = new DelegateAdapter(layoutManager);
        // Added in this order so the header sits above the reviews.
        delegateAdapter.addAdapter(headerDelegateAdapter);
        delegateAdapter.addAdapter(mNewsAdapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRecycledViewPool(viewPool);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), RecyclerView.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(delegateAdapter);
    }

    /**
     * Leaves the tag layout empty when the teacher has no detail or fewer than two groups. Labels
     * are "  All  " then each group name, skipping a group whose icon is empty and whose id is
     * "1". Example: groups [id 1 with empty icon, A, B] give labels [All, A, B]; choosing position
     * 2 finds the group named B and sends its label as group.
     */
    private void initSingleFlowTagLayout(FlowTagLayout ftl) {
        if (teacher.getDetail() == null) {
            return;
        }
        flowlayout = ftl;
        List<Teacher.DetailBean.ReviewsTotalOfGroupBean> reviewsTotalOfGroup = teacher.getDetail().getReviews_total_of_group();
        if (reviewsTotalOfGroup.size() < 2 ) {
            return;
        }
        List<String> labelsList = new ArrayList<>();
        labelsList.add("  All  ");
        for(Teacher.DetailBean.ReviewsTotalOfGroupBean reviewGroup : reviewsTotalOfGroup) {
            if (reviewGroup.getIcon().length() == 0 && reviewGroup.getId().equals("1")) {
                continue;
            }
            labelsList.add(reviewGroup.getName());
        }
        String[] labels = labelsList.toArray(new String[labelsList.size()]);
        FlowTagAdapter adapter = new FlowTagAdapter(getContext());
        ftl.setAdapter(adapter);
        ftl.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        // The lookup matches by name and does not stop at the first hit, so if names repeat, the
        // last matching group's label is used.
        ftl.setOnTagSelectListener((parent, position, selectedList) -> {
            chooesGroup = position;
            if (position != 0) {
                for(Teacher.DetailBean.ReviewsTotalOfGroupBean reviewGroup : reviewsTotalOfGroup) {
                    if (reviewGroup.getName().equals(labels[position])) {
                        group = reviewGroup.getLabel();
                    }
                }
            } else {
                group = "all";
            }
            page = 1;
            getTeacherReview();
        });

        ftl.setItems(labels);
        // Reapplies the saved index so a rebind keeps the chosen tag checked.
        ftl.setSelectedPositions(chooesGroup);
        // 禁用全部
        final View itemView = adapter.getView(0, null, ftl);
        itemView.setEnabled(false);
    }

    /**
     * Reads country_flags/ plus the file name from the app assets and decodes it; returns null
     * when opening or reading throws IOException, or when decoding yields nothing.
     */
    public Bitmap getImageFromAssetsFile(String fileName){
        Bitmap image = null;
        mAsset = getContext().getAssets();
        try
        {
            InputStream is = mAsset.open("country_flags/" + fileName);
            image = BitmapFactory.decodeStream(is, null, new BitmapFactory.Options());
            is.close();
        }
        catch (IOException e)
        {
        }
        return image;
    }
    @Override
    public TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        // Points the inherited empty-state text at the no-comment string used by showEmpty.
        emptyStringRes = R.string.VT_TeacherDetail_NoComment;
    }

    @Override
    protected void initListeners() {
        // After a one-second delay, reloads from page 1.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshLayout.getLayout().postDelayed(() -> {
                page=1;
                getTeacherReview();
            }, 1000);
        });

        // After a one-second delay, requests whatever page is current without resetting it.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            refreshLayout.getLayout().postDelayed(() -> {
                getTeacherReview();
            }, 1000);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_detail_review_list;
    }

    protected void initLoadData() {
        if (initLoadDataOver)
            return;
        initLoadDataOver = true;
        ininViewRecyclerView();
        getTeacherReview();
    }

    public TeacherDetailReviewListFragment() {
    }

    @Override
    public void onDestroyView() {
        // Disposing here keeps a late response from touching views that are gone.
        super.onDestroyView();
        if (teacherReviewDisposable != null) {
            teacherReviewDisposable.dispose();
        }
    }

    /**
     * Needed when the no-argument constructor was used, and must run before initLoadData.
     */
    public void setTeacher(Teacher teacher) {
        this.teacher = teacher;
    }

    public TeacherDetailReviewListFragment(Teacher teacher) {
        this.teacher = teacher;
    }
}
