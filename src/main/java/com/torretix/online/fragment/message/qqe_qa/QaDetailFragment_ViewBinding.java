/*
 * Binds QaDetailFragment's reply input, reply button and list view by id and routes clicks on the
 * first two to onViewClicked. Debouncing listeners drop a tap that follows closely on another. The
 * clicked views are kept in their own fields so unbind can detach the listeners after clearing the
 * fragment fields; a second unbind call throws.
 */
package com.torretix.online.fragment.message.qqe_qa;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

public class QaDetailFragment_ViewBinding implements Unbinder {
  private QaDetailFragment target;

  private View replyInputViewRef;
  private View replyBtViewRef;

  @UiThread
  public QaDetailFragment_ViewBinding(final QaDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent; castView then checks the type before the view
    // is assigned to the field.
    view = Utils.findRequiredView(source, R.id.reply_input_view, "field 'replyInputView' and method 'onViewClicked'");
    target.replyInputView = Utils.castView(view, R.id.reply_input_view, "field 'replyInputView'", XUILinearLayout.class);
    replyInputViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.reply_bt_view, "field 'replyBtView' and method 'onViewClicked'");
    target.replyBtView = Utils.castView(view, R.id.reply_bt_view, "field 'replyBtView'", TextView.class);
    replyBtViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QaDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replyInputView = null;
    target.replyBtView = null;
    target.recyclerView = null;

    // Detaching the listeners drops the references from these views back to the fragment.
    replyInputViewRef.setOnClickListener(null);
    replyInputViewRef = null;
    replyBtViewRef.setOnClickListener(null);
    replyBtViewRef = null;
  }
}
