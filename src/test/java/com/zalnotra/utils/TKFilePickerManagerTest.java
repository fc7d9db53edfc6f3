/*
 * Tests the picker's image upload and its activity-result handling. setUp resets the room, joins
 * user s1 with serial r100, clears the recycled-board flag and writes a 40 by 30 PNG into app
 * storage. It also wraps the picker callback so every outcome becomes a string in results. Upload
 * tests point requests at a LocalServer and wait for the message the reply leads to. Guard tests
 * check for a toast and confirm that no request reaches the server.
 */
package com.zalnotra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.classroomsdk.Config;
import com.classroomsdk.manage.SharePadMgr;
import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.RoomUser;
import com.zalnotra.LocalServer;
import com.zalnotra.R;
import com.zalnotra.room.RoomVariable;
import com.zalnotra.ui.activity.OneToManyActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class TKFilePickerManagerTest {

    private OneToManyActivity host;
    private TKFilePickerManager picker;
    private final List<String> results = new ArrayList<>();
    private Uri photo;

    @Before
    public void setUp() throws Exception {
        TKRoomManager.reset();
        TKRoomManager.getInstance().joinRoom(new RoomUser("s1", "Ann", 2));
        TKRoomManager.getInstance().getRoomProperties().put("serial", "r100");
        SharePadMgr.isRecycle = false;
        host = Robolectric.buildActivity(OneToManyActivity.class).setup().get();
        // Each result is stored as "requestCode uris" or "requestCode cancel", so order and
        // content can be compared as text.
        picker = new TKFilePickerManager(host, new TKFilePickerManager.Callback() {
            public void onPicked(int requestCode, int resultCode, List<Uri> uris) { results.add(requestCode + " " + uris); }
            public void onCancel(int requestCode, int resultCode) { results.add(requestCode + " cancel"); }
        });
        File file = new File(host.getFilesDir(), "board.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real encoded image, so any code that decodes or measures the picture gets valid
            // data.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        photo = Uri.fromFile(file);
    }

    /**
     * Returns the first published message whose name starts with the prefix, or null if there is
     * none. With a single message published, the map's iteration order doesn't matter.
     */
    private static JSONObject only(String namePrefix) throws Exception {
        for (JSONObject msg : TKRoomManager.getInstance().pubMsgs.values()) {
            if (msg.getString("name").startsWith(namePrefix)) return msg;
        }
        return null;
    }

    @Test
    public void chatPictureIsUploadedAndSentToTheChat() throws Exception {
        try (LocalServer server = new LocalServer()) {
            Config.REQUEST_HEADERS = "http://";
            RoomVariable.host = "127.0.0.1";
            RoomVariable.port = server.port();
            // The reply's swfpath and cospath are the values the test expects to find in the
            // published messages.
            server.answer = "{\"swfpath\":\"/c/board.jpg\",\"cospath\":\"cos/board.jpg\"}";

            picker.uploadAlbumImage(Collections.singletonList(photo), TKFilePickerManager.CHAT_SELECT_IMAGE);
            LocalServer.Req post = server.next();
            assertEquals("/ClientAPI/uploaddocument", post.path);
            assertTrue(post.body.contains("r100"));
            // The upload reply arrives on another thread, so the looper is pumped until a message
            // is published.
            LocalServer.await(() -> !TKRoomManager.getInstance().pubMsgs.isEmpty());
            JSONObject chat = only("ChatMessage").getJSONObject("data");
            assertEquals("/c/board.jpg", chat.getString("msg"));
            assertEquals("cos/board.jpg", chat.getString("cospath"));

            // a student's whiteboard picture goes to the board under the student's own id
            TKRoomManager.getInstance().pubMsgs.clear();
            picker.uploadAlbumImage(Collections.singletonList(photo), TKFilePickerManager.WHITEBOARD_SELECT_IMAGE);
            // This only waits for the request; its content was already checked in the chat case.
            server.next();
            LocalServer.await(() -> !TKRoomManager.getInstance().pubMsgs.isEmpty());
            assertTrue(TKRoomManager.getInstance().pubMsgs.containsKey("MiniBlackBoard_upload#talk#s1"));
            // The swfpath from the server reply is expected to reach the board message's data.
            assertEquals("/c/board.jpg", only("MiniBlackBoard_upload_Student").getJSONObject("data").getString("swfpath"));
        }
    }

    @Test
    public void tooLargeOrCollectedBoardStopsTheUpload() throws Exception {
        try (LocalServer server = new LocalServer()) {
            Config.REQUEST_HEADERS = "http://";
            RoomVariable.host = "127.0.0.1";
            RoomVariable.port = server.port();
            // A size limit of "0" makes any file too large, and the expected toast includes that
            // limit.
            TKRoomManager.getInstance().getRoomProperties().put("coursemaxsize", "0");
            picker.uploadAlbumImage(Collections.singletonList(photo), TKFilePickerManager.CHAT_SELECT_IMAGE);
            assertEquals(host.getString(R.string.tk_course_max_size, "0"), ShadowToast.getTextOfLatestToast());

            // With the board marked as recycled, a whiteboard upload is refused with its own
            // toast.
            SharePadMgr.isRecycle = true;
            picker.uploadAlbumImage(Collections.singletonList(photo), TKFilePickerManager.WHITEBOARD_SELECT_IMAGE);
            assertEquals(host.getString(R.string.small_whiteboard_has_been_collected), ShadowToast.getTextOfLatestToast());
            shadowOf(Looper.getMainLooper()).idle();
            // Idling and then polling for 300 ms shows that neither refused upload sent a request.
            assertNull(server.requests.poll(300, TimeUnit.MILLISECONDS));
        }
    }

    @Test
    public void pickerResultsReachTheCallback() {
        Intent several = new Intent();
        // Two URIs in ClipData stand for a multi-select result, and both must reach onPicked in
        // order.
        ClipData clip = ClipData.newRawUri("", Uri.parse("content://docs/1"));
        clip.addItem(new ClipData.Item(Uri.parse("content://docs/2")));
        several.setClipData(clip);
        picker.onActivityResult(TKFilePickerManager.REQ_ANY, Activity.RESULT_OK, several);

        // The camera result carries no intent, so the picked URI has to come from this static
        // field.
        TKFilePickerManager.imageUri = Uri.parse("content://cam/9");
        picker.onActivityResult(TKFilePickerManager.REQ_CAMERA, Activity.RESULT_OK, null);
        picker.onActivityResult(TKFilePickerManager.REQ_IMAGE, Activity.RESULT_CANCELED, new Intent());

        // The expected codes are 2004 for REQ_ANY, 2005 for REQ_CAMERA and 2001 for REQ_IMAGE.
        assertEquals("2004 [content://docs/1, content://docs/2]", results.get(0));
        assertEquals("2005 [content://cam/9]", results.get(1));
        assertEquals("2001 cancel", results.get(2));
    }
}
