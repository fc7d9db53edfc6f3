/*
 * Robolectric tests of ZoomActivity, started through UtilClassroom.startZoomClassroom with MEETING
 * and built from the queued intent with setup(). They read the WebView's Robolectric shadow for
 * the loaded URL and its clients. They cover the landscape lock, JavaScript and the runtime
 * permission request, page camera and microphone grants, URL routing and logout, certificate-error
 * dialogs, and the back-press confirmation.
 */
package com.main.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZoomActivityTest {

    private static final String MEETING = "http://127.0.0.1:8765/meeting?id=7";

    private ActivityController<ZoomActivity> open() {
        Application app = RuntimeEnvironment.getApplication();
        UtilClassroom.getInstance().startZoomClassroom(app, MEETING);
        // Pops the intent that startZoomClassroom queued on the application.
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(ZoomActivity.class, started).setup();
    }

    @Test
    public void opensMeetingUrlInLandscapeAndAsksForMicAndCamera() {
        ZoomActivity activity = open().get();
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals(MEETING, shadowOf(webView).getLastLoadedUrl());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The three permissions are requested together and in this order.
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.MODIFY_AUDIO_SETTINGS),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        // the page's camera and microphone requests are granted as asked
        String[] asked = {PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE};
        // A one-element array holds the granted list, because the anonymous PermissionRequest can
        // only capture effectively final locals.
        String[][] granted = new String[1][];
        shadowOf(webView).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse(MEETING); }
            public String[] getResources() { return asked; }
            public void grant(String[] resources) { granted[0] = resources; }
            public void deny() { }
        });
        // The page is granted exactly the resources it asked for.
        assertTrue(Arrays.equals(asked, granted[0]));
    }

    @Test
    public void logoutUrlClosesOtherUrlsStayInThePage() {
        ZoomActivity activity = open().get();
        WebView webView = activity.findViewById(R.id.webview);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // For an ordinary URL the client returns true and loads the URL into the same WebView
        // itself, so it becomes the last loaded URL and the activity stays open.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1:8765/room/2"));
        assertEquals("http://127.0.0.1:8765/room/2", shadowOf(webView).getLastLoadedUrl());
        assertFalse(activity.isFinishing());

        // The logout URL returns false and finishes the activity.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.logout.com/?meeting=7"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Records which of proceed or cancel the dialog's answer triggered.
     */
    private static class Handler extends SslErrorHandler {
        String result;

        @Override
        public void proceed() { result = "proceed"; }

        @Override
        public void cancel() { result = "cancel"; }
    }

    @Test
    public void badCertificateAsksAndFollowsTheAnswer() {
        ZoomActivity activity = open().get();
        WebView webView = activity.findViewById(R.id.webview);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The certificate is null. The error type and the URL are what is passed to the client.
        SslError error = new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, MEETING);

        Handler accept = new Handler();
        // Each certificate error opens a new dialog, so the latest dialog belongs to this call.
        client.onReceivedSslError(webView, accept, error);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("proceed", accept.result);

        Handler reject = new Handler();
        client.onReceivedSslError(webView, reject, error);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel", reject.result);
    }

    @Test
    public void backWithoutHistoryAsksBeforeLeaving() {
        ZoomActivity activity = open().get();
        // A fresh activity has no page history to go back to, so back opens the exit dialog
        // instead of finishing.
        activity.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        assertFalse(activity.isFinishing());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
