/*
 * Connects the occupation fragment's seven clickable views, work1 to work5 plus btn_next and jump,
 * to its onClick. The constructor finds each required view in source, stores it, and sets a
 * DebouncingOnClickListener forwarding the clicked view. unbind removes all seven listeners and
 * references and succeeds only once.
 */
package com.main.torretix.register;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.adult.R;

public class RegisterAddWorkFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; its null state marks the binding as cleared.
   */
  private RegisterAddWorkFragment target;

  private View viewWork1;

  private View viewWork2;

  private View viewWork3;

  private View viewWork4;

  private View viewWork5;

  private View viewBtnNext;

  private View viewJump;

  /**
   * Any of the seven ids missing from the layout makes findRequiredView throw an exception naming
   * onClick.
   */
  @UiThread
  public RegisterAddWorkFragment_ViewBinding(final RegisterAddWorkFragment target, View source) {
    this.target = target;

    View view;
    // The five work views reach the single-select case, which clears the others and stores the
    // tapped view's tag.
    view = Utils.findRequiredView(source, R.id.work1, "method 'onClick'");
    viewWork1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.work2, "method 'onClick'");
    viewWork2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.work3, "method 'onClick'");
    viewWork3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.work4, "method 'onClick'");
    viewWork4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.work5, "method 'onClick'");
    viewWork5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_next and jump reach the navigation cases; only btn_next needs a stored occupation.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jump, "method 'onClick'");
    viewJump = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a repeated unbind fail here instead of dereferencing fields
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching each listener stops later taps from reaching the fragment; nulling the field
    // releases the view.
    viewWork1.setOnClickListener(null);
    viewWork1 = null;
    viewWork2.setOnClickListener(null);
    viewWork2 = null;
    viewWork3.setOnClickListener(null);
    viewWork3 = null;
    viewWork4.setOnClickListener(null);
    viewWork4 = null;
    viewWork5.setOnClickListener(null);
    viewWork5 = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewJump.setOnClickListener(null);
    viewJump = null;
  }
}
