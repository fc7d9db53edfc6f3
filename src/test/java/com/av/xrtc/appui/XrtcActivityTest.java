/*
 * Starts the activity under Robolectric in a 640x360dp landscape mdpi configuration and checks how
 * it records screen size, lays out its log view and input container, and reacts to the result of
 * its permission request.
 */
package com.av.xrtc.appui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.av.xrtc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w640dp-h360dp-land-mdpi")
public class XrtcActivityTest {

    @Test
    public void storesLongSideAsWidthAndSizesTheLogView() {
        XrtcActivity activity = Robolectric.buildActivity(XrtcActivity.class).setup().get();
        // At mdpi one dp is one pixel, so the stored width is the long side, 640, and the height
        // is 360.
        assertEquals(640, UserConfig.getMaxScreenWidth());
        assertEquals(360, UserConfig.getMaxScreenHeight());
        ViewGroup.LayoutParams log = activity.findViewById(R.id.log_viewer).getLayoutParams();
        // The expected 320 is half of the 640 width.
        assertEquals(320, log.width);
        assertEquals(210, log.height);
        FrameLayout.LayoutParams input = (FrameLayout.LayoutParams) activity.findViewById(R.id.input_container).getLayoutParams();
        assertEquals(Gravity.CENTER_HORIZONTAL, input.gravity);
    }

    @Test
    public void oneDeniedPermissionShowsTheToast() {
        XrtcActivity activity = Robolectric.buildActivity(XrtcActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // All ten permissions are requested in one call.
        assertEquals(10, asked.requestedPermissions.length);

        // A new int array is all zeros, which is PERMISSION_GRANTED, so every permission is
        // granted and no toast appears.
        int[] all = new int[10];
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, all);
        assertNull(ShadowToast.getLatestToast());

        int[] oneDenied = new int[10];
        // A single denial among ten results is enough to show the toast.
        oneDenied[3] = PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, oneDenied);
        assertEquals(activity.getString(R.string.need_necessary_permissions), ShadowToast.getTextOfLatestToast());
    }
}
