package com.zalnotra.viewutils;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalnotra.ui.holder.VideoItemToMany;

/**
 * Puts one video tile at a free position: a width x height cell at (left, top), the tile inset by
 * margin on each side.
 */
public class OneToManyFreeLayoutUtil {

    private static final OneToManyFreeLayoutUtil INSTANCE = new OneToManyFreeLayoutUtil();

    public static OneToManyFreeLayoutUtil getInstance() {
        return INSTANCE;
    }

    public void doLayout(int width, int height, VideoItemToMany item, int top, int left, int margin) {
        int w = width - margin * 2;
        int h = height - margin * 2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        params.leftMargin = left + margin;
        params.topMargin = top + margin;
        item.parent.setLayoutParams(params);
        size(item.rel_video_label, w, h);
        size(item.re_background, w, h);
        size(item.rel_group, w, h);
        if (item.sf_video != null) {
            size(item.sf_video, w, h);
        }
    }

    private void size(android.view.View view, int w, int h) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = w;
        lp.height = h;
        view.setLayoutParams(lp);
    }
}
