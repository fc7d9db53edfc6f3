/*
 * Declares the typed view fields and the vm variable for the dialog_reserve_ok data-binding
 * layout, and leaves setVm and the actual binding work to a subclass. Each inflate and bind
 * overload funnels into ViewDataBinding, which inflates or wraps the views for
 * R.layout.dialog_reserve_ok and returns the matching binding; the overloads without a component
 * argument pass DataBindingUtil's default component.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torretix.online.R;
import com.torretix.online.fragment.main.lesson.dialog.ReserveOkDialogVM;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

public abstract class DialogReserveOkBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btClose;

  @NonNull
  public final TextView flushPointText;

  @NonNull
  public final LinearLayout flushPointView;

  @NonNull
  public final XUILinearLayout goReserve;

  @NonNull
  public final XUILinearLayout layoutForTest;

  @NonNull
  public final RoundButton lessonRequest;

  @NonNull
  public final LinearLayout nowHasPointsView;

  @NonNull
  public final TextView review;

  @NonNull
  public final TextView showAddPointsData;

  @NonNull
  public final LinearLayout showLesson;

  @NonNull
  public final TextView tvNowHasPointsView;

  /**
   * Holds the view model read by the bindings; it stays null until setVm is called, and getVm
   * returns it as is.
   */
  @Bindable
  protected ReserveOkDialogVM mVm;

  /**
   * Views arrive already located; _localFieldCount tells the base class how many observable fields
   * the subclass tracks.
   */
  protected DialogReserveOkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btClose, TextView flushPointText, LinearLayout flushPointView,
      XUILinearLayout goReserve, XUILinearLayout layoutForTest, RoundButton lessonRequest,
      LinearLayout nowHasPointsView, TextView review, TextView showAddPointsData,
      LinearLayout showLesson, TextView tvNowHasPointsView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btClose = btClose;
    this.flushPointText = flushPointText;
    this.flushPointView = flushPointView;
    this.goReserve = goReserve;
    this.layoutForTest = layoutForTest;
    this.lessonRequest = lessonRequest;
    this.nowHasPointsView = nowHasPointsView;
    this.review = review;
    this.showAddPointsData = showAddPointsData;
    this.showLesson = showLesson;
    this.tvNowHasPointsView = tvNowHasPointsView;
  }

  /**
   * DialogReserveOkBindingImpl stores vm in mVm and requests a rebind; null is accepted.
   */
  public abstract void setVm(@Nullable ReserveOkDialogVM vm);

  @Nullable
  public ReserveOkDialogVM getVm() {
    return mVm;
  }

  @NonNull
  public static DialogReserveOkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogReserveOkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root and binds it through component; attachToRoot
    // decides whether the new views are added to root.
    return ViewDataBinding.<DialogReserveOkBinding>inflateInternal(inflater, R.layout.dialog_reserve_ok, root, attachToRoot, component);
  }

  @NonNull
  public static DialogReserveOkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogReserveOkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the root view gets no parent layout params, and the caller attaches it later.
    return ViewDataBinding.<DialogReserveOkBinding>inflateInternal(inflater, R.layout.dialog_reserve_ok, null, false, component);
  }

  public static DialogReserveOkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogReserveOkBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view must have been inflated from dialog_reserve_ok,
    // because the layout id selects which binding class is built.
    return (DialogReserveOkBinding)bind(component, view, R.layout.dialog_reserve_ok);
  }
}
