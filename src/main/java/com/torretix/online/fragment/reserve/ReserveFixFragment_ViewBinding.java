/*
 * Connects a ReserveFixFragment to its layout. The constructor looks up eleven required views by
 * id and assigns each to the matching field on the target. It also puts a click listener on
 * s_button that calls target.onClick. unbind undoes this by setting every field and the listener
 * to null. It may run only once: a second call throws IllegalStateException because target is
 * already null.
 */
package com.torretix.online.fragment.reserve;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class ReserveFixFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that as its already-unbound check.
   */
  private ReserveFixFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View sButton;

  @UiThread
  public ReserveFixFragment_ViewBinding(final ReserveFixFragment target, View source) {
    this.target = target;

    // The string names the field and is used in the error if the view is missing or has another
    // type.
    target.teacherImage = Utils.findRequiredViewAsType(source, R.id.teacher_image, "field 'teacherImage'", RadiusImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvLessonTime = Utils.findRequiredViewAsType(source, R.id.tv_lesson_time, "field 'tvLessonTime'", TextView.class);
    target.tvCurriculumName = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_name, "field 'tvCurriculumName'", TextView.class);
    target.tvCurriculumTime = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_time, "field 'tvCurriculumTime'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvLessonPoints = Utils.findRequiredViewAsType(source, R.id.tv_lesson_points, "field 'tvLessonPoints'", TextView.class);
    target.tvSpecialPoints = Utils.findRequiredViewAsType(source, R.id.tv_special_points, "field 'tvSpecialPoints'", TextView.class);
    target.tvExtraPoints = Utils.findRequiredViewAsType(source, R.id.tv_extra_points, "field 'tvExtraPoints'", TextView.class);
    target.tvCountPoints = Utils.findRequiredViewAsType(source, R.id.tv_count_points, "field 'tvCountPoints'", TextView.class);
    target.tvNowHasPoints = Utils.findRequiredViewAsType(source, R.id.tv_now_has_points, "field 'tvNowHasPoints'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.s_button, "method 'onClick'");
    sButton = view;
    // The clicked view is passed on, so target.onClick can check which view fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken before the field is cleared, so the fields below can still be reset on
    // the fragment.
    ReserveFixFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teacherImage = null;
    target.tvTeacherName = null;
    target.tvLessonTime = null;
    target.tvCurriculumName = null;
    target.tvCurriculumTime = null;
    target.tvStartTime = null;
    target.tvLessonPoints = null;
    target.tvSpecialPoints = null;
    target.tvExtraPoints = null;
    target.tvCountPoints = null;
    target.tvNowHasPoints = null;

    // The listener refers to target, so removing it stops the view from keeping the fragment
    // reachable.
    sButton.setOnClickListener(null);
    sButton = null;
  }
}
