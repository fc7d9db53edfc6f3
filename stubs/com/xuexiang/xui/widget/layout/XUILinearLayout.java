// Stand-in for the XUI widget library (com.xuexiang.xui, not served by any registry): a linear layout
// (the library's adds rounded corners and shadows).
package com.xuexiang.xui.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class XUILinearLayout extends LinearLayout {

    public XUILinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
