/*
 * Binder for the birthday page, in ButterKnife style. The constructor looks up the date field, the
 * next button and the jump view, fills the two fields, and gives all three views debouncing
 * listeners that forward to the fragment's onClick. unbind clears those fields and listeners and
 * may run only once.
 */
package com.main.torretix.register;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.adult.R;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public class RegisterAddBirthdayFragment_ViewBinding implements Unbinder {
  private RegisterAddBirthdayFragment target;

  private View birthdayView;

  private View nextView;

  private View jumpView;

  @UiThread
  public RegisterAddBirthdayFragment_ViewBinding(final RegisterAddBirthdayFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'birthday' and method 'onClick'");
    target.birthday = Utils.castView(view, R.id.tv_birthday, "field 'birthday'", SuperTextView.class);
    birthdayView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'next' and method 'onClick'");
    target.next = Utils.castView(view, R.id.btn_next, "field 'next'", RoundButton.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // jump has no field on the fragment, so it only gets a listener.
    view = Utils.findRequiredView(source, R.id.jump, "method 'onClick'");
    jumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterAddBirthdayFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.birthday = null;
    target.next = null;

    // Removing the listeners drops the views' references to the fragment's onClick.
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    jumpView.setOnClickListener(null);
    jumpView = null;
  }
}
