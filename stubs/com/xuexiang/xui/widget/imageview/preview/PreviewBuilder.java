// Stand-in for the XUI widget library (com.xuexiang.xui, not served by any registry): the picture preview.
package com.xuexiang.xui.widget.imageview.preview;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;

import com.xuexiang.xui.widget.imageview.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of the given pictures full screen; a tap closes it.
 */
public class PreviewBuilder {
    private final Activity activity;
    private final List<String> urls = new ArrayList<>();
    private int current;

    private PreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    /** A builder for pictures shown over the activity. */
    public static PreviewBuilder from(Activity activity) {
        return new PreviewBuilder(activity);
    }

    /** The pictures, by their URLs (toString). */
    public PreviewBuilder setImgs(List<?> images) {
        for (Object image : images) {
            urls.add(String.valueOf(image));
        }
        return this;
    }

    /** The picture shown first. */
    public PreviewBuilder setCurrentIndex(int index) {
        current = index;
        return this;
    }

    /** Drag to close (a tap closes here). */
    public PreviewBuilder setDrag(boolean enabled) {
        return this;
    }

    /** Animation duration (none here). */
    public PreviewBuilder setDuration(int duration) {
        return this;
    }

    public PreviewBuilder setType(IndicatorType type) {
        return this;
    }

    /** Shows the pictures. */
    public Dialog start() {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(activity);
        ImageLoader.get().loadImage(image, urls.get(current));
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(image);
        dialog.show();
        return dialog;
    }

    public enum IndicatorType {
        Dot, Number
    }
}
