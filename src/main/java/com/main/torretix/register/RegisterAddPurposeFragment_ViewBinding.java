/*
 * Connects the purpose fragment's eight clickable views, job1 to job6 plus jump and btn_next, to
 * its onClick. The constructor finds each required view in source, stores it, and sets a
 * DebouncingOnClickListener that forwards the clicked view. unbind clears all eight listeners and
 * references and can succeed only once.
 */
package com.main.torretix.register;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.adult.R;

public class RegisterAddPurposeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses it to detect a repeated call.
   */
  private RegisterAddPurposeFragment target;

  /**
   * View fields exist so unbind can remove the listener from the same view instances later.
   */
  private View viewJob1;

  private View viewJob2;

  private View viewJob3;

  private View viewJob4;

  private View viewJob5;

  private View viewJob6;

  private View viewJump;

  private View viewBtnNext;

  /**
   * A layout missing any of these ids makes findRequiredView throw an exception naming onClick, so
   * every id must be present in the fragment's layout.
   */
  @UiThread
  public RegisterAddPurposeFragment_ViewBinding(final RegisterAddPurposeFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.job1, "method 'onClick'");
    viewJob1 = view;
    // The six job views all reach the toggle case in onClick, which flips their selected state and
    // rebuilds the summary.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.job2, "method 'onClick'");
    viewJob2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.job3, "method 'onClick'");
    viewJob3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.job4, "method 'onClick'");
    viewJob4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.job5, "method 'onClick'");
    viewJob5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.job6, "method 'onClick'");
    viewJob6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // jump and btn_next reach the navigation cases; only btn_next checks the selected purposes.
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
    // Nulling target first turns a second unbind into this exception instead of a null dereference
    // on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // After this, taps on the views no longer reach the fragment.
    viewJob1.setOnClickListener(null);
    viewJob1 = null;
    viewJob2.setOnClickListener(null);
    viewJob2 = null;
    viewJob3.setOnClickListener(null);
    viewJob3 = null;
    viewJob4.setOnClickListener(null);
    viewJob4 = null;
    viewJob5.setOnClickListener(null);
    viewJob5 = null;
    viewJob6.setOnClickListener(null);
    viewJob6 = null;
    viewJump.setOnClickListener(null);
    viewJump = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
