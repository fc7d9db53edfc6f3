/*
 * Shows a web page, whose address comes from the launching intent's "url" extra, in a full-screen
 * landscape WebView with JavaScript, DOM storage and autoplaying media turned on. At startup it
 * checks microphone, camera and audio-settings permissions and requests any that are missing in a
 * single prompt. The back key first steps through the WebView history. Only when no history
 * remains does it show the same exit confirmation as the close view. Page navigation goes through
 * MyWebClient, which keeps links inside this WebView and closes the activity on a logout address.
 */
package com.main.classroom;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class ZoomActivity extends Activity {

    /**
     * Request code for the one combined permission request, which can hold all three permissions
     * and not just audio.
     */
    private static final int MY_PERMISSIONS_RECORD_AUDIO = 1;
    private WebView webView;

    /**
     * Only the positive button finishes the activity, while the negative button or a tap outside
     * just dismisses the dialog. Any exception while building or showing the dialog is printed and
     * swallowed, so the activity stays open.
     */
    private void showExit(){
        try {
            AlertDialog.Builder hulkBuilder = new AlertDialog.Builder(this);
            hulkBuilder.setTitle(R.string.remind);
            hulkBuilder.setMessage(R.string.logouts);

            hulkBuilder.setPositiveButton(R.string.QQEsure, (dialogInterface, i) -> ZoomActivity.this.runOnUiThread(ZoomActivity.this::finish));
            hulkBuilder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.cancel());

            Dialog errorDialog = hulkBuilder.create();
            errorDialog.setCanceledOnTouchOutside(true);
            errorDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        // webView is assigned in onCreate, so this relies on onCreate having run first.
        if (webView.canGoBack()) {
            webView.goBack();
        }else{
            showExit();
        }

    }
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation and immersive bars are set before setContentView, so the layout is inflated
        // already in landscape full-screen mode.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ImmersionBar.with(this).init();
        setContentView(R.layout.zoom_act);

        webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new MyWebClient());

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        View exit = findViewById(R.id.close);
        // The close view triggers the same confirmation as a back press with no history left, so
        // both exits behave alike.
        exit.setOnClickListener(p -> {
            showExit();
        });

        // 正常的各种web设置,webview的使用，建议大家都看下文档
        webView.loadUrl(url);
        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Media can start playing without a user tap, so audio or video in the page may begin as
        // soon as it loads.
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        WebSettings webSettings1 = webView.getSettings();
        // A cached copy is used whenever one exists, even if it has expired, and the network is
        // used only when nothing is cached.
        webSettings1.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);


        webView.setWebChromeClient(new WebChromeClient(){
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                request.grant(request.getResources());
            }

        });


        // 请求获取设备硬件权限： 录音 摄像头 音频设置
        List<String> missing = new ArrayList<>();
        // Each permission that is not yet granted is added to missing, so one system prompt covers
        // them all; with all three granted the list stays empty and no request is made.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {

            // Permission is not granted
            missing.add(Manifest.permission.RECORD_AUDIO);
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // Permission is not granted
            missing.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.MODIFY_AUDIO_SETTINGS)
                != PackageManager.PERMISSION_GRANTED) {

            // Permission is not granted
            missing.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    missing.toArray(new String[0]),
                    MY_PERMISSIONS_RECORD_AUDIO);
        }
    }

    @Override
    public void onRequestPermissionsResult(int reqCode, @NonNull String[] perms, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(reqCode, perms, grantResults);
    }


    /**
     * Inner, non-static class, so it can reach ZoomActivity.this to finish the hosting activity.
     */
    public class MyWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            String message = "SSL certificate validation failed";
            message += "\n";
            builder.setMessage(message);
            builder.setPositiveButton("continue",
                    (dialog, which) -> handler.proceed()
            );
            builder.setNegativeButton("cancel",
                    (dialog, which) -> handler.cancel()
            );
            builder.setOnKeyListener((dialog, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    handler.cancel();
                    dialog.dismiss();
                    return true;
                }
                return false;
            });
            final AlertDialog dialog = builder.create();
            dialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A match on the logout address only needs to appear somewhere in the URL, not be the
            // exact URL. Returning false hands the load back to the WebView while the activity is
            // already finishing.
            if (url.contains("https://www.logout.com")) {
                ZoomActivity.this.finish();
                return false;
            }

            // 在当前的webview中跳转到新的url
            view.loadUrl(url);
            // Returning true tells the WebView the navigation was handled here, because the
            // loadUrl call above already opened the link in this same view instead of an outside
            // browser.
            return true;
        }
    }

}
