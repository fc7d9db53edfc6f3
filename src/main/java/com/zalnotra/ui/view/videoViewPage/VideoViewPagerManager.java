/*
 * Singleton that records video tiles and placeholder visibilities per page slot, both keyed by the
 * string page_number, e.g. page 1 slot 2 gives 1_2. Each key holds one tile and one visibility,
 * and recording the same slot again replaces the earlier entry.
 */
package com.zalnotra.ui.view.videoViewPage;

import android.view.View;

import com.zalnotra.ui.holder.VideoItemToMany;

import java.util.HashMap;
import java.util.Map;

/**
 * Video tiles paged in a view pager: which tile sits in which page slot, and whether the slot shows
 * its placeholder.
 */
public class VideoViewPagerManager {

    private static final VideoViewPagerManager INSTANCE = new VideoViewPagerManager();

    private boolean openViewPager;
    private int mCurrent;
    private final Map<String, VideoItemToMany> slots = new HashMap<>();
    private final Map<String, Integer> placeViews = new HashMap<>();

    public static VideoViewPagerManager getInstance() {
        return INSTANCE;
    }

    public boolean isOpenViewPager() {
        return openViewPager;
    }

    public int getmCurrent() {
        return mCurrent;
    }

    public void onShowPlaceView(int page, int number, int visibility) {
        placeViews.put(page + "_" + number, visibility);
    }

    /**
     * Stamps the tile with its slot and makes its frame visible before storing it; a tile added
     * again under a new slot also stays under its old key.
     */
    public void addView(VideoItemToMany item, int page, int number) {
        item.page = page;
        item.number = number;
        item.parent.setVisibility(View.VISIBLE);
        slots.put(page + "_" + number, item);
    }
}
