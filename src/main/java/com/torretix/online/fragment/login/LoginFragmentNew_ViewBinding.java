/*
 * Connects LoginFragmentNew's view fields to the views of an inflated layout and sends clicks on
 * nine views to the fragment's single onViewClicked(View) handler. The constructor looks up each
 * view by resource ID in source, casts it to the field's widget type and stores it on the
 * fragment. For clickable views it also keeps the View in a private field so that unbind can later
 * detach the listener. unbind undoes all of this once, so the fragment must not use those fields
 * after it runs.
 */
package com.torretix.online.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;

public class LoginFragmentNew_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bindings; unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  private LoginFragmentNew target;

  /**
   * Clickable views are held only so unbind can remove their listeners; each is assigned in the
   * constructor right after its lookup.
   */
  private View view7f0902b8;

  private View view7f090825;

  private View view7f090b02;

  private View view7f0904fa;

  private View view7f0904fc;

  private View view7f0904fb;

  private View view7f0903ac;

  private View view7f090122;

  private View view7f0904fd;

  /**
   * Must run on the main thread after source's hierarchy is inflated. A missing ID makes
   * findRequiredView throw IllegalStateException with the description string in its message, and a
   * view of the wrong class makes castView throw, so layout IDs and field types must match.
   */
  @UiThread
  public LoginFragmentNew_ViewBinding(final LoginFragmentNew target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method because this view feeds both; it appears
    // only in the failure message.
    view = Utils.findRequiredView(source, R.id.forget_the_password, "field 'forget_the_password' and method 'onViewClicked'");
    target.forget_the_password = Utils.castView(view, R.id.forget_the_password, "field 'forget_the_password'", TextView.class);
    view7f0902b8 = view;
    // Every listener forwards to onViewClicked, which must branch on the clicked view's ID. The
    // debouncing base class ignores a click that arrives before the re-enable posted for the
    // previous accepted click has run on the main thread, and that flag is shared by all such
    // listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are bound without a listener, so no View field is kept for them.
    target.register_warn = Utils.findRequiredViewAsType(source, R.id.register_warn, "field 'register_warn'", TextView.class);
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'mEdtPhone'", EditText.class);
    target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.text_code, "field 'mEdtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tel_code_id, "field 'mTvTelCodeId' and method 'onViewClicked'");
    target.mTvTelCodeId = Utils.castView(view, R.id.tel_code_id, "field 'mTvTelCodeId'", TextView.class);
    view7f090825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'mTvUserAgreement' and method 'onViewClicked'");
    target.mTvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'mTvUserAgreement'", TextView.class);
    view7f090b02 = view;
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
    target.eViewEmail = Utils.findRequiredViewAsType(source, R.id.e_view_email, "field 'eViewEmail'", LinearLayout.class);
    target.eViewPhone = Utils.findRequiredViewAsType(source, R.id.e_view_phone, "field 'eViewPhone'", LinearLayout.class);
    target.mCbShowPwd = Utils.findRequiredViewAsType(source, R.id.cb_show_pwd, "field 'mCbShowPwd'", CheckBox.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.login_wx, "field 'mIvWx' and method 'onViewClicked'");
    target.mIvWx = Utils.castView(view, R.id.login_wx, "field 'mIvWx'", ImageView.class);
    view7f0904fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_phone, "field 'mIvPhone' and method 'onViewClicked'");
    target.mIvPhone = Utils.castView(view, R.id.login_phone, "field 'mIvPhone'", ImageView.class);
    view7f0904fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edt_close, "field 'mIvEdtClose' and method 'onViewClicked'");
    target.mIvEdtClose = Utils.castView(view, R.id.iv_edt_close, "field 'mIvEdtClose'", ImageView.class);
    view7f0903ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRbPhone = Utils.findRequiredViewAsType(source, R.id.rb_phone, "field 'mRbPhone'", RadioButton.class);
    target.mRbPwd = Utils.findRequiredViewAsType(source, R.id.rb_pwd, "field 'mRbPwd'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.bt_send_code, "field 'sendCode' and method 'onViewClicked'");
    target.sendCode = Utils.castView(view, R.id.bt_send_code, "field 'sendCode'", Button.class);
    view7f090122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // loginview gets only a click listener and no fragment field, yet unbind still clears its
    // listener.
    view = Utils.findRequiredView(source, R.id.loginview, "method 'onViewClicked'");
    view7f0904fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is already null. After the
   * fragment's view fields are cleared, each view loses its listener, so the anonymous listeners,
   * which capture the fragment, no longer keep it reachable from the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields and listeners are released, so any repeated call is rejected by
    // the check above.
    this.target = null;

    target.forget_the_password = null;
    target.register_warn = null;
    target.mEdtPhone = null;
    target.mEdtCode = null;
    target.mTvTelCodeId = null;
    target.mTvUserAgreement = null;
    target.btnlogin = null;
    target.checkBox = null;
    target.agreement_view = null;
    target.eViewEmail = null;
    target.eViewPhone = null;
    target.mCbShowPwd = null;
    target.mIvAvatar = null;
    target.mIvWx = null;
    target.mIvPhone = null;
    target.mIvEdtClose = null;
    target.mRbPhone = null;
    target.mRbPwd = null;
    target.sendCode = null;

    // Each listener captured the fragment, so detaching it lets the fragment be collected even if
    // these views live on.
    view7f0902b8.setOnClickListener(null);
    view7f0902b8 = null;
    view7f090825.setOnClickListener(null);
    view7f090825 = null;
    view7f090b02.setOnClickListener(null);
    view7f090b02 = null;
    view7f0904fa.setOnClickListener(null);
    view7f0904fa = null;
    view7f0904fc.setOnClickListener(null);
    view7f0904fc = null;
    view7f0904fb.setOnClickListener(null);
    view7f0904fb = null;
    view7f0903ac.setOnClickListener(null);
    view7f0903ac = null;
    view7f090122.setOnClickListener(null);
    view7f090122 = null;
    view7f0904fd.setOnClickListener(null);
    view7f0904fd = null;
  }
}
