/*
 * Connects the view fields of TeacherDetailFragmentPage to views under a layout root, routes
 * clicks from five views to the fragment's single onClick method, and undoes both in unbind. The
 * constructor looks up each id under source and casts it to the field's declared type. It keeps
 * every clickable view in a private field so unbind can later detach its listener. unbind can
 * succeed only once per instance: it nulls target first, so a second call throws.
 */
package com.torretix.online.fragment.teacher;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaButton;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xui.widget.progress.ratingbar.RatingBar;
import com.xuexiang.xui.widget.tabbar.TabSegment;

public class TeacherDetailFragmentPage_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the bound views. It becomes null after unbind, which is how a
   * repeated unbind is detected.
   */
  private TeacherDetailFragmentPage target;

  /**
   * This and the next four fields hold only the views that got click listeners, so unbind can
   * clear those listeners without looking the views up again.
   */
  private View teacherVideoClick;

  private View imBookmarkClick;

  private View reserveButtonClick;

  private View fixButtonClick;

  private View vBookmarkClick;

  /**
   * Any missing id or wrong view type makes ButterKnife's Utils throw IllegalStateException, with
   * the quoted field or method description in the message. Binding therefore fails at construction
   * instead of leaving a field null.
   */
  @UiThread
  public TeacherDetailFragmentPage_ViewBinding(final TeacherDetailFragmentPage target, View source) {
    this.target = target;

    View view;
    // When one view is both a field and a click source, it is found untyped and cast afterwards,
    // so the same reference can take the listener. Fields without clicks use
    // findRequiredViewAsType in one step.
    view = Utils.findRequiredView(source, R.id.teacher_video, "field 'teacherVideo' and method 'onClick'");
    target.teacherVideo = Utils.castView(view, R.id.teacher_video, "field 'teacherVideo'", XUILinearLayout.class);
    teacherVideoClick = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables itself. Every
    // listener here forwards to the same target.onClick, so that method must tell the views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.teacherImage = Utils.findRequiredViewAsType(source, R.id.teacher_image, "field 'teacherImage'", RadiusImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvTeacherPoints = Utils.findRequiredViewAsType(source, R.id.tv_teacher_points, "field 'tvTeacherPoints'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_bookmark, "field 'imBookmark' and method 'onClick'");
    target.imBookmark = Utils.castView(view, R.id.im_bookmark, "field 'imBookmark'", XUIAlphaImageButton.class);
    imBookmarkClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bookmarkTip = Utils.findRequiredViewAsType(source, R.id.bookmark_tip, "field 'bookmarkTip'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.tvRatingNum = Utils.findRequiredViewAsType(source, R.id.tv_rating_num, "field 'tvRatingNum'", TextView.class);
    target.tabSegment1 = Utils.findRequiredViewAsType(source, R.id.tabSegment1, "field 'tabSegment1'", TabSegment.class);
    target.contentViewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'contentViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.reserve_button, "field 'reserveButton' and method 'onClick'");
    target.reserveButton = Utils.castView(view, R.id.reserve_button, "field 'reserveButton'", XUIAlphaButton.class);
    reserveButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fix_button, "field 'fixButton' and method 'onClick'");
    target.fixButton = Utils.castView(view, R.id.fix_button, "field 'fixButton'", XUIAlphaButton.class);
    fixButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.reserveButtonView = Utils.findRequiredViewAsType(source, R.id.reserve_button_view, "field 'reserveButtonView'", XUILinearLayout.class);
    target.fixButtonView = Utils.findRequiredViewAsType(source, R.id.fix_button_view, "field 'fixButtonView'", XUILinearLayout.class);
    // v_bookmark has no field on the fragment, only a click handler, so it is found untyped and
    // never cast.
    view = Utils.findRequiredView(source, R.id.v_bookmark, "method 'onClick'");
    vBookmarkClick = view;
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
    TeacherDetailFragmentPage target = this.target;
    // On a second call target is already null, so this throws rather than writing to a fragment
    // that was released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the fragment from holding the view hierarchy after unbind.
    target.teacherVideo = null;
    target.teacherImage = null;
    target.tvTeacherName = null;
    target.tvTeacherPoints = null;
    target.imBookmark = null;
    target.bookmarkTip = null;
    target.ratingBar = null;
    target.tvRatingNum = null;
    target.tabSegment1 = null;
    target.contentViewPager = null;
    target.reserveButton = null;
    target.fixButton = null;
    target.reserveButtonView = null;
    target.fixButtonView = null;

    // Listeners are detached before the references are dropped, because each anonymous listener
    // captures target and the views may outlive this binding.
    teacherVideoClick.setOnClickListener(null);
    teacherVideoClick = null;
    imBookmarkClick.setOnClickListener(null);
    imBookmarkClick = null;
    reserveButtonClick.setOnClickListener(null);
    reserveButtonClick = null;
    fixButtonClick.setOnClickListener(null);
    fixButtonClick = null;
    vBookmarkClick.setOnClickListener(null);
    vBookmarkClick = null;
  }
}
