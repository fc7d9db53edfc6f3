// Stand-in for the XUI widget library (com.xuexiang.xui, not served by any registry): the image loader. Images are addressed by
// server paths this stand-in can't fetch, so the view shows the placeholder (a plain grey one when the caller gives
// none) and the path rides on its tag.
package com.xuexiang.xui.widget.imageview;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    /** Told when an image fails to load. */
    public interface LoadListener {
        void onLoadFailed(Throwable error);
    }

    /** The loader. */
    public static ImageLoader get() {
        return INSTANCE;
    }

    /** Loads path into the view, showing placeholder (or a plain grey one) meanwhile. */
    public void loadImage(ImageView view, Object path, Drawable placeholder, DiskCacheStrategyEnum strategy, LoadListener listener) {
        view.setImageDrawable(placeholder != null ? placeholder : new ColorDrawable(0xFFCCCCCC));
        view.setTag(view.getId(), path);
        if (listener != null) {
            listener.onLoadFailed(new UnsupportedOperationException("no image source: " + path));
        }
    }

    /** Loads path into the view. */
    public void loadImage(ImageView view, Object path) {
        loadImage(view, path, null, DiskCacheStrategyEnum.AUTOMATIC, null);
    }
}
