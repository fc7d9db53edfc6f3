/*
 * Binds the dialog_register_ok_go_reserve_ftl layout to typed fields without data binding: inflate
 * creates the view tree and hands its root to bind, which looks up every required child by id and
 * passes them all to the private constructor. bind also works on a view tree inflated elsewhere,
 * as long as its root is a ConstraintLayout holding each child. Fields are final and set once, so
 * a binding always reflects the views it was built from, and there is no variable or listener
 * state.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;
import com.xuexiang.xui.widget.button.ButtonView;
import com.xuexiang.xui.widget.button.SmoothCheckBox;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

/**
 * Instances come only from bind, since the constructor is private; the caller keeps the instance
 * for as long as it uses the views.
 */
public final class DialogRegisterOkGoReserveFtlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final XUILinearLayout XUILinearLayout;

  @NonNull
  public final SmoothCheckBox c1;

  @NonNull
  public final SmoothCheckBox c2;

  @NonNull
  public final SmoothCheckBox c3;

  @NonNull
  public final SmoothCheckBox c4;

  @NonNull
  public final SmoothCheckBox c5;

  @NonNull
  public final SmoothCheckBox c6;

  @NonNull
  public final ButtonView go;

  @NonNull
  public final LinearLayout l1;

  @NonNull
  public final LinearLayout l2;

  @NonNull
  public final LinearLayout l3;

  @NonNull
  public final LinearLayout l4;

  @NonNull
  public final LinearLayout l5;

  @NonNull
  public final LinearLayout l6;

  @NonNull
  public final TextView submitOk;

  @NonNull
  public final TextView submitOkTextTip;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final LinearLayout topImg;

  private DialogRegisterOkGoReserveFtlBinding(@NonNull ConstraintLayout rootView,
      @NonNull XUILinearLayout XUILinearLayout, @NonNull SmoothCheckBox c1,
      @NonNull SmoothCheckBox c2, @NonNull SmoothCheckBox c3, @NonNull SmoothCheckBox c4,
      @NonNull SmoothCheckBox c5, @NonNull SmoothCheckBox c6, @NonNull ButtonView go,
      @NonNull LinearLayout l1, @NonNull LinearLayout l2, @NonNull LinearLayout l3,
      @NonNull LinearLayout l4, @NonNull LinearLayout l5, @NonNull LinearLayout l6,
      @NonNull TextView submitOk, @NonNull TextView submitOkTextTip, @NonNull TextView textView5,
      @NonNull TextView textView7, @NonNull LinearLayout topImg) {
    this.rootView = rootView;
    this.XUILinearLayout = XUILinearLayout;
    this.c1 = c1;
    this.c2 = c2;
    this.c3 = c3;
    this.c4 = c4;
    this.c5 = c5;
    this.c6 = c6;
    this.go = go;
    this.l1 = l1;
    this.l2 = l2;
    this.l3 = l3;
    this.l4 = l4;
    this.l5 = l5;
    this.l6 = l6;
    this.submitOk = submitOk;
    this.submitOkTextTip = submitOkTextTip;
    this.textView5 = textView5;
    this.textView7 = textView7;
    this.topImg = topImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller places the returned root itself.
   */
  @NonNull
  public static DialogRegisterOkGoReserveFtlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRegisterOkGoReserveFtlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so LayoutInflater returns the layout's
    // own root rather than the parent, while a non-null parent still supplies layout params for
    // it; the root is then added by hand.
    View root = inflater.inflate(R.layout.dialog_register_ok_go_reserve_ftl, parent, false);
    // When attachToParent is true, parent must not be null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds every child in the fixed order below and builds the binding; any missing child aborts
   * with an exception instead of leaving a null field.
   */
  @NonNull
  public static DialogRegisterOkGoReserveFtlBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its id.
    int id;
    // Breaking out of this labeled block skips the constructor call and falls through to the error
    // path, with id still holding the id that was not found; for example, if c1 and c2 are found
    // but c3 is not, id is R.id.c3 when the block ends.
    missingId: {
      id = R.id.XUILinearLayout;
      // findChildViewById searches below rootView, not rootView itself, so each child may sit at
      // any depth inside the tree.
      XUILinearLayout XUILinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (XUILinearLayout == null) {
        break missingId;
      }

      id = R.id.c1;
      SmoothCheckBox c1 = ViewBindings.findChildViewById(rootView, id);
      if (c1 == null) {
        break missingId;
      }

      id = R.id.c2;
      SmoothCheckBox c2 = ViewBindings.findChildViewById(rootView, id);
      if (c2 == null) {
        break missingId;
      }

      id = R.id.c3;
      SmoothCheckBox c3 = ViewBindings.findChildViewById(rootView, id);
      if (c3 == null) {
        break missingId;
      }

      id = R.id.c4;
      SmoothCheckBox c4 = ViewBindings.findChildViewById(rootView, id);
      if (c4 == null) {
        break missingId;
      }

      id = R.id.c5;
      SmoothCheckBox c5 = ViewBindings.findChildViewById(rootView, id);
      if (c5 == null) {
        break missingId;
      }

      id = R.id.c6;
      SmoothCheckBox c6 = ViewBindings.findChildViewById(rootView, id);
      if (c6 == null) {
        break missingId;
      }

      id = R.id.go;
      ButtonView go = ViewBindings.findChildViewById(rootView, id);
      if (go == null) {
        break missingId;
      }

      id = R.id.l1;
      LinearLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.l2;
      LinearLayout l2 = ViewBindings.findChildViewById(rootView, id);
      if (l2 == null) {
        break missingId;
      }

      id = R.id.l3;
      LinearLayout l3 = ViewBindings.findChildViewById(rootView, id);
      if (l3 == null) {
        break missingId;
      }

      id = R.id.l4;
      LinearLayout l4 = ViewBindings.findChildViewById(rootView, id);
      if (l4 == null) {
        break missingId;
      }

      id = R.id.l5;
      LinearLayout l5 = ViewBindings.findChildViewById(rootView, id);
      if (l5 == null) {
        break missingId;
      }

      id = R.id.l6;
      LinearLayout l6 = ViewBindings.findChildViewById(rootView, id);
      if (l6 == null) {
        break missingId;
      }

      id = R.id.submit_ok;
      TextView submitOk = ViewBindings.findChildViewById(rootView, id);
      if (submitOk == null) {
        break missingId;
      }

      id = R.id.submit_ok_text_tip;
      TextView submitOkTextTip = ViewBindings.findChildViewById(rootView, id);
      if (submitOkTextTip == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.top_img;
      LinearLayout topImg = ViewBindings.findChildViewById(rootView, id);
      if (topImg == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; a root of another type fails
      // here with a ClassCastException even after all children are found.
      return new DialogRegisterOkGoReserveFtlBinding((ConstraintLayout) rootView, XUILinearLayout,
          c1, c2, c3, c4, c5, c6, go, l1, l2, l3, l4, l5, l6, submitOk, submitOkTextTip, textView5,
          textView7, topImg);
    }
    // Turns the numeric id into its full resource name, so the message for a missing c3 ends with
    // the package, type and entry, in the form package:id/c3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
