/*
 * Subclass of the library's SurfaceViewRenderer whose two constructors pass straight through, one
 * for creation in code and one for XML inflation.
 */
package com.zalnotra.ui.holder;

import android.content.Context;
import android.util.AttributeSet;

import org.tkwebrtc.SurfaceViewRenderer;

/**
 * The classroom's video view.
 */
public class TkSurfaceViewRenderer extends SurfaceViewRenderer {

    public TkSurfaceViewRenderer(Context context) {
        super(context);
    }

    public TkSurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
