// Stand-in for the live-class SDK's image loader wrapper: puts the resource into the view (no animation).
package com.bokecc.ccglide;

import android.app.Activity;
import android.widget.ImageView;

public class CCGlide {
    private int resId;

    public static CCGlide with(Activity activity) {
        return new CCGlide();
    }

    public CCGlide asGif() {
        return this;
    }

    public CCGlide load(int resId) {
        this.resId = resId;
        return this;
    }

    public void into(ImageView view) {
        view.setImageResource(resId);
    }
}
