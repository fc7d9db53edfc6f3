/*
 * Drives the group photo dialog through joining, camera preview, taking a photo, cancelling, a
 * countdown timeout and uploading. setUp joins user s1 (Ann) into a reset room with serial r100
 * and company c1, grants camera and storage permissions, and shows the dialog for group gp1. Each
 * step is read back from the message published under GroupPhoto_responses_s1, whose data action
 * goes from join to either uploaded or unjoin. Upload tests route requests to a LocalServer by
 * setting the static scheme, host and port.
 */
package com.zalnotra.ui.dialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.classroomsdk.Config;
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
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class GroupPhotoDialogFragmentTest {

    private OneToManyActivity host;
    private GroupPhotoDialogFragment dialog;

    @Before
    public void setUp() throws Exception {
        TKRoomManager.reset();
        TKRoomManager.getInstance().joinRoom(new RoomUser("s1", "Ann", 2));
        TKRoomManager.getInstance().getRoomProperties().put("serial", "r100").put("companyid", "c1");
        // Granted up front, so any permission check the dialog makes finds both already allowed.
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host = Robolectric.buildActivity(OneToManyActivity.class).setup().get();
        dialog = new GroupPhotoDialogFragment();
        dialog.setActivity(host, false);
        // The countdown test below expects this dialog, opened with 5, to close after 6 seconds of
        // looper time.
        dialog.setData("gp1", 5, false);
        // A tag from System.nanoTime keeps it unique, because a second dialog is shown in the same
        // activity later.
        dialog.showDialog(host.getSupportFragmentManager(), null, "GroupPhoto" + System.nanoTime());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JSONObject response() throws Exception {
        // Messages are looked up by key, so this reads whichever response was stored last under
        // this user's key.
        return TKRoomManager.getInstance().pubMsgs.get("GroupPhoto_responses_s1").getJSONObject("data");
    }

    private boolean showing() {
        return dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    @Test
    public void joinsPreviewsTakesThePhotoAndCancelLeavesTheGroup() throws Exception {
        assertEquals("join", response().getString("action"));
        assertEquals("gp1", response().getString("id"));
        assertEquals("Ann", response().getString("nickname"));
        // In this test, 300 ms of looper time is enough for the preview to have started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(TKRoomManager.getInstance().isPreviewing());

        // Taking the photo should show a bitmap in iv_add_photo and stop the preview.
        dialog.getDialog().findViewById(R.id.tv_start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ImageView photo = dialog.getDialog().findViewById(R.id.iv_add_photo);
        assertEquals(View.VISIBLE, photo.getVisibility());
        assertTrue(photo.getDrawable() instanceof BitmapDrawable);
        assertFalse(TKRoomManager.getInstance().isPreviewing());

        // Cancel should publish unjoin, dismiss the dialog and leave the front camera off.
        dialog.getDialog().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("unjoin", response().getString("action"));
        assertFalse(showing());
        assertFalse(TKRoomManager.getInstance().isFrontCamera());
    }

    @Test
    public void cancelBeforeThePreviewStartsLeavesTheCameraOff() throws Exception {
        // Cancelling at once and then running 300 ms of looper time must leave the camera off. The
        // same span is enough to start the preview in the first test.
        dialog.getDialog().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(showing());
        assertFalse(TKRoomManager.getInstance().isPreviewing());
    }

    @Test
    public void uploadedPhotoIsAnnouncedWhenTheServerKeepsIt() throws Exception {
        try (LocalServer server = new LocalServer()) {
            Config.REQUEST_HEADERS = "http://";
            RoomVariable.host = "127.0.0.1";
            RoomVariable.port = server.port();
            server.answer = "{\"code\":0,\"group_photo_id\":\"gp1\",\"filepath\":\"/photos/gp1/s1.jpg\"}";
            File photo = new File(host.getCacheDir(), "s1.jpg");
            // Three bytes are enough, since the server never inspects the photo.
            Files.write(photo.toPath(), new byte[]{1, 2, 3});

            dialog.joinGroupPhoto(photo);
            LocalServer.Req post = server.next();
            assertEquals("/ClientAPI/joinGroupPhoto", post.path);
            // Multipart form-data labels each part with name="...", so this checks that every
            // field was sent.
            for (String field : new String[]{"serial", "companyid", "userid", "role", "nickname", "group_photo_id", "group_photo_filedata"}) {
                assertTrue(field, post.body.contains("name=\"" + field + "\""));
            }
            assertTrue(post.body.contains("r100"));
            // await is needed because the reply is handled on an HTTP client thread and then
            // posted to the main looper.
            LocalServer.await(() -> !showing());
            assertEquals("uploaded", response().getString("action"));
            assertEquals("/photos/gp1/s1.jpg", response().getString("url"));

            // without a stored path the dialog stays and nothing is announced
            TKRoomManager.getInstance().pubMsgs.clear();
            GroupPhotoDialogFragment second = new GroupPhotoDialogFragment();
            second.setActivity(host, false);
            second.setData("gp2", 5, true);
            second.showDialog(host.getSupportFragmentManager(), null, "GroupPhoto2");
            shadowOf(Looper.getMainLooper()).idle();
            // A reply without a filepath must keep the dialog open and publish nothing.
            server.answer = "{\"code\":1}";
            second.joinGroupPhoto(photo);
            assertNotNull(server.next());
            // There is no condition to wait for here, so a fixed pause lets the reply arrive
            // before the looper is idled.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(second.getDialog().isShowing());
            assertTrue(TKRoomManager.getInstance().pubMsgs.isEmpty());
        }
    }

    @Test
    public void countdownEndingBeforeAPhotoClosesWithoutUpload() throws Exception {
        try (LocalServer server = new LocalServer()) {
            Config.REQUEST_HEADERS = "http://";
            RoomVariable.host = "127.0.0.1";
            RoomVariable.port = server.port();
            // Runs six seconds of looper time with no photo taken. The server stays wired up, so
            // any upload would be recorded, and the poll must find none.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertFalse(showing());
            assertFalse(TKRoomManager.getInstance().isPreviewing());
            assertEquals(null, server.requests.poll(200, TimeUnit.MILLISECONDS));
        }
    }
}
