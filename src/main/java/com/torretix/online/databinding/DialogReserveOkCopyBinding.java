/*
 * Declares the typed view fields and the vm variable for the dialog_reserve_ok_copy layout, while
 * setVm and the binding work belong to a subclass. Its click targets goPreview, goReserve and
 * lessonRequest are ButtonView fields, and every inflate and bind overload resolves through
 * ViewDataBinding using R.layout.dialog_reserve_ok_copy.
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
import com.xuexiang.xui.widget.button.ButtonView;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

public abstract class DialogReserveOkCopyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btClose;

  @NonNull
  public final TextView flushPointText;

  @NonNull
  public final LinearLayout flushPointView;

  @NonNull
  public final ButtonView goPreview;

  @NonNull
  public final ButtonView goReserve;

  @NonNull
  public final XUILinearLayout layoutForTest;

  @NonNull
  public final ButtonView lessonRequest;

  @NonNull
  public final LinearLayout nowHasPointsView;

  @NonNull
  public final TextView showAddPointsData;

  @NonNull
  public final LinearLayout showLesson;

  @NonNull
  public final TextView tvNowHasPointsView;

  /**
   * The view model, null until setVm runs; getVm returns this field unchanged.
   */
  @Bindable
  protected ReserveOkDialogVM mVm;

  /**
   * Fields are assigned once from views the subclass has already found, so they never change after
   * construction.
   */
  protected DialogReserveOkCopyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btClose, TextView flushPointText, LinearLayout flushPointView,
      ButtonView goPreview, ButtonView goReserve, XUILinearLayout layoutForTest,
      ButtonView lessonRequest, LinearLayout nowHasPointsView, TextView showAddPointsData,
      LinearLayout showLesson, TextView tvNowHasPointsView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btClose = btClose;
    this.flushPointText = flushPointText;
    this.flushPointView = flushPointView;
    this.goPreview = goPreview;
    this.goReserve = goReserve;
    this.layoutForTest = layoutForTest;
    this.lessonRequest = lessonRequest;
    this.nowHasPointsView = nowHasPointsView;
    this.showAddPointsData = showAddPointsData;
    this.showLesson = showLesson;
    this.tvNowHasPointsView = tvNowHasPointsView;
  }

  /**
   * Left to a subclass, which must also set mVm for getVm to return it.
   */
  public abstract void setVm(@Nullable ReserveOkDialogVM vm);

  @Nullable
  public ReserveOkDialogVM getVm() {
    return mVm;
  }

  @NonNull
  public static DialogReserveOkCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and defers to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogReserveOkCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The new views are bound through component and added to root only when attachToRoot is true.
    return ViewDataBinding.<DialogReserveOkCopyBinding>inflateInternal(inflater, R.layout.dialog_reserve_ok_copy, root, attachToRoot, component);
  }

  @NonNull
  public static DialogReserveOkCopyBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from one, so the caller adds it to a window
    // or view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogReserveOkCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogReserveOkCopyBinding>inflateInternal(inflater, R.layout.dialog_reserve_ok_copy, null, false, component);
  }

  public static DialogReserveOkCopyBinding bind(@NonNull View view) {
    // Wraps an existing view tree using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogReserveOkCopyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from dialog_reserve_ok_copy, since the layout id
    // selects which binding class is built.
    return (DialogReserveOkCopyBinding)bind(component, view, R.layout.dialog_reserve_ok_copy);
  }
}
