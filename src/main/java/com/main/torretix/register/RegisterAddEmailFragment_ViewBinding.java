/*
 * Binder for the email page, in ButterKnife style: it fills the two edit-text fields and forwards
 * debounced clicks on the register button to onViewClicked. unbind clears the fields and the
 * listener and may run only once.
 */
package com.main.torretix.register;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.adult.R;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

public class RegisterAddEmailFragment_ViewBinding implements Unbinder {
  private RegisterAddEmailFragment target;

  private View registerButtonView;

  @UiThread
  public RegisterAddEmailFragment_ViewBinding(final RegisterAddEmailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a MaterialEditText.
    target.etEmile = Utils.findRequiredViewAsType(source, R.id.et_emile, "field 'etEmile'", MaterialEditText.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", MaterialEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterAddEmailFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmile = null;
    target.etNickname = null;

    // Removing the listener drops the button's reference to the fragment.
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
  }
}
