/*
 * Connects views and click targets of the calendar schedule page. The constructor assigns the
 * month label, the list and the calendar fields, and routes the previous, next and add-lesson
 * views to the page's single onClick. unbind clears the fields and detaches those listeners.
 */
package com.torretix.online.fragment.my_calendar;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.torretix.online.R;

/**
 * Wires the layout views and click handlers of CalendarScheduleFragmen (what ButterKnife's processor
 * generates for its @BindView/@OnClick).
 */
public class CalendarScheduleFragmen_ViewBinding implements Unbinder {
  private CalendarScheduleFragmen target;

  /**
   * Kept only so unbind can remove the listeners set on these views.
   */
  private View preMonthClickable;
  private View nextMonthClickable;
  private View addLessonClickable;

  @UiThread
  public CalendarScheduleFragmen_ViewBinding(CalendarScheduleFragmen target, View source) {
    this.target = target;

    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    // The recyclerView field is bound to the recycler_back id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_back, "field 'recyclerView'", RecyclerView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.pre_month, "method 'onClick'");
    preMonthClickable = view;
    // ButterKnife's debouncing listener drops a click that follows another before the main thread
    // has reset it, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three handlers pass in the tapped view, so the one onClick can tell the buttons
        // apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_month, "method 'onClick'");
    nextMonthClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_lesson, "method 'onClick'");
    addLessonClickable = view;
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
    CalendarScheduleFragmen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind reaches the throw above.
    this.target = null;

    target.tvMonth = null;
    target.recyclerView = null;
    target.calendarView = null;

    // Removing the listeners drops the references to the fragment that the views held.
    preMonthClickable.setOnClickListener(null);
    preMonthClickable = null;
    nextMonthClickable.setOnClickListener(null);
    nextMonthClickable = null;
    addLessonClickable.setOnClickListener(null);
    addLessonClickable = null;
  }
}
