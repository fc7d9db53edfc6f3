/*
 * Builds one tile's view tree in code and keeps its parts and per-user state in public fields. The
 * constructor nests parent, label layer, background and group layer, each filling its container;
 * the three images are stacked in the group in add order, so the last added draws on top, and the
 * two name labels sit on the label layer above the background. sf_video is not created here and
 * stays null until a caller assigns it.
 */
package com.zalnotra.ui.holder;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * One user's video tile in the one-to-many classroom: the frame, the background pictures shown
 * without video, the name labels and the video view.
 */
public class VideoItemToMany {

    public RelativeLayout parent;
    public RelativeLayout rel_video_label;
    public RelativeLayout re_background;
    public RelativeLayout rel_group;
    public ImageView bg_video_back;
    public ImageView img_video_back;
    public ImageView iv_group_teacher_bg;
    public TextView txt_name;
    public TextView tv_name_new;
    public TkSurfaceViewRenderer sf_video;

    /**
     * Starts empty rather than null, so calling equals on the peer id of an unassigned tile does
     * not throw.
     */
    public String peerid = "";
    public int role;
    public String tk_vicecamera;
    public BaseVideoItem.VideoState videoState = BaseVideoItem.VideoState.defult;
    public boolean isOnlyShowTeachersAndVideos;
    public double moveScale;
    /** Page and slot of the tile when the videos are paged. */
    public int page;
    /**
     * page and number are written by VideoViewPagerManager.addView when the tile is put into a
     * slot.
     */
    public int number;

    public VideoItemToMany(Activity activity) {
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        parent = new RelativeLayout(activity);
        parent.setLayoutParams(new RelativeLayout.LayoutParams(match, match));
        rel_video_label = new RelativeLayout(activity);
        parent.addView(rel_video_label, new RelativeLayout.LayoutParams(match, match));
        re_background = new RelativeLayout(activity);
        rel_video_label.addView(re_background, new RelativeLayout.LayoutParams(match, match));
        rel_group = new RelativeLayout(activity);
        re_background.addView(rel_group, new RelativeLayout.LayoutParams(match, match));
        bg_video_back = new ImageView(activity);
        rel_group.addView(bg_video_back, new RelativeLayout.LayoutParams(match, match));
        img_video_back = new ImageView(activity);
        rel_group.addView(img_video_back, new RelativeLayout.LayoutParams(match, match));
        iv_group_teacher_bg = new ImageView(activity);
        rel_group.addView(iv_group_teacher_bg, new RelativeLayout.LayoutParams(match, match));
        txt_name = new TextView(activity);
        // Added without layout params, so both name labels get the default wrap-content size and
        // sit at the top-left of the label layer, over each other.
        rel_video_label.addView(txt_name);
        tv_name_new = new TextView(activity);
        rel_video_label.addView(tv_name_new);
    }
}
