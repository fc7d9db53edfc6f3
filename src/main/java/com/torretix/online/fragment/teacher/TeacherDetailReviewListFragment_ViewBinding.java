/*
 * The constructor fills the three fields with Utils.findRequiredViewAsType. That call fails with
 * an error naming the field when the view is missing or of another type. unbind sets the fields
 * back to null and may run only once for this binding.
 */
package com.torretix.online.fragment.teacher;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

/**
 * Assigns the list, the refresh layout and the status view found by id to the fragment's fields.
 */
public class TeacherDetailReviewListFragment_ViewBinding implements Unbinder {
  private TeacherDetailReviewListFragment target;

  @UiThread
  public TeacherDetailReviewListFragment_ViewBinding(TeacherDetailReviewListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherDetailReviewListFragment target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared so the binding no longer holds the fragment.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.multipleStatusView = null;
  }
}
