/*
 * Lets a full-screen page's content shrink when the soft keyboard opens and grow back when it
 * closes. assistActivity watches every global layout pass of the given FrameLayout. It measures
 * the visible part of the window and resizes the FrameLayout's first child to fit. Views that are
 * not FrameLayouts are left alone.
 */
package com.torretix.online.utils;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Keeps a full-screen page's content above the soft keyboard: the content's height follows the visible
 * part of the window.
 */
public final class VirturlUtil {

    private VirturlUtil() {
    }

    public static void assistActivity(View content) {
        if (!(content instanceof FrameLayout)) {
            return;
        }
        // A one-element array so the lambda can update the last height it applied; the resize runs
        // only when that height changes.
        final int[] usedHeight = {0};
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (((FrameLayout) content).getChildCount() == 0) {
                return;
            }
            View child = ((FrameLayout) content).getChildAt(0);
            Rect visible = new Rect();
            child.getWindowVisibleDisplayFrame(visible);
            int height = visible.bottom - visible.top;
            if (height > 0 && height != usedHeight[0]) {
                int full = child.getRootView().getHeight();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) child.getLayoutParams();
                // Root 2000 px, visible 1200 px: 800 > 500, so the child gets 1200. Visible 1950
                // px: 50 ≤ 500, so it fills its parent again.
                params.height = full - height > full / 4 ? height : FrameLayout.LayoutParams.MATCH_PARENT;
                child.requestLayout();
                usedHeight[0] = height;
            }
        });
    }
}
