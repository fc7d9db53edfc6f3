/*
 * Generated view binding that looks up the three views of the change-password layout and assigns
 * them to the fragment's fields, then sets them back to null on unbind. findRequiredViewAsType
 * throws if an id is missing or the view has the wrong type, so the fragment's fields are non-null
 * between bind and unbind.
 */
package com.torretix.online.fragment.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.edittext.PasswordEditText;

public class UserChangePasswordFragment_ViewBinding implements Unbinder {
  private UserChangePasswordFragment target;

  @UiThread
  public UserChangePasswordFragment_ViewBinding(UserChangePasswordFragment target, View source) {
    this.target = target;

    target.anp = Utils.findRequiredViewAsType(source, R.id.newPassword, "field 'anp'", PasswordEditText.class);
    target.np = Utils.findRequiredViewAsType(source, R.id.againNewPassword, "field 'np'", PasswordEditText.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btnSure, "field 'btnSure'", RoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserChangePasswordFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.anp = null;
    target.np = null;
    target.btnSure = null;
  }
}
