package com.torretix.online.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import me.samlss.broccoli.PlaceholderParameter;

/**
 * Drawable 工具类: the grey placeholder that covers a view while its data loads.
 */
public final class DrawableUtils {

    private static final int PLACEHOLDER_START = Color.parseColor("#DDDDDD");
    private static final int PLACEHOLDER_END = Color.parseColor("#CCCCCC");

    private DrawableUtils() {
    }

    /** A rounded grey gradient (corner radius in px) over the view. */
    public static PlaceholderParameter getBroccoliGradientDrawable(View view, float radius) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{PLACEHOLDER_START, PLACEHOLDER_END});
        drawable.setCornerRadius(radius);
        return new PlaceholderParameter(view, drawable);
    }
}
