/*
 * Sizes and places one video tile inside a background view. screenLessThree first works out a
 * width and height. When left is 0, the box fits the room's width-to-height ratio inside bgVideo's
 * layout size; otherwise it is a 4:3 box inside left by allWidth. It then centres the box and adds
 * margins based on the hosting TKBaseActivity's layout state. Finally it applies the size to each
 * child view of the tile, creating the video renderer first when the tile's user is in the room.
 */
package com.zalnotra.viewutils;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zalnotra.room.RoomInfo;
import com.zalnotra.tools.TkVideoViewCatchUtils;
import com.zalnotra.ui.activity.TKBaseActivity;
import com.zalnotra.ui.holder.VideoItemToMany;
import com.talkcloud.room.TKRoomManager;

public class VideoTtemLayoutUtils {

    /**
     * act must be a TKBaseActivity or the casts below throw ClassCastException; bgVideo and every
     * tile child used below need existing layout params.
     */
    public static void screenLessThree(Activity act, VideoItemToMany videoItemToMany, RelativeLayout bgVideo, double showCount, int left, int allWidth, int leftBorder) {
        RelativeLayout.LayoutParams bgParems = (RelativeLayout.LayoutParams) bgVideo.getLayoutParams();
        int topMargin = bgParems.topMargin;
        int pw = 0;
        int ph = 0;

        if (left == 0) {
            // fit the room's aspect ratio inside the background view
            pw = bgParems.height;
            // Example with bgVideo 800x400 and a 16:9 room: pw2 = 800*9/16 = 450 exceeds 400, so
            // height limits the box to 711x400; left becomes 800 and allWidth 400 so centring uses
            // the background's size.
            int pw2 = (bgParems.width * RoomInfo.getInstance().getHid_ratio()) / RoomInfo.getInstance().getWid_ratio();
            int pw3 = 0;
            if (pw2 > pw) {
                pw3 = (RoomInfo.getInstance().getWid_ratio() * pw) / RoomInfo.getInstance().getHid_ratio();
                pw2 = pw;
            } else {
                pw3 = bgParems.width;
                pw2 = (RoomInfo.getInstance().getHid_ratio() * pw3) / RoomInfo.getInstance().getWid_ratio();
            }
            left = bgParems.width;
            allWidth = bgParems.height;
            pw = pw3;
            ph = pw2;
        } else {
            // fit a 4:3 box inside the given width and height
            pw = left * 3 / 4;

            // Here left is the available width and allWidth the available height, and pw first
            // holds the 4:3 height for the full width. Left 400 and allWidth 200 give 300 > 200,
            // so the box is 266x200. Left 400 and allWidth 400 keep it 400x300.
            if (pw > allWidth) {
                pw = allWidth * 4 / 3;
                ph = allWidth;
            } else {
                pw = left;
                ph = pw * 3 / 4;
            }


        }

        int leftMargin = 0;
        // Half the unused width, truncated: 800 - 711 = 89 gives 44; abs keeps the margin
        // non-negative.
        leftMargin = Math.abs((left - pw) / 2);

        // Centres vertically within the available height, on top of bgVideo's own top margin.
        topMargin += (allWidth - ph) / 2;

        RelativeLayout.LayoutParams tempParams = new RelativeLayout.LayoutParams(pw, ph);
        // Layout state 5 pushes the tile down by twice the activity's allMargin.
        tempParams.topMargin = topMargin + (((TKBaseActivity) act).mLayoutState == 5 ? ((TKBaseActivity) act).allMargin * 2 : 0);


        // In state 1 the left margin is measured from bgVideo's current left edge, less leftBorder
        // and allMargin; other states just add allMargin.
        if (((TKBaseActivity) act).mLayoutState == 1) {
            tempParams.leftMargin = leftMargin + bgVideo.getLeft() - leftBorder - ((TKBaseActivity) act).allMargin;
        } else {
            tempParams.leftMargin = leftMargin + ((TKBaseActivity) act).allMargin;
        }

        videoItemToMany.parent.setLayoutParams(tempParams);

        RelativeLayout.LayoutParams tempParams2 = (RelativeLayout.LayoutParams) videoItemToMany.rel_video_label.getLayoutParams();
        tempParams2.width = pw;
        tempParams2.height = ph;

        videoItemToMany.rel_video_label.setLayoutParams(tempParams2);
        ViewGroup.LayoutParams tempParams3 = videoItemToMany.re_background.getLayoutParams();
        tempParams3.width = pw;
        tempParams3.height = ph;

        videoItemToMany.re_background.setLayoutParams(tempParams3);

        ViewGroup.LayoutParams tempParams4 = videoItemToMany.rel_group.getLayoutParams();
        tempParams4.width = pw;
        tempParams4.height = ph;
        videoItemToMany.rel_group.setLayoutParams(tempParams4);

        String uid;
        // Only the part of peerid before the first colon names the room user; the whole peerid is
        // still passed to the renderer cache.
        if (videoItemToMany.peerid.contains(":")) {
            uid = videoItemToMany.peerid.substring(0, videoItemToMany.peerid.indexOf(":"));
            String res = videoItemToMany.peerid.substring(
                    videoItemToMany.peerid.indexOf(":") + 1, videoItemToMany.peerid.length());
        } else {
            uid = videoItemToMany.peerid;
        }
        // The renderer is created and sized only for a user present in the room. It is inserted at
        // index 1 of rel_group and resized whether its params are Relative or Frame layout params.
        if (TKRoomManager.getInstance().getUser(uid) != null) {

            if (videoItemToMany.sf_video == null) {
                videoItemToMany.sf_video = TkVideoViewCatchUtils.getmInstance().getRenderer(act, videoItemToMany.peerid);
                videoItemToMany.rel_group.addView(videoItemToMany.sf_video, 1);
            }
            if (videoItemToMany.sf_video.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams tempParams5 = (RelativeLayout.LayoutParams) videoItemToMany.sf_video.getLayoutParams();
                tempParams5.width = pw;
                tempParams5.height = ph;
                videoItemToMany.sf_video.setLayoutParams(tempParams5);
            }
            if (videoItemToMany.sf_video.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams tempParams5 = (FrameLayout.LayoutParams) videoItemToMany.sf_video.getLayoutParams();
                tempParams5.width = pw;
                tempParams5.height = ph;
                videoItemToMany.sf_video.setLayoutParams(tempParams5);
            }
        }

        // The remaining overlay views take the same size; each must have RelativeLayout params or
        // the cast throws.
        RelativeLayout.LayoutParams tempParams6 = (RelativeLayout.LayoutParams) videoItemToMany.bg_video_back.getLayoutParams();
        tempParams6.width = pw;
        tempParams6.height = ph;
        videoItemToMany.bg_video_back.setLayoutParams(tempParams6);

        RelativeLayout.LayoutParams tempParams7 = (RelativeLayout.LayoutParams) videoItemToMany.img_video_back.getLayoutParams();
        tempParams7.width = pw;
        tempParams7.height = ph;
        videoItemToMany.img_video_back.setLayoutParams(tempParams7);

        RelativeLayout.LayoutParams tempParams8 = (RelativeLayout.LayoutParams) videoItemToMany.iv_group_teacher_bg.getLayoutParams();
        tempParams8.width = pw;
        tempParams8.height = ph;
        videoItemToMany.iv_group_teacher_bg.setLayoutParams(tempParams8);
    }
}
