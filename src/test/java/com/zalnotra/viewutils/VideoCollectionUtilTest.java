/*
 * Tests collecting all videos onto one grid, both publishing the VideoCollection message and
 * laying out tiles from a received one. setUp resets the room, joins t1 with publish state 3 and
 * version 8, clears the whiteboard video limit and playing list, and measures an 800 by 600
 * parent. user() creates users and stores their publishstate and version properties; item()
 * creates tiles and sets only peer id and role. VideoCollectionUtil is a singleton, so onVideoLeft
 * acts on the tiles kept from the last onVideoCollection call.
 */
package com.zalnotra.viewutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.RelativeLayout;

import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.RoomUser;
import com.zalnotra.R;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomSession;
import com.zalnotra.ui.activity.OneToManyActivity;
import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.ui.holder.VideoItemToMany;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoCollectionUtilTest {

    private OneToManyActivity host;
    private RelativeLayout parent;

    /**
     * Also registers the user, so the util can look up its properties.
     */
    private RoomUser user(String id, int role, int publish, int version) throws Exception {
        RoomUser u = new RoomUser(id, id, role);
        u.getProperties().put("publishstate", publish).put("version", version);
        TKRoomManager.getInstance().addUser(u);
        return u;
    }

    /**
     * peerid is what ties the tile to a registered user.
     */
    private VideoItemToMany item(String peerId, int role) {
        VideoItemToMany item = new VideoItemToMany(host);
        item.peerid = peerId;
        item.role = role;
        return item;
    }

    @Before
    public void setUp() throws Exception {
        TKRoomManager.reset();
        TKRoomManager.getInstance().joinRoom(user("t1", 0, 3, 8));
        RoomInfo.getInstance().onWhiteBoardMaxVideo = 0;
        RoomSession.playingList = new ArrayList<>();
        host = Robolectric.buildActivity(OneToManyActivity.class).setup().get();
        parent = new RelativeLayout(host);
        // The parent gets both layout params and an exact 800 by 600 measure, and the expected
        // margins below are worked from that size.
        parent.setLayoutParams(new RelativeLayout.LayoutParams(800, 600));
        parent.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
    }

    private static RelativeLayout.LayoutParams at(VideoItemToMany item) {
        return (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
    }

    @Test
    public void collectingPublishesTheOrderAndTheMessageLaysOutTheGrid() throws Exception {
        user("s1", 2, 2, 8);
        VideoItemToMany teacher = item("t1", 0);
        VideoItemToMany student = item("s1", 2);
        ArrayList<VideoItemToMany> list = new ArrayList<>(Arrays.asList(teacher, student));

        // Both tiles are passed in, but only s1 appears in the published order. s1's publish state
        // is expected to change from 2 to 3.
        VideoCollectionUtil.getInstance().onPubmsgVideoCollection(list, host, new ArrayList<>());
        JSONObject sent = TKRoomManager.getInstance().pubMsgs.get("VideoCollection").getJSONObject("data");
        assertEquals("[{\"s1\":true}]", sent.getJSONArray("order").toString());
        assertTrue(sent.getBoolean("isCollect"));
        assertEquals(3, TKRoomManager.getInstance().getUser("s1").getPublishState());
        assertEquals(host.getString(R.string.tk_video_collection_toast), ShadowToast.getTextOfLatestToast());

        // The received order lists t1 and then s1, and that order fixes the tiles from left to
        // right.
        JSONObject received = new JSONObject("{\"order\":[{\"t1\":true},{\"s1\":true}],\"isCollect\":true}");
        VideoCollectionUtil.getInstance().onVideoCollection(parent, new RelativeLayout(host), list, received,
                400, 300, false, 0, false, true);
        assertEquals(BaseVideoItem.VideoState.VideoCollection, student.videoState);
        // Both peers in the received order are expected in playingVideos.
        assertTrue(TKRoomManager.getInstance().playingVideos.containsKey("t1"));
        assertTrue(TKRoomManager.getInstance().playingVideos.containsKey("s1"));
        // s1 publishes audio and video since it was collected
        assertTrue(TKRoomManager.getInstance().playingAudios.contains("s1"));
        // The video surface is expected to be child 1 of the tile's group.
        assertEquals(student.sf_video, student.rel_group.getChildAt(1));
        // two 4:3 tiles side by side, centred in the 800x600 area
        assertEquals(400, at(teacher).width);
        assertEquals(300, at(teacher).height);
        // The 300-high row is centred in 600, so the top margin is (600 - 300) / 2 = 150. The
        // tiles sit at left 0 and 400, filling the 800 width.
        assertEquals(150, at(teacher).topMargin);
        assertEquals(0, at(teacher).leftMargin);
        assertEquals(400, at(student).leftMargin);
    }

    @Test
    public void overTheWhiteboardLimitNothingIsPublished() throws Exception {
        user("s1", 2, 2, 8);
        RoomInfo.getInstance().onWhiteBoardMaxVideo = 1;
        // With a limit of 1, two playing videos and the t1 tile in Move state, collecting is
        // refused and the toast names the limit.
        RoomSession.playingList = new ArrayList<>(Arrays.asList("t1", "s1"));
        VideoItemToMany teacher = item("t1", 0);
        teacher.videoState = BaseVideoItem.VideoState.Move;
        VideoCollectionUtil.getInstance().onPubmsgVideoCollection(
                new ArrayList<>(Arrays.asList(teacher, item("s1", 2))), host, new ArrayList<>());
        assertNull(TKRoomManager.getInstance().pubMsgs.get("VideoCollection"));
        assertEquals(host.getString(R.string.tk_white_bord_size_video_collection_desc, 1), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOldClientLeavesTheOrderOut() throws Exception {
        // Version 7 is below the 8 used elsewhere, so the message goes out without an order and a
        // different toast appears. showedToast passes if that toast appeared at any point, not
        // only last.
        user("s1", 2, 2, 7);
        VideoCollectionUtil.getInstance().onPubmsgVideoCollection(
                new ArrayList<>(Arrays.asList(item("s1", 2))), host, new ArrayList<>());
        JSONObject sent = TKRoomManager.getInstance().pubMsgs.get("VideoCollection").getJSONObject("data");
        assertFalse(sent.has("order"));
        assertTrue(ShadowToast.showedToast(host.getString(R.string.tk_video_collection_toast1)));
    }

    @Test
    public void threeTilesGoTwoOverOneAndALeavingTileIsLaidOutAgain() throws Exception {
        user("s1", 2, 2, 8);
        user("s2", 2, 2, 8);
        // At 900 wide, two 400-wide tiles take 800 and leave (900 - 800) / 2 = 50 on the left. s1
        // goes at 50 + 400 = 450, and s2 starts a second row at left 50, top 300.
        parent.setLayoutParams(new RelativeLayout.LayoutParams(900, 600));
        parent.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        VideoItemToMany t = item("t1", 0), a = item("s1", 2), b = item("s2", 2);
        JSONObject received = new JSONObject("{\"order\":[{\"t1\":true},{\"s1\":true},{\"s2\":true}]}");
        VideoCollectionUtil.getInstance().onVideoCollection(parent, new RelativeLayout(host),
                new ArrayList<>(Arrays.asList(t, a, b)), received, 400, 300, false, 0, false, true);
        assertEquals(50, at(t).leftMargin);
        assertEquals(450, at(a).leftMargin);
        assertEquals(0, at(a).topMargin);
        assertEquals(50, at(b).leftMargin);
        assertEquals(300, at(b).topMargin);

        // Once t1 has left, the two remaining tiles are laid out again as one row at left 50 and
        // 450, top 0.
        VideoCollectionUtil.getInstance().onVideoLeft("t1");
        assertEquals(Arrays.asList(a, b), VideoCollectionUtil.getInstance().getVideoTemp());
        assertEquals(50, at(a).leftMargin);
        assertEquals(450, at(b).leftMargin);
        assertEquals(0, at(b).topMargin);
    }
}
