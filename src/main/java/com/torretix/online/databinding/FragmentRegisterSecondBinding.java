/*
 * Gives typed access to three required views of the fragment_register_second layout. inflate
 * builds the layout and passes its root to bind, which looks up btn_register, et_auto_check and
 * tv_age in that order. It returns a binding only when all three exist; otherwise it throws,
 * naming the first missing one.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

public final class FragmentRegisterSecondBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundButton btnRegister;

  @NonNull
  public final MaterialEditText etAutoCheck;

  @NonNull
  public final TextView tvAge;

  private FragmentRegisterSecondBinding(@NonNull LinearLayout rootView,
      @NonNull RoundButton btnRegister, @NonNull MaterialEditText etAutoCheck,
      @NonNull TextView tvAge) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.etAutoCheck = etAutoCheck;
    this.tvAge = tvAge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterSecondBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, the same as the three-argument form with null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself; attaching, when asked
    // for, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_register_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterSecondBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error below.
    int id;
    // If et_auto_check is missing, btn_register is found, id is left at R.id.et_auto_check, and
    // the block is left before tv_age is searched.
    missingId: {
      id = R.id.btn_register;
      RoundButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.et_auto_check;
      MaterialEditText etAutoCheck = ViewBindings.findChildViewById(rootView, id);
      if (etAutoCheck == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top element is a LinearLayout.
      return new FragmentRegisterSecondBinding((LinearLayout) rootView, btnRegister, etAutoCheck,
          tvAge);
    }
    // Example message: "Missing required view with ID: com.torretix.online:id/tv_age".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
