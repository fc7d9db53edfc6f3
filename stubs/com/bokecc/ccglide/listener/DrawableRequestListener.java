// Stand-in for the live-class SDK's image-loader listener.
package com.bokecc.ccglide.listener;

import android.graphics.drawable.Drawable;

import java.util.List;

public interface DrawableRequestListener {
    boolean onLoadFailed(List<Throwable> errors);

    boolean onResourceReady(Drawable resource);
}
