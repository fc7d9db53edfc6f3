/*
 * Gives typed access to the fourteen required views of the fragment_register_enter_info_new
 * layout. Inflating builds the layout and hands its root to bind, which searches for each id in a
 * fixed order. It constructs the binding only if all of them are found; otherwise it throws with
 * the name of the first missing id. Fields are final and set once, so the binding always refers to
 * the root it was built from.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;
import com.torretix.online.widget.CustomRadioButton;

/**
 * The private constructor leaves bind as the only way to get an instance.
 */
public final class FragmentRegisterEnterInfoNewBinding implements ViewBinding {
  /**
   * Returned by getRoot; it must be a LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final EditText etEngName;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout llChangeNames;

  /**
   * Despite its ll prefix this is a RelativeLayout, and the element with id ll_title_bar must
   * match it or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout llTitleBar;

  /**
   * rbFemale and rbMale use the app's CustomRadioButton class rather than the platform
   * RadioButton, so the layout must declare that class for both ids.
   */
  @NonNull
  public final CustomRadioButton rbFemale;

  @NonNull
  public final CustomRadioButton rbMale;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final RelativeLayout rlBirthday;

  @NonNull
  public final RelativeLayout rlRecommendNames;

  /**
   * Only the RecyclerView itself is bound; no adapter or layout manager is set anywhere in this
   * class.
   */
  @NonNull
  public final RecyclerView rvEngNames;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvChange;

  private FragmentRegisterEnterInfoNewBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnLogin, @NonNull EditText edtName, @NonNull EditText etEngName,
      @NonNull ImageView ivAvatar, @NonNull LinearLayout llChangeNames,
      @NonNull RelativeLayout llTitleBar, @NonNull CustomRadioButton rbFemale,
      @NonNull CustomRadioButton rbMale, @NonNull RelativeLayout rlAvatar,
      @NonNull RelativeLayout rlBirthday, @NonNull RelativeLayout rlRecommendNames,
      @NonNull RecyclerView rvEngNames, @NonNull TextView tvBirthday, @NonNull TextView tvChange) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.edtName = edtName;
    this.etEngName = etEngName;
    this.ivAvatar = ivAvatar;
    this.llChangeNames = llChangeNames;
    this.llTitleBar = llTitleBar;
    this.rbFemale = rbFemale;
    this.rbMale = rbMale;
    this.rlAvatar = rlAvatar;
    this.rlBirthday = rlBirthday;
    this.rlRecommendNames = rlRecommendNames;
    this.rvEngNames = rvEngNames;
    this.tvBirthday = tvBirthday;
    this.tvChange = tvChange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterEnterInfoNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterEnterInfoNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is this layout's root; with true,
    // inflate would return parent instead and bind would inspect the wrong view.
    View root = inflater.inflate(R.layout.fragment_register_enter_info_new, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, which requires parent to be non-null.
      parent.addView(root);
    }
    // bind runs after addView, so a failed lookup throws while the root is already in parent.
    return bind(root);
  }

  /**
   * Checks btn_login, edt_name, et_eng_name, iv_avatar, ll_change_names, ll_title_bar, rb_female,
   * rb_male, rl_avatar, rl_birthday, rl_recommend_names, rv_eng_names, tv_birthday and tv_change
   * in that order. If rb_male and tv_change were both missing, the first seven lookups succeed and
   * the block is left at rb_male. tv_change is never searched, so only rb_male is reported.
   */
  @NonNull
  public static FragmentRegisterEnterInfoNewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.edt_name;
      EditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.et_eng_name;
      EditText etEngName = ViewBindings.findChildViewById(rootView, id);
      if (etEngName == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ll_change_names;
      LinearLayout llChangeNames = ViewBindings.findChildViewById(rootView, id);
      if (llChangeNames == null) {
        break missingId;
      }

      id = R.id.ll_title_bar;
      RelativeLayout llTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (llTitleBar == null) {
        break missingId;
      }

      id = R.id.rb_female;
      CustomRadioButton rbFemale = ViewBindings.findChildViewById(rootView, id);
      if (rbFemale == null) {
        break missingId;
      }

      id = R.id.rb_male;
      CustomRadioButton rbMale = ViewBindings.findChildViewById(rootView, id);
      if (rbMale == null) {
        break missingId;
      }

      id = R.id.rl_avatar;
      RelativeLayout rlAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.rl_birthday;
      RelativeLayout rlBirthday = ViewBindings.findChildViewById(rootView, id);
      if (rlBirthday == null) {
        break missingId;
      }

      id = R.id.rl_recommend_names;
      RelativeLayout rlRecommendNames = ViewBindings.findChildViewById(rootView, id);
      if (rlRecommendNames == null) {
        break missingId;
      }

      id = R.id.rv_eng_names;
      RecyclerView rvEngNames = ViewBindings.findChildViewById(rootView, id);
      if (rvEngNames == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the root cast can still throw
      // ClassCastException.
      return new FragmentRegisterEnterInfoNewBinding((LinearLayout) rootView, btnLogin, edtName,
          etEngName, ivAvatar, llChangeNames, llTitleBar, rbFemale, rbMale, rlAvatar, rlBirthday,
          rlRecommendNames, rvEngNames, tvBirthday, tvChange);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "com.torretix.online:id/rb_male".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
