/*
 * Binds LandingFragment's view fields to views found by id in the source view and sends clicks on
 * two of them to the fragment's onViewClicked. The constructor fills each field, and Butter
 * Knife's Utils lookups throw when a required view is missing or has another type. unbind clears
 * every field and listener and can run only once; a second call throws.
 */
package com.torretix.online.fragment.landing_page;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.torretix.online.fragment.main.home.MySimpleImageBanner;

public class LandingFragment_ViewBinding implements Unbinder {
  private LandingFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View w2ClickView;

  private View aboutUsImageClickView;

  @UiThread
  public LandingFragment_ViewBinding(final LandingFragment target, View source) {
    this.target = target;

    View view;
    target.videoList = Utils.findRequiredViewAsType(source, R.id.videoList, "field 'videoList'", ListView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", MySimpleImageBanner.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.bannerview, "field 'cardView'", CardView.class);
    // Looked up untyped first, so one reference serves both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.w2, "field 'w2' and method 'onViewClicked'");
    target.w2 = Utils.castView(view, R.id.w2, "field 'w2'", CardView.class);
    w2ClickView = view;
    // The debouncing listener ignores quick repeat clicks until the current click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_us_image, "field 'aboutUsImage' and method 'onViewClicked'");
    target.aboutUsImage = Utils.castView(view, R.id.about_us_image, "field 'aboutUsImage'", ImageView.class);
    aboutUsImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.buttonhelp = Utils.findRequiredViewAsType(source, R.id.buttonhelp, "field 'buttonhelp'", CardView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy, so the fields can still be cleared after this.target is set to null.
    LandingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoList = null;
    target.recyclerView = null;
    target.banner = null;
    target.cardView = null;
    target.w2 = null;
    target.textView2 = null;
    target.aboutUsImage = null;
    target.buttonhelp = null;
    target.scrollview = null;

    // Detaching the listeners drops the views' references to the fragment.
    w2ClickView.setOnClickListener(null);
    w2ClickView = null;
    aboutUsImageClickView.setOnClickListener(null);
    aboutUsImageClickView = null;
  }
}
