/*
 * Connects the registration info fragment's views when it is created: gender radio buttons, the
 * birthday text, the recommended-names area and list, and the two name inputs. It also routes
 * clicks on the avatar, the birthday row, the login button and the change-names view to the
 * fragment's onViewClicked through debouncing listeners. unbind nulls each field, detaches all
 * four listeners and clears the fragment reference, and may run only once.
 */
package com.torretix.online.fragment.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;

public class RegisterEnterInfoFragmentNew_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as already released.
   */
  private RegisterEnterInfoFragmentNew target;

  /**
   * The four clickable views are kept only so unbind can detach their listeners.
   */
  private View view7f090394;

  private View view7f0906cb;

  private View view7f090138;

  private View view7f090482;

  @UiThread
  public RegisterEnterInfoFragmentNew_ViewBinding(final RegisterEnterInfoFragmentNew target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails during binding if the view is absent or has a different type.
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rbMale'", RadioButton.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rbFemale'", RadioButton.class);
    // The avatar is both a field and a click target, so it is found once and cast.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    view7f090394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mRlRecommendNames = Utils.findRequiredViewAsType(source, R.id.rl_recommend_names, "field 'mRlRecommendNames'", RelativeLayout.class);
    target.mRvEngNames = Utils.findRequiredViewAsType(source, R.id.rv_eng_names, "field 'mRvEngNames'", RecyclerView.class);
    target.mEdtEngName = Utils.findRequiredViewAsType(source, R.id.et_eng_name, "field 'mEdtEngName'", EditText.class);
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'mEdtName'", EditText.class);
    // The birthday row, login button and change-names view are click targets only, with no
    // fragment field.
    view = Utils.findRequiredView(source, R.id.rl_birthday, "method 'onViewClicked'");
    view7f0906cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    view7f090138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_names, "method 'onViewClicked'");
    view7f090482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterEnterInfoFragmentNew target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbMale = null;
    target.rbFemale = null;
    target.ivAvatar = null;
    target.mTvBirthday = null;
    target.mRlRecommendNames = null;
    target.mRvEngNames = null;
    target.mEdtEngName = null;
    target.mEdtName = null;

    // Removing the listeners stops these views from holding references to the fragment after
    // unbind.
    view7f090394.setOnClickListener(null);
    view7f090394 = null;
    view7f0906cb.setOnClickListener(null);
    view7f0906cb = null;
    view7f090138.setOnClickListener(null);
    view7f090138 = null;
    view7f090482.setOnClickListener(null);
    view7f090482 = null;
  }
}
