// Stand-in for the XUI widget library (com.xuexiang.xui, not served by any registry): a text view that fits its text.
package com.xuexiang.xui.widget.textview.autofit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoFitTextView extends AppCompatTextView {

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
