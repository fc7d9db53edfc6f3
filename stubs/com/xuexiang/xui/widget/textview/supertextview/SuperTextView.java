// Stand-in for the XUI widget library (com.xuexiang.xui, not served by any registry): a row with a text on
// its left and one on its right.
package com.xuexiang.xui.widget.textview.supertextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SuperTextView extends LinearLayout {
    private final TextView mRightText;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        mRightText = new TextView(context);
        addView(mRightText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public String getRightString() {
        return mRightText.getText().toString();
    }

    public SuperTextView setRightString(String text) {
        mRightText.setText(text);
        return this;
    }
}
