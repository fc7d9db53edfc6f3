/*
 * Lists the current student's family members and lets the user switch the app to another member's
 * account. initViews sets up a RecyclerView with a VirtualLayoutManager and a single delegate
 * adapter. It fills the list at once from the locally saved student, then calls findStudent to
 * reload that student from the server. Tapping any row other than the current student opens a
 * confirmation whose action calls findStudent again with family_student_id. Each successful
 * response is saved, shown, and compared by id with the student captured in initViews; a different
 * id means a switch happened, so exitStudent restarts at the splash activity.
 */
package com.torretix.online.fragment.setting;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torretix.online.R;
import com.torretix.online.activity.Act_Splash;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.adapter.base.delegate.SimpleDelegateAdapter;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.model.Student;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.ApiParams;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.utils.MultiLanguageUtils;
import com.torretix.online.utils.SettingUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.display.DensityUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Objects;

@Page(name = "家庭账户")
public class FamilyFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;

    /**
     * Row adapter for the family list; it gets cached data from initViews and is refreshed again
     * by each successful findStudent response.
     */
    private SimpleDelegateAdapter<Student.Family> mNewsAdapter;
    /**
     * Student whose id marks which row is the signed-in account; it starts as the saved student
     * and is replaced by every successful response.
     */
    private Student student = null;
    /**
     * Captured once in initViews and never reassigned, so it keeps the id the screen opened with;
     * a response whose student id differs from it triggers exitStudent.
     */
    private Student oldStudent = null;
    /**
     * Shared Glide options for every row icon: a circular crop, the default student icon while
     * loading, and disk caching of both the source and the transformed image.
     */
    private final RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop())
            .placeholder(R.drawable.student_icon).diskCacheStrategy(DiskCacheStrategy.ALL);
    /**
     * Subscription of the one findStudent request that may be pending; each call to findStudent
     * replaces it.
     */
    private Disposable disposable = null;

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.greyTitle();
        titleBar.setTitle(R.string.VT_Mine_Family);
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_family;
    }

    @Override
    protected void initViews() {
        emptyStringRes = R.string.VT_Mine_NoFamily;
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL));
        // Lets the shared pool keep up to 20 recycled holders of view type 0.
        viewPool.setMaxRecycledViews(0,20);

        // 家庭成员列表
        mNewsAdapter = new SimpleDelegateAdapter<Student.Family>(R.layout.adapter_item_family_account, new LinearLayoutHelper()) {

            // Binds one member row. The row whose id matches the current student shows a
            // highlighted account label, is white and is not clickable; any other row hides the
            // label and opens the switch confirmation when tapped.
            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, Student.Family item) {
                if(item == null){
                    return;
                }

                SuperTextView superTextView =  holder.findViewById(R.id.family_item);
                // The member id as text; initItemImage captures it to drop late image loads. For
                // example, a row tagged "7" that is rebound to member 9 becomes "9", so the load
                // that was started for 7 is ignored.
                superTextView.setTag(""+item.getId());
                initItemImage(superTextView,item.getImage_file());

                superTextView.setLeftTopString(item.getNickname());
                TextView topTextView = superTextView.getLeftBottomTextView();
                if (student.getId() == item.getId()){

                    topTextView.setVisibility(View.VISIBLE);
                    topTextView.setText(R.string.VT_Mine_PersonMsg_Account);
                    superTextView.setBackgroundResource(R.color.white);
                    superTextView.setClickable(false);
                    topTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.color_waring));
                }else{

                    // Rows are recycled, so this branch resets the label colour, text and
                    // visibility that an earlier highlighted bind may have set.
                    topTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.grey_400));
                    topTextView.setText("");
                    topTextView.setVisibility(View.GONE);
                    holder.click(R.id.family_item,v -> {
                        showSimpleConfirmDialog(item.getId(),item.getNickname());

                    });

                }
            }
        };

        // The DelegateAdapter wraps the single row adapter so the VirtualLayoutManager can place
        // it with its LinearLayoutHelper.
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        delegateAdapter.addAdapter(mNewsAdapter);
        recyclerView.setAdapter(delegateAdapter);


        // Both fields point at the same saved student here; only student is replaced later, so the
        // id check in findStudent still sees the original id.
        student = SettingUtils.getStudent();
        oldStudent = student;

        // Cached members are shown at once, before the server replies, so the screen is not blank
        // while the request runs.
        List<Student.Family> familyList = student.getFamily();

        // No extra params: this reloads the current student rather than switching to another one.
        findStudent(ApiParams.getNullParams());

        if (familyList.size() < 1){
            showEmpty(multipleStatusView);
        }else{
            showContent(multipleStatusView);
            mNewsAdapter.refresh(familyList);
        }

    }

    /**
     * Sizes the row's left icon to 40dp high and loads the member image into it, turning a
     * relative path into a full URL first.
     */
    private void initItemImage(SuperTextView superTextView,String imageFile){
        ImageView leftIV = superTextView.getLeftIconIV();
        ViewGroup.LayoutParams layoutParams = leftIV.getLayoutParams();
        layoutParams.height = DensityUtils.dp2px(getContext(),40);
        leftIV.setLayoutParams(layoutParams);

        // A path containing "http" anywhere is used as it is; otherwise the domain is prefixed, so
        // "a/b.png" becomes the domain followed by "/a/b.png".
        if(imageFile.indexOf("http") == -1){
            imageFile = SettingUtils.getDomain() + "/" + imageFile;
        }

        // The member id tag set on the row for this bind; a load finishing after the row was
        // rebound to another member is ignored.
        final Object rowTag = superTextView.getTag();

        FragmentActivity fragmentActivity = getActivity();
        // Throws a NullPointerException when the fragment is no longer attached, because Glide is
        // bound to the activity here.
        Objects.requireNonNull(fragmentActivity);

        // A CustomTarget is used because the icon is applied through SuperTextView.setLeftIcon
        // rather than set directly on an ImageView; the request follows the activity's lifecycle.
        Glide.with(fragmentActivity).load(imageFile).apply(options).into(new CustomTarget<Drawable>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // Called when Glide clears the request; the row falls back to the placeholder, but
                // only while it still carries the same member tag.
                if(superTextView != null && rowTag.equals(superTextView.getTag())) {
                    superTextView.setLeftIcon(placeholder);
                }
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                if(superTextView != null && rowTag.equals(superTextView.getTag())) {
                    superTextView.setLeftIcon(resource);
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    /**
     * Disposes any earlier request and stores the subscription so onDestroyView can dispose it.
     * On success the login response and API URL
     * are saved before the list is touched.
     */
    private void findStudent(HttpParams params) {
        if(disposable != null){
            disposable.dispose();
        }
        disposable = Api.findStudent(new TipCallBack<ApiLoginStudent>() {

            @Override
            public void onError(ApiException e) {

                // On failure the error goes to TipCallBack's own handling, and the loading
                // indicator shown by a switch attempt is hidden; the list keeps whatever it showed
                // before.
                super.onError(e);
                hideLoading();
            }

            @Override
            public void onSuccess(ApiLoginStudent response) {

                SettingUtils.setLoginStudent(response);

                // Stores the domain with one slash appended as the API base; for example, a domain
                // ending in "/api" becomes "/api/".
                SettingUtils.setApiURL(response.getDomain() + "/");

                // From here on bindData highlights this student's row, which after a switch is the
                // chosen member.
                student = response.getStudent();

                List<Student.Family> familyList = student.getFamily();


                // With an empty list only the empty state is shown.
                if (familyList.size() < 1){
                    showEmpty(multipleStatusView);
                }else{
                    showContent(multipleStatusView);
                    mNewsAdapter.refresh(familyList);
                }

                hideLoading();

                // On the first refresh the ids normally match. After a confirmed switch the server
                // returns the chosen member, so its id differs from oldStudent and the app
                // restarts under that account.
                if (oldStudent.getId() != student.getId()){
                    exitStudent();
                }
            }
        }, params);
    }

    /**
     * Builds a confirmation whose title names the chosen member. Confirming requests the switch
     * and shows the loading indicator, and either findStudent callback hides it again.
     */
    private void showSimpleConfirmDialog(int student_id,String nickname) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext())
                .j(getString(R.string.VT_Mine_CutFamily)+"("+nickname+")")
                .z(R.string.VT_Global_Sure)
                .v(R.string.VT_Global_Cancel)
                .y((dialog, which) -> {

                    // 切换到所选家庭成员账号
                    findStudent(new HttpParams().put("family_student_id",student_id));
                    showLoading();
                });

        builder.B();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Disposing drops a pending request when the view is destroyed, so its result no longer
        // reaches this fragment.
        if(disposable != null){
            disposable.dispose();
        }
    }

    /**
     * Applies the switched account and restarts the app. The saved student is changed first so the
     * locale step reads it, then the splash activity starts before MainActivity and the host
     * activity are finished.
     */
    private void exitStudent() {

        SettingUtils.changeStudent();

        // 按切换后的学生设置语言
        MultiLanguageUtils.settingStudentLocale(getContext());

        ActivityUtils.startActivity(Act_Splash.class);
        MainActivity.getInstance().finish();
        getActivity().finish();
    }
}
