/*
 * Connects LoginFragmentOld to the views of its inflated layout. The constructor looks up each
 * required view by id in source, stores the ones the fragment keeps in the fragment's own fields,
 * and installs debouncing click listeners that all forward to the fragment's onViewClicked. unbind
 * reverses this exactly once, nulling those fields and removing every listener the constructor
 * installed, so it must follow the constructor on the UI thread.
 */
package com.torretix.online.fragment.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.torretix.online.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;

public class LoginFragmentOld_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fragment's fields; unbind sets it to null, and that null is how a
   * second unbind is detected.
   */
  private LoginFragmentOld target;

  /**
   * These six view fields each keep a view that got a click listener, only so unbind can detach
   * it; loginview and the two agreement links are held nowhere else.
   */
  private View forgetThePasswordView;

  private View useMobileView;

  private View btnLoginView;

  private View loginViewView;

  private View tvUserAgreementView;

  private View tvPrivacyAgreementView;

  @UiThread
  public LoginFragmentOld_ViewBinding(final LoginFragmentOld target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source, and the
    // quoted description names the field and method in that message; the same view is then cast
    // for the field and used as a click source.
    view = Utils.findRequiredView(source, R.id.forget_the_password, "field 'forget_the_password' and method 'onViewClicked'");
    target.forget_the_password = Utils.castView(view, R.id.forget_the_password, "field 'forget_the_password'", TextView.class);
    forgetThePasswordView = view;
    // The anonymous listener captures target, so the fragment stays reachable from this view until
    // unbind removes the listener.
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
    // The R.id.login view must be an XUIAlphaImageButton or castView throws, leaving the fields
    // bound above already set.
    target.btnlogin = Utils.castView(view, R.id.login, "field 'btnlogin'", XUIAlphaImageButton.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The views from here to eView are bound by type only and get no click handling from this
    // class.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check, "field 'checkBox'", CheckBox.class);
    target.agreement_view = Utils.findRequiredViewAsType(source, R.id.privacy_agreement_view, "field 'agreement_view'", LinearLayout.class);
    target.mTabLayout_6 = Utils.findRequiredViewAsType(source, R.id.tl_6, "field 'mTabLayout_6'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", NoScrollViewPager.class);
    target.eView = Utils.findRequiredViewAsType(source, R.id.e_view, "field 'eView'", LinearLayout.class);
    // Bound only for its click, so no fragment field holds it.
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
    LoginFragmentOld target = this.target;
    // A second call finds target already null and fails instead of touching the fields of a
    // released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the teardown steps, so the binding counts as released even if a later step
    // throws.
    this.target = null;

    target.forget_the_password = null;
    target.use_mobile = null;
    target.btnlogin = null;
    target.checkBox = null;
    target.agreement_view = null;
    target.mTabLayout_6 = null;
    target.vp = null;
    target.eView = null;

    // Removing each listener drops the captured target reference held by that view; the stored
    // view is then released.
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
