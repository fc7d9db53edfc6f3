/*
 * Binds the views of a TeacherScheduleFix from a given root view into its fields and wires two
 * clickable views to its onClick method. The constructor runs on the UI thread after the layout
 * exists. Every lookup is required, so a missing id or a view of the wrong type throws while
 * binding. unbind() reverses this once: it nulls every bound field and detaches both listeners, so
 * neither the fragment nor the views keep the other reachable.
 */
package com.torretix.online.fragment.schedule.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.torretix.online.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class TeacherScheduleFix_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(). A null here marks the binding as already cleared.
   */
  private TeacherScheduleFix target;

  /**
   * Kept only so unbind() can remove the listener set on the tv_other view. The next field does
   * the same for tv_other_smallarrow.
   */
  private View tvOtherClick;

  private View tvOtherSmallarrowClick;

  @UiThread
  public TeacherScheduleFix_ViewBinding(final TeacherScheduleFix target, View source) {
    this.target = target;

    target.flowlayoutSingleSelect = Utils.findRequiredViewAsType(source, R.id.flowlayout_single_select, "field 'flowlayoutSingleSelect'", FlowTagLayout.class);
    target.tvCurriculumImage = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_image, "field 'tvCurriculumImage'", RadiusImageView.class);
    target.tvCurriculumName = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_name, "field 'tvCurriculumName'", TextView.class);
    target.tvCurriculumMin = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_min, "field 'tvCurriculumMin'", TextView.class);
    target.imgScheduleSure = Utils.findRequiredViewAsType(source, R.id.img_schedule_sure, "field 'imgScheduleSure'", ImageView.class);
    target.chooesDayList = Utils.findRequiredViewAsType(source, R.id.chooes_day_list, "field 'chooesDayList'", RecyclerView.class);
    target.viewChooesDay = Utils.findRequiredViewAsType(source, R.id.view_chooes_day, "field 'viewChooesDay'", LinearLayout.class);
    View view;
    // tv_other and tv_other_smallarrow both forward the clicked view to the same target.onClick.
    // The debouncing listener drops repeat clicks that arrive before the main thread has handled
    // the first.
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
    // Reading and clearing target before anything else makes a second call throw instead of
    // tearing down twice.
    TeacherScheduleFix target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowlayoutSingleSelect = null;
    target.tvCurriculumImage = null;
    target.tvCurriculumName = null;
    target.tvCurriculumMin = null;
    target.imgScheduleSure = null;
    target.chooesDayList = null;
    target.viewChooesDay = null;

    // Each anonymous listener captures target, so the listeners are removed from the views, not
    // just dropped from these fields.
    tvOtherClick.setOnClickListener(null);
    tvOtherClick = null;
    tvOtherSmallarrowClick.setOnClickListener(null);
    tvOtherSmallarrowClick = null;
  }
}
