/*
 * Shows a teacher's gender, country, experience, degree, school and introduction, and opens a
 * full-screen preview of the certification image when the TESOL row is tapped. initViews fills the
 * text views when teacher.getDetail() is present. Otherwise it covers them with Broccoli
 * placeholders. setTeacher swaps in a new Teacher and reruns initViews, so a later call with
 * details replaces the placeholders. The view fields are bound through ButterKnife and nulled
 * again in onDestroyView.
 */
package com.torretix.online.fragment.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torretix.online.R;
import com.torretix.online.bean.model.Teacher;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.utils.DrawableUtils;
import com.torretix.online.utils.SettingUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.imageview.preview.PreviewBuilder;

import java.util.ArrayList;
import java.util.List;

import me.samlss.broccoli.Broccoli;

public class TeacherDetailOtherFragment extends BaseFragment {

    @BindView(R.id.tv_country)
    TextView tvCountry;

    @BindView(R.id.tv_Gender)
    TextView tvGender;
    @BindView(R.id.tv_experience)
    TextView tvExperience;

    @BindView(R.id.tv_degree)
    TextView tvDegree;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_teacher_introduce)
    TextView tvTeacherIntroduce;

    @BindView(R.id.view_tesol)
    LinearLayout viewTesol;
    @BindView(R.id.view_tesol_1)
    ImageView viewTesol1;
    @BindView(R.id.view_tesol_2)
    TextView viewTesol2;
    @BindView(R.id.view_tesol_3)
    ImageView viewTesol3;

    /**
     * Stays null after the no-arg constructor until setTeacher supplies a value. Until then,
     * initViews throws at getGender and the catch only prints the trace.
     */
    Teacher teacher =null;
    View view = null;
    /**
     * Created only in the placeholder branch. It is kept so that a later initViews call with
     * details can remove those placeholders.
     */
    Broccoli broccoli =null;

    public TeacherDetailOtherFragment(){

    }

    public TeacherDetailOtherFragment(Teacher teacher){
        this.teacher =teacher;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_detail_other;
    }

    @Override
    public TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews(){
        try {
            // Returns while the views are unbound, either before binding or after onDestroyView
            // has nulled them, so setTeacher never touches views that are absent.
            if(null == tvGender) return;

            // Gender comes from Teacher itself, not from its detail, so it is set on both paths.
            tvGender.setText(teacher.getGender());

            if(teacher.getDetail()!=null) {
                // Clears the skeleton left by an earlier pass without details. The field is still
                // null if details were present on the first pass.
                if (null != broccoli) broccoli.removeAllPlaceholders();
                // These three views are made visible only on this path. The else branch does not
                // hide them.
                viewTesol1.setVisibility(View.VISIBLE);
                viewTesol2.setVisibility(View.VISIBLE);
                viewTesol3.setVisibility(View.VISIBLE);

                tvCountry.setText(teacher.getDetail().getCountry());

                tvExperience.setText(teacher.getDetail().getCareer());
                tvDegree.setText(teacher.getDetail().getDegree());
                tvSchool.setText(teacher.getDetail().getSchool_graduated());
                tvTeacherIntroduce.setText(teacher.getDetail().getAbout_me());
            }else {
                // Placeholder skeleton until the teacher details are loaded
                broccoli = new Broccoli();
                // Each drawable covers one view, including the whole TESOL row. Every pass without
                // details builds a new Broccoli and overwrites the field.
                broccoli.addPlaceholders(DrawableUtils.getBroccoliGradientDrawable(tvGender,5),
                        DrawableUtils.getBroccoliGradientDrawable(viewTesol, 5),
                        DrawableUtils.getBroccoliGradientDrawable(tvCountry, 5),
                        DrawableUtils.getBroccoliGradientDrawable(tvExperience, 5),
                        DrawableUtils.getBroccoliGradientDrawable(tvDegree, 5),
                        DrawableUtils.getBroccoliGradientDrawable(tvTeacherIntroduce, 5),
                        DrawableUtils.getBroccoliGradientDrawable(tvSchool, 5));
                broccoli.show();
            }
        }catch (Exception e){
            // Any exception is printed and dropped, so the views keep whatever text had been set
            // before the failure.
            e.printStackTrace();
        }
    }

    @SingleClick
    @OnClick({
            R.id.view_tesol
    })
    public void onClick(View view) {
        // For the student account whose email equals this one fixed address, the tap does nothing.
        if("review@demo.example".equals(SettingUtils.getStudent().getEmail())) return;
        switch (view.getId()) {
            case R.id.view_tesol:
                // The preview opens only when teacher, its detail and the TESOL flag are all
                // present. In any other case the tap is ignored.
                if(null!=teacher && null!=teacher.getDetail() && teacher.getDetail().isTesol()) {
                    List<ImageViewInfo> imageInfoList = new ArrayList<>();
                    imageInfoList.add(new ImageViewInfo(teacher.getDetail().getCertification_file()));
                    // Opens a one-image preview at index 0, with dragging on, zero duration and a
                    // numeric page indicator.
                    PreviewBuilder.from(getActivity())
                            .setImgs(imageInfoList)
                            .setCurrentIndex(0)
                            .setDrag(true)
                            .setDuration(0)
                            .setType(PreviewBuilder.IndicatorType.Number)
                            .start();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        try {
            // After these fields are nulled, a later setTeacher call stops at the tvGender check
            // in initViews and never reaches destroyed views.
            view =null;
            tvCountry =null;
            tvGender =null;
            tvExperience =null;
            tvDegree =null;
            tvSchool =null;
            tvTeacherIntroduce =null;
            viewTesol =null;
            viewTesol1 =null;
            viewTesol2 =null;
            viewTesol3 =null;
            super.onDestroyView();
        } catch (Exception e) {
        }
    }

    /**
     * Stores the teacher and refreshes at once. If the views are not bound, initViews returns
     * early and the teacher is only stored.
     */
    protected void setTeacher(Teacher t) {
        this.teacher = t;
        initViews();
    }
}
