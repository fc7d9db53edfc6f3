/*
 * RelativeLayout subclass that adds no behaviour; its two constructors only forward to the
 * platform ones, for creation in code and from XML.
 */
package com.zalnotra.ui.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Frame around a video view.
 */
public class TkVideoRelativeLayout extends RelativeLayout {

    public TkVideoRelativeLayout(Context context) {
        super(context);
    }

    public TkVideoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
