/*
 * Shows the curricula fetched from the server and lets the user tick up to MAX_CHOOES_CURRICULM of
 * them, then saves the picked ids to the student. initViews builds an adapter that starts with
 * placeholder rows and then calls initData. initData reads the arguments, or the stored student in
 * settings mode, sets the kid or adult filter and starts the load. A successful load is kept in
 * nowList, and refreshData marks and filters it for display. listc holds the picks across filter
 * changes and is shared by the row clicks, the badge, the backpack dialog and the next button,
 * which joins its ids and calls updateStudent.
 */
package com.torretix.online.fragment.frist_login;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torretix.online.R;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.adapter.base.BroccoliRecyclerAdapter;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.model.Curriculum;
import com.torretix.online.bean.model.Student;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.fragment.frist_login.dialog.ChooesCurriculumDialog;
import com.torretix.online.fragment.frist_login.dialog.SearchDialog;
import com.torretix.online.master.lesson.Time;
import com.torretix.online.utils.DrawableUtils;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.ToastUtils;
import com.torretix.online.utils.ULayoutManager;
import com.torretix.online.utils.XToastUtils;
import com.torretix.online.widget.ExpandableTextView;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;
import com.xuexiang.xui.widget.textview.badge.Badge;
import com.xuexiang.xui.widget.textview.badge.BadgeView;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.display.DensityUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.samlss.broccoli.Broccoli;

import org.json.JSONException;
import org.json.JSONObject;

@Page(name = "CommonCurriculumFragment")
@SuppressLint("NonConstantResourceId")
public class CommonCurriculumFragment extends BaseFragment {

    @BindView(R.id.curriculum_recycler)
    RecyclerView recyclerView;


    @BindView(R.id.nested_scrollView)
    NestedScrollView nestedScrollView;

    @BindView(R.id.img_next)
    XUIAlphaImageButton imgNext;

    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;

    @BindView(R.id.skip)
    XUIAlphaTextView skip;

    @BindView(R.id.img_backpack)
    XUIAlphaImageButton imgBackpack;

    @BindView(R.id.backpack_view)
    LinearLayout backpackView;

    /**
     * Created on the first selection or list refresh, bound to backpackView, and always set to the
     * size of listc.
     */
    Badge badge;

    /**
     * Curriculum id sent by the skip button; 0 means no default exists for this audience and site,
     * so skip stays hidden.
     */
    int defaultCurriculum = 0;

    //按课时筛选，0表示不限
    int min = 0;

    /**
     * Upper limit on picks in listc, and also the number of placeholder rows shown before data
     * arrives.
     */
    public static final int MAX_CHOOES_CURRICULM = 10;

    /**
     * Argument key for a JSON string carrying nickname and curriculum_applicable_user_id on the
     * first-login path.
     */
    public static String PARAMS_KEY = "params_key";

    /**
     * Boolean argument key; when true the page edits an existing student's curricula instead of
     * finishing first login.
     */
    public static String PARAMS_SETTING_KEY = "Setting";
    /**
     * 传入参数
     */
    private String nickname;
    private String birthday;
    private String firstName;
    private String lastName;
    /**
     * 是不是成人教材：选项值
     * 1：非成人K12
     * 2：成人
     */
    private String curriculumApplicableUserId;
    // kid非成人K12
    // adult成人
    private String kidType = "kid";

    private TitleBar titleBar;
    /**
     * Picked curricula, kept across search filters. Its order is the order of ids sent in
     * updateStudent, and the backpack dialog may replace it as a whole.
     */
    private List<Curriculum> listc = new ArrayList<>();
    private BroccoliRecyclerAdapter<Curriculum> mNewsAdapter;
    /**
     * Kept apart from the base disposable so onDestroy can cancel a pending save.
     */
    private Disposable updateStudentDisposable;
    /**
     * 是否编辑选择课程
     */
    private boolean isSetting = false;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_common_curriculum;
    }

    @Override
    protected TitleBar initTitle() {
        titleBar = super.initTitle();

        // The limit is passed as a string, so with 10 the format argument is "10".
        String chooeTitle = String.format(getString(R.string.VT_SecondSelectMostSe), MAX_CHOOES_CURRICULM+"");

        String title = getString(R.string.SelectClassTitle) + "\n" + chooeTitle;

        titleBar.setTitle(title);

        return titleBar;
    }

    private final TitleBar.ImageAction action=null;
    /**
     * Runs after each non-empty load and puts the search action on the title bar.
     */
    private void addTitleAction(){
        if(action != null) return;
        titleBar.addAction(getRightTextAction());
    }

    private TitleBar.ImageAction getRightTextAction() {
        // The search dialog opens with the current kidType and min. On confirm, both are read back
        // and nowList is filtered again, while listc is left as it is.
        return new TitleBar.ImageAction(R.drawable.ic_search) {
            @Override
            public void performAction(View view) {
                SearchDialog searchDialog = new SearchDialog();
                searchDialog.setType(kidType, min);
                searchDialog.showTeacherTypeBottomDialog(getContext(), v -> {
                    min = searchDialog.getMin();
                    kidType = searchDialog.getType();
                    refreshData(nowList,kidType,min);
                });
            }
        };
    }

    @Override
    protected void initViews() {
        backpackView.setVisibility(View.VISIBLE);
        // Placeholder image shown while a curriculum image loads.
        Drawable drawable = ContextCompat.getDrawable(getContext(),R.drawable.class_image);
        emptyStringRes = R.string.VT_Mine_ChangeLesson_NoClass;

        (mNewsAdapter = new BroccoliRecyclerAdapter<Curriculum>(getEmptyCurriculum(), R.layout.adapter_item_curriculum) {

            // Ids come from the curriculum, which lets the adapter keep rows stable across full
            // refreshes.
            @Override
            public long getItemId(int position) {
                return getItem(position).getId();
            }

            @Override
            protected void onBindBroccoli(SmartViewHolder holder, Broccoli broccoli) {
                // The placeholder state shows etv_lead2 and hides the real lead text and arrow;
                // onBindData reverses all three.
                holder.visible(R.id.show_more_image,View.GONE);
                holder.visible(R.id.etv_lead2,View.VISIBLE);
                holder.visible(R.id.etv_lead,View.GONE);
                // The checkbox and image get a 15dp corner radius, and the text lines get 5.
                broccoli.addPlaceholders(DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.checked), DensityUtils.dp2px(CommonCurriculumFragment.this.getContext(), 15.0f)),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.img_curriculum), DensityUtils.dp2px(CommonCurriculumFragment.this.getContext(), 15.0f)),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.tv_curriculum_name), 5),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.other_view1), 5),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.other_view2), 5),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.other_view3), 5)
                );
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            protected void onBindData(SmartViewHolder holder, Curriculum data, int position) {

                holder.visible(R.id.show_more_image,View.VISIBLE);
                holder.visible(R.id.etv_lead,View.VISIBLE);
                holder.visible(R.id.etv_lead2,View.GONE);

                holder.text(R.id.tv_curriculum_name, data.getName());
                holder.text(R.id.etv_lead, data.getDescription());

                ImageLoader.get().loadImage((ImageView) holder.findView(R.id.img_curriculum), data.getImage_file(), drawable, DiskCacheStrategyEnum.AUTOMATIC, null);

                ImageView imageView = (ImageView) holder.findView(R.id.show_more_image);
                ExpandableTextView etv = (ExpandableTextView) holder.findView(R.id.etv_lead);

                // The yellow tick marks a chosen curriculum; the plain one marks every other row.
                int checkbgId = R.drawable.home_select;
                if (data.getChooes()) {
                    checkbgId = R.drawable.home_select_yellow;
                }
                holder.image(R.id.checked, checkbgId);

                // Time
                holder.text(R.id.tv_curriculum_lesson_time,String.format("%s", Time.getIdToName( data.getLesson_time_id()) ) );
                //选中教程
                holder.click(R.id.item, v -> {
                    // A redraw happens only when the choice changed; chooesCurriculum returns
                    // false only when the limit is already reached.
                    if (chooesCurriculum(data)) {
                        mNewsAdapter.notifyDataSetChanged();
                    }
                });

                //选中教程
                holder.click(R.id.etv_lead, v -> {
                    if (chooesCurriculum(data)) {
                        mNewsAdapter.notifyDataSetChanged();
                    }
                });

                holder.click(R.id.show_more, v -> {
                    // An untagged arrow does not equal "top", so the first tap sets "top". Each
                    // later tap alternates. The tag lives on the view, so it moves with a recycled
                    // holder.
                    if ("top".equals(imageView.getTag())) {
                        imageView.setTag("down");
                        imageView.setImageResource(R.drawable.down);
                    } else {
                        imageView.setTag("top");
                        imageView.setImageResource(R.drawable.top);
                    }
                    etv.toggle();
                });
            }

        }).setHasStableIds(true);

        // Turns off the adapter's open animation.
        mNewsAdapter.setOpenAnimationEnable(false);
        recyclerView.setLayoutManager(ULayoutManager.getLayoutManager(getContext(),false));
        // initData must run before initSkipView, because it sets isSetting and
        // curriculumApplicableUserId, which the skip check reads.
        initData();
        initSkipView();
        recyclerView.setAdapter(mNewsAdapter);
    }

    /**
     * Only the first-login path can skip. The default id depends on kid or adult and on the stored
     * student's site, and any non-zero id shows the skip button.
     */
    private void initSkipView() {
        Student studet = SettingUtils.getStudent();
        if (!isSetting && studet != null) {
            int siteId = SettingUtils.getStudent().getSite_id();
            defaultCurriculum =  DefaultCurriculum.getCurriculumID(iskid(), siteId);
            if (defaultCurriculum!=0) {
                skip.setVisibility(View.VISIBLE);
            }
        }
    }

    //获取虚拟教程
    private List<Curriculum> getEmptyCurriculum(){
        // Blank Curriculum objects that fill the list with shimmer placeholders until the first
        // refresh replaces them.
        List<Curriculum> list = new ArrayList<>();
        for (int i = 0; i <MAX_CHOOES_CURRICULM ; i++) {
            list.add(new Curriculum());
        }
        return list;
    }

    /**
     * 选中教材
     *
     * @param curriculum 教材对象
     * @return true：修改数据，需要刷新。 false：不变不需要刷新
     */
    private boolean chooesCurriculum(Curriculum curriculum) {

        //取消选中
        if (curriculum.getChooes()) {
            // Matching is by id, not by object, because entries in listc may be other instances,
            // from the stored student or the dialog. The break stops iteration right after remove.
            curriculum.setChooes(false);
            for (Curriculum id : listc) {
                if (curriculum.getId() == id.getId()) {
                    listc.remove(id);
                    break;
                }
            }
            // Picks hidden by the filter stay in listc and still count on the badge.
            if (badge != null) {
                // The badge is hidden at zero picks instead of showing 0.
                if (listc.size() < 1) {
                    badge.hide(true);
                } else {
                    badge.setBadgeNumber(listc.size());
                }
            }
            changeNextBt();
            return true;
        }
        // A new pick is added only below the limit; with 10 already picked, a toast shows and
        // nothing changes.
        if (listc.size() < MAX_CHOOES_CURRICULM) {
            curriculum.setChooes(true);
            listc.add(curriculum);
            if (badge != null) {
                badge.setBadgeNumber(listc.size());
            } else {
                // The badge is created lazily on the first pick when no refresh has made it yet.
                badge = new BadgeView(getContext()).bindTarget(backpackView).setGravityOffset(0, 2, true).setBadgeNumber(listc.size());
            }
            changeNextBt();
            return true;
        }
        ToastUtils.showShortSafe(String.format(getString(R.string.VT_SecondSelectMostSe), MAX_CHOOES_CURRICULM+""));
        return false;
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Without arguments isSetting stays false and string keeps its initial value.
        Bundle extras = getArguments();
        String string = "";
        if (extras != null) {
            string = extras.getString(PARAMS_KEY);
            isSetting = extras.getBoolean(PARAMS_SETTING_KEY);
        }
        // First-login path. A missing JSON key throws, leaving later fields such as the audience
        // id unset, which then selects the adult filter below.
        if (string != null) {
            try {
                JSONObject jsonObject = new JSONObject(string);
                nickname = jsonObject.getString("nickname");

                //1：非成人K12
                //2：成人
                curriculumApplicableUserId = jsonObject.getString("curriculum_applicable_user_id");

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (isSetting) {
            Student studet = SettingUtils.getStudent();
            if (studet != null) {
                for (Curriculum id : studet.getCommon_curriculum_ids()) {
                    listc.add(id);
                }
            }
            try {
                curriculumApplicableUserId = SettingUtils.getStudent().getCurriculum_applicable_user().getId();
            } catch (Exception e) {
                //默认 K12
                curriculumApplicableUserId = "1";
            }
        }

        //默认K12
        if ("1".equals(curriculumApplicableUserId)) {
            kidType = "kid";
        } else {
            kidType = "adult";
        }
        //设置界面是否显示儿童课程
        if (!SettingUtils.canShowChildCurriculum()) {
            kidType = "adult";
        }

        loadCommonCurriculum();
    }

    /**
     * Reads the audience id, not kidType, so search filter changes do not affect the default skip
     * curriculum.
     */
    private boolean iskid() {
        return "1".equals(curriculumApplicableUserId);
    }

    /**
     * Last full list from the server; search filters are applied to this, never to the shown
     * subset.
     */
    private List<Curriculum> nowList = new ArrayList<>();

    /**
     * 加载课程
     */
    private void loadCommonCurriculum() {
        // An empty result shows the empty state and skips caching, the search action and
        // refreshData, so the placeholders stay in the adapter.
        TipCallBack<List<Curriculum>> responseCallback = new TipCallBack<List<Curriculum>>() {
            @Override
            public void onSuccess(List<Curriculum> curriculumList) {
                nowList = curriculumList;

                if(curriculumList.size()==0){
                    showEmpty(multipleStatusView);
                    return;
                }
                SettingUtils.setAllCommonCurriculum(curriculumList);
                addTitleAction();
                refreshData(curriculumList,kidType,min);
            }
        };

        HttpParams httpParams = new HttpParams();
        // Settings mode uses the no-cache call so that freshly saved choices are reflected; both
        // calls ask for all curricula.
        httpParams.put("get_all", "1");
        if (isSetting) {
            disposable = Api.getChooesCurriculumNoCache(responseCallback, httpParams);
        } else {
            disposable = Api.getChooesCurriculum(responseCallback, httpParams);
        }
    }

    /**
     * First clears every chosen flag, then marks items whose id is in listc, before filtering, so
     * hidden items carry the right flag too. An item passes when min is 0 or equals its
     * lesson_time_id, and when kidType is "" or its kid or adult flag matches. For example, with
     * min 2 and "kid", only children curricula whose lesson_time_id is 2 are shown. Any other
     * kidType shows nothing.
     */
    private void refreshData(List<Curriculum> list, String kidType, int min) {
        List<Curriculum> showList = new ArrayList<>();
        //是否选中
        for (Curriculum curriculum : list) {
            curriculum.setChooes(false);
        }
        for (Curriculum curriculum : list) {
            if (listc.size() > 0) {
                for (Curriculum id : listc) {
                    if (curriculum.getId() == id.getId()) {
                        curriculum.setChooes(true);
                        break;
                    }
                }
            }

            //按时间
            if (min != 0) {
                if (curriculum.getLesson_time_id() != min) continue;
            }
            if ("".equals(kidType)) {
                showList.add(curriculum);
            } else if ("kid".equals(kidType) && curriculum.is_children_curriculum()) {
                showList.add(curriculum);
            } else if ("adult".equals(kidType) && curriculum.is_adults_curriculum()) {
                showList.add(curriculum);
            }

        }
        // Replaces the adapter's data with the filtered subset.
        mNewsAdapter.refresh(showList);

        changeNextBt();

        if (badge != null) {
            badge.setBadgeNumber(listc.size());
        } else {
            badge = new BadgeView(getContext()).bindTarget(backpackView).setGravityOffset(0, 2, true).setBadgeNumber(listc.size());
        }
    }

    /**
     * 是否能开始上课
     * 选择了一个就可以
     */
    private void changeNextBt() {
        // Counts chosen rows among those shown, not listc. If every pick is filtered out, next is
        // disabled even though listc is not empty.
        int count = 0;
        for (Curriculum curriculum : mNewsAdapter.getListData()) {
            if(curriculum.getChooes()){
                count++;
            }
        }
        if (count > 0) {
            imgNext.setEnabled(true);
            imgNext.setBackgroundResource(R.drawable.yellowbutton);
        } else {
            imgNext.setEnabled(false);
            imgNext.setBackgroundResource(R.drawable.button_darkgray);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void showBadge(List<Curriculum> listc) {

        // Applies the dialog's list. All shown rows are cleared, listc is replaced by the dialog's
        // list, and rows are re-marked by id, so removals in the dialog untick their rows.
        for (Curriculum curriculum1 : mNewsAdapter.getListData()) {
            curriculum1.setChooes(false);
        }

        this.listc = listc;
        //刷新页面中数据是否有标记
        for (Curriculum curriculum : mNewsAdapter.getListData()) {
            for (Curriculum id : listc) {
                if (id.getId() == curriculum.getId()) {
                    curriculum.setChooes(true);
                }
            }
        }

        if (badge != null) {
            badge.setBadgeNumber(this.listc.size());
        } else {
            badge = new BadgeView(getContext()).bindTarget(backpackView).setGravityOffset(0, 2, true).setBadgeNumber(this.listc.size());
        }
        mNewsAdapter.notifyDataSetChanged();
        changeNextBt();

    }

    @SuppressLint("DefaultLocale")
    @OnClick(
            {
                    R.id.img_next,
                    R.id.img_backpack,
                    R.id.skip

            })
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.skip:
                skipSettingCommonCurriculum(view);
                break;
            case R.id.img_next:
                // Ids are joined as "3,7," and the last comma is cut to give "3,7". The size check
                // above keeps substring from getting a negative end.
                StringBuilder builder = new StringBuilder();
                if (listc.size() < 1) {
                    ToastUtils.showShortSafe(getString(R.string.VT_SecondSelectLessSelect));
                    return;
                } else {
                    for (Curriculum id : listc) {
                        builder.append(String.format("%d,",id.getId()));
                    }
                }
                updateStudent(builder.substring(0,builder.length()-1));
                break;
            case R.id.img_backpack:
                ChooesCurriculumDialog chooesCurriculumDialog = new ChooesCurriculumDialog();
                // The dialog gets the live listc, and its confirm applies the resulting list
                // through showBadge.
                chooesCurriculumDialog.showDialog(getContext(), listc, v -> showBadge(chooesCurriculumDialog.getCurriculumList()));
                break;
        }
    }

    @SingleClick
    private void skipSettingCommonCurriculum(View view) {
        // Saves only the default curriculum id found by initSkipView.
        updateStudent(defaultCurriculum + "");
    }

    private void updateStudent(String common_curriculum_ids) {
        // Loading is hidden on both error and success.
        showLoading();
        TipCallBack<Student> studentResponseCallback = new TipCallBack<Student>() {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                hideLoading();
            }

            @Override
            public void onSuccess(Student student) {
                hideLoading();
                // On success the returned student replaces the one in the cached login data and
                // the find-student cache is cleared. Then first login opens MainActivity and
                // settings mode toasts and goes back. With no cached login student, only the
                // loading view is hidden.
                ApiLoginStudent apiLoginStudent = SettingUtils.getLoginStudent();
                if (apiLoginStudent != null) {
                    apiLoginStudent.setStudent(student);

                    SettingUtils.setLoginStudent(apiLoginStudent);
                    Api.reomveFindStudentCache();
                    if (!isSetting) {
                        ActivityUtils.startActivity(MainActivity.class);
                    } else {
                        XToastUtils.toast(getString(R.string.VT_ChangeLesson_Success));
                        popToBack();
                    }
                }
            }
        };
        HttpParams httpParams = new HttpParams();
        // First login also sends the audience id and nickname; settings mode sends only the ids.
        if (!isSetting) {
            httpParams.put("curriculum_applicable_user_id", curriculumApplicableUserId);
            httpParams.put("nickname", nickname);
        }
        httpParams.put("common_curriculum_ids", common_curriculum_ids);
        updateStudentDisposable = Api.updateStudent(studentResponseCallback, httpParams);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops the pending save so its callback does not run after the fragment is
        // gone.
        if (updateStudentDisposable != null) {
            updateStudentDisposable.dispose();
            updateStudentDisposable = null;
        }
    }
}
