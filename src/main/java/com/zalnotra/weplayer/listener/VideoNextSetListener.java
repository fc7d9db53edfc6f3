package com.zalnotra.weplayer.listener;

/**
 * What the player's controls ask of the screen that hosts them.
 */
public interface VideoNextSetListener {

    void onPlayVideo(String url);

    void onIntentClick();

    void onReportVideo(long duration, long time, String installPath);

    void onDissmissVideo();
}
