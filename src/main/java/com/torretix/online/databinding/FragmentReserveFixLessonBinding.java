/*
 * Declares the data-binding base for the fragment_reserve_fix_lesson layout: thirteen view
 * references plus two bindable variables, mCrd and mRd. Instances come from
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, each given this layout id, and a
 * concrete subclass provides setCrd and setRd. The getters read the protected fields directly, and
 * those fields hold null until something assigns them.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torretix.online.R;
import com.torretix.online.bean.ApiCanReserveFix;
import com.torretix.online.bean.ReserveData;
import com.xuexiang.xui.widget.alpha.XUIAlphaButton;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

/**
 * Abstract, so callers always receive a subclass that the data-binding library picks by layout id.
 */
public abstract class FragmentReserveFixLessonBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout pointsView;

  @NonNull
  public final XUIAlphaButton sButton;

  @NonNull
  public final RadiusImageView teacherImage;

  @NonNull
  public final TextView tvCountPoints;

  @NonNull
  public final TextView tvCurriculumName;

  @NonNull
  public final TextView tvCurriculumTime;

  @NonNull
  public final TextView tvExtraPoints;

  @NonNull
  public final TextView tvLessonPoints;

  @NonNull
  public final TextView tvLessonTime;

  @NonNull
  public final TextView tvNowHasPoints;

  @NonNull
  public final TextView tvSpecialPoints;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTeacherName;

  @Bindable
  protected ApiCanReserveFix mCrd;

  @Bindable
  protected ReserveData mRd;

  /**
   * Stores the view arguments as given, with no null checks; _root and _localFieldCount go
   * straight to ViewDataBinding.
   */
  protected FragmentReserveFixLessonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout pointsView, XUIAlphaButton sButton, RadiusImageView teacherImage,
      TextView tvCountPoints, TextView tvCurriculumName, TextView tvCurriculumTime,
      TextView tvExtraPoints, TextView tvLessonPoints, TextView tvLessonTime,
      TextView tvNowHasPoints, TextView tvSpecialPoints, TextView tvStartTime,
      TextView tvTeacherName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pointsView = pointsView;
    this.sButton = sButton;
    this.teacherImage = teacherImage;
    this.tvCountPoints = tvCountPoints;
    this.tvCurriculumName = tvCurriculumName;
    this.tvCurriculumTime = tvCurriculumTime;
    this.tvExtraPoints = tvExtraPoints;
    this.tvLessonPoints = tvLessonPoints;
    this.tvLessonTime = tvLessonTime;
    this.tvNowHasPoints = tvNowHasPoints;
    this.tvSpecialPoints = tvSpecialPoints;
    this.tvStartTime = tvStartTime;
    this.tvTeacherName = tvTeacherName;
  }

  /**
   * Abstract so the subclass defines what setting a value updates; getCrd only returns mCrd.
   */
  public abstract void setCrd(@Nullable ApiCanReserveFix crd);

  @Nullable
  public ApiCanReserveFix getCrd() {
    return mCrd;
  }

  public abstract void setRd(@Nullable ReserveData rd);

  @Nullable
  public ReserveData getRd() {
    return mRd;
  }

  @NonNull
  public static FragmentReserveFixLessonBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, as does every overload without a component
    // parameter.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentReserveFixLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReserveFixLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_reserve_fix_lesson into root, attaching it if attachToRoot
    // is true, and returns the binding created for that layout.
    return ViewDataBinding.<FragmentReserveFixLessonBinding>inflateInternal(inflater, R.layout.fragment_reserve_fix_lesson, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentReserveFixLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentReserveFixLessonBinding>inflateInternal(inflater, R.layout.fragment_reserve_fix_lesson, null, false, component);
  }

  public static FragmentReserveFixLessonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReserveFixLessonBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build, so view must have been
    // inflated from fragment_reserve_fix_lesson for this cast to hold.
    return (FragmentReserveFixLessonBinding)bind(component, view, R.layout.fragment_reserve_fix_lesson);
  }
}
