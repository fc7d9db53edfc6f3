/*
 * Connects the reset-password fragment's fields to their layout views when it is created, and
 * wires three clickable views through debouncing listeners to the fragment's onViewClicked. unbind
 * undoes this: it nulls every bound field, detaches each listener and drops the fragment
 * reference, so it may run only once.
 */
package com.torretix.online.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;

public class NewResetPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private NewResetPasswordFragment target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View view7f090b02;

  private View view7f0904fa;

  private View view7f0904fd;

  @UiThread
  public NewResetPasswordFragment_ViewBinding(final NewResetPasswordFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is missing from the layout or the view has
    // a different type.
    target.mPhonePwdNew = Utils.findRequiredViewAsType(source, R.id.text_password_phone_new, "field 'mPhonePwdNew'", EditText.class);
    target.mPhonePwdConfirm = Utils.findRequiredViewAsType(source, R.id.text_password_phone_confirm, "field 'mPhonePwdConfirm'", EditText.class);
    target.mCbShowPwd = Utils.findRequiredViewAsType(source, R.id.cb_show_pwd_phone_new, "field 'mCbShowPwd'", CheckBox.class);
    target.mCbShowPwdConfirm = Utils.findRequiredViewAsType(source, R.id.cb_show_pwd_phone_confirm, "field 'mCbShowPwdConfirm'", CheckBox.class);
    // The agreement text is both a field and a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'mTvUserAgreement' and method 'onViewClicked'");
    target.mTvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'mTvUserAgreement'", TextView.class);
    view7f090b02 = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'btnlogin' and method 'onViewClicked'");
    target.btnlogin = Utils.castView(view, R.id.login, "field 'btnlogin'", Button.class);
    view7f0904fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check, "field 'checkBox'", CheckBox.class);
    target.agreement_view = Utils.findRequiredViewAsType(source, R.id.privacy_agreement_view, "field 'agreement_view'", LinearLayout.class);
    // The login view is only a click target; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.loginview, "method 'onViewClicked'");
    view7f0904fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewResetPasswordFragment target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhonePwdNew = null;
    target.mPhonePwdConfirm = null;
    target.mCbShowPwd = null;
    target.mCbShowPwdConfirm = null;
    target.mTvUserAgreement = null;
    target.btnlogin = null;
    target.checkBox = null;
    target.agreement_view = null;

    // Listeners are removed so the views no longer hold references to the fragment.
    view7f090b02.setOnClickListener(null);
    view7f090b02 = null;
    view7f0904fa.setOnClickListener(null);
    view7f0904fa = null;
    view7f0904fd.setOnClickListener(null);
    view7f0904fd = null;
  }
}
