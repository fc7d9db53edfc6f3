// Stand-in for the XUI widget library (com.xuexiang.xui, not served by any registry): a layout that shows its content or an empty state.
package com.xuexiang.xui.widget.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MultipleStatusView extends FrameLayout {
    private TextView mEmptyView;

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hides the content and shows the hint. */
    public void showEmpty(CharSequence hint) {
        if (mEmptyView == null) {
            mEmptyView = new TextView(getContext());
            mEmptyView.setGravity(Gravity.CENTER);
            addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(getChildAt(i) == mEmptyView ? View.VISIBLE : View.GONE);
        }
        mEmptyView.setText(hint);
    }

    /** Shows the content and hides the hint. */
    public void showContent() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(getChildAt(i) == mEmptyView ? View.GONE : View.VISIBLE);
        }
    }
}
