/*
 * Wraps a single view as its own binding root. There are no children to look up, so bind only
 * checks that the view is non-null, and getRoot returns that view.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Generated view binding of a horizontal divider line (a single view).
 */
public final class LineHorizontalBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LineHorizontalBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LineHorizontalBinding bind(@NonNull View rootView) {
    // Fails fast for callers that pass null despite the @NonNull annotation, using the parameter
    // name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LineHorizontalBinding(rootView);
  }
}
