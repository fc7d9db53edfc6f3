/*
 * Connects a TeacherSchedule to its inflated layout. The constructor looks up seven required
 * views, including the calendar and the grid, and stores each in the matching target field. It
 * then attaches debounced click listeners to two more views that both call target.onClick. A
 * missing id or a mismatched type throws during construction, so the layout and the field types
 * must stay in step. unbind() may be called once; it drops the target, nulls each bound field and
 * strips the listeners.
 */
package com.torretix.online.fragment.schedule.teacher;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.torretix.online.R;
import com.torretix.online.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class TeacherSchedule_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() uses the null to detect a repeated call.
   */
  private TeacherSchedule target;

  /**
   * Remembered so unbind() can detach this view's click listener. The field below serves the same
   * purpose for the arrow view.
   */
  private View tvOtherClick;

  private View tvOtherSmallarrowClick;

  @UiThread
  public TeacherSchedule_ViewBinding(final TeacherSchedule target, View source) {
    this.target = target;

    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.flowlayoutSingleSelect = Utils.findRequiredViewAsType(source, R.id.flowlayout_single_select, "field 'flowlayoutSingleSelect'", FlowTagLayout.class);
    target.tvCurriculumImage = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_image, "field 'tvCurriculumImage'", RadiusImageView.class);
    target.tvCurriculumName = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_name, "field 'tvCurriculumName'", TextView.class);
    target.tvCurriculumMin = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_min, "field 'tvCurriculumMin'", TextView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    target.imgScheduleSure = Utils.findRequiredViewAsType(source, R.id.img_schedule_sure, "field 'imgScheduleSure'", ImageView.class);
    View view;
    // An untyped findRequiredView is enough here because this view is only a click source, not a
    // field on target.
    view = Utils.findRequiredView(source, R.id.tv_other, "method 'onClick'");
    tvOtherClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other_smallarrow, "method 'onClick'");
    tvOtherSmallarrowClick = view;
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
    // Clearing this.target first means a second unbind() throws IllegalStateException rather than
    // repeating the teardown.
    TeacherSchedule target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarView = null;
    target.flowlayoutSingleSelect = null;
    target.tvCurriculumImage = null;
    target.tvCurriculumName = null;
    target.tvCurriculumMin = null;
    target.gridview = null;
    target.imgScheduleSure = null;

    // Removing the listeners matters because each anonymous listener holds the final target
    // reference.
    tvOtherClick.setOnClickListener(null);
    tvOtherClick = null;
    tvOtherSmallarrowClick.setOnClickListener(null);
    tvOtherSmallarrowClick = null;
  }
}
