package com.zalnotra.viewutils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class CommonUtil {

    private static final long MIN_CLICK_DELAY = 500;
    private static final Map<String, Long> lastClicks = new HashMap<>();

    /** True when the same tag was clicked less than 500 ms ago. */
    public static boolean isFastClick(String tag) {
        long now = SystemClock.uptimeMillis();
        Long last = lastClicks.get(tag);
        lastClicks.put(tag, now);
        return last != null && now - last < MIN_CLICK_DELAY;
    }
}
