/*
 * Binds ReserveFragmentOk's annotated fields to the views of its inflated layout and sends clicks
 * on four ids to its onClick. The constructor looks up each view by id and throws if a required
 * view is missing or has the wrong type. Clickable views are kept in private fields so that unbind
 * can detach their listeners. unbind clears everything once, and a second call throws.
 */
package com.torretix.online.fragment.reserve;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class ReserveFragmentOk_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private ReserveFragmentOk target;

  /**
   * Each of these is kept only so unbind can remove its click listener.
   */
  private View lessonViewClickable;
  private View goLessonClickable;
  private View goHomeClickable;
  private View goReserveClickable;

  @UiThread
  public ReserveFragmentOk_ViewBinding(ReserveFragmentOk target, View source) {
    this.target = target;

    // Throws if the id is absent from the layout or the view is not of the given class; the quoted
    // text names the field in that error message.
    target.nowHasPointsView = Utils.findRequiredViewAsType(source, R.id.now_has_points_view, "field 'nowHasPointsView'", LinearLayout.class);
    target.tvNowHasPointsView = Utils.findRequiredViewAsType(source, R.id.tv_now_has_points_view, "field 'tvNowHasPointsView'", TextView.class);
    target.teacherImage = Utils.findRequiredViewAsType(source, R.id.teacher_image, "field 'teacherImage'", RadiusImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    View view;
    // lesson_view is both a bound field and a click source, so a single lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.lesson_view, "field 'lessonView' and method 'onClick'");
    target.lessonView = Utils.castView(view, R.id.lesson_view, "field 'lessonView'", LinearLayout.class);
    lessonViewClickable = view;
    // The debouncing listener ignores further clicks until the current one has been handled, then
    // passes the view to the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_lesson, "field 'goLesson' and method 'onClick'");
    target.goLesson = Utils.castView(view, R.id.go_lesson, "field 'goLesson'", RoundButton.class);
    goLessonClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLessonTime = Utils.findRequiredViewAsType(source, R.id.tv_lesson_time, "field 'tvLessonTime'", TextView.class);
    target.tvCurriculumName = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_name, "field 'tvCurriculumName'", TextView.class);
    target.flushPointText = Utils.findRequiredViewAsType(source, R.id.flush_point_text, "field 'flushPointText'", TextView.class);
    target.flushPointView = Utils.findRequiredViewAsType(source, R.id.flush_point_view, "field 'flushPointView'", LinearLayout.class);
    // go_home and go_reserve have no field on the fragment; they are looked up only to attach the
    // click handler.
    view = Utils.findRequiredView(source, R.id.go_home, "method 'onClick'");
    goHomeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_reserve, "method 'onClick'");
    goReserveClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ReserveFragmentOk target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the destroyed views be released.
    target.nowHasPointsView = null;
    target.tvNowHasPointsView = null;
    target.teacherImage = null;
    target.tvTeacherName = null;
    target.lessonView = null;
    target.goLesson = null;
    target.tvLessonTime = null;
    target.tvCurriculumName = null;
    target.flushPointText = null;
    target.flushPointView = null;

    // Removing the listeners stops the views from keeping references back to the fragment.
    lessonViewClickable.setOnClickListener(null);
    lessonViewClickable = null;
    goLessonClickable.setOnClickListener(null);
    goLessonClickable = null;
    goHomeClickable.setOnClickListener(null);
    goHomeClickable = null;
    goReserveClickable.setOnClickListener(null);
    goReserveClickable = null;
  }
}
