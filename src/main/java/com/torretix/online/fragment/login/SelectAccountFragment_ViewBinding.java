/*
 * Assigns SelectAccountFragment's account list, title and warning fields from views under the
 * given root. Construction throws if any view is missing or has another type, and unbind clears
 * the fields again.
 */
package com.torretix.online.fragment.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torretix.online.R;

/**
 * Wires SelectAccountFragment's three view fields to the inflated layout.
 */
public class SelectAccountFragment_ViewBinding implements Unbinder {
  private SelectAccountFragment target;

  @UiThread
  public SelectAccountFragment_ViewBinding(SelectAccountFragment target, View source) {
    this.target = target;

    // The field description appears in the exception message if this lookup fails.
    target.mRvSelectAccount = Utils.findRequiredViewAsType(source, R.id.rv_select_account, "field 'mRvSelectAccount'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mTvWarn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAccountFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the references to the old views while the fragment itself may stay
    // alive.
    target.mRvSelectAccount = null;
    target.mTvTitle = null;
    target.mTvWarn = null;
  }
}
