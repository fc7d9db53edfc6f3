/*
 * Wires the English level fragment's twelve clickable views to its onClick. The constructor looks
 * up each required view by id in source, keeps a reference, and installs a
 * DebouncingOnClickListener that forwards the clicked view, so the fragment's switch on view id
 * decides what happens. unbind reverses this by clearing every listener and reference, and it may
 * run only once per binding.
 */
package com.main.torretix.register;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.adult.R;

public class RegisterAddEnglishLevelFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private RegisterAddEnglishLevelFragment target;

  /**
   * Each view field is kept only so unbind can detach the listener installed on it.
   */
  private View viewTextView2;

  private View viewTextView3;

  private View viewTextView4;

  private View viewTextView5;

  private View viewTextView6;

  private View viewLinearLayout2;

  private View viewLinearLayout3;

  private View viewLinearLayout4;

  private View viewLinearLayout5;

  private View viewLinearLayout6;

  private View viewJump;

  private View viewBtnNext;

  /**
   * Touches views, so it belongs on the UI thread; a layout lacking any of the twelve ids makes
   * findRequiredView throw an exception naming the onClick method.
   */
  @UiThread
  public RegisterAddEnglishLevelFragment_ViewBinding(final RegisterAddEnglishLevelFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.textView2, "method 'onClick'");
    viewTextView2 = view;
    // ButterKnife's debouncing listener drops a click that arrives while another click is still
    // being dispatched, ahead of the fragment's own @SingleClick annotation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView3, "method 'onClick'");
    viewTextView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView4, "method 'onClick'");
    viewTextView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView5, "method 'onClick'");
    viewTextView5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView6, "method 'onClick'");
    viewTextView6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Row layouts go to the same onClick as the text views; the fragment, not this binding, pairs
    // each layout with its text view.
    view = Utils.findRequiredView(source, R.id.XUILinearLayout2, "method 'onClick'");
    viewLinearLayout2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.XUILinearLayout3, "method 'onClick'");
    viewLinearLayout3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.XUILinearLayout4, "method 'onClick'");
    viewLinearLayout4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.XUILinearLayout5, "method 'onClick'");
    viewLinearLayout5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.XUILinearLayout6, "method 'onClick'");
    viewLinearLayout6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Skip and next buttons share the same forwarding; their cases in onClick save and open the
    // dialog.
    view = Utils.findRequiredView(source, R.id.jump, "method 'onClick'");
    viewJump = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes any later call fail with this exception rather than touch
    // already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener stops clicks after unbinding from reaching the fragment, and nulling
    // the field drops the view reference.
    viewTextView2.setOnClickListener(null);
    viewTextView2 = null;
    viewTextView3.setOnClickListener(null);
    viewTextView3 = null;
    viewTextView4.setOnClickListener(null);
    viewTextView4 = null;
    viewTextView5.setOnClickListener(null);
    viewTextView5 = null;
    viewTextView6.setOnClickListener(null);
    viewTextView6 = null;
    viewLinearLayout2.setOnClickListener(null);
    viewLinearLayout2 = null;
    viewLinearLayout3.setOnClickListener(null);
    viewLinearLayout3 = null;
    viewLinearLayout4.setOnClickListener(null);
    viewLinearLayout4 = null;
    viewLinearLayout5.setOnClickListener(null);
    viewLinearLayout5 = null;
    viewLinearLayout6.setOnClickListener(null);
    viewLinearLayout6 = null;
    viewJump.setOnClickListener(null);
    viewJump = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
