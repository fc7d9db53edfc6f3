/*
 * Wires LoginFragment to its layout. The constructor resolves views by id from source, assigns ten
 * of them to the fragment's fields, and attaches a debouncing listener to six views. Each listener
 * hands the clicked view to the fragment's single onViewClicked, so that one method receives every
 * click and gets the view to tell them apart. unbind undoes both steps once; the stored listener
 * views exist only for that teardown.
 */
package com.torretix.online.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.torretix.online.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which nulls it to mark the binding as cleared.
   */
  private LoginFragment target;

  /**
   * Views holding listeners are kept here so unbind can remove them; three of them are bound for
   * clicks only and have no fragment field.
   */
  private View forgetThePasswordView;

  private View useMobileView;

  private View btnLoginView;

  private View loginViewView;

  private View tvUserAgreementView;

  private View tvPrivacyAgreementView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.forget_the_password, "field 'forget_the_password' and method 'onViewClicked'");
    target.forget_the_password = Utils.castView(view, R.id.forget_the_password, "field 'forget_the_password'", TextView.class);
    forgetThePasswordView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous
    // click's re-enable step has run on the main thread, so a fast double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.use_mobile, "field 'use_mobile' and method 'onViewClicked'");
    target.use_mobile = Utils.castView(view, R.id.use_mobile, "field 'use_mobile'", TextView.class);
    useMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'btnlogin' and method 'onViewClicked'");
    // R.id.login is cast to Button here; a layout that declares another type at this id fails in
    // castView.
    target.btnlogin = Utils.castView(view, R.id.login, "field 'btnlogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check, "field 'checkBox'", CheckBox.class);
    target.agreement_view = Utils.findRequiredViewAsType(source, R.id.privacy_agreement_view, "field 'agreement_view'", LinearLayout.class);
    target.mTabLayout_6 = Utils.findRequiredViewAsType(source, R.id.tl_6, "field 'mTabLayout_6'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", NoScrollViewPager.class);
    target.eView = Utils.findRequiredViewAsType(source, R.id.e_view, "field 'eView'", LinearLayout.class);
    // mCbShowPwd and mIvGif are bound by type only; the fragment receives them with no click
    // handling from this class.
    target.mCbShowPwd = Utils.findRequiredViewAsType(source, R.id.cb_show_pwd, "field 'mCbShowPwd'", CheckBox.class);
    target.mIvGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'mIvGif'", ImageView.class);
    // loginview is bound purely as a click source and is not written to any fragment field.
    view = Utils.findRequiredView(source, R.id.loginview, "method 'onViewClicked'");
    loginViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
    tvUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_agreement, "method 'onViewClicked'");
    tvPrivacyAgreementView = view;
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
    LoginFragment target = this.target;
    // Calling unbind twice throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forget_the_password = null;
    target.use_mobile = null;
    target.btnlogin = null;
    target.checkBox = null;
    target.agreement_view = null;
    target.mTabLayout_6 = null;
    target.vp = null;
    target.eView = null;
    // With the two extra fields nulled as well, every field set in the constructor is cleared, so
    // the fragment keeps no view references after teardown.
    target.mCbShowPwd = null;
    target.mIvGif = null;

    // Each listener captured target, so detaching it releases the fragment from that view before
    // the view reference itself is dropped.
    forgetThePasswordView.setOnClickListener(null);
    forgetThePasswordView = null;
    useMobileView.setOnClickListener(null);
    useMobileView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    loginViewView.setOnClickListener(null);
    loginViewView = null;
    tvUserAgreementView.setOnClickListener(null);
    tvUserAgreementView = null;
    tvPrivacyAgreementView.setOnClickListener(null);
    tvPrivacyAgreementView = null;
  }
}
