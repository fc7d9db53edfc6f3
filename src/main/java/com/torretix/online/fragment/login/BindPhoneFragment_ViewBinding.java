/*
 * Connects BindPhoneFragment's view fields and click handler to the views of the layout passed as
 * source, and undoes this in unbind. The constructor looks up each required view, casts it to the
 * field's type and stores it. The four clickable views are also kept here so that unbind can
 * remove their listeners.
 */
package com.torretix.online.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;

public class BindPhoneFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to reject a second call.
   */
  private BindPhoneFragment target;

  /**
   * Held only so unbind can detach the click listener; the three view fields below serve the same
   * purpose.
   */
  private View view7f090825;

  private View view7f090122;

  private View view7f0904fa;

  private View view7f0903ac;

  /**
   * Runs on the UI thread. A view missing from source or of the wrong type makes findRequiredView
   * or castView fail with the quoted field description.
   */
  @UiThread
  public BindPhoneFragment_ViewBinding(final BindPhoneFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tel_code_id, "field 'mTvTelCodeId' and method 'onViewClicked'");
    target.mTvTelCodeId = Utils.castView(view, R.id.tel_code_id, "field 'mTvTelCodeId'", TextView.class);
    view7f090825 = view;
    // Each of the four clickable views forwards to the single onViewClicked, which switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two text fields get no listeners here; their watchers are added in initViews.
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'mEdtPhone'", EditText.class);
    target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.text_code, "field 'mEdtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_send_code, "field 'sendCode' and method 'onViewClicked'");
    target.sendCode = Utils.castView(view, R.id.bt_send_code, "field 'sendCode'", Button.class);
    view7f090122 = view;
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
    view = Utils.findRequiredView(source, R.id.iv_edt_close, "field 'mIvEdtClose' and method 'onViewClicked'");
    target.mIvEdtClose = Utils.castView(view, R.id.iv_edt_close, "field 'mIvEdtClose'", ImageView.class);
    view7f0903ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every bound field and detaches the four listeners. Afterwards the fragment's view fields
   * are null, which is the case the null checks on sendCode in the timer callbacks handle.
   */
  @Override
  @CallSuper
  public void unbind() {
    BindPhoneFragment target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTelCodeId = null;
    target.mEdtPhone = null;
    target.mEdtCode = null;
    target.sendCode = null;
    target.btnlogin = null;
    target.mIvEdtClose = null;

    view7f090825.setOnClickListener(null);
    view7f090825 = null;
    view7f090122.setOnClickListener(null);
    view7f090122 = null;
    view7f0904fa.setOnClickListener(null);
    view7f0904fa = null;
    view7f0903ac.setOnClickListener(null);
    view7f0903ac = null;
  }
}
