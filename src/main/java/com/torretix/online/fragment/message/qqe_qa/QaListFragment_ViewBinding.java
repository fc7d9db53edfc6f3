/*
 * Fills the Q&A list fragment's two view fields from the inflated view; unbind clears them and may
 * be called only once.
 */
package com.torretix.online.fragment.message.qqe_qa;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torretix.online.R;

/**
 * Binds the list and its refresh layout from the inflated layout; unbind nulls the same fields.
 */
public class QaListFragment_ViewBinding implements Unbinder {
  private QaListFragment target;

  @UiThread
  public QaListFragment_ViewBinding(QaListFragment target, View source) {
    this.target = target;

    // Both lookups fail with an exception naming the field if the id is absent or the view is of
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QaListFragment target = this.target;
    // Calling unbind twice throws here, because the target is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
