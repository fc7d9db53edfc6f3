/*
 * Wraps the shared classroom activity to add a loading dialog, a back-key exit prompt and
 * enter/leave broadcasts. onCreate builds the Handler and opens the loading dialog. The dialog
 * then closes on whichever comes first: a 2500 ms timeout, or the web view reporting progress
 * above 90 once settingLoading has hooked it. finish sends the lesson-finish page and logout
 * broadcast at most once per join, guarded by isFinish, which a "join" message from js2Native
 * resets. onDestroy cancels the pending timeout and closes both dialogs.
 */
package com.main.classroom;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.zalnotra.tools.KeyBoardUtil;
import com.zalnotra.tools.SkinTool;
import com.zalnotra.tools.Tools;
import com.xdy.libclass.XdyX5WebView;
import com.xdy.libclass.activities.XdyClassActivity;
import com.xdy.libclass.model.MemberModel;

import java.util.Arrays;
import java.util.List;

public class XdyActivity extends XdyClassActivity {

    /**
     * Current loading dialog; each showLoadingDialog call replaces it, and dismissLoadingDialog
     * acts only on the latest one.
     */
    private AlertDialog alertDialog;
    /**
     * Label inside the loading dialog; it stays null until the dialog's layout has been set, hence
     * the null check in settingLoading.
     */
    TextView tv_load;
    /**
     * Guard that keeps finish's broadcasts to one per session; set in finish, cleared by a "join"
     * message.
     */
    Boolean isFinish = false;
    /**
     * Created in onCreate before showLoadingDialog runs; if it were null there, the
     * removeCallbacks call would throw into the catch block and no timeout would be scheduled.
     */
    Handler mHandler;
    /**
     * Timeout action posted 2500 ms after the dialog appears, so the dialog still closes when page
     * progress never passes 90.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoadingDialog();
        }
    };

    //加载对话框
    public void showLoadingDialog() {
        try {
            alertDialog = new AlertDialog.Builder(this).create();

            // A no-argument ColorDrawable has color 0, which is fully transparent, so only the
            // loading layout itself is visible.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());

            alertDialog.setCancelable(true);

            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // Returning true consumes search and back, so back does not close this dialog
                    // even though it is cancelable; all other keys get default handling.
                    return keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
            alertDialog.show();
            // The content is set after show(), and the findViewById lookups below only work once
            // it is in place.
            alertDialog.setContentView(R.layout.tk_layout_loading);
            alertDialog.setCanceledOnTouchOutside(false);

            tv_load = (TextView) alertDialog.findViewById(R.id.tv_load);

            ImageView loadingImageView = (ImageView) alertDialog.findViewById(R.id.loadingImageView);
            // A missing image ends the method early, skipping the size change, the timeout and the
            // skin, so the dialog then waits for page progress or onDestroy.
            if (loadingImageView == null)
                return;
            // Tablets get a 75 dp image and 15 sp text; phones get a 100 dp image and keep the
            // layout's text size.
            if (Tools.isPad(this)) {
                RelativeLayout.LayoutParams one = (RelativeLayout.LayoutParams) loadingImageView.getLayoutParams();
                one.width = KeyBoardUtil.dp2px(this, 75);
                one.height = KeyBoardUtil.dp2px(this, 75);
                loadingImageView.setLayoutParams(one);
                tv_load.setTextSize(15);
            } else {
                RelativeLayout.LayoutParams one = (RelativeLayout.LayoutParams) loadingImageView.getLayoutParams();
                one.width = KeyBoardUtil.dp2px(this, 100);
                one.height = KeyBoardUtil.dp2px(this, 100);
                loadingImageView.setLayoutParams(one);
            }

            // Removing before posting keeps a single pending timeout, counted from the latest
            // show.
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 2500);

            SkinTool.getmInstance().setLoadingSkin(getApplicationContext(), loadingImageView);


        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }

    //关闭对话框
    public void dismissLoadingDialog() {
        // The null check covers calls made before any dialog exists; isShowing skips a dialog that
        // is already closed.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }


    @Override
    public void finish() {
        if (!isFinish) {
            isFinish = true;
            // Runs only on the first finish after a join, so repeated finish calls, for example
            // from "quit" and then the exit prompt, send one logout.
            UtilClassroom.getInstance().goToLessonFinishPage(this);
            UtilClassroom.getInstance().logoutClassroomBroadcast(this, "XdyActivity");
        }

        super.finish();
    }

    @Override
    public void js2Native(String method, String message) {
        // "refresh" is accepted and deliberately does nothing here; unknown method names are
        // ignored as well.
        if ("refresh".equals(method)) {

        } else if ("join".equals(method)) {
            // A new join re-arms the finish guard, so the next finish sends its broadcasts again.
            isFinish = false;
            UtilClassroom.getInstance().enterClassroomBroadcast(this, "XdyActivity");

        } else if ("quit".equals(method)) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit prompt instead of closing the screen; every key returns false
        // without reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExit();
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        showLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        dismissLoadingDialog();
        // This is the exit prompt from showExit; the loading dialog is handled just above.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    private void showExit() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.remind);
            builder.setMessage(R.string.logouts);
            builder.setPositiveButton(R.string.QQEsure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // finish is posted to the UI thread from the positive button.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }
            });
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel());
            // Each call overwrites the field, so onDestroy can dismiss only the newest prompt.
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }

    /**
     * Latest exit confirmation built by showExit; read in onDestroy.
     */
    AlertDialog dialog = null;
    AlertDialog dialogError = null;

    @Override
    public void setMemberList(List<MemberModel> pMemberList) {
        super.setMemberList(pMemberList);
    }

    /**
     * 用于X5的settingLoading问题
     */
    public void settingLoading() {
        try {
            // Assumes webView1 is a ViewGroup whose first child is an XdyX5WebView; any other
            // shape throws and is caught below, leaving the dialog to the timeout.
            ViewGroup webViewViewGroup = (ViewGroup) findViewById(R.id.webView1);
            XdyX5WebView webView = (XdyX5WebView) webViewViewGroup.getChildAt(0);
            if (tv_load != null)
                tv_load.setTextColor(ContextCompat.getColor(this, R.color.white));
            webView.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress) {
                    // Closes at 91 or above; a page stuck at exactly 90 relies on the 2500 ms
                    // timeout.
                    if (progress > 90) {
                        dismissLoadingDialog();
                    }
                }
            });
        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Applies only on API 33 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Only the first entry is checked; for example, [WRITE_EXTERNAL_STORAGE, CAMERA] with
            // results [-1, 0] reaches the superclass as [CAMERA] with [0].
            if (permissions.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissions = Arrays.copyOfRange(permissions, 1, permissions.length);
                grantResults = Arrays.copyOfRange(grantResults, 1, grantResults.length);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
