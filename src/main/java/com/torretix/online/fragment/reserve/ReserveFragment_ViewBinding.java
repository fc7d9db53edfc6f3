/*
 * Binds ReserveFragment's annotated fields to views in its inflated layout and sends clicks on six
 * views to its onClick. The constructor looks up every view by id, failing at once if a required
 * view is absent or of the wrong class. The clickable views are also kept in private fields so
 * unbind can detach their listeners. unbind clears the fragment's fields and these listeners once,
 * and a repeated call throws.
 */
package com.torretix.online.fragment.reserve;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaButton;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

public class ReserveFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as released and makes a second unbind
   * throw.
   */
  private ReserveFragment target;

  /**
   * These six references exist only so unbind can remove each click listener it set.
   */
  private View sbIosClickable;
  private View reserveTypeForPointClickable;
  private View reserveTypeForEverydayClickable;
  private View reserveTypeForTicketClickable;
  private View sButtonClickable;
  private View ticketNameClickable;

  @UiThread
  public ReserveFragment_ViewBinding(ReserveFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view cannot be cast to the
    // given class; the quoted text names the field in that message.
    target.teacherImage = Utils.findRequiredViewAsType(source, R.id.teacher_image, "field 'teacherImage'", RadiusImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvLessonTime = Utils.findRequiredViewAsType(source, R.id.tv_lesson_time, "field 'tvLessonTime'", TextView.class);
    target.tvCurriculumName = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_name, "field 'tvCurriculumName'", TextView.class);
    target.tvCurriculumTime = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_time, "field 'tvCurriculumTime'", TextView.class);
    // One local is reused for every view that is both a field and a click source, cast first and
    // then given its listener.
    View view;
    // The sb_ios switch is also a click source, so its clicks reach the fragment's onClick as well
    // as changing its own state.
    view = Utils.findRequiredView(source, R.id.sb_ios, "field 'sbIos' and method 'onClick'");
    target.sbIos = Utils.castView(view, R.id.sb_ios, "field 'sbIos'", SwitchButton.class);
    sbIosClickable = view;
    // The debouncing listener ignores further clicks until the current one has been handled, then
    // passes the clicked view on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flowlayoutSingleSelect = Utils.findRequiredViewAsType(source, R.id.flowlayout_single_select, "field 'flowlayoutSingleSelect'", FlowTagLayout.class);
    target.reserveTypeForPointText = Utils.findRequiredViewAsType(source, R.id.reserve_type_for_point_text, "field 'reserveTypeForPointText'", TextView.class);
    // The point, everyday and ticket views are each separate click sources, and all three feed the
    // same onClick with their own view.
    view = Utils.findRequiredView(source, R.id.reserve_type_for_point_view, "field 'reserveTypeForPointView' and method 'onClick'");
    target.reserveTypeForPointView = Utils.castView(view, R.id.reserve_type_for_point_view, "field 'reserveTypeForPointView'", XUILinearLayout.class);
    reserveTypeForPointClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reserve_type_for_everyday_view, "field 'reserveTypeForEverydayView' and method 'onClick'");
    target.reserveTypeForEverydayView = Utils.castView(view, R.id.reserve_type_for_everyday_view, "field 'reserveTypeForEverydayView'", XUILinearLayout.class);
    reserveTypeForEverydayClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.reserveTypeForEverydayText = Utils.findRequiredViewAsType(source, R.id.reserve_type_for_everyday_text, "field 'reserveTypeForEverydayText'", TextView.class);
    target.reserveTypeForTicketText = Utils.findRequiredViewAsType(source, R.id.reserve_type_for_ticket_text, "field 'reserveTypeForTicketText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reserve_type_for_ticket_view, "field 'reserveTypeForTicketView' and method 'onClick'");
    target.reserveTypeForTicketView = Utils.castView(view, R.id.reserve_type_for_ticket_view, "field 'reserveTypeForTicketView'", XUILinearLayout.class);
    reserveTypeForTicketClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Holds the text the user types; bound as a field only, with no click handling.
    target.request = Utils.findRequiredViewAsType(source, R.id.request, "field 'request'", EditText.class);
    // s_button is bound both as an XUIAlphaButton field and as a click source.
    view = Utils.findRequiredView(source, R.id.s_button, "field 'sButton' and method 'onClick'");
    target.sButton = Utils.castView(view, R.id.s_button, "field 'sButton'", XUIAlphaButton.class);
    sButtonClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.needPoints = Utils.findRequiredViewAsType(source, R.id.need_points, "field 'needPoints'", TextView.class);
    target.nowHasPoints = Utils.findRequiredViewAsType(source, R.id.now_has_points, "field 'nowHasPoints'", TextView.class);
    target.pointsView = Utils.findRequiredViewAsType(source, R.id.points_view, "field 'pointsView'", LinearLayout.class);
    target.ticketView = Utils.findRequiredViewAsType(source, R.id.ticket_view, "field 'ticketView'", LinearLayout.class);
    // ticket_name is a TextView that also takes clicks, routed to the same onClick.
    view = Utils.findRequiredView(source, R.id.ticket_name, "field 'ticketName' and method 'onClick'");
    target.ticketName = Utils.castView(view, R.id.ticket_name, "field 'ticketName'", TextView.class);
    ticketNameClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound last; unbind clears it together with the other fields.
    target.nowHasPointsView = Utils.findRequiredViewAsType(source, R.id.now_has_points_view, "field 'nowHasPointsView'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the fields below can still be
    // nulled.
    ReserveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, so the fragment holds no views after unbind.
    target.teacherImage = null;
    target.tvTeacherName = null;
    target.tvLessonTime = null;
    target.tvCurriculumName = null;
    target.tvCurriculumTime = null;
    target.sbIos = null;
    target.flowlayoutSingleSelect = null;
    target.reserveTypeForPointText = null;
    target.reserveTypeForPointView = null;
    target.reserveTypeForEverydayView = null;
    target.reserveTypeForEverydayText = null;
    target.reserveTypeForTicketText = null;
    target.reserveTypeForTicketView = null;
    target.request = null;
    target.sButton = null;
    target.needPoints = null;
    target.nowHasPoints = null;
    target.pointsView = null;
    target.ticketView = null;
    target.ticketName = null;
    target.nowHasPointsView = null;

    // Each listener is removed before its reference is dropped, so no view keeps a path back to
    // the fragment.
    sbIosClickable.setOnClickListener(null);
    sbIosClickable = null;
    reserveTypeForPointClickable.setOnClickListener(null);
    reserveTypeForPointClickable = null;
    reserveTypeForEverydayClickable.setOnClickListener(null);
    reserveTypeForEverydayClickable = null;
    reserveTypeForTicketClickable.setOnClickListener(null);
    reserveTypeForTicketClickable = null;
    sButtonClickable.setOnClickListener(null);
    sButtonClickable = null;
    ticketNameClickable.setOnClickListener(null);
    ticketNameClickable = null;
  }
}
