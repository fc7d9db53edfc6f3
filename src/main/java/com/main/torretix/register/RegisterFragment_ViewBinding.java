/*
 * Binds RegisterFragment to its inflated layout. The constructor looks up each view by id, stores
 * four of them in the fragment's fields, and attaches debounced click listeners to four views that
 * all forward to the fragment's onViewClicked. unbind reverses this, so it must be called once the
 * views go away.
 */
package com.main.torretix.register;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.adult.R;
import com.xuexiang.xui.widget.button.CountDownButton;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private RegisterFragment target;

  /**
   * These hold the clickable views so unbind can remove their listeners, including the agreement
   * links and register button that have no field in the fragment.
   */
  private View viewBtSendCode;

  private View viewBtnRegister;

  private View viewTvPrivacyAgreement;

  private View viewTvUserAgreement;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout mismatch fails here at bind time instead of later.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", MaterialEditText.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_send_code, "field 'btSendCode' and method 'onViewClicked'");
    target.btSendCode = Utils.castView(view, R.id.bt_send_code, "field 'btSendCode'", CountDownButton.class);
    viewBtSendCode = view;
    // Every listener passes the tapped view itself, so the single onViewClicked handler can tell
    // the four sources apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
    viewTvUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_agreement, "method 'onViewClicked'");
    viewTvPrivacyAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.tvCode = null;
    target.btSendCode = null;
    target.checkBox = null;

    // Removing each listener drops the anonymous class's reference to the fragment, so the views
    // no longer keep it alive.
    viewBtSendCode.setOnClickListener(null);
    viewBtSendCode = null;
    viewTvUserAgreement.setOnClickListener(null);
    viewTvUserAgreement = null;
    viewTvPrivacyAgreement.setOnClickListener(null);
    viewTvPrivacyAgreement = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
  }
}
