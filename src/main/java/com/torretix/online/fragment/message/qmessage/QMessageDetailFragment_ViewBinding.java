/*
 * Wires the title, time and web views of the QMessageDetailFragment layout into its fields and
 * clears them again. The constructor looks up each view by id and casts it, failing if one is
 * absent. unbind nulls the target before the fields so that a repeated call throws.
 */
package com.torretix.online.fragment.message.qmessage;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torretix.online.R;

public class QMessageDetailFragment_ViewBinding implements Unbinder {
  private QMessageDetailFragment target;

  @UiThread
  public QMessageDetailFragment_ViewBinding(QMessageDetailFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.wvWebview = Utils.findRequiredViewAsType(source, R.id.wv_webview, "field 'wvWebview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QMessageDetailFragment target = this.target;
    // A second unbind call throws here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.wvWebview = null;
  }
}
