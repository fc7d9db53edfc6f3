/*
 * Binds the ten view fields of TeacherDetailOtherFragment to views under a layout root and sends
 * clicks on the TESOL row to its onClick. unbind reverses both and can succeed only once per
 * instance. A missing id or mismatched type throws IllegalStateException, so after construction
 * every bound field refers to a real view.
 */
package com.torretix.online.fragment.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;

public class TeacherDetailOtherFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind. A second unbind call sees this and throws.
   */
  private TeacherDetailOtherFragment target;

  /**
   * Kept only so unbind can remove the listener from the TESOL row.
   */
  private View viewTesolClick;

  /**
   * Must run on the UI thread. Lookups run in field order, and the first failing id stops the
   * whole binding.
   */
  @UiThread
  public TeacherDetailOtherFragment_ViewBinding(final TeacherDetailOtherFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_Gender, "field 'tvGender'", TextView.class);
    target.tvExperience = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'tvExperience'", TextView.class);
    target.tvDegree = Utils.findRequiredViewAsType(source, R.id.tv_degree, "field 'tvDegree'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.tvTeacherIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_teacher_introduce, "field 'tvTeacherIntroduce'", TextView.class);
    // view_tesol is found untyped and then cast, because the same reference must also take the
    // click listener.
    view = Utils.findRequiredView(source, R.id.view_tesol, "field 'viewTesol' and method 'onClick'");
    target.viewTesol = Utils.castView(view, R.id.view_tesol, "field 'viewTesol'", LinearLayout.class);
    viewTesolClick = view;
    // Repeat clicks are debounced, then forwarded to target.onClick, which acts only on the
    // view_tesol id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewTesol1 = Utils.findRequiredViewAsType(source, R.id.view_tesol_1, "field 'viewTesol1'", ImageView.class);
    target.viewTesol2 = Utils.findRequiredViewAsType(source, R.id.view_tesol_2, "field 'viewTesol2'", TextView.class);
    target.viewTesol3 = Utils.findRequiredViewAsType(source, R.id.view_tesol_3, "field 'viewTesol3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherDetailOtherFragment target = this.target;
    // Throws if unbind was already called, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling tvGender here is what makes the fragment's initViews return early after unbinding.
    target.tvCountry = null;
    target.tvGender = null;
    target.tvExperience = null;
    target.tvDegree = null;
    target.tvSchool = null;
    target.tvTeacherIntroduce = null;
    target.viewTesol = null;
    target.viewTesol1 = null;
    target.viewTesol2 = null;
    target.viewTesol3 = null;

    // The listener captures target, so it is detached before the reference is dropped.
    viewTesolClick.setOnClickListener(null);
    viewTesolClick = null;
  }
}
