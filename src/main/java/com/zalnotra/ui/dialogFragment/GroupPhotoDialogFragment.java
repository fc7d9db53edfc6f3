/*
 * Runs the camera step of a group photo. It shows a live camera preview, captures one frame into a
 * bitmap, saves that bitmap to the media store, uploads the file to the room server's
 * joinGroupPhoto endpoint, and publishes join, unjoin and uploaded messages to the room's super
 * users. setActivity and setData must be called before the views are built, because
 * getLayoutResId, initView and the countdown read mActivity, time and groupPhotoId. initView sizes
 * the preview, starts the countdown and, after a short delay, calls setJoinClick to start the
 * preview and arm the capture listener. tv_start captures, tv_reset retakes, and tv_unload or the
 * end of the countdown uploads.
 */
package com.zalnotra.ui.dialogFragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.classroomsdk.Config;
import com.classroomsdk.http.HttpHelp;
import com.classroomsdk.http.ResponseCallBack;
import com.classroomsdk.thirdpartysource.http.RequestParams;
import com.classroomsdk.thirdpartysource.lang3.StringUtils;
import com.classroomsdk.utils.TKLog;
import com.zalnotra.R;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomVariable;
import com.zalnotra.tools.ImageUtils;
import com.zalnotra.tools.ScreenScale;
import com.zalnotra.tools.TKToast;
import com.zalnotra.tools.Tools;
import com.zalnotra.ui.holder.TkSurfaceViewRenderer;
import com.zalnotra.ui.holder.TkVideoRelativeLayout;
import com.zalnotra.utils.TKUserUtil;
import com.talkcloud.room.TKRoomManager;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;
import org.tkwebrtc.EglRenderer;
import org.tkwebrtc.g;

/**
 * 群照
 */
public class GroupPhotoDialogFragment extends BaseFragmentDialog {

    //布局view
    private TextView tv_cancel, tv_start, tv_reset, tv_unload, tv_down_desc;
    private ImageView iv_add_photo;
    private LinearLayout llyt_content_select, llyt_content_reset;
    private TkVideoRelativeLayout rlyt_video;
    private TkSurfaceViewRenderer surface_view;
    private Activity mActivity;
    private View contentView;

    private CountDownTimer countDownTimer;
    /**
     * Non-null only while a capture is armed: setJoinClick and tv_reset set it, and both
     * onClickPhoto's delayed step and onDismiss clear it. The countdown uses it to tell whether a
     * photo was taken.
     */
    private EglRenderer.FrameListener listener; // 采集完成后的bitmap回调
    private Bitmap userBitmap; // 采集到的图片
    /**
     * Set to true when an upload starts and set back to false on each failure path.
     */
    private boolean isUploadPhoto;// 图片是否已经上传
    /**
     * The camera facing supplied through setActivity; onDismiss restores it with
     * selectCameraPosition.
     */
    private boolean isFrontCamera;// 是否是前置摄像头
    /**
     * Set by setJoinClick when it runs before initView has built the views; initView reads it and
     * then clears it.
     */
    private boolean isShow;// view是否显示
    private boolean isJoinGroup;// 是否点击进群

    private String groupPhotoId;// 群照ID
    /**
     * Countdown length in seconds, read once when initView builds the timer; with the default 0
     * the timer finishes almost at once.
     */
    private int time = 0; // 拍照倒计时（s为单位）

    @Override
    public void dismiss() {
        // Cancels the timer after the base dismiss so that onFinish cannot act on a closed dialog.
        super.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void resolveBundle(Bundle bundle) {
    }

    @Override
    protected int getLayoutResId() {
        // mActivity must already be set, because this runs from onCreateView before initView.
        if (Tools.isPad(mActivity)) {
            return R.layout.tk_layout_tools_group_photo;
        }
        return R.layout.tk_layout_tools_group_photo_phone;
    }

    @Override
    protected void initView(View view) {
        contentView = view;
        tv_down_desc = contentView.findViewById(R.id.tv_down_desc);
        iv_add_photo = contentView.findViewById(R.id.iv_add_photo);
        tv_cancel = contentView.findViewById(R.id.tv_cancel);
        rlyt_video = contentView.findViewById(R.id.rlyt_video);
        tv_start = contentView.findViewById(R.id.tv_start);
        tv_reset = contentView.findViewById(R.id.tv_reset);
        tv_unload = contentView.findViewById(R.id.tv_unload);
        llyt_content_select = contentView.findViewById(R.id.llyt_content_select);
        llyt_content_reset = contentView.findViewById(R.id.llyt_content_reset);
        surface_view = contentView.findViewById(R.id.surface_view);

        // The renderer has to be initialised before setJoinClick starts the preview on it.
        surface_view.init(g.b().getEglBaseContext(), null);
        // These flags draw the surface above the rest of the dialog window, so the views around
        // the preview do not hide it.
        surface_view.setZOrderMediaOverlay(true);
        surface_view.setZOrderOnTop(true);

        tv_cancel.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        tv_unload.setOnClickListener(this);

        LinearLayout.LayoutParams rlyt_video_L = (LinearLayout.LayoutParams) rlyt_video.getLayoutParams();
        if (RoomInfo.getInstance().getWid_ratio() / RoomInfo.getInstance().getHid_ratio() == 1) {
            iv_add_photo.setImageResource(R.drawable.tk_group_photo_4_3);
        } else if (RoomInfo.getInstance().getWid_ratio() / RoomInfo.getInstance().getHid_ratio() == 1) {
            iv_add_photo.setImageResource(R.drawable.tk_group_photo);
        }

        if (Tools.isPad(mActivity)) {
            // Pad: with a 1024 px screen width the base is 1024*520/1024-150 = 370; for a 4:3
            // room, 370*3/4 = 277 px high in integer math. The width is left as the layout defines
            // it.
            rlyt_video_L.height = (ScreenScale.getScreenWidth() * 520 / 1024 - 150);
            rlyt_video_L.height = rlyt_video_L.height * RoomInfo.getInstance().getHid_ratio() / RoomInfo.getInstance().getWid_ratio();
        } else {
            // Phone: with a 768 px screen height the frame is 330 px high; for a 16:9 room the
            // width is 330*16/9 = 586 px.
            rlyt_video_L.height = ScreenScale.getScreenHeight() * 330 / 768;
            rlyt_video_L.width = rlyt_video_L.height * RoomInfo.getInstance().getWid_ratio() / RoomInfo.getInstance().getHid_ratio();
        }
        rlyt_video.setLayoutParams(rlyt_video_L);

        // Each tick shows whole seconds left, so 2500 ms remaining displays as 2.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tv_down_desc != null) {
                    tv_down_desc.setText(mActivity.getString(R.string.tk_countdown_s, String.valueOf(millisUntilFinished / 1000)));
                }
            }

            @Override
            public void onFinish() {
                // Does nothing once the fragment manager has saved its state.
                if (getFragmentManager() != null && getFragmentManager().isStateSaved()) {
                    return;
                }
                if (isVisible() && mActivity != null
                        && !mActivity.isDestroyed() && !mActivity.isFinishing()) {
                    // A null listener means onClickPhoto has already captured a frame, so the
                    // timeout uploads it. A live listener means nothing was captured, so the
                    // dialog simply closes.
                    if (listener == null) {
                        onClickUpLoad();
                    } else {
                        dismissAllowingStateLoss();
                    }
                }
            }
        };
        countDownTimer.start();

        // The delay lets the surface renderer finish initialising before the camera preview starts
        // on it; a dialog dismissed meanwhile starts no preview.
        surface_view.postDelayed(() -> {
            if (isAdded()) {
                setJoinClick();
            }
        }, 300);

        // A join message is sent only when setJoinClick did not run early and setData did not pass
        // isJoinGroup as true.
        if (!isShow && !isJoinGroup) { // 表示进群未绘制成功
            setJoinMsg(true);
        }
        // Cleared so that the next view creation on this instance starts fresh.
        isShow = false;
    }

    @Override
    protected void initData() {
    }

    /**
     * dismissAllowingStateLoss does not pass through the dismiss() override, and DialogFragment
     * clears the dialog's own dismiss listener when it dismisses it, so this is what stops the
     * preview, restores the camera position and cancels the timer on every dismiss path.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        TKRoomManager.getInstance().stopVideoTest();
        TKLog.uploadLog("type=GroupPhotoDialog&message=" + "stopVideoTest ");
        TKRoomManager.getInstance().selectCameraPosition(isFrontCamera);
        if (listener != null) {
            listener = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(true);
        // 设置window背景
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 去除半透明背景
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0.0f;
        // The width is 620/1024 of the screen width, so a 2048 px screen gives a 1240 px dialog.
        windowParams.width = ScreenScale.getScreenWidth() * 620 / 1024;
        // Touches outside the dialog reach the windows behind it instead of being blocked.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        windowParams.gravity = Gravity.CENTER;
        window.setAttributes(windowParams);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            // Tells the super users this user has withdrawn before the dialog closes; onDismiss
            // then stops the preview.
            setJoinMsg(false);
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.tv_start) {
            onClickPhoto(false);
        } else if (v.getId() == R.id.tv_reset) {
            // Retake: switches back to the live preview, restarts it and re-arms the listener that
            // the last capture cleared.
            llyt_content_reset.setVisibility(View.GONE);
            llyt_content_select.setVisibility(View.VISIBLE);
            iv_add_photo.setVisibility(View.GONE);
            surface_view.setVisibility(View.VISIBLE);
            TKRoomManager.getInstance().startVideoTest(true, surface_view);
            TKLog.uploadLog("type=GroupPhotoDialog&message=" + "startVideoTest surface_view is null=" + (surface_view == null));
            listener = bitmap -> userBitmap = bitmap;
        } else if (v.getId() == R.id.tv_unload) {
            onClickUpLoad();
        }
    }

    /**
     * 点击拍照
     */
    private void onClickPhoto(boolean isUpload) {
        // If either permission is missing, it requests that permission with code 101 and returns
        // without capturing.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{Manifest.permission.CAMERA}, 101);
            return;
        }
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            return;
        }
        // Registers the listener at full scale. The UI switch and preview stop wait 100 ms so that
        // a frame can reach userBitmap first; if none arrives, iv_add_photo keeps its previous
        // image.
        surface_view.addFrameListener(listener, 1.0f);
        new Handler().postDelayed(() -> {
            llyt_content_select.setVisibility(View.GONE);
            llyt_content_reset.setVisibility(View.VISIBLE);
            iv_add_photo.setVisibility(View.VISIBLE);
            surface_view.setVisibility(View.GONE);
            if (userBitmap != null) {
                iv_add_photo.setImageBitmap(userBitmap);
            }
            TKRoomManager.getInstance().stopVideoTest();
            TKLog.uploadLog("type=GroupPhotoDialog&message=" + "stopVideoTest ");
            surface_view.removeFrameListener(listener);
            listener = null;
            if (isUpload) {
                onClickUpLoad();
            }
        }, 100);
    }

    /**
     * 点击上传
     */
    private void onClickUpLoad() {
        // Saves userBitmap to the media store with a millisecond timestamp as its title, resolves
        // the entry to a file path and uploads that file. Any exception along the way, such as a
        // null bitmap or a null insert result, resets isUploadPhoto.
        isUploadPhoto = true;
        try {
            Uri photoUri = Uri.parse(MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), userBitmap, String.valueOf(System.currentTimeMillis()), null));
            if (!TextUtils.isEmpty(photoUri.toString())) {
                try {
                    String path = ImageUtils.getRealFilePath(mActivity, ImageUtils.getFileUri(photoUri, mActivity));
                    TKRoomManager.getInstance().getRoomProperties().getString("serial");
                    joinGroupPhoto(new File(path));
                } catch (JSONException e) {
                    isUploadPhoto = false;
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            isUploadPhoto = false;
            e.printStackTrace();
        }
    }

    /**
     * join/unjoin
     * @param isJoin true/false
     */
    private void setJoinMsg(boolean isJoin) {
        // Uses a message id that includes this user's peer id and sends it to __allSuperUsers; the
        // action is join or unjoin, sent with the nickname and groupPhotoId.
        try {
            JSONObject object = new JSONObject();
            if (isJoin) {
                object.put("action", "join");
            } else {
                object.put("action", "unjoin");
            }
            object.put("nickname", TKUserUtil.mySelf().getNickName());
            object.put("id", groupPhotoId);
            TKRoomManager.getInstance().pubMsg("GroupPhoto_responses",
                    "GroupPhoto_responses" + "_" + TKUserUtil.mySelf().getPeerId(),
                    "__allSuperUsers", object.toString(), true, "GroupPhoto", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent after a successful upload, with the id and file path returned by the server, on the
     * same per-user message id that setJoinMsg uses.
     */
    private void setuploadMsg(String groupPhotoId, String url) {
        try {
            JSONObject object = new JSONObject();
            object.put("action", "uploaded");
            object.put("url", url);
            object.put("id", groupPhotoId);
            object.put("nickname", TKUserUtil.mySelf().getNickName());
            TKRoomManager.getInstance().pubMsg("GroupPhoto_responses",
                    "GroupPhoto_responses" + "_" + TKUserUtil.mySelf().getPeerId(),
                    "__allSuperUsers", object.toString(), true, "GroupPhoto", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 已上传执行的接口
     *
     * @param file file
     */
    public void joinGroupPhoto(File file) {

        // Built at call time from the room's host and port variables.
        String url = Config.REQUEST_HEADERS + RoomVariable.host + ":" + RoomVariable.port + "/ClientAPI/joinGroupPhoto";

        RequestParams params = new RequestParams();
        params.add("serial", RoomInfo.getInstance().getSerial());
        params.add("companyid", RoomInfo.getInstance().getCompanyid());
        params.add("userid", TKUserUtil.mySelf().getPeerId());
        params.add("role", String.valueOf(TKUserUtil.mySelf_role()));
        params.add("nickname", TKUserUtil.mySelf().getNickName());
        params.add("group_photo_id", groupPhotoId);
        // A null file posts only the user fields, and the success handler then does nothing. If
        // attaching the file fails, the request is still sent without it.
        if (file != null) {
            try {
                params.put("group_photo_filedata", file);
            } catch (FileNotFoundException e) {
                isUploadPhoto = false;
                e.printStackTrace();
            }
        }

        HttpHelp.getInstance().post(url, params, new ResponseCallBack() {
            @Override
            public void success(int statusCode, JSONObject response) {
                response.optInt("code");
                if (file != null) {
                    String id = response.optString("group_photo_id");
                    String path = response.optString("filepath");

                    // The super users are notified and the dialog closes only when the response
                    // carries a non-empty filepath; otherwise the dialog stays open.
                    if (StringUtils.isNotEmpty(path)) {
                        setuploadMsg(id, path);
                        TKToast.customToast(mActivity, mActivity.getResources().getString(R.string.tk_group_photo_upload_img_succ));
                        dismissAllowingStateLoss();
                    }
                }
            }

            @Override
            public void failure(int statusCode, Throwable throwable, JSONObject errorResponse) {
                // Failure only resets the flag, so the dialog stays open and tv_unload can retry.
                isUploadPhoto = false;
            }
        });

    }

    @Override
    public void showDialog(FragmentManager manager, Bundle bundle, String tag) {
        super.showDialog(manager, bundle, tag);
    }

    /**
     * Call this before showing, because getLayoutResId and initView use mActivity.
     */
    public void setActivity(Activity activity, boolean isFrontCamera) {
        mActivity = activity;
        this.isFrontCamera = isFrontCamera;
    }

    /**
     * time is read when initView builds the countdown, so calling this later does not change a
     * timer that is already running.
     */
    public void setData(String groupPhotoId, int time, boolean isJoinGroup) {
        this.groupPhotoId = groupPhotoId;
        this.time = time;
        this.isJoinGroup = isJoinGroup;
    }

    public void setJoinClick() {
        // Called before initView: it only records the call in isShow, so initView skips the join
        // message; the preview is not started.
        if (contentView == null) {
            isShow = true;
            return;
        }

        llyt_content_select.setVisibility(View.VISIBLE);
        tv_start.setVisibility(View.VISIBLE);
        iv_add_photo.setVisibility(View.GONE);
        surface_view.setVisibility(View.VISIBLE);
        // The preview starts before the permission checks below, and those requests do not wait
        // for an answer.
        TKRoomManager.getInstance().startVideoTest(true, surface_view);
        TKLog.uploadLog("type=GroupPhotoDialog&message=" + "startVideoTest surface_view is null=" + (surface_view == null));
        listener = bitmap -> userBitmap = bitmap;

        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{Manifest.permission.CAMERA}, 101);
        }
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        }
    }
}
