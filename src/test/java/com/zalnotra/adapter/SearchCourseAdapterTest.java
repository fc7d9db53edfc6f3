/*
 * Exercises the course-list adapter on three parsed documents: a folder, an mp3 and a PDF whose
 * conversion is still running. The list is bound in a 600 by 600 RecyclerView. Clicks feed one
 * shared events list: the item-click listener adds an Integer position and the update listener
 * adds the clicked ShareDoc, so assertions tell the two apart by type. The room manager, session
 * flags and current media doc are static, so setUp resets them before every test.
 */
package com.zalnotra.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classroomsdk.bean.ShareDoc;
import com.classroomsdk.manage.WhiteBoardManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.RoomUser;
import com.zalnotra.R;
import com.zalnotra.room.RoomSession;
import com.zalnotra.ui.activity.OneToManyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchCourseAdapterTest {

    /**
     * Row 0 has isFile false, row 1 is the media file m1, and row 2 has status 0 with converStatus
     * 1. The tests refer to them by these positions.
     */
    private static final String DOCS = "[{fileid:'f1',title:'Unit 1',isFile:false,status:1},"
            + "{fileid:'m1',filename:'song.mp3',filetype:'mp3',isMedia:true,status:1,swfpath:'/m/song.mp3'},"
            + "{fileid:'d2',filename:'notes.pdf',filetype:'pdf',status:0,converStatus:1,swfpath:'/d/notes.pdf'}]";

    private List<ShareDoc> docs;
    private SearchCourseAdapter adapter;
    private RecyclerView list;
    /**
     * Receives both Integer positions and ShareDoc objects, in click order.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        TKRoomManager.reset();
        RoomUser me = new RoomUser("t1", "Tom", 0);
        TKRoomManager.getInstance().joinRoom(me);
        // Static flags left over from another test would change how clicks are handled, so each
        // one is reset here.
        RoomSession.isClassBegin = false;
        RoomSession.isPublishMp3 = false;
        WhiteBoardManager.getInstance().setCurrentMediaDoc(null);

        OneToManyActivity host = Robolectric.buildActivity(OneToManyActivity.class).setup().get();
        docs = new Gson().fromJson(DOCS, new TypeToken<List<ShareDoc>>() { }.getType());
        adapter = new SearchCourseAdapter(host, docs, R.layout.tk_item_course_list);
        adapter.setOnUpdateUseUiListener(events::add);
        adapter.setOnItemClickListener((a, v, position) -> events.add(position));
        list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        layout();
    }

    /**
     * Also called after clicks, so rows are rebound and show their changed state.
     */
    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 600);
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private int picture(int position) {
        ImageView pre = row(position).findViewById(R.id.tk_iv_course_pre);
        // The shadow returns the resource id the drawable was loaded from, which lets tests
        // compare icons by id.
        return shadowOf(pre.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsFoldersMediaAndConvertingDocsAndUsesTheClickedMedia() {
        assertEquals(R.drawable.tk_cloud_disk_folder, picture(0));
        assertEquals(R.drawable.tk_course_mp3, picture(1));
        assertEquals("MP3", ((TextView) row(1).findViewById(R.id.tk_tv_course_type)).getText().toString());
        assertEquals(View.GONE, row(1).findViewById(R.id.tk_tv_course_state).getVisibility());

        // a doc still being converted can't be used
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.tk_tv_course_transform).getVisibility());
        assertEquals(View.GONE, row(2).findViewById(R.id.tk_iv_course_more).getVisibility());
        assertFalse(row(2).isEnabled());

        // The folder click reaches the item-click listener as position 0. The media click reaches
        // the update listener as the doc itself.
        row(0).performClick();
        row(1).performClick();
        assertEquals(0, events.get(0));
        assertSame(docs.get(1), events.get(1));
        // Laying out again rebinds row 1, so its state marker reflects the new local file id.
        layout();
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.tk_tv_course_state).getVisibility());
        assertEquals("m1", adapter.getLocalFileId());
    }

    @Test
    public void clickOnTheSharedMp3TogglesPauseInsteadOfReusingIt() {
        // The test expects this setter to also make docs.get(1) the current media doc.
        adapter.setLocalFileId("m1");
        assertSame(docs.get(1), WhiteBoardManager.getInstance().getCurrentMediaDoc());
        // With the pause attribute set and an mp3 already published, a click on that same mp3 is
        // expected to pause the media and fire no listener.
        adapter.setShareMediaAttrs(Collections.singletonMap("pause", true));
        RoomSession.isPublishMp3 = true;
        layout();
        row(1).performClick();
        assertTrue(TKRoomManager.getInstance().isMediaPaused());
        assertTrue(events.isEmpty());
    }

    @Test
    public void onceClassBeganOnlyUsersWhoMayDrawSwitchCourses() {
        // Once class has begun, the click is ignored until user t1 gets candraw set to true
        // through "__all".
        RoomSession.isClassBegin = true;
        row(1).performClick();
        assertTrue(events.isEmpty());

        TKRoomManager.getInstance().changeUserProperty("t1", "__all", "candraw", true);
        row(1).performClick();
        assertSame(docs.get(1), events.get(0));
    }

    @Test
    public void searchKeyIsColouredAtItsFirstPlace() {
        adapter.setSearchKey("notes");
        // "notes" first occurs at index 5 of "math notes", so the span runs from 5 to 5 + 5 = 10.
        // "grammar" has no match and gets no span.
        SpannableString text = adapter.onSetKeyColor("math notes");
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(5, text.getSpanStart(spans[0]));
        assertEquals(10, text.getSpanEnd(spans[0]));
        assertEquals(0, adapter.onSetKeyColor("grammar").getSpans(0, 7, ForegroundColorSpan.class).length);
    }
}
