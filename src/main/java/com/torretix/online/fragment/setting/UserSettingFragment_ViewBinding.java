/*
 * Generated view binding for the user settings screen. It finds thirteen views in the inflated
 * layout, assigns them to the fragment's fields, and routes clicks on twelve of them to the
 * fragment's single onClick method. Each clickable view is also kept in a private field here, so
 * unbind can detach its listener after the fragment's references are cleared. A second call to
 * unbind throws.
 */
package com.torretix.online.fragment.setting;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.button.ButtonView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public class UserSettingFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private UserSettingFragment target;

  /**
   * One field per clickable view, so unbind can remove its listener even after the fragment's own
   * field has been set to null.
   */
  private View userImgClickView;
  private View tvNicknameClickView;
  private View tvGenderClickView;
  private View tvBirthdayClickView;
  private View tvVideoToolClickView;
  private View tvTimeZoneClickView;
  private View tvLangClickView;
  private View tvEmileClickView;
  private View tvMobileClickView;
  private View tvPwdClickView;
  private View btBindClickView;
  private View btnSureClickView;

  @UiThread
  public UserSettingFragment_ViewBinding(final UserSettingFragment target, View source) {
    this.target = target;

    // view is reused for each lookup: findRequiredView fetches it, castView checks the type and
    // fills the fragment's field, and the same instance receives the click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.user_img, "field 'userImg' and method 'onClick'");
    target.userImg = Utils.castView(view, R.id.user_img, "field 'userImg'", SuperTextView.class);
    userImgClickView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, then hands
    // the clicked view to target.onClick. That method receives every click from this screen and
    // must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'onClick'");
    target.tvNickname = Utils.castView(view, R.id.tv_nickname, "field 'tvNickname'", SuperTextView.class);
    tvNicknameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gender, "field 'tvGender' and method 'onClick'");
    target.tvGender = Utils.castView(view, R.id.tv_gender, "field 'tvGender'", SuperTextView.class);
    tvGenderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onClick'");
    target.tvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'tvBirthday'", SuperTextView.class);
    tvBirthdayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_tool, "field 'tvVideoTool' and method 'onClick'");
    target.tvVideoTool = Utils.castView(view, R.id.tv_video_tool, "field 'tvVideoTool'", SuperTextView.class);
    tvVideoToolClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_zone, "field 'tvTimeZone' and method 'onClick'");
    target.tvTimeZone = Utils.castView(view, R.id.tv_time_zone, "field 'tvTimeZone'", SuperTextView.class);
    tvTimeZoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lang, "field 'tvLang' and method 'onClick'");
    target.tvLang = Utils.castView(view, R.id.tv_lang, "field 'tvLang'", SuperTextView.class);
    tvLangClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_emile, "field 'tvEmile' and method 'onClick'");
    target.tvEmile = Utils.castView(view, R.id.tv_emile, "field 'tvEmile'", SuperTextView.class);
    tvEmileClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field name and the id differ here: tvMobile holds the tv_bind_mobile view.
    view = Utils.findRequiredView(source, R.id.tv_bind_mobile, "field 'tvMobile' and method 'onClick'");
    target.tvMobile = Utils.castView(view, R.id.tv_bind_mobile, "field 'tvMobile'", SuperTextView.class);
    tvMobileClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd, "field 'tvPwd' and method 'onClick'");
    target.tvPwd = Utils.castView(view, R.id.tv_pwd, "field 'tvPwd'", SuperTextView.class);
    tvPwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // vBindMobile is looked up without a click handler, so it has no stored click view and needs
    // no listener cleanup.
    target.vBindMobile = Utils.findRequiredViewAsType(source, R.id.v_bind_mobile, "field 'vBindMobile'", LinearLayout.class);
    // btBindView holds the view with the bt_bind id.
    view = Utils.findRequiredView(source, R.id.bt_bind, "field 'btBindView' and method 'onClick'");
    target.btBindView = Utils.castView(view, R.id.bt_bind, "field 'btBindView'", ButtonView.class);
    btBindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Clicks on btn_sure go to the same onClick as the rows above it.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btn_sure' and method 'onClick'");
    target.btn_sure = Utils.castView(view, R.id.btn_sure, "field 'btn_sure'", ButtonView.class);
    btnSureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Sets the fragment's view fields to null first, then clears the listeners through the views
   * stored in this object, which stay reachable after the fragment's references are gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserSettingFragment target = this.target;
    // Guards against a second call: target is already null once unbind has run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImg = null;
    target.tvNickname = null;
    target.tvGender = null;
    target.tvBirthday = null;
    target.tvVideoTool = null;
    target.tvTimeZone = null;
    target.tvLang = null;
    target.tvEmile = null;
    target.tvMobile = null;
    target.tvPwd = null;
    target.vBindMobile = null;
    target.btBindView = null;
    target.btn_sure = null;

    // Setting each listener to null detaches the anonymous listener that captured the fragment, so
    // these views no longer call into it.
    userImgClickView.setOnClickListener(null);
    userImgClickView = null;
    tvNicknameClickView.setOnClickListener(null);
    tvNicknameClickView = null;
    tvGenderClickView.setOnClickListener(null);
    tvGenderClickView = null;
    tvBirthdayClickView.setOnClickListener(null);
    tvBirthdayClickView = null;
    tvVideoToolClickView.setOnClickListener(null);
    tvVideoToolClickView = null;
    tvTimeZoneClickView.setOnClickListener(null);
    tvTimeZoneClickView = null;
    tvLangClickView.setOnClickListener(null);
    tvLangClickView = null;
    tvEmileClickView.setOnClickListener(null);
    tvEmileClickView = null;
    tvMobileClickView.setOnClickListener(null);
    tvMobileClickView = null;
    tvPwdClickView.setOnClickListener(null);
    tvPwdClickView = null;
    btBindClickView.setOnClickListener(null);
    btBindClickView = null;
    btnSureClickView.setOnClickListener(null);
    btnSureClickView = null;
  }
}
