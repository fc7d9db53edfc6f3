/*
 * A RelativeLayout whose three constructors each run the same init step, and which removes all of
 * its child views once it is detached from its window.
 */
package com.av.xrtc.appui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class VideoGridContainer extends RelativeLayout implements Runnable {

    public VideoGridContainer(Context context) {
        super(context);

        init();
    }

    private void init() {
    }

    public void removeUserVideo(final int uid, boolean delay) {
    }

    private void clearAllVideo() {
        this.removeAllViews();
    }

    @Override
    public void run() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs after the superclass detach, so any child added before detaching is gone; if the
        // container is attached again it stays empty until views are added anew.
        clearAllVideo();
    }

    public VideoGridContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public VideoGridContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }
}
