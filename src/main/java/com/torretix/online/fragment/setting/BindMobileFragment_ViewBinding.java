/*
 * Binds the five views of a BindMobileFragment and routes all their clicks to its onClick. Each
 * view is looked up once, cast to the field's type and stored in the target. The same View then
 * gets a debounced listener, so it serves as both a field and a click source. Construction fails
 * at once if an id is absent or its view has another type. unbind() can be called only once and
 * undoes every assignment and listener.
 */
package com.torretix.online.fragment.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.button.CountDownButton;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.edittext.ClearEditText;

public class BindMobileFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(). A null here means the binding has already been released.
   */
  private BindMobileFragment target;

  /**
   * These five fields exist only so unbind() can detach the listeners. They hold the same View
   * objects as the target's fields.
   */
  private View telCodeClick;

  private View tvBindMobileClick;

  private View tvCodeClick;

  private View btSendCodeClick;

  private View btBindClick;

  @UiThread
  public BindMobileFragment_ViewBinding(final BindMobileFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the error for a missing view points
    // at both uses.
    view = Utils.findRequiredView(source, R.id.tel_code, "field 'tel_code' and method 'onClick'");
    // castView checks the type separately from the lookup, so a wrong type is reported against
    // this field.
    target.tel_code = Utils.castView(view, R.id.tel_code, "field 'tel_code'", TextView.class);
    telCodeClick = view;
    // Debouncing ignores a rapid second tap until the main thread has processed the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_mobile, "field 'tvBindMobile' and method 'onClick'");
    target.tvBindMobile = Utils.castView(view, R.id.tv_bind_mobile, "field 'tvBindMobile'", ClearEditText.class);
    tvBindMobileClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_code, "field 'tvCode' and method 'onClick'");
    target.tvCode = Utils.castView(view, R.id.text_code, "field 'tvCode'", ClearEditText.class);
    tvCodeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_send_code, "field 'btSendCode' and method 'onClick'");
    target.btSendCode = Utils.castView(view, R.id.bt_send_code, "field 'btSendCode'", CountDownButton.class);
    btSendCodeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_bind, "field 'btBind' and method 'onClick'");
    target.btBind = Utils.castView(view, R.id.bt_bind, "field 'btBind'", RoundButton.class);
    btBindClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking and clearing this.target first makes any repeated unbind() throw
    // IllegalStateException.
    BindMobileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tel_code = null;
    target.tvBindMobile = null;
    target.tvCode = null;
    target.btSendCode = null;
    target.btBind = null;

    // The listeners are removed because each one holds target. Without this, the views would keep
    // the fragment reachable.
    telCodeClick.setOnClickListener(null);
    telCodeClick = null;
    tvBindMobileClick.setOnClickListener(null);
    tvBindMobileClick = null;
    tvCodeClick.setOnClickListener(null);
    tvCodeClick = null;
    btSendCodeClick.setOnClickListener(null);
    btSendCodeClick = null;
    btBindClick.setOnClickListener(null);
    btBindClick = null;
  }
}
