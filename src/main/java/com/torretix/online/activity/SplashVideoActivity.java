/*
 * Plays a bundled video full-screen behind login and register buttons, with a speaker icon that
 * toggles its sound. The icon's tag, "voice" or "voice_no", is the one record of the mute choice:
 * the prepared callback reads it to set the volume, and settingVideoSound flips it and applies it
 * at once when a player is already captured. Both buttons open SplashVideoFragment with this
 * activity's intent extras.
 */
package com.torretix.online.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torretix.online.R;
import com.torretix.online.core.BaseActivity;
import com.torretix.online.fragment.login.SplashVideoFragment;
import com.torretix.online.widget.CustomVideoView;
import com.xuexiang.xui.utils.StatusBarUtils;

public class SplashVideoActivity extends BaseActivity {
    /**
     * Captured in the prepared callback and cleared at each initVideo, so it is null while a video
     * is loading.
     */
    private MediaPlayer mediaPlayer;
    @BindView(R.id.videoview)
    CustomVideoView videoview;
    @BindView(R.id.voice_image)
    ImageView voiceImage;

    private void initVideo() {
        mediaPlayer = null;
        videoview.setVideoURI(Uri.parse("android.resource://com.torretix.adult/2131820544"));//加载指定地址的视频
        videoview.start();
        videoview.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            // The tag must be non-null here, or equals throws; settingVideoSound uses the
            // null-safe comparison instead.
            if (!voiceImage.getTag().equals("voice_no")) {
                mediaPlayer.setVolume(1, 1);
            } else {
                mediaPlayer.setVolume(0, 0);
            }
        });
    }

    private void initViews() {
        initStatusBar();
        initVideo();
    }

    public void initStatusBar() {
        StatusBarUtils.fullScreen(this);
    }

    @OnClick({R.id.bt_login, R.id.voice_image, R.id.bt_register})
    public void onClick(View view) {
        // Login and register fall through to the same page.
        switch (view.getId()) {
            case R.id.bt_login:// 登录
            case R.id.bt_register:// 註冊
                openPage(SplashVideoFragment.class, getIntent().getExtras());
                break;
            case R.id.voice_image:// 音量
                settingVideoSound();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_splash_video_main;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarts the video each time the activity becomes visible again, such as on return from
        // the opened page.
        initVideo();
    }

    /**
     * 设置视频开关图标
     */
    public void settingVideoSound() {
        //静音关闭声音
        if ("voice_no".equals(voiceImage.getTag())) {
            // mediaPlayer is set only in the prepared callback. Before that callback runs, only
            // the tag changes and the callback applies it.
            voiceImage.setTag("voice");
            voiceImage.setImageResource(R.drawable.voice);
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(1, 1);
            }
            // 打开静音
        } else {
            voiceImage.setTag("voice_no");
            voiceImage.setImageResource(R.drawable.voice_no);
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(0, 0);
            }
        }

    }
}
