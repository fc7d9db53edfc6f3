/*
 * Singleton whose only method sets the loading drawable on the given image view; the context
 * argument is not read, so every caller gets the same picture.
 */
package com.zalnotra.tools;

import android.content.Context;
import android.widget.ImageView;

import com.zalnotra.R;

/**
 * Art of the classroom skin.
 */
public class SkinTool {

    private static final SkinTool INSTANCE = new SkinTool();

    public static SkinTool getmInstance() {
        return INSTANCE;
    }

    public void setLoadingSkin(Context context, ImageView imageView) {
        imageView.setImageResource(R.drawable.tk_loading);
    }
}
