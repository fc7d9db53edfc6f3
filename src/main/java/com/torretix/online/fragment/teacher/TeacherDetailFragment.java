/*
 * Shows one teacher's detail page and routes its actions. initViews decodes the teacher JSON from
 * the arguments and hands it to the view model. It then binds the views, fills photo, name, points
 * and rating, sets the bookmark state and builds the introduction and review tabs. A tap on the
 * bookmark icon or its area asks the view model to toggle the bookmark. The result returns as an
 * EventBus event that updates the teacher's flag and redraws the icon. The two booking buttons
 * open the schedule and fixed-schedule pages with the teacher as JSON. The hosting activity is
 * held in a static field so closeActivity can finish it from any caller.
 */
package com.torretix.online.fragment.teacher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.torretix.online.R;
import com.torretix.online.bean.model.Teacher;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.event.EventBusBean;
import com.torretix.online.fragment.schedule.teacher.TeacherSchedule;
import com.torretix.online.fragment.schedule.teacher.TeacherScheduleFix;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaButton;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xui.widget.progress.ratingbar.RatingBar;
import com.xuexiang.xui.widget.tabbar.TabSegment;
import com.xuexiang.xutil.net.JsonUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 老师详情：照片、名字、点数、评分，介绍和评价两个标签页，收藏，预约和固定预约。
 * 老师以 JSON 放在 PARAMS_KEY（页面名）下。
 */
@Page(name = "老师详情")
public class TeacherDetailFragment extends BaseFragment implements View.OnClickListener {
    /** 老师的 JSON 放在页面名下 */
    public static final String PARAMS_KEY = "老师详情";
    /**
     * Set in initViews and cleared by onDestroy or closeActivity; while null, closeActivity does
     * nothing.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity activity = null;

    XUILinearLayout reserveButtonView;
    XUILinearLayout fixButtonView;
    RadiusImageView teacherImage;
    TextView tvTeacherName;
    TextView tvTeacherPoints;
    TextView bookmarkTip;
    TextView tvRatingNum;
    XUIAlphaImageButton imBookmark;
    RatingBar ratingBar;
    TabSegment tabSegment1;
    ViewPager contentViewPager;
    XUIAlphaButton reserveButton;
    XUIAlphaButton fixButton;

    private Teacher teacher;
    /**
     * Created with the fragment; until loadData runs, its bookmark call sends nothing.
     */
    private final TeacherDetailViewModel vm = new TeacherDetailViewModel(this);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_detail;
    }

    @Override
    protected TitleBar initTitle() {
        return super.initTitle().setTitle(getString(R.string.VT_TeacherDetail_Title));
    }

    @Override
    protected void initViews() {
        activity = getActivity();
        // The arguments must hold the teacher JSON under PARAMS_KEY.
        teacher = new Gson().fromJson(getArguments().getString(PARAMS_KEY), Teacher.class);
        // Runs before any click listener is attached, so a bookmark tap always finds the teacher
        // set.
        vm.loadData(teacher);
        teacherImage = findViewById(R.id.teacher_image);
        tvTeacherName = findViewById(R.id.tv_teacher_name);
        tvTeacherPoints = findViewById(R.id.tv_teacher_points);
        bookmarkTip = findViewById(R.id.bookmark_tip);
        tvRatingNum = findViewById(R.id.tv_rating_num);
        imBookmark = findViewById(R.id.im_bookmark);
        ratingBar = findViewById(R.id.rating_bar);
        tabSegment1 = findViewById(R.id.tabSegment1);
        contentViewPager = findViewById(R.id.contentViewPager);
        reserveButton = findViewById(R.id.reserve_button);
        fixButton = findViewById(R.id.fix_button);
        reserveButtonView = findViewById(R.id.reserve_button_view);
        fixButtonView = findViewById(R.id.fix_button_view);

        ImageLoader.get().loadImage(teacherImage, teacher.getImage_file());
        tvTeacherName.setText(teacher.getName());
        // Points of 120 show as "120pts".
        tvTeacherPoints.setText(String.format("%spts", teacher.getPoints()));
        if (teacher.getRating() != null) {
            // The rating arrives as text: "4.5" fills four and a half stars and shows "4.5"; a
            // null rating leaves both views unchanged.
            ratingBar.setRating(Float.parseFloat(teacher.getRating()));
            tvRatingNum.setText(teacher.getRating());
        }
        // Must follow the findViewById calls above, since it writes to imBookmark and bookmarkTip.
        setBookmarkView();
        initTabs();
    }

    @Override
    protected void initListeners() {
        imBookmark.setOnClickListener(this);
        findViewById(R.id.v_bookmark).setOnClickListener(this);
        reserveButton.setOnClickListener(this);
        fixButton.setOnClickListener(this);
    }

    private void initTabs() {
        // Kept in a local so the page listener below can start its loading.
        TeacherDetailReviewListFragment reviews = new TeacherDetailReviewListFragment(teacher);
        Fragment[] pages = {new TeacherDetailOtherFragment(teacher), reviews};
        // The adapter always returns the same two instances; with this behavior only the visible
        // page is resumed.
        contentViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        tabSegment1.addTab(new TabSegment.Tab(getString(R.string.VT_TeacherDetail_Tip)));
        tabSegment1.addTab(new TabSegment.Tab(getString(R.string.VT_TeacherDetail_NoComment)));
        // Passing false keeps the two tabs added above instead of titles from the adapter.
        tabSegment1.setupWithViewPager(contentViewPager, false);
        // 评价在第一次显示时才加载
        contentViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 1 is the review page. initLoadData runs on each switch to it, and the first
                // page shown is 0, so reviews are not requested at startup.
                if (position == 1) {
                    reviews.initLoadData();
                }
            }
        });
    }

    private void setBookmarkView() {
        // A flag of 1 marks the icon as bookmarked; any other value shows it unmarked.
        imBookmark.setSelected(teacher.getIsBookMarked() == 1);
        bookmarkTip.setText(teacher.getBookmarked_limitted());
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // The icon and its surrounding area share one handler. @SingleClick filters rapid repeated
        // taps.
        switch (v.getId()) {
            case R.id.im_bookmark:
            case R.id.v_bookmark:
                vm.bookmark();
                break;
            case R.id.reserve_button:
                openNewPage(TeacherSchedule.class, TeacherSchedule.PARAMS_KEY, JsonUtil.toJson(teacher));
                break;
            case R.id.fix_button:
                openNewPage(TeacherScheduleFix.class, TeacherScheduleFix.PARAMS_KEY, JsonUtil.toJson(teacher));
                break;
        }
    }

    /**
     * 收藏或取消收藏成功后更新收藏状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBase(EventBusBean<TeacherDetailViewModel.TeacherFollow> ebl) {
        // Handles only events flagged as a teacher follow. ADD_BOOKMARK sets the flag to 1 and any
        // other value to 0, so the next tap sends the opposite request.
        if (ebl.isTeacherFollow()) {
            teacher.setIsBookMarked(ebl.getBean() == TeacherDetailViewModel.TeacherFollow.ADD_BOOKMARK ? 1 : 0);
            setBookmarkView();
        }
    }

    public static void closeActivity() {
        if (activity != null) {
            activity.finish();
            // Finishes without a transition animation, then clears the field so a second call does
            // nothing.
            activity.overridePendingTransition(0, 0);
            activity = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity = null;
    }
}
