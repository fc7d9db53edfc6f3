/*
 * Holds typed references to the views of the lesson-detail layout so callers reach them as fields
 * instead of repeated ID lookups. The layout is turned into views by inflate, which passes the new
 * root to bind; bind can also be used on a root that was inflated elsewhere. bind looks up each ID
 * below the root in a fixed order and creates the object only when every lookup succeeds,
 * otherwise it throws naming the first ID it could not find. Two entries are not views but nested
 * LineHorizontalBinding objects, built from the child view found under their ID.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaButton;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;
import com.xuexiang.xui.widget.button.ButtonView;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xui.widget.progress.HorizontalProgressView;
import com.xuexiang.xui.widget.progress.ratingbar.RatingBar;

/**
 * Immutable after construction: every field is final, assigned once by the private constructor,
 * and instances come only from bind, directly or through inflate.
 */
public final class FragmentLessonDetailBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot; bind casts the root it receives to
   * LinearLayout, so a root of any other type cannot produce an instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView assessmentTxt;

  @NonNull
  public final LinearLayout bannerBar;

  @NonNull
  public final ImageView bannerShare;

  @NonNull
  public final LinearLayout bannerView;

  @NonNull
  public final TextView bookmarkTip;

  @NonNull
  public final ButtonView btCancel;

  @NonNull
  public final ButtonView btExam;

  @NonNull
  public final ButtonView btLeave;

  @NonNull
  public final ButtonView btPackplay;

  @NonNull
  public final ButtonView btShowchat;

  @NonNull
  public final ButtonView btSupervise;

  @NonNull
  public final LinearLayout cancelView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ButtonView ftlReport;

  @NonNull
  public final XUIAlphaButton goPreview;

  @NonNull
  public final LinearLayout goPreviewView;

  @NonNull
  public final HorizontalProgressView hpvEnglish;

  @NonNull
  public final ImageView imBookmark;

  @NonNull
  public final ImageView imgReviewStart;

  @NonNull
  public final TextView lessonPoints;

  @NonNull
  public final LinearLayout llAiLessonDescribe;

  @NonNull
  public final LinearLayout llLessonDescribe;

  @NonNull
  public final LinearLayout llLessonDetail;

  @NonNull
  public final SimpleImageBanner momentsBanner;

  @NonNull
  public final LinearLayout navHeader;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView reverseTime;

  @NonNull
  public final TextView review;

  @NonNull
  public final TextView reviewTxt;

  @NonNull
  public final RadiusImageView teacherImage;

  @NonNull
  public final LinearLayout teacherStationsView;

  @NonNull
  public final TextView tvAiLessonTime;

  @NonNull
  public final TextView tvChangeCurriculum;

  @NonNull
  public final TextView tvChangeRequest;

  @NonNull
  public final RadiusImageView tvCurriculumImage;

  @NonNull
  public final TextView tvCurriculumName;

  @NonNull
  public final TextView tvCurriculumProgress;

  @NonNull
  public final TextView tvLessonRequest;

  @NonNull
  public final TextView tvLessonStatus;

  @NonNull
  public final TextView tvLessonTime;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvTeacherStations;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final LinearLayout vAssessment;

  /**
   * A nested binding rather than a view, made by passing the child found under
   * v_assessment_top_line to LineHorizontalBinding.bind.
   */
  @NonNull
  public final LineHorizontalBinding vAssessmentTopLine;

  @NonNull
  public final RelativeLayout vBookmark;

  @NonNull
  public final LinearLayout vMoments;

  @NonNull
  public final LinearLayout vReview;

  @NonNull
  public final XUILinearLayout vReviewBtView;

  /**
   * Like vAssessmentTopLine, a nested binding built from the child found under v_review_top_line.
   */
  @NonNull
  public final LineHorizontalBinding vReviewTopLine;

  @NonNull
  public final XUILinearLayout vTime;

  /**
   * Arguments are purely positional and many share a type (over twenty are TextView), so the order
   * here must match the call in bind exactly; swapping two arguments of the same type would still
   * compile but wire those fields to each other's views.
   */
  private FragmentLessonDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView assessmentTxt, @NonNull LinearLayout bannerBar,
      @NonNull ImageView bannerShare, @NonNull LinearLayout bannerView,
      @NonNull TextView bookmarkTip, @NonNull ButtonView btCancel, @NonNull ButtonView btExam,
      @NonNull ButtonView btLeave, @NonNull ButtonView btPackplay, @NonNull ButtonView btShowchat,
      @NonNull ButtonView btSupervise, @NonNull LinearLayout cancelView,
      @NonNull CardView cardView, @NonNull ButtonView ftlReport, @NonNull XUIAlphaButton goPreview,
      @NonNull LinearLayout goPreviewView, @NonNull HorizontalProgressView hpvEnglish,
      @NonNull ImageView imBookmark, @NonNull ImageView imgReviewStart,
      @NonNull TextView lessonPoints, @NonNull LinearLayout llAiLessonDescribe,
      @NonNull LinearLayout llLessonDescribe, @NonNull LinearLayout llLessonDetail,
      @NonNull SimpleImageBanner momentsBanner, @NonNull LinearLayout navHeader,
      @NonNull RatingBar ratingBar, @NonNull TextView reverseTime, @NonNull TextView review,
      @NonNull TextView reviewTxt, @NonNull RadiusImageView teacherImage,
      @NonNull LinearLayout teacherStationsView, @NonNull TextView tvAiLessonTime,
      @NonNull TextView tvChangeCurriculum, @NonNull TextView tvChangeRequest,
      @NonNull RadiusImageView tvCurriculumImage, @NonNull TextView tvCurriculumName,
      @NonNull TextView tvCurriculumProgress, @NonNull TextView tvLessonRequest,
      @NonNull TextView tvLessonStatus, @NonNull TextView tvLessonTime, @NonNull TextView tvStatus,
      @NonNull TextView tvTeacherName, @NonNull TextView tvTeacherStations, @NonNull TextView tvTime,
      @NonNull LinearLayout vAssessment, @NonNull LineHorizontalBinding vAssessmentTopLine,
      @NonNull RelativeLayout vBookmark, @NonNull LinearLayout vMoments,
      @NonNull LinearLayout vReview, @NonNull XUILinearLayout vReviewBtView,
      @NonNull LineHorizontalBinding vReviewTopLine, @NonNull XUILinearLayout vTime) {
    // Plain assignments with no checks; non-null values are guaranteed only by the lookups in bind
    // that run first.
    this.rootView = rootView;
    this.assessmentTxt = assessmentTxt;
    this.bannerBar = bannerBar;
    this.bannerShare = bannerShare;
    this.bannerView = bannerView;
    this.bookmarkTip = bookmarkTip;
    this.btCancel = btCancel;
    this.btExam = btExam;
    this.btLeave = btLeave;
    this.btPackplay = btPackplay;
    this.btShowchat = btShowchat;
    this.btSupervise = btSupervise;
    this.cancelView = cancelView;
    this.cardView = cardView;
    this.ftlReport = ftlReport;
    this.goPreview = goPreview;
    this.goPreviewView = goPreviewView;
    this.hpvEnglish = hpvEnglish;
    this.imBookmark = imBookmark;
    this.imgReviewStart = imgReviewStart;
    this.lessonPoints = lessonPoints;
    this.llAiLessonDescribe = llAiLessonDescribe;
    this.llLessonDescribe = llLessonDescribe;
    this.llLessonDetail = llLessonDetail;
    this.momentsBanner = momentsBanner;
    this.navHeader = navHeader;
    this.ratingBar = ratingBar;
    this.reverseTime = reverseTime;
    this.review = review;
    this.reviewTxt = reviewTxt;
    this.teacherImage = teacherImage;
    this.teacherStationsView = teacherStationsView;
    this.tvAiLessonTime = tvAiLessonTime;
    this.tvChangeCurriculum = tvChangeCurriculum;
    this.tvChangeRequest = tvChangeRequest;
    this.tvCurriculumImage = tvCurriculumImage;
    this.tvCurriculumName = tvCurriculumName;
    this.tvCurriculumProgress = tvCurriculumProgress;
    this.tvLessonRequest = tvLessonRequest;
    this.tvLessonStatus = tvLessonStatus;
    this.tvLessonTime = tvLessonTime;
    this.tvStatus = tvStatus;
    this.tvTeacherName = tvTeacherName;
    this.tvTeacherStations = tvTeacherStations;
    this.tvTime = tvTime;
    this.vAssessment = vAssessment;
    this.vAssessmentTopLine = vAssessmentTopLine;
    this.vBookmark = vBookmark;
    this.vMoments = vMoments;
    this.vReview = vReview;
    this.vReviewBtView = vReviewBtView;
    this.vReviewTopLine = vReviewTopLine;
    this.vTime = vTime;
  }

  /**
   * Returns the same root instance every time, typed as LinearLayout rather than View so callers
   * need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so LayoutInflater has no parent to build layout params from and the root's
   * layout_ attributes are not applied until the caller adds it to a container with its own
   * params.
   */
  @NonNull
  public static FragmentLessonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, since parent.addView is then called
   * on it directly; with false the parent may be null and is only used while inflating.
   */
  @NonNull
  public static FragmentLessonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout's own root as the returned view (passing
    // true would return the parent), while a non-null parent still lets the root's layout params
    // be built against it.
    View root = inflater.inflate(R.layout.fragment_lesson_detail, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if bind then throws for a missing ID the inflated
      // root stays attached to the parent.
      parent.addView(root);
    }
    // Inflation and lookup are kept apart so the same lookup path serves both a freshly inflated
    // layout and one the caller already holds.
    return bind(root);
  }

  /**
   * Finds every required child below rootView and builds the binding, or throws
   * NullPointerException naming the first missing ID; rootView itself must be the layout's
   * LinearLayout root.
   */
  @NonNull
  public static FragmentLessonDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup and never reset, so after a break it still holds the ID that failed
    // and the message below can name it.
    int id;
    // Labelled block used as an early exit: each failed lookup breaks straight to the code after
    // the block, skipping the remaining lookups and the constructor, while the successful path
    // leaves only through the return at the end.
    missingId: {
      id = R.id.assessment_txt;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root view itself. The generic result is assigned to a typed local, so a view that exists
      // under this ID but has a different class fails with ClassCastException here rather than
      // with the missing-ID message.
      TextView assessmentTxt = ViewBindings.findChildViewById(rootView, id);
      if (assessmentTxt == null) {
        break missingId;
      }

      id = R.id.banner_bar;
      // Lookups run in this fixed order. For example, if banner_bar is absent, assessment_txt has
      // already been found, id is now R.id.banner_bar, the break fires, and the error names
      // banner_bar; banner_share and the rest are never searched.
      LinearLayout bannerBar = ViewBindings.findChildViewById(rootView, id);
      if (bannerBar == null) {
        break missingId;
      }

      id = R.id.banner_share;
      ImageView bannerShare = ViewBindings.findChildViewById(rootView, id);
      if (bannerShare == null) {
        break missingId;
      }

      id = R.id.banner_view;
      LinearLayout bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.bookmark_tip;
      TextView bookmarkTip = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkTip == null) {
        break missingId;
      }

      id = R.id.bt_cancel;
      ButtonView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_exam;
      ButtonView btExam = ViewBindings.findChildViewById(rootView, id);
      if (btExam == null) {
        break missingId;
      }

      id = R.id.bt_leave;
      ButtonView btLeave = ViewBindings.findChildViewById(rootView, id);
      if (btLeave == null) {
        break missingId;
      }

      id = R.id.bt_packplay;
      ButtonView btPackplay = ViewBindings.findChildViewById(rootView, id);
      if (btPackplay == null) {
        break missingId;
      }

      id = R.id.bt_showchat;
      ButtonView btShowchat = ViewBindings.findChildViewById(rootView, id);
      if (btShowchat == null) {
        break missingId;
      }

      id = R.id.bt_supervise;
      ButtonView btSupervise = ViewBindings.findChildViewById(rootView, id);
      if (btSupervise == null) {
        break missingId;
      }

      id = R.id.cancel_view;
      LinearLayout cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ftl_report;
      ButtonView ftlReport = ViewBindings.findChildViewById(rootView, id);
      if (ftlReport == null) {
        break missingId;
      }

      id = R.id.go_preview;
      // goPreview is the one entry typed as XUIAlphaButton, so the view under go_preview must be
      // of that class or a subclass for the assignment to succeed.
      XUIAlphaButton goPreview = ViewBindings.findChildViewById(rootView, id);
      if (goPreview == null) {
        break missingId;
      }

      id = R.id.go_preview_view;
      LinearLayout goPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (goPreviewView == null) {
        break missingId;
      }

      id = R.id.hpv_english;
      HorizontalProgressView hpvEnglish = ViewBindings.findChildViewById(rootView, id);
      if (hpvEnglish == null) {
        break missingId;
      }

      id = R.id.im_bookmark;
      ImageView imBookmark = ViewBindings.findChildViewById(rootView, id);
      if (imBookmark == null) {
        break missingId;
      }

      id = R.id.img_review_start;
      ImageView imgReviewStart = ViewBindings.findChildViewById(rootView, id);
      if (imgReviewStart == null) {
        break missingId;
      }

      id = R.id.lesson_points;
      TextView lessonPoints = ViewBindings.findChildViewById(rootView, id);
      if (lessonPoints == null) {
        break missingId;
      }

      id = R.id.ll_ai_lesson_describe;
      LinearLayout llAiLessonDescribe = ViewBindings.findChildViewById(rootView, id);
      if (llAiLessonDescribe == null) {
        break missingId;
      }

      id = R.id.ll_lesson_describe;
      LinearLayout llLessonDescribe = ViewBindings.findChildViewById(rootView, id);
      if (llLessonDescribe == null) {
        break missingId;
      }

      id = R.id.ll_lesson_detail;
      LinearLayout llLessonDetail = ViewBindings.findChildViewById(rootView, id);
      if (llLessonDetail == null) {
        break missingId;
      }

      id = R.id.moments_banner;
      // momentsBanner must be a SimpleImageBanner from the XUI library; the cast happens at this
      // assignment, as for the other lookups.
      SimpleImageBanner momentsBanner = ViewBindings.findChildViewById(rootView, id);
      if (momentsBanner == null) {
        break missingId;
      }

      id = R.id.nav_header;
      LinearLayout navHeader = ViewBindings.findChildViewById(rootView, id);
      if (navHeader == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.reverse_time;
      TextView reverseTime = ViewBindings.findChildViewById(rootView, id);
      if (reverseTime == null) {
        break missingId;
      }

      id = R.id.review;
      TextView review = ViewBindings.findChildViewById(rootView, id);
      if (review == null) {
        break missingId;
      }

      id = R.id.review_txt;
      TextView reviewTxt = ViewBindings.findChildViewById(rootView, id);
      if (reviewTxt == null) {
        break missingId;
      }

      id = R.id.teacher_image;
      RadiusImageView teacherImage = ViewBindings.findChildViewById(rootView, id);
      if (teacherImage == null) {
        break missingId;
      }

      id = R.id.teacher_stations_view;
      LinearLayout teacherStationsView = ViewBindings.findChildViewById(rootView, id);
      if (teacherStationsView == null) {
        break missingId;
      }

      id = R.id.tv_ai_lesson_time;
      TextView tvAiLessonTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAiLessonTime == null) {
        break missingId;
      }

      id = R.id.tv_change_curriculum;
      TextView tvChangeCurriculum = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeCurriculum == null) {
        break missingId;
      }

      id = R.id.tv_change_request;
      TextView tvChangeRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeRequest == null) {
        break missingId;
      }

      id = R.id.tv_curriculum_image;
      RadiusImageView tvCurriculumImage = ViewBindings.findChildViewById(rootView, id);
      if (tvCurriculumImage == null) {
        break missingId;
      }

      id = R.id.tv_curriculum_name;
      TextView tvCurriculumName = ViewBindings.findChildViewById(rootView, id);
      if (tvCurriculumName == null) {
        break missingId;
      }

      id = R.id.tv_curriculum_progress;
      TextView tvCurriculumProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvCurriculumProgress == null) {
        break missingId;
      }

      id = R.id.tv_lesson_request;
      TextView tvLessonRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonRequest == null) {
        break missingId;
      }

      id = R.id.tv_lesson_status;
      TextView tvLessonStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonStatus == null) {
        break missingId;
      }

      id = R.id.tv_lesson_time;
      TextView tvLessonTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonTime == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_teacher_name;
      TextView tvTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherName == null) {
        break missingId;
      }

      id = R.id.tv_teacher_stations;
      TextView tvTeacherStations = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherStations == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v_assessment;
      LinearLayout vAssessment = ViewBindings.findChildViewById(rootView, id);
      if (vAssessment == null) {
        break missingId;
      }

      id = R.id.v_assessment_top_line;
      // Found as a plain View because its concrete type is left to the nested binding built from
      // it just below.
      View vAssessmentTopLine = ViewBindings.findChildViewById(rootView, id);
      if (vAssessmentTopLine == null) {
        break missingId;
      }
      // Runs only after the null check, so LineHorizontalBinding.bind never receives null from
      // here; any failure inside it propagates as that method's own exception, not the missing-ID
      // error below.
      LineHorizontalBinding binding_vAssessmentTopLine = LineHorizontalBinding.bind(vAssessmentTopLine);

      id = R.id.v_bookmark;
      RelativeLayout vBookmark = ViewBindings.findChildViewById(rootView, id);
      if (vBookmark == null) {
        break missingId;
      }

      id = R.id.v_moments;
      LinearLayout vMoments = ViewBindings.findChildViewById(rootView, id);
      if (vMoments == null) {
        break missingId;
      }

      id = R.id.v_review;
      LinearLayout vReview = ViewBindings.findChildViewById(rootView, id);
      if (vReview == null) {
        break missingId;
      }

      id = R.id.v_review_bt_view;
      XUILinearLayout vReviewBtView = ViewBindings.findChildViewById(rootView, id);
      if (vReviewBtView == null) {
        break missingId;
      }

      id = R.id.v_review_top_line;
      // Found as a plain View, as with v_assessment_top_line, then checked for null before the
      // nested binding is made from it.
      View vReviewTopLine = ViewBindings.findChildViewById(rootView, id);
      if (vReviewTopLine == null) {
        break missingId;
      }
      // Same pattern as the assessment line: the nested binding is created only after a successful
      // lookup and passed to the constructor in its positional slot.
      LineHorizontalBinding binding_vReviewTopLine = LineHorizontalBinding.bind(vReviewTopLine);

      id = R.id.v_time;
      // Last lookup in the order; once it passes, all lookups have succeeded and construction is
      // the only step left.
      XUILinearLayout vTime = ViewBindings.findChildViewById(rootView, id);
      if (vTime == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. The cast of rootView to LinearLayout happens here,
      // after all lookups, so a root of the wrong type fails with ClassCastException only if every
      // ID was found.
      return new FragmentLessonDetailBinding((LinearLayout) rootView, assessmentTxt, bannerBar,
          bannerShare, bannerView, bookmarkTip, btCancel, btExam, btLeave, btPackplay, btShowchat,
          btSupervise, cancelView, cardView, ftlReport, goPreview, goPreviewView, hpvEnglish,
          imBookmark, imgReviewStart, lessonPoints, llAiLessonDescribe, llLessonDescribe,
          llLessonDetail, momentsBanner, navHeader, ratingBar, reverseTime, review, reviewTxt,
          teacherImage, teacherStationsView, tvAiLessonTime, tvChangeCurriculum, tvChangeRequest,
          tvCurriculumImage, tvCurriculumName, tvCurriculumProgress, tvLessonRequest,
          tvLessonStatus, tvLessonTime, tvStatus, tvTeacherName, tvTeacherStations, tvTime,
          vAssessment, binding_vAssessmentTopLine, vBookmark, vMoments, vReview, vReviewBtView,
          binding_vReviewTopLine, vTime);
    }
    // Turns the numeric ID into its full resource name so the message is readable, for example
    // "com.torretix.online:id/tv_time" when the tv_time lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so the message always names a single ID, the first one in
    // lookup order that was absent, even when several are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
