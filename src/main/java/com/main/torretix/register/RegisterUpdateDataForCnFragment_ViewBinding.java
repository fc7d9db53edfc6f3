/*
 * Binds RegisterUpdateDataForCnFragment to its inflated layout. The constructor fills three view
 * fields and gives the age row and the register button debounced click listeners that forward to
 * the fragment's onViewClicked. unbind clears the fields, removes both listeners and refuses to
 * run twice.
 */
package com.main.torretix.register;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.adult.R;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

public class RegisterUpdateDataForCnFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private RegisterUpdateDataForCnFragment target;

  private View viewTvAge;

  private View viewBtnRegister;

  /**
   * Must run after the layout is inflated, because every lookup is required and throws if its id
   * is missing or the view has a different type.
   */
  @UiThread
  public RegisterUpdateDataForCnFragment_ViewBinding(final RegisterUpdateDataForCnFragment target,
      View source) {
    this.target = target;

    View view;
    target.etAutoCheck = Utils.findRequiredViewAsType(source, R.id.et_auto_check, "field 'etAutoCheck'", MaterialEditText.class);
    // A single lookup serves both the tvAge field and its click listener.
    view = Utils.findRequiredView(source, R.id.tv_age, "field 'tvAge' and method 'onViewClicked'");
    target.tvAge = Utils.castView(view, R.id.tv_age, "field 'tvAge'", TextView.class);
    viewTvAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The register button is cast to RoundButton for the field and also gets a listener that the
    // fragment handles through its switch on the view id.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", RoundButton.class);
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterUpdateDataForCnFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAutoCheck = null;
    target.tvAge = null;
    target.btnRegister = null;

    // Removing the listeners drops their reference to the fragment, which unbind has already
    // detached from this binding.
    viewTvAge.setOnClickListener(null);
    viewTvAge = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
  }
}
