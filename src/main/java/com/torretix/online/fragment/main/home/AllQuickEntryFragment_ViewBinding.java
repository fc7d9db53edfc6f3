/*
 * Assigns AllQuickEntryFragment's recyclerView and refreshLayout from the given root, throwing at
 * construction if either is absent or has the wrong type. unbind nulls both fields.
 */
package com.torretix.online.fragment.main.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torretix.online.R;

/**
 * Wires the layout views of AllQuickEntryFragment (what ButterKnife's processor generates for its
 * @BindView fields).
 */
public class AllQuickEntryFragment_ViewBinding implements Unbinder {
  private AllQuickEntryFragment target;

  @UiThread
  public AllQuickEntryFragment_ViewBinding(AllQuickEntryFragment target, View source) {
    this.target = target;

    // The description string is used in the exception message when a lookup fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllQuickEntryFragment target = this.target;
    // Guards against a second unbind, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the old view tree be collected while the fragment lives
    // on.
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
