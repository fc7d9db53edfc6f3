/*
 * Binds the fragment's fields to views found in the given root view and routes taps on the cancel
 * and confirm buttons to the fragment's onClick through debouncing listeners. The constructor
 * needs the inflated layout as source. unbind reverses every assignment and detaches both
 * listeners, and it may run only once per binding.
 */
package com.torretix.online.fragment.setting.account;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.button.ButtonView;

public class VerificationDeleteAccountFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private VerificationDeleteAccountFragment target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on.
   */
  private View btCancelView;

  private View btSureView;

  @UiThread
  public VerificationDeleteAccountFragment_ViewBinding(
      final VerificationDeleteAccountFragment target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from source or the view has another type; the description
    // string names the field in that error.
    target.view_tel = Utils.findRequiredViewAsType(source, R.id.view_tel, "field 'view_tel'", LinearLayout.class);
    target.view_email = Utils.findRequiredViewAsType(source, R.id.view_email, "field 'view_email'", LinearLayout.class);
    target.verEmail = Utils.findRequiredViewAsType(source, R.id.ver_email, "field 'verEmail'", TextView.class);
    target.verTel = Utils.findRequiredViewAsType(source, R.id.ver_tel, "field 'verTel'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btCancel' and method 'onClick'");
    target.btCancel = Utils.castView(view, R.id.btn_cancel, "field 'btCancel'", ButtonView.class);
    btCancelView = view;
    // Drops rapid repeated taps before onClick runs, on top of the fragment's own @SingleClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btSure' and method 'onClick'");
    target.btSure = Utils.castView(view, R.id.btn_sure, "field 'btSure'", ButtonView.class);
    btSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btSureDis = Utils.findRequiredViewAsType(source, R.id.btn_sure_dis, "field 'btSureDis'", ButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationDeleteAccountFragment target = this.target;
    // A second call fails fast instead of nulling fields that may belong to a new binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_tel = null;
    target.view_email = null;
    target.verEmail = null;
    target.verTel = null;
    target.etEmail = null;
    target.etTel = null;
    target.etNickname = null;
    target.btCancel = null;
    target.btSure = null;
    target.btSureDis = null;

    // Removing the listeners stops the view tree from holding references to the fragment after
    // unbinding.
    btCancelView.setOnClickListener(null);
    btCancelView = null;
    btSureView.setOnClickListener(null);
    btSureView = null;
  }
}
