/*
 * Binds NewForgetPasswordFragment to its layout. The constructor looks up fifteen views by id and
 * writes them into the fragment's fields, and it gives seven views debouncing click listeners that
 * all call the fragment's onViewClicked with the clicked view. The phone and email inputs, both
 * radio buttons and both send-code buttons are all bound in the same pass, so the layout must
 * contain every id. unbind, run once on the UI thread after the constructor, nulls those fields
 * and strips the listeners.
 */
package com.torretix.online.fragment.login;

import android.view.View;
import android.widget.Button;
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

public class NewForgetPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here means the bindings were already
   * cleared.
   */
  private NewForgetPasswordFragment target;

  /**
   * Each of these seven fields keeps a view that received a listener, solely so unbind can detach
   * it; loginview is stored only here.
   */
  private View sendCodeEmailView;

  private View tvUserAgreementView;

  private View btnLoginView;

  private View ivEdtCloseView;

  private View sendCodeView;

  private View telCodeIdView;

  private View loginViewView;

  @UiThread
  public NewForgetPasswordFragment_ViewBinding(final NewForgetPasswordFragment target,
      View source) {
    this.target = target;

    View view;
    // The four EditTexts are bound by type only; no listener is attached to them here, so this
    // class does not observe text input.
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'mEdtPhone'", EditText.class);
    target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.text_code, "field 'mEdtCode'", EditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.text_email, "field 'emailEditText'", EditText.class);
    target.mEdtCodeEmail = Utils.findRequiredViewAsType(source, R.id.text_code_email, "field 'mEdtCodeEmail'", EditText.class);
    // The view is looked up once as a plain View for the listener and then cast to Button for the
    // field; a non-Button at this id throws in castView even though the lookup succeeded.
    view = Utils.findRequiredView(source, R.id.bt_send_code_email, "field 'sendCodeEmail' and method 'onViewClicked'");
    target.sendCodeEmail = Utils.castView(view, R.id.bt_send_code_email, "field 'sendCodeEmail'", Button.class);
    sendCodeEmailView = view;
    // The listener captures target, which keeps the fragment reachable from this button until
    // unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // tv_user_agreement is both a fragment field and a click source, so it is stored twice: once
    // in the fragment and once here for teardown.
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'mTvUserAgreement' and method 'onViewClicked'");
    target.mTvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'mTvUserAgreement'", TextView.class);
    tvUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'btnlogin' and method 'onViewClicked'");
    target.btnlogin = Utils.castView(view, R.id.login, "field 'btnlogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.agreement_view = Utils.findRequiredViewAsType(source, R.id.privacy_agreement_view, "field 'agreement_view'", LinearLayout.class);
    target.eViewEmail = Utils.findRequiredViewAsType(source, R.id.e_view_email, "field 'eViewEmail'", LinearLayout.class);
    target.eViewPhone = Utils.findRequiredViewAsType(source, R.id.e_view_phone, "field 'eViewPhone'", LinearLayout.class);
    // The close icon is likewise stored in the fragment and also routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_edt_close, "field 'mIvEdtClose' and method 'onViewClicked'");
    target.mIvEdtClose = Utils.castView(view, R.id.iv_edt_close, "field 'mIvEdtClose'", ImageView.class);
    ivEdtCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRbPhone = Utils.findRequiredViewAsType(source, R.id.rb_phone, "field 'mRbPhone'", RadioButton.class);
    target.mRbPwd = Utils.findRequiredViewAsType(source, R.id.rb_pwd, "field 'mRbPwd'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.bt_send_code, "field 'sendCode' and method 'onViewClicked'");
    target.sendCode = Utils.castView(view, R.id.bt_send_code, "field 'sendCode'", Button.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // tel_code_id is exposed to the fragment as a TextView and is also clickable, with clicks
    // going to the same onViewClicked as every other listener.
    view = Utils.findRequiredView(source, R.id.tel_code_id, "field 'mTvTelCodeId' and method 'onViewClicked'");
    target.mTvTelCodeId = Utils.castView(view, R.id.tel_code_id, "field 'mTvTelCodeId'", TextView.class);
    telCodeIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // loginview is bound only for its click and has no fragment field.
    view = Utils.findRequiredView(source, R.id.loginview, "method 'onViewClicked'");
    loginViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewForgetPasswordFragment target = this.target;
    // A repeated unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fifteen fields assigned in the constructor are nulled, so the fragment holds no view
    // references afterwards.
    target.mEdtPhone = null;
    target.mEdtCode = null;
    target.emailEditText = null;
    target.mEdtCodeEmail = null;
    target.sendCodeEmail = null;
    target.mTvUserAgreement = null;
    target.btnlogin = null;
    target.agreement_view = null;
    target.eViewEmail = null;
    target.eViewPhone = null;
    target.mIvEdtClose = null;
    target.mRbPhone = null;
    target.mRbPwd = null;
    target.sendCode = null;
    target.mTvTelCodeId = null;

    // Detaching each listener frees the target reference it captured; each stored view is then
    // dropped as well.
    sendCodeEmailView.setOnClickListener(null);
    sendCodeEmailView = null;
    tvUserAgreementView.setOnClickListener(null);
    tvUserAgreementView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    ivEdtCloseView.setOnClickListener(null);
    ivEdtCloseView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    telCodeIdView.setOnClickListener(null);
    telCodeIdView = null;
    loginViewView.setOnClickListener(null);
    loginViewView = null;
  }
}
