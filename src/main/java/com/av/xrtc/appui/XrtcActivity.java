/*
 * Sets up a full-screen activity for the xrtc screen. Before the layout is inflated it sets the
 * window flags, adding FLAG_SECURE only when UserConfig bans screenshots. It then asks for any
 * runtime permissions still missing and records the screen's longer and shorter sides in
 * UserConfig. Those two values then size the log view and center the input container. The
 * permission request runs asynchronously: onCreate keeps going, and the answer comes later in
 * onRequestPermissionsResult, matched by the shared request code.
 */
package com.av.xrtc.appui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.av.xrtc.R;

public class XrtcActivity extends AppCompatActivity {
    /**
     * Sent with the permission request and checked again in onRequestPermissionsResult, so results
     * for any other request code are ignored.
     */
    private static final int PERMISSION_REQ_CODE = 16;

    /**
     * Stops at the first permission not yet granted and requests the whole PERMISSIONS array in
     * one call. The system dialog therefore appears at most once per call, and not at all when
     * everything is already granted.
     */
    private void checkPermission() {
        for (String permission : PERMISSIONS) {
            if (!permissionGranted(permission)) {
                requestPermissions();
                break;
            }
        }
    }

    private boolean permissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQ_CODE);
    }

    /**
     * An instance field, so it is filled in when the activity is constructed, before onCreate can
     * call checkPermission.
     */
    private String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.INTERNET,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WAKE_LOCK
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All window flags are set before super.onCreate and setContentView, so they are in place
        // before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays.
        if (UserConfig.isBanScreenShot()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);


        super.onCreate(savedInstanceState);
        setContentView(R.layout.xrtc_activity);

        // check permission
        checkPermission();

        WindowManager wsm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wsm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Width takes the longer side and height the shorter, giving landscape values whatever the
        // current rotation. A 1080x2340 portrait screen stores width 2340 and height 1080.
        UserConfig.setMaxScreenWidth(Math.max(size.x, size.y));
        UserConfig.setMaxScreenHeight(Math.min(size.x, size.y));

        // size the log view and center the input container horizontally
        TextView logTextView = findViewById(R.id.log_viewer);
        ViewGroup inputContainer = findViewById(R.id.input_container);
        // The log view is half the stored width and 150 pixels shorter than the stored height;
        // with 2340 and 1080 that gives 1170 by 930.
        logTextView.setLayoutParams(new LinearLayout.LayoutParams(UserConfig.getMaxScreenWidth() / 2,
                UserConfig.getMaxScreenHeight() - 150));
        // The cast assumes the input container's parent is a FrameLayout; any other parent type
        // throws ClassCastException here.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) inputContainer.getLayoutParams();
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        inputContainer.setLayoutParams(lp);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQ_CODE) {
            boolean granted = true;
            // Stops at the first denial. An empty grantResults array, as when the request is
            // interrupted, leaves granted true, so no toast is shown.
            for (int result : grantResults) {
                granted = (result == PackageManager.PERMISSION_GRANTED);
                if (!granted) {
                    break;
                }
            }

            // A denial only shows a toast; the activity stays open without the permission.
            if (!granted) {
                Toast toast = Toast.makeText(this, R.string.need_necessary_permissions, Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }
}
