/*
 * Connects the fragment's annotated fields to views in the inflated layout by id, and routes
 * clicks on img_next, skip and img_backpack to the fragment's onClick through debouncing
 * listeners. unbind clears those fields and listeners and may be called only once.
 */
package com.torretix.online.fragment.frist_login;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

public class CommonCurriculumFragment_ViewBinding implements Unbinder {
  private CommonCurriculumFragment target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners.
   */
  private View view7f0a0920;

  private View view7f0a12f3;

  private View view7f0a08ff;

  @UiThread
  public CommonCurriculumFragment_ViewBinding(final CommonCurriculumFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has another type, so a layout
    // mismatch fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.curriculum_recycler, "field 'recyclerView'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollView, "field 'nestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.img_next, "field 'imgNext' and method 'onClick'");
    target.imgNext = Utils.castView(view, R.id.img_next, "field 'imgNext'", XUIAlphaImageButton.class);
    view7f0a0920 = view;
    // Debounced listener, so rapid repeat clicks do not start several saves or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
    view = Utils.findRequiredView(source, R.id.skip, "field 'skip' and method 'onClick'");
    target.skip = Utils.castView(view, R.id.skip, "field 'skip'", XUIAlphaTextView.class);
    view7f0a12f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_backpack, "field 'imgBackpack' and method 'onClick'");
    target.imgBackpack = Utils.castView(view, R.id.img_backpack, "field 'imgBackpack'", XUIAlphaImageButton.class);
    view7f0a08ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.backpackView = Utils.findRequiredViewAsType(source, R.id.backpack_view, "field 'backpackView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonCurriculumFragment target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.nestedScrollView = null;
    target.imgNext = null;
    target.multipleStatusView = null;
    target.skip = null;
    target.imgBackpack = null;
    target.backpackView = null;

    // Removing listeners drops their reference to the fragment held by the views.
    view7f0a0920.setOnClickListener(null);
    view7f0a0920 = null;
    view7f0a12f3.setOnClickListener(null);
    view7f0a12f3 = null;
    view7f0a08ff.setOnClickListener(null);
    view7f0a08ff = null;
  }
}
