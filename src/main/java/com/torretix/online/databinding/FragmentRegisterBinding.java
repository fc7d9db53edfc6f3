/*
 * Gives typed access to the views of the fragment_register layout. Both inflate overloads create
 * the layout and pass its root to bind. bind looks up ten required child ids in a fixed order and
 * either builds the binding or throws, naming the first id it could not find. The references are
 * set once in the private constructor and never change, so a binding stays tied to one inflated
 * root.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;
import com.xuexiang.xui.widget.button.CountDownButton;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

/**
 * Only bind can create an instance, so every field here has already passed the null check in bind.
 */
public final class FragmentRegisterBinding implements ViewBinding {
  /**
   * The same view bind received, cast to LinearLayout, so the layout's top element has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the xui CountDownButton; if the element with this id is of another class, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CountDownButton btSendCode;

  @NonNull
  public final RoundButton btnRegister;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final RadioButton radioAdt;

  @NonNull
  public final RadioButton radioChild;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final MaterialEditText tvCode;

  @NonNull
  public final MaterialEditText tvPhone;

  @NonNull
  public final TextView tvPrivacyAgreement;

  @NonNull
  public final TextView tvUserAgreement;

  private FragmentRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull CountDownButton btSendCode, @NonNull RoundButton btnRegister,
      @NonNull CheckBox check, @NonNull RadioButton radioAdt, @NonNull RadioButton radioChild,
      @NonNull RadioGroup radioGroup, @NonNull MaterialEditText tvCode,
      @NonNull MaterialEditText tvPhone, @NonNull TextView tvPrivacyAgreement,
      @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.btSendCode = btSendCode;
    this.btnRegister = btnRegister;
    this.check = check;
    this.radioAdt = radioAdt;
    this.radioChild = radioChild;
    this.radioGroup = radioGroup;
    this.tvCode = tvCode;
    this.tvPhone = tvPhone;
    this.tvPrivacyAgreement = tvPrivacyAgreement;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, inflate would return the parent, and bind
    // would then look up ids and cast starting from the wrong view.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    // A true attachToParent needs a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks bt_send_code, btn_register, check, radio_adt, radio_child, radio_group, tv_code,
   * tv_phone, tv_privacy_agreement and tv_user_agreement in that order. If, say, tv_phone is
   * absent, seven lookups succeed, id still holds R.id.tv_phone when the block is left, and only
   * that id is reported.
   */
  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.bt_send_code;
      CountDownButton btSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btSendCode == null) {
        break missingId;
      }

      id = R.id.btn_register;
      RoundButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.check;
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.radio_adt;
      RadioButton radioAdt = ViewBindings.findChildViewById(rootView, id);
      if (radioAdt == null) {
        break missingId;
      }

      id = R.id.radio_child;
      RadioButton radioChild = ViewBindings.findChildViewById(rootView, id);
      if (radioChild == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.tv_code;
      MaterialEditText tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      MaterialEditText tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_privacy_agreement;
      TextView tvPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new FragmentRegisterBinding((LinearLayout) rootView, btSendCode, btnRegister, check,
          radioAdt, radioChild, radioGroup, tvCode, tvPhone, tvPrivacyAgreement, tvUserAgreement);
    }
    // Turns the numeric id into a readable name such as "com.torretix.online:id/tv_code" for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
