/*
 * Connects ManageAccountFragment's fields to views under a root view and routes taps on its two
 * buttons and two cards to the fragment's onClick; unbind undoes both.
 */
package com.torretix.online.fragment.setting.account;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.button.ButtonView;

public class ManageAccountFragment_ViewBinding implements Unbinder {
  private ManageAccountFragment target;

  /**
   * The four clickable views are held only so that unbind can remove their listeners.
   */
  private View btnCancelView;

  private View btnSureView;

  private View viewDeleteAccountView;

  private View viewLogoutView;

  /**
   * Must run on the UI thread, as marked, because it reads views and changes their listeners.
   */
  @UiThread
  public ManageAccountFragment_ViewBinding(final ManageAccountFragment target, View source) {
    this.target = target;

    View view;
    // If btn_cancel is missing from the layout, findRequiredView fails with a message naming both
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btCancel' and method 'onClick'");
    target.btCancel = Utils.castView(view, R.id.btn_cancel, "field 'btCancel'", ButtonView.class);
    btnCancelView = view;
    // Each click listener is a debouncing wrapper that ignores repeat taps until the first has
    // been processed, then passes the tapped view to onClick.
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
    // These views are only looked up and cast here; their behaviour comes from listeners the
    // fragment installs itself in initViews.
    target.delete_text = Utils.findRequiredViewAsType(source, R.id.delete_text, "field 'delete_text'", TextView.class);
    target.logout_text = Utils.findRequiredViewAsType(source, R.id.logout_text, "field 'logout_text'", TextView.class);
    target.select_logout = Utils.findRequiredViewAsType(source, R.id.select_logout, "field 'select_logout'", RadioButton.class);
    target.select_logout_off = Utils.findRequiredViewAsType(source, R.id.select_logout_off, "field 'select_logout_off'", RadioButton.class);
    target.select_delete = Utils.findRequiredViewAsType(source, R.id.select_delete, "field 'select_delete'", RadioButton.class);
    target.select_delete_off = Utils.findRequiredViewAsType(source, R.id.select_delete_off, "field 'select_delete_off'", RadioButton.class);
    target.radio_group_delete = Utils.findRequiredViewAsType(source, R.id.radio_group_delete, "field 'radio_group_delete'", RadioGroup.class);
    target.radio_group_logout = Utils.findRequiredViewAsType(source, R.id.radio_group_logout, "field 'radio_group_logout'", RadioGroup.class);
    // The cards are cast to CardView and share the fragment's single onClick, which tells them
    // apart by id.
    view = Utils.findRequiredView(source, R.id.view_delete_account, "field 'view_delete_account' and method 'onClick'");
    target.view_delete_account = Utils.castView(view, R.id.view_delete_account, "field 'view_delete_account'", CardView.class);
    viewDeleteAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_logout, "field 'view_logout' and method 'onClick'");
    target.view_logout = Utils.castView(view, R.id.view_logout, "field 'view_logout'", CardView.class);
    viewLogoutView = view;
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
    ManageAccountFragment target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled before the listeners are removed. Listeners that initViews set on the
    // radio views are not removed here and are released along with the views.
    target.btCancel = null;
    target.btSure = null;
    target.delete_text = null;
    target.logout_text = null;
    target.select_logout = null;
    target.select_logout_off = null;
    target.select_delete = null;
    target.select_delete_off = null;
    target.radio_group_delete = null;
    target.radio_group_logout = null;
    target.view_delete_account = null;
    target.view_logout = null;

    // Detaching each listener releases its reference to the fragment; the stored view is then
    // dropped as well.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
    viewDeleteAccountView.setOnClickListener(null);
    viewDeleteAccountView = null;
    viewLogoutView.setOnClickListener(null);
    viewLogoutView = null;
  }
}
