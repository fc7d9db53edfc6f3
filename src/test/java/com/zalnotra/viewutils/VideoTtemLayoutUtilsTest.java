/*
 * Robolectric tests of VideoTtemLayoutUtils.screenLessThree, which sizes and places a
 * VideoItemToMany's views inside a background layout. setUp resets TKRoomManager, joins a room as
 * user s1, and sets the room's video ratio to 16:9. It then builds a OneToManyActivity as host and
 * puts an 800x600 background with top margin 10 into a plain RelativeLayout. Each test calls
 * screenLessThree and checks the layout params it leaves on the item's views.
 */
package com.zalnotra.viewutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.RoomUser;
import com.zalnotra.ui.activity.OneToManyActivity;
import com.zalnotra.ui.holder.VideoItemToMany;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoTtemLayoutUtilsTest {

    private OneToManyActivity host;
    private RelativeLayout bg;

    @Before
    public void setUp() throws Exception {
        // The room manager is shared static state, so it is reset before each test to keep earlier
        // tests' rooms and properties out.
        TKRoomManager.reset();
        TKRoomManager.getInstance().joinRoom(new RoomUser("s1", "Ann", 2));
        TKRoomManager.getInstance().getRoomProperties().put("videowidth", 16).put("videoheight", 9);
        host = Robolectric.buildActivity(OneToManyActivity.class).setup().get();
        RelativeLayout area = new RelativeLayout(host);
        bg = new RelativeLayout(host);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(800, 600);
        lp.topMargin = 10;
        // The 10 px top margin of the background shows up in the expected topMargin of the first
        // test.
        area.addView(bg, lp);
    }

    private static void assertBox(ViewGroup.LayoutParams lp, int w, int h) {
        assertEquals(w, lp.width);
        assertEquals(h, lp.height);
    }

    @Test
    public void fitsTheRoomRatioInsideTheBackgroundAndAttachesTheVideo() {
        VideoItemToMany item = new VideoItemToMany(host);
        item.peerid = "s1:cam2";
        // With no area size given (0, 0), the 16:9 box fills the 800 px width: 800 * 9 / 16 = 450
        // high. It is centred in the 600 px height, (600 - 450) / 2 = 75, plus the background's 10
        // px margin, which gives the expected 85.
        VideoTtemLayoutUtils.screenLessThree(host, item, bg, 1, 0, 0, 0);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
        assertBox(p, 800, 450);
        assertEquals(85, p.topMargin);
        assertEquals(0, p.leftMargin);
        assertBox(item.rel_group.getLayoutParams(), 800, 450);
        assertBox(item.img_video_back.getLayoutParams(), 800, 450);
        // The peer id s1:cam2 belongs to the joined user s1, so a video view is expected as the
        // group's second child, sized like the item.
        assertEquals(item.sf_video, item.rel_group.getChildAt(1));
        assertBox(item.sf_video.getLayoutParams(), 800, 450);
    }

    @Test
    public void givenAreaGetsA43BoxAndLayoutStateFiveMovesItDown() {
        host.mLayoutState = 5;
        host.allMargin = 4;
        VideoItemToMany item = new VideoItemToMany(host);
        item.peerid = "nobody";
        // The given 800x500 area gets a 4:3 box that fills the height: 500 * 4 / 3 = 666 wide
        // after integer division. It is centred as (800 - 666) / 2 = 67, plus allMargin 4, for the
        // expected left margin of 71.
        VideoTtemLayoutUtils.screenLessThree(host, item, bg, 1, 800, 500, 0);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
        assertBox(p, 666, 500);
        assertEquals(71, p.leftMargin);
        // The box already fills the height, so centring adds no vertical offset; the expected 18
        // is the shift the test name ties to layout state 5.
        assertEquals(18, p.topMargin);
        // No user owns the peer id nobody, so no video view is expected.
        assertNull(item.sf_video);
    }
}
