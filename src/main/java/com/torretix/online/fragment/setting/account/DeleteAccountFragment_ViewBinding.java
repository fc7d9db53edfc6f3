/*
 * Binds DeleteAccountFragment's fields to views found under a root view and wires its two
 * clickable buttons to the fragment's onClick; unbind reverses both steps.
 */
package com.torretix.online.fragment.setting.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.button.ButtonView;

public class DeleteAccountFragment_ViewBinding implements Unbinder {
  private DeleteAccountFragment target;

  /**
   * Kept so that unbind can detach the click listeners after the fragment's fields are cleared.
   */
  private View btnCancelView;

  private View btnSureView;

  /**
   * Must run on the UI thread, as marked, because it reads views and installs listeners on them.
   */
  @UiThread
  public DeleteAccountFragment_ViewBinding(final DeleteAccountFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks this id, so every
    // bound id must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btCancel' and method 'onClick'");
    target.btCancel = Utils.castView(view, R.id.btn_cancel, "field 'btCancel'", ButtonView.class);
    btnCancelView = view;
    // The debouncing listener ignores further clicks until the first has been handled on the main
    // thread. It then forwards the view to the fragment's onClick, which switches on the view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btSure' and method 'onClick'");
    target.btSure = Utils.castView(view, R.id.btn_sure, "field 'btSure'", ButtonView.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_sure_dis is only looked up and cast, with no listener, which matches its absence from
    // the fragment's OnClick ids.
    target.btSureDis = Utils.findRequiredViewAsType(source, R.id.btn_sure_dis, "field 'btSureDis'", ButtonView.class);
    // findRequiredViewAsType combines the lookup with a typed cast; a view of another class makes
    // it fail, naming the field in the message.
    target.bar1 = Utils.findRequiredViewAsType(source, R.id.bar1, "field 'bar1'", ProgressBar.class);
    target.l_checkview1 = Utils.findRequiredViewAsType(source, R.id.l_checkview1, "field 'l_checkview1'", LinearLayout.class);
    target.l_checkview2 = Utils.findRequiredViewAsType(source, R.id.l_checkview2, "field 'l_checkview2'", LinearLayout.class);
    target.l_checkview3 = Utils.findRequiredViewAsType(source, R.id.l_checkview3, "field 'l_checkview3'", LinearLayout.class);
    target.check_ok1 = Utils.findRequiredViewAsType(source, R.id.check_ok1, "field 'check_ok1'", ImageView.class);
    target.check_ok2 = Utils.findRequiredViewAsType(source, R.id.check_ok2, "field 'check_ok2'", ImageView.class);
    target.check_ok3 = Utils.findRequiredViewAsType(source, R.id.check_ok3, "field 'check_ok3'", ImageView.class);
    target.check_ok4 = Utils.findRequiredViewAsType(source, R.id.check_ok4, "field 'check_ok4'", ImageView.class);
    target.check_text1 = Utils.findRequiredViewAsType(source, R.id.check_text1, "field 'check_text1'", TextView.class);
    target.check_text2 = Utils.findRequiredViewAsType(source, R.id.check_text2, "field 'check_text2'", TextView.class);
    target.check_text3 = Utils.findRequiredViewAsType(source, R.id.check_text3, "field 'check_text3'", TextView.class);
    target.check_text4 = Utils.findRequiredViewAsType(source, R.id.check_text4, "field 'check_text4'", TextView.class);
    target.toast_text1 = Utils.findRequiredViewAsType(source, R.id.toast_text1, "field 'toast_text1'", TextView.class);
    target.toast_text2 = Utils.findRequiredViewAsType(source, R.id.toast_text2, "field 'toast_text2'", TextView.class);
    target.toast_text3 = Utils.findRequiredViewAsType(source, R.id.toast_text3, "field 'toast_text3'", TextView.class);
    target.toast_text4 = Utils.findRequiredViewAsType(source, R.id.toast_text4, "field 'toast_text4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteAccountFragment target = this.target;
    // A second unbind call throws because target was cleared on the first; the local copy keeps
    // the fragment reachable while its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the fragment's view fields are null, so any code in the fragment that
    // touches them must run only while it is bound.
    target.btCancel = null;
    target.btSure = null;
    target.btSureDis = null;
    target.bar1 = null;
    target.l_checkview1 = null;
    target.l_checkview2 = null;
    target.l_checkview3 = null;
    target.check_ok1 = null;
    target.check_ok2 = null;
    target.check_ok3 = null;
    target.check_ok4 = null;
    target.check_text1 = null;
    target.check_text2 = null;
    target.check_text3 = null;
    target.check_text4 = null;
    target.toast_text1 = null;
    target.toast_text2 = null;
    target.toast_text3 = null;
    target.toast_text4 = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer keep it reachable.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
