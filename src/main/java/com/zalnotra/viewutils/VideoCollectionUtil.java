/*
 * Keeps one shared instance that publishes, receives and lays out the room's "VideoCollection"
 * message, which gathers selected video items into a grid. The sending side builds an order array
 * of {itemId: boolean} objects and publishes it through TKRoomManager, and delMsg withdraws it. On
 * receipt, onVideoCollection rebuilds videoTemp in the message's order and starts video and audio
 * for the selected items. It then sizes a grid from the parent layout, and doLayout places each
 * slot. The grid geometry stays in fields, so onVideoLeft can drop a slot and lay out again with
 * the sizes from the last onVideoCollection.
 */
package com.zalnotra.viewutils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.classroomsdk.manage.RoomPubMsgToIdUtil;
import com.classroomsdk.tools.VersionJudgeUtil;
import com.zalnotra.R;
import com.zalnotra.room.RoomControler;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomSession;
import com.zalnotra.tools.KeyBoardUtil;
import com.zalnotra.tools.ScreenScale;
import com.zalnotra.tools.TKToast;
import com.zalnotra.tools.TkVideoViewCatchUtils;
import com.zalnotra.ui.activity.OneToManyActivity;
import com.zalnotra.ui.activity.TKBaseActivity;
import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.ui.holder.VideoItemToMany;
import com.zalnotra.ui.view.videoViewPage.VideoViewPagerManager;
import com.zalnotra.utils.TKUserUtil;
import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.RoomUser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.tkwebrtc.RendererCommon;

public class VideoCollectionUtil {

    /**
     * volatile makes other threads see a fully constructed instance once the double-checked read
     * in getInstance finds it non-null.
     */
    private static volatile VideoCollectionUtil mInstance;

    /**
     * Throws when an instance already exists, so a second construction, for example through
     * reflection, fails instead of creating a second copy of the grid state.
     */
    private VideoCollectionUtil() {
        if(null != mInstance) {
            throw new RuntimeException("instance is exist!");
        }
    }

    public static VideoCollectionUtil getInstance() {
        // The first check skips the lock on every call after creation; the second check, inside
        // the lock, stops two threads that both passed the first check from each creating an
        // instance.
        if(mInstance == null) {
            synchronized (VideoCollectionUtil.class) {
                if(mInstance == null) {
                    mInstance = new VideoCollectionUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Size of one grid cell in pixels, derived in onVideoCollection from the layout size and the
     * aspect ratio passed there.
     */
    private double videoWidth;
    private double videoHeight;
    /**
     * Row and column counts of the grid, held as doubles so the divisions in onVideoCollection and
     * doLayout use floating-point arithmetic.
     */
    private double line;
    private double column;
    /**
     * Slots in message order, hidden placeholders included; null until the first onVideoCollection
     * call with an order array.
     */
    private ArrayList<VideoItemToMany> videoTemp;
    /**
     * Layout size used for the last grid computation; a different size on the next message
     * triggers a new layout.
     */
    private int width;
    private int height;
    /**
     * Top-left corner of the grid, already shifted by the parent's top, the tool height and the
     * centering offset.
     */
    private double layoutLeftMargin;
    private double layoutTopMargin;
    /**
     * Gap passed to every cell's layout: one unit scaled to the screen width.
     */
    private int videoMargin;
    /**
     * Uses the same message name, id and target as the pubMsg calls below, so it removes exactly
     * that published message.
     */
    public void delMsg() {
        TKRoomManager.getInstance().delMsg("VideoCollection", "VideoCollection", RoomPubMsgToIdUtil.getInstance().getToExauditor(), null);
    }

    /**
     * When nothing has been collected yet, the new empty list is not stored, so adding to it does
     * not change videoTemp.
     */
    public ArrayList<VideoItemToMany> getVideoTemp() {
        return videoTemp == null ? new ArrayList<VideoItemToMany>() : videoTemp;
    }

    /**
     * Checks the whiteboard video limit, then puts every collectable item into the order array
     * with the value true and publishes it with isCollect true. Users with roles other than 0 and
     * 1 also get their publishstate changed. The videoTemp parameter is not read here.
     */
    @SuppressLint("StringFormatInvalid")
    public void onPubmsgVideoCollection(ArrayList<VideoItemToMany> list, Activity context, ArrayList<VideoItemToMany> videoTemp) {
        // isTeacherVideo records that a teacher item (role 0) exists; teacherVideoNums counts
        // teacher items whose state is not default.
        boolean isTeacherVideo = false;
        int teacherVideoNums = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).role == 0) {
                if (list.get(i).videoState != BaseVideoItem.VideoState.defult) {
                    teacherVideoNums++;
                }
                isTeacherVideo = true;
            }
        }
        RoomSession.getInstance().getPlatformMemberList();
        if (RoomInfo.getInstance().onWhiteBoardMaxVideo > 0) {
            // Example: 5 playing streams, a teacher item present with 1 out of default state, and
            // a limit of 4 give 5 - 1 + 1 = 5 > 4. The toast then shows and nothing is published.
            if (RoomSession.playingList.size()-(isTeacherVideo?1:0)+teacherVideoNums > RoomInfo.getInstance().onWhiteBoardMaxVideo) {
                TKToast.customToast(context, context.getString(R.string.tk_white_bord_size_video_collection_desc, RoomInfo.getInstance().onWhiteBoardMaxVideo));
                return;
            }
        }
        boolean muchPublishchpuchao = false;
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        for (VideoItemToMany itemToMany : list) {
            // An item is skipped when it is in default state and either has a vice camera or has a
            // role other than 2. Every item out of default state is collected, and so is a
            // default-state role-2 item without a vice camera.
            if (itemToMany.videoState == BaseVideoItem.VideoState.defult && (!TextUtils.isEmpty(itemToMany.tk_vicecamera) || itemToMany.role != 2)) {
            } else {
                // A collected peer that fails the version check for "8" sets the flag and gets no
                // entry; the whole order array is then left out below.
                if (!VersionJudgeUtil.isNewVersion(itemToMany.peerid, "8")) {
                    muchPublishchpuchao = true;
                } else {
                    JSONObject jsonObject1 = new JSONObject();
                    try {
                        // Ids are cut at the first ':' because item ids can take the form
                        // userId:streamId. The new publishstate is 3 when the user's state was
                        // already 2 or higher, otherwise 1.
                        if (itemToMany.role != 0 && itemToMany.role != 1) {
                            TKRoomManager.getInstance().changeUserProperty(itemToMany.peerid.indexOf(":") != -1 ? itemToMany.peerid.substring(0, itemToMany.peerid.indexOf(":")) : itemToMany.peerid,
                                    RoomPubMsgToIdUtil.getInstance().getToExauditor(), "publishstate",TKRoomManager.getInstance().getUser(itemToMany.peerid.indexOf(":") != -1 ? itemToMany.peerid.substring(0, itemToMany.peerid.indexOf(":")) : itemToMany.peerid).getPublishState() >= 2 ? 3 : 1);
                        }

                        // The key is the full item id, stream part included, which is what
                        // onVideoCollection matches against item peerids.
                        jsonObject1.put(itemToMany.peerid, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    array.put(jsonObject1);
                }

            }
        }

        // With the flag set, jsonObject stays empty: neither order nor isCollect is added.
        if (muchPublishchpuchao) {
            TKToast.customToast(context, context.getString(R.string.tk_video_collection_toast1));
        } else {
            try {
                jsonObject.put("order", array);
                jsonObject.put("isCollect", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // This toast and the publish below run in both branches.
        TKToast.customToast(context, context.getString(R.string.tk_video_collection_toast));

        TKRoomManager.getInstance().pubMsg("VideoCollection", "VideoCollection", RoomPubMsgToIdUtil.getInstance().getToExauditor(), jsonObject, true, null, null);
    }

    /**
     * Publishes with isCollect false. There is one {key: value} object per entry, in the map's
     * insertion order, because LinkedHashMap keeps that order. onVideoCollection treats false
     * values as unselected slots.
     */
    public void onPubmsgVideoCollection(LinkedHashMap<String, Boolean> map) {

        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (Map.Entry<String, Boolean> entry : map.entrySet()) {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put(entry.getKey(), entry.getValue());
                array.put(jsonObject1);
            }
            jsonObject.put("order", array);
            jsonObject.put("isCollect", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TKRoomManager.getInstance().pubMsg("VideoCollection", "VideoCollection", RoomPubMsgToIdUtil.getInstance().getToExauditor(), jsonObject, true, null, null);
    }

    /**
     * Applies a received order. Unless videocoll is set, it rebuilds videoTemp: true entries start
     * and add the matched item, and false entries release their item and add a hidden slot. It
     * then lays out the grid when stateonly is set or the size changed. The width and height
     * parameters only give the cell's aspect ratio; this.width and this.height hold the layout
     * size.
     */
    public void onVideoCollection(RelativeLayout parent, RelativeLayout relativeLayout, List<VideoItemToMany> list,
                                  JSONObject msg, int width, int height, boolean videocoll, int toolsheight, boolean whiteboardfull, boolean stateonly) {
        videoMargin = ScreenScale.getScaleValueByWidth(1);
        // A message without an order array leaves every field, and the current layout, unchanged.
        if (msg.optJSONArray("order") != null) {

            if (null == videoTemp) {
                videoTemp = new ArrayList<>();
            }
            // With videocoll set, the current videoTemp is kept and only the sizing part below
            // runs; otherwise it is cleared so the new order fully replaces it.
            if (!videocoll) {
                videoTemp.clear();
                JSONArray jsonArray = msg.optJSONArray("order");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = (JSONObject) jsonArray.get(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Each order entry holds a single key, the item id; its boolean says whether
                    // that item is collected.
                    String peerId = (String) jsonObject.keys().next();
                    boolean videoBoolean = jsonObject.optBoolean(peerId);
                    if (videoBoolean) {
                        // Searches for the item with exactly this id; the break after the match
                        // keeps one slot per entry.
                        for (int j = 0; j < list.size(); j++) {
                            if (peerId.equals(list.get(j).peerid)) {
                                list.get(j).videoState = BaseVideoItem.VideoState.VideoCollection;
                                list.get(j).moveScale = 0;
                                String peerid = null;
                                String streamid = null;
                                // Without ':' streamid stays null; with it, the user lookup uses
                                // the part before ':' and playVideo gets the stream part.
                                if (peerId.contains(":")) {
                                    peerid = peerId.substring(0, peerId.indexOf(":"));
                                    streamid = peerId.substring(peerId.indexOf(":") + 1, peerId.length());
                                } else {
                                    peerid = peerId;
                                }
                                RoomUser user = TKRoomManager.getInstance().getUser(peerid);
                                // Items in the teachers-and-videos pager mode skip this setup and
                                // are handled in the pager branch further down.
                                if (!list.get(j).isOnlyShowTeachersAndVideos) {
                                    // Video is started for publish states 2 and 3, and audio for 1
                                    // and 3.
                                    if (user.getPublishState() == 3 || user.getPublishState() == 2) {
                                        // The renderer is created once per item and reused by
                                        // later messages.
                                        if (null == list.get(j).sf_video) {
                                            list.get(j).sf_video = TkVideoViewCatchUtils.getmInstance().getRenderer(parent.getContext(), peerId, KeyBoardUtil.dp2px(parent.getContext(), 4));
                                            list.get(j).rel_group.addView(list.get(j).sf_video, 1); // 布局中 view 的层级 0 在 1 的下面
                                            list.get(j).sf_video.setZOrderMediaOverlay(false);
                                        }
                                        list.get(j).sf_video.setVisibility(View.VISIBLE);
                                        // Mirroring follows the room setting only for other users;
                                        // the local user's renderer keeps the mirror flag it
                                        // already has.
                                        if (!TKUserUtil.mySelf().getPeerId().equals(peerid)) {
                                            if (RoomControler.isRemoteVideoMirror()) {
                                                list.get(j).sf_video.setMirror(true);
                                            } else {
                                                list.get(j).sf_video.setMirror(false);
                                            }
                                        }
                                        TKRoomManager.getInstance().playVideo(peerid, list.get(j).sf_video, RendererCommon.ScalingType.SCALE_ASPECT_BALANCED, streamid);
                                    }
                                    
                                    if (user.getPublishState() == 3 || user.getPublishState() == 1) {
                                        TKRoomManager.getInstance().playAudio(peerid);
                                    }

                                    // When the pager is open, the container is added to
                                    // relativeLayout only if it is not already a child, so it is
                                    // never added there twice.
                                    list.get(j).parent.setVisibility(View.VISIBLE);
                                    if (VideoViewPagerManager.getInstance().isOpenViewPager() && relativeLayout.indexOfChild(list.get(j).parent) == -1) {
                                        relativeLayout.addView(list.get(j).parent);
                                    }
                                }


                                // In full whiteboard mode, an item publishing video hides its back
                                // image and new-style name label, shows txt_name and the renderer,
                                // and plays again.
                                if (whiteboardfull && (user.getPublishState() == 3 || user.getPublishState() == 2)) {
                                    list.get(j).img_video_back.setVisibility(View.GONE);
                                    list.get(j).txt_name.setVisibility(View.VISIBLE);
                                    list.get(j).tv_name_new.setVisibility(View.GONE);
                                    list.get(j).sf_video.setVisibility(View.VISIBLE);
                                    TKRoomManager.getInstance().playVideo(peerid, list.get(j).sf_video, RendererCommon.ScalingType.SCALE_ASPECT_BALANCED, streamid);
                                }
                                // Moves an existing renderer back to index 1 of rel_group even
                                // when it was created earlier, and keeps media overlay off.
                                if (null != list.get(j).sf_video) {
                                    list.get(j).rel_group.removeView(list.get(j).sf_video);
                                    list.get(j).rel_group.addView(list.get(j).sf_video, 1);// 布局中 view 的层级 0 在 1 的下面
                                    list.get(j).sf_video.setZOrderMediaOverlay(false);
                                }

                                // With the pager open, video is played again only when the item's
                                // page is not the pager's current page.
                                if (VideoViewPagerManager.getInstance().isOpenViewPager()) {
                                    if (list.get(j).page != VideoViewPagerManager.getInstance().getmCurrent()) {//画视频
                                        TKRoomManager.getInstance().playVideo(peerid, list.get(j).sf_video, RendererCommon.ScalingType.SCALE_ASPECT_BALANCED, streamid);
                                    }
                                    // A pager-mode item leaves its page: the place view at its
                                    // page and number is shown and the container is detached
                                    // before it is added to relativeLayout.
                                    if (list.get(j).isOnlyShowTeachersAndVideos) {
                                        VideoViewPagerManager.getInstance().onShowPlaceView(list.get(j).page, list.get(j).number, View.VISIBLE);
                                        TkVideoViewCatchUtils.getmInstance().removeSelfFromParent(list.get(j).parent);
                                    }
                                    if (relativeLayout.indexOfChild(list.get(j).parent) == -1) {
                                        relativeLayout.addView(list.get(j).parent);
                                    }
                                }

                                // Under audio isolation, audio for remote non-teacher users is
                                // started here as well.
                                if (list.get(j).role != 0 && !peerid.equals(TKUserUtil.mySelf().getPeerId())) {
                                    if (((OneToManyActivity) parent.getContext()).isAudioIsolation) {
                                        TKRoomManager.getInstance().playAudio(peerid);
                                    }
                                }
                                // The order of videoTemp is the order array's order, and doLayout
                                // turns that order into grid positions.
                                videoTemp.add(list.get(j));
                                break;
                            } else {
                                // When no item matched, a hidden placeholder is added on the last
                                // index so later entries keep their positions. With an empty list
                                // the loop body never runs, and no slot is added for this entry.
                                if (j == list.size() - 1) {
                                    VideoItemToMany videoItem = new VideoItemToMany((Activity) parent.getContext());
                                    videoItem.parent.setVisibility(View.GONE);
                                    videoTemp.add(videoItem);
                                    continue;

                                }
                            }
                        }
                    } else {
                        // The item with this id, if any, is released from the collection, and a
                        // hidden slot is added after the loop either way.
                        for (int j = 0; j < list.size(); j++) {
                            if (peerId.equals(list.get(j).peerid)) {
                                VideoItemToMany itemToMany = list.get(j);
                                // Only a collected item returns to default state; an item in Move
                                // state keeps its state and gets no further handling.
                                if (list.get(j).videoState == BaseVideoItem.VideoState.VideoCollection) {
                                    list.get(j).videoState = BaseVideoItem.VideoState.defult;
                                }
                                if (itemToMany.videoState == BaseVideoItem.VideoState.Move) {
                                } else if (itemToMany.isOnlyShowTeachersAndVideos) {
                                    // A pager-mode item still inside relativeLayout goes back to
                                    // its page slot, and the place view there is hidden. A teacher
                                    // item goes back only when it has a vice camera.
                                    if (VideoViewPagerManager.getInstance().isOpenViewPager()) {
                                        if (itemToMany.role != 0 || (itemToMany.role == 0 && !TextUtils.isEmpty(itemToMany.tk_vicecamera))) {
                                            if (null != itemToMany.parent.getParent() && itemToMany.parent.getParent() == relativeLayout) {
                                                VideoViewPagerManager.getInstance().onShowPlaceView(itemToMany.page, itemToMany.number, View.GONE);
                                                VideoViewPagerManager.getInstance().addView(itemToMany, itemToMany.page, itemToMany.number);
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                        }
                        // an unselected entry still takes a hidden slot in the grid
                        VideoItemToMany videoItem = new VideoItemToMany((Activity) parent.getContext());
                        videoItem.parent.setVisibility(View.GONE);
                        videoTemp.add(videoItem);
                    }
                }
            }
            int layouwidth;
            int layouheight;
            // The measured size is used when the requested size is larger, so the grid fits the
            // space the parent actually got; with videocoll the requested size is used as it is.
            if (parent.getLayoutParams().width > parent.getMeasuredWidth() && !videocoll) {
                layouwidth = parent.getMeasuredWidth();
            } else {
                layouwidth = parent.getLayoutParams().width;
            }

            if (parent.getLayoutParams().height > parent.getMeasuredHeight() && !videocoll) {
                layouheight = parent.getMeasuredHeight();
            } else {
                layouheight = parent.getLayoutParams().height;
            }
            // The grid is recomputed only when stateonly is set or the size changed; otherwise a
            // new videoTemp keeps the cells' last positions.
            if (stateonly || layouwidth != this.width || layouheight != this.height) {
                this.width = layouwidth;
                this.height = layouheight;
                // The size is stored before this return, so an empty collection still records the
                // current layout size.
                if (videoTemp.size() == 0) {
                    return;
                }
                // Rows by slot count: 1-2 give 1, 3-6 give 2, 7-12 give 3, 13-20 give 4 and more
                // give 5. Columns are the ceiling of slots / rows, so 7 slots give 3 rows and 3
                // columns.
                line = (videoTemp.size() > 20) ? 5 : ((videoTemp.size() > 12) ? 4 : ((videoTemp.size() > 6) ? 3 : ((videoTemp.size() > 2) ? 2 : 1)));
                double c = Math.ceil((double) videoTemp.size() / line);
                column = c;
                // Cells first fill the height, and the width follows the parameters' width:height
                // ratio. Example: a 900x600 layout with 3 rows and a 4:3 ratio gives a height of
                // 200 and a width of about 266.7.
                videoHeight = (double) this.height / (double) line;
                videoWidth = ((double) videoHeight * width / height);

                // If a row of cells would be wider than the layout minus one margin per column,
                // cells are sized from the width instead. In the example 3 × 266.7 = 800 stays
                // below 900 - 3 margins, so the height-based size is kept.
                if (videoWidth * c > this.width - videoMargin * c) {
                    videoWidth = ((double) this.width / c);
                    videoHeight = (double) videoWidth * height / width;
                }
                // Centers the grid vertically (topH is 0 in the example), then shifts it by the
                // parent's top and up by toolsheight.
                double topH = (double) (this.height - videoHeight * line) / 2.0;
                layoutTopMargin = topH + parent.getTop() - toolsheight;

                double leftM;
                // In layout state 1, the offset starts from the activity's wid minus the layout
                // width and three tool heights, and on isHaiping screens also minus the status bar
                // height. Otherwise it starts from one tool height. Both add half the free width,
                // (900 - 800) / 2 = 50 in the example.
                if (((OneToManyActivity) parent.getContext()).mLayoutState == 1) {
                    leftM = (double) (((OneToManyActivity) parent.getContext()).wid - this.width - toolsheight * 3 - (TKBaseActivity.isHaiping ? ((OneToManyActivity) parent.getContext()).heightStatusBar : 0)) + (double) (this.width - videoWidth * (double) column) / 2.0;
                } else {
                    leftM = toolsheight + (double) (this.width - videoWidth * (double) column) / 2.0;
                }
                layoutLeftMargin = leftM;
                doLayout();
            }
        }

    }

    /**
     * Removes the first slot with this id and lays the rest out again with the stored cell size
     * and column count, which are not recomputed. The break right after remove stops the for-each
     * iterator from throwing ConcurrentModificationException.
     */
    public void onVideoLeft(String peerId) {
        if (videoTemp != null) {
            for (VideoItemToMany itemToMany : videoTemp) {
                if (itemToMany.peerid.equals(peerId)) {
                    videoTemp.remove(itemToMany);
                    doLayout();
                    break;
                }
            }
        }
    }

    /**
     * Each slot's top is layoutTopMargin plus row × cell height, and its left is layoutLeftMargin
     * plus column × cell width, all truncated to int for OneToManyFreeLayoutUtil.
     */
    private void doLayout() {
        // Three slots: two in the top row and the third under the first.
        if (videoTemp.size() == 3) {
            OneToManyFreeLayoutUtil.getInstance().doLayout((int) videoWidth, (int) videoHeight, videoTemp.get(0), (int) layoutTopMargin, (int) (layoutLeftMargin), videoMargin);
            OneToManyFreeLayoutUtil.getInstance().doLayout((int) videoWidth, (int) videoHeight, videoTemp.get(1), (int) layoutTopMargin, (int) (layoutLeftMargin + videoWidth), videoMargin);
            OneToManyFreeLayoutUtil.getInstance().doLayout((int) videoWidth, (int) videoHeight, videoTemp.get(2), (int) (layoutTopMargin + videoHeight), (int) (layoutLeftMargin), videoMargin);
        } else if (videoTemp.size() == 5) {
            // Five slots: indexes 0-2 fill the top row, and 3 and 4 go to the second row at
            // columns i % 3, that is 0 and 1.
            for (int i = 0; i < 5; i++) {
                OneToManyFreeLayoutUtil.getInstance().doLayout((int) videoWidth, (int) videoHeight, videoTemp.get(i), (int) (layoutTopMargin + (i > 2 ? videoHeight : 0)), (int) (layoutLeftMargin + videoWidth * (i % 3)), videoMargin);
            }
        } else {
            // These locals shadow the line and column fields; this.column is the column count.
            int line = 0;
            int column = 0;
            for (int i = 0; i < videoTemp.size(); i++) {

                // Row and 1-based column come from i + 1. With 3 columns, i = 3 gives 4 / 3 → row
                // 1 and 4 % 3 → column 1. For i = 5, 6 / 3 = 2 with remainder 0, and that becomes
                // column 3 of row 1.
                line = (int) ((i + 1) / this.column);
                column = (int) ((i + 1) % this.column);
                if (column == 0) {
                    column = (int) this.column;
                    line--;
                }
                // column - 1 turns the 1-based column into a cell offset from the left margin.
                OneToManyFreeLayoutUtil.getInstance().doLayout((int) videoWidth, (int) videoHeight, videoTemp.get(i), (int) (layoutTopMargin + videoHeight * line), (int) (layoutLeftMargin + videoWidth * (column - 1)), videoMargin);
            }
        }
    }


}
