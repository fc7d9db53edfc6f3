package com.zalnotra.tools;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * Scales classroom layouts, designed for a 1024 px wide landscape screen, to the real screen.
 */
public class ScreenScale {

    private static final int DESIGN_WIDTH = 1024;
    private static final Set<String> scaled = new HashSet<>();

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /** The longer side: the classroom runs in landscape. */
    public static int getScreenWidth() {
        return Math.max(metrics().widthPixels, metrics().heightPixels);
    }

    public static int getScreenHeight() {
        return Math.min(metrics().widthPixels, metrics().heightPixels);
    }

    public static int getScaleValueByWidth(int value) {
        return value * getScreenWidth() / DESIGN_WIDTH;
    }

    /** Scales the fixed sizes of a view tree once per key. */
    public static void scaleView(View view, String key) {
        if (view == null || !scaled.add(key + "@" + System.identityHashCode(view))) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) lp.width = getScaleValueByWidth(lp.width);
            if (lp.height > 0) lp.height = getScaleValueByWidth(lp.height);
            view.setLayoutParams(lp);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scaleView(group.getChildAt(i), key);
            }
        }
    }
}
