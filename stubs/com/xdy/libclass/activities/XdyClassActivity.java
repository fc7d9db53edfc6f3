// Stand-in for the Xdy classroom library's screen com.xdy.libclass.activities.XdyClassActivity
// (called members only). It asks for storage, camera and microphone, then loads the classroom page
// (intent extra "url") in an XdyX5WebView, the first child of the "webView1" container, and hands the
// page's js2Native(method, message) calls to js2Native on the main thread.
package com.xdy.libclass.activities;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.xdy.libclass.XdyX5WebView;
import com.xdy.libclass.model.MemberModel;

import java.util.ArrayList;
import java.util.List;

public class XdyClassActivity extends Activity {
    private static final int REQ_PERMISSIONS = 100;
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private XdyX5WebView webView;
    private List<MemberModel> memberList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(getResources().getIdentifier("webView1", "id", getPackageName()));
        webView = new XdyX5WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Bridge(), "xdy");
        container.addView(webView);
        setContentView(container);
        requestPermissions(PERMISSIONS, REQ_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQ_PERMISSIONS) return;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                finish();
                return;
            }
        }
        String url = getIntent().getStringExtra("url");
        if (url != null) webView.loadUrl(url);
    }

    public void js2Native(String method, String message) {
    }

    public void setMemberList(List<MemberModel> memberList) {
        this.memberList = memberList;
    }

    private class Bridge {
        @JavascriptInterface
        public void js2Native(String method, String message) {
            runOnUiThread(() -> XdyClassActivity.this.js2Native(method, message));
        }
    }
}
