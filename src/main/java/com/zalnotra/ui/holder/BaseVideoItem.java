package com.zalnotra.ui.holder;

/**
 * Where a video item is: in its default place, in the video collection, or moved by the user.
 */
public class BaseVideoItem {

    public enum VideoState {
        defult, VideoCollection, Move
    }
}
