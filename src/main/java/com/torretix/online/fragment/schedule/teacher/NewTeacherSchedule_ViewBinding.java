/*
 * Binds the teacher schedule layout's flow tag layout, day container and two arrow images into a
 * NewTeacherSchedule, and routes clicks on the previous-month and next-month views to its onClick.
 * The constructor looks up every view at once, and Butter Knife's Utils reports any required view
 * that is missing. unbind undoes this and may run only once.
 */
package com.torretix.online.fragment.schedule.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.torretix.online.widget.flowlayout.FlowTagLayout;

public class NewTeacherSchedule_ViewBinding implements Unbinder {
  private NewTeacherSchedule target;

  /**
   * Held only so unbind can remove the click listener from the previous-month view.
   */
  private View view7f0a054b;

  /**
   * Held only so unbind can remove the click listener from the next-month view.
   */
  private View view7f0a04c4;

  @UiThread
  public NewTeacherSchedule_ViewBinding(final NewTeacherSchedule target, View source) {
    this.target = target;

    View view;
    target.flowlayoutSingleSelect = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayoutSingleSelect'", FlowTagLayout.class);
    target.topDayViewContainer = Utils.findRequiredViewAsType(source, R.id.top_day_view, "field 'topDayViewContainer'", LinearLayout.class);
    target.preImage = Utils.findRequiredViewAsType(source, R.id.pre_image, "field 'preImage'", ImageView.class);
    target.nextImage = Utils.findRequiredViewAsType(source, R.id.next_image, "field 'nextImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pre_month, "method 'onClick'");
    view7f0a054b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both month views share the target's single onClick, which must tell them apart by view
        // id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_month, "method 'onClick'");
    view7f0a04c4 = view;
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
    // Clearing target before anything else makes a second call throw. The view fields are then set
    // to null and the listeners removed, so the old views no longer call into the target.
    NewTeacherSchedule target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.flowlayoutSingleSelect = null;
    target.topDayViewContainer = null;
    target.preImage = null;
    target.nextImage = null;

    view7f0a054b.setOnClickListener(null);
    view7f0a054b = null;
    view7f0a04c4.setOnClickListener(null);
    view7f0a04c4 = null;
  }
}
