// Stand-in for the XUI widget library (com.xuexiang.xui, not served by any registry): an image banner (a row of images).
package com.xuexiang.xui.widget.banner.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SimpleImageBanner extends LinearLayout {

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
