/*
 * Builds the floating player window for an interlude video or audio clip. It inflates a layout and
 * wires the top-bar buttons (pop out, hide, close), a progress bar, a pause/resume toggle, a
 * volume bar and a retry button. For any role other than 0 it hides or disables those controls.
 * Playback itself goes through inherited methods such as pauseMedia, resumeMedia, seekToProgress,
 * syncProgress and retryPlay, and the player surface mView is placed into videoContainer. The
 * overridden hooks refresh the time labels and progress, show or hide the retry panel, and toggle
 * the pause overlay, using pause flags and lastProgress held by the superclass.
 */
package com.bokecc.room.drag.view.multimedia.inter;

import android.content.Context;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.log.CCYktLogManager;

/**
 * desc   : 视频窗口
 */
public class CCInterMediaVideoView extends CCInterMediaView {

    protected FrameLayout videoContainer;

    private FrameLayout centerLayout;
    private FrameLayout pauseLayout;
    private RelativeLayout topLayout;
    private ImageView hideButton;
    private ImageView closeButton;
    private RelativeLayout bottomLayout;
    private SeekBar progressBar;
    private ImageView pauseButton;
    protected TextView startTime;
    protected TextView endTime;
    protected LinearLayout volumeLayout;
    private SeekBar volumeBar;
    private LinearLayout retryLayout;
    public CCInterMediaVideoView( Context context, int x, int y, int width, int height, CCInterMediaCallback callback) {
        // The superclass gets half the width and height in place of x and y, so 800 by 600 passes
        // 400 and 300.
        super(context, width >> 1, height >> 1, width, height, callback);
    }

    private ImageView topOutButton;
    protected TextView nameText;
    @Override
    public void initContainer(Context context) {
        // Inflating into this view must come first, because every findViewById below looks up
        // children of the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.cc_board_multimedia_inter_video_layout, this);
        videoContainer = findViewById(R.id.fl_inter_video);
        centerLayout = findViewById(R.id.rl_center_layout);
        pauseLayout = findViewById(R.id.fl_inter_video_pause);
        topLayout = findViewById(R.id.rl_top_layout);
        nameText = findViewById(R.id.tv_top_name);
        topOutButton = findViewById(R.id.iv_top_out);
        topOutButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleTopOut(true);
            }
        });
        hideButton = findViewById(R.id.iv_top_hide);
        hideButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding stops the media before this window goes GONE, and only then tells the
                // callback.
                hideMedia();
                setVisibility(GONE);
                mediaCallback.hide();
            }
        });
        closeButton = findViewById(R.id.iv_top_close);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing shuts the media, notifies the callback, then logs the close with the
                // current name and id.
                closeMedia(true);
                mediaCallback.close();
                CCYktLogManager.closeMediaLog(getMediaName(), getMediaId());
            }
        });
        bottomLayout = findViewById(R.id.rl_bottom_layout);
        progressBar = findViewById(R.id.sb__bottom_small_layout);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only role 0 pushes progress to others; other roles just display it.
                if (CCAtlasClient.getInstance().getRole() != 0) return;
                // Only changes not made by the user count here, so playback ticks trigger a sync
                // only after moving at least 5000 progress units since the last one. From
                // lastProgress 10000, a value of 15000 syncs and 14999 does not.
                if (!b) {
                    if (Math.abs(i - lastProgress) >= 5 * 1000) {
                        lastProgress = i;
                        syncProgress();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is kept in milliseconds, and integer division keeps whole seconds, so
                // 65400 becomes 65.
                seekSecond = seekBar.getProgress() / 1000;
                seekToProgress(seekBar.getProgress());
            }
        });
        pauseButton = findViewById(R.id.iv_bottom_small_layout_pause);
        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only one of the two flags is set, chosen by isVideo, and either flag being set
                // means the next click resumes and restores the pause icon.
                if (!audioPaused && !videoPaused) {
                    pauseMedia();
                    if (isVideo) {
                        videoPaused = true;
                    } else {
                        audioPaused = true;
                    }
                    pauseButton.setImageResource(R.mipmap.cc_player_play);
                } else {
                    resumeMedia();
                    if (isVideo) {
                        videoPaused = false;
                    } else {
                        audioPaused = false;
                    }
                    pauseButton.setImageResource(R.mipmap.mdeia_top_play_button);
                }
            }
        });
        startTime = findViewById(R.id.tv_bottom_small_layout_start);
        endTime = findViewById(R.id.tv_bottom_small_layout_end);
        volumeLayout = findViewById(R.id.iv_bottom_layout_volume_ll);
        // The volume bar covers the device music stream range and starts at half of it by integer
        // division, so a maximum of 15 starts at 7. The device volume is set to that value as
        // well.
        int max = audioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
        int current = max / 2;
        volumeBar = findViewById(R.id.sb__bottom_small_layout_volume);
        volumeBar.setMax(max);
        volumeBar.setProgress(current);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, current, 0);
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The volume is applied only when the drag ends. The bar is then set from the
                // volume the system actually reports.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekBar.getProgress(), 0);
                seekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            }
        });
        // 按角色显示或隐藏播放控制
        if (CCAtlasClient.getInstance().getRole() == 0) {
            hideButton.setVisibility(VISIBLE);
            topOutButton.setVisibility(VISIBLE);
            closeButton.setVisibility(VISIBLE);
            pauseButton.setVisibility(VISIBLE);
        } else {
            hideButton.setVisibility(GONE);
            topOutButton.setVisibility(GONE);
            closeButton.setVisibility(GONE);
            pauseButton.setVisibility(GONE);

            // Disabling the bar and removing its thumb leaves it as a display of progress that
            // cannot be dragged.
            progressBar.setClickable(false);
            progressBar.setClickable(false);
            progressBar.setEnabled(false);
            progressBar.setSelected(false);
            progressBar.setFocusable(false);
            progressBar.setThumb(null);

            startTime.setVisibility(GONE);
            endTime.setVisibility(GONE);

            volumeLayout.setVisibility(GONE);
        }

        retryLayout = findViewById(R.id.ll_inter_video_retry);
        TextView retryBtn = findViewById(R.id.tv_inter_video_retry);
        retryBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry panel is hidden before playback is retried.
                resetInterlude();
                retryPlay();
            }
        });
    }

    // 刷新播放进度与时长
    @Override
    public void onMediaReset() {
        // The end label gets a leading slash so the two labels read as position/duration. The
        // duration in milliseconds is cast to int to become the bar maximum.
        endTime.setText("/" + Tools.getTimeStrmmss(mediaPlayerDuration()));
        startTime.setText(Tools.getTimeStrmmss(mediaPlayerCurrentPosition()));
        progressBar.setMax((int) mediaPlayerDuration());
        progressBar.setProgress((int) mediaPlayerCurrentPosition());
    }

    // 显示重试布局
    @Override
    public void onPlayerError() {
        retryLayout.setVisibility(VISIBLE);
    }

    // 隐藏重试布局
    @Override
    public void resetInterlude() {
        retryLayout.setVisibility(GONE);
    }

    @Override
    public int getViewHeight() {
        // MATCH_PARENT is the constant -1.
        return RelativeLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void attachView(View wrapper) {
        // The inherited mView is added, not the wrapper argument.
        videoContainer.addView(mView);
    }

    @Override
    public void detachView(View wrapper) {
        videoContainer.removeView(mView);
    }

    @Override
    public void setName(String name) {
        // A fixed localized title is shown whatever name is passed.
        nameText.setText(Tools.getString(R.string.cc_video_player));
    }

    @Override
    public void setVideoState(int state) {
        // The given state value becomes the volume bar position.
        volumeBar.setProgress(state);
    }

    // 重新挂上 hideView 移除的播放画面
    @Override
    public void showView() {
        // A view that already has a parent cannot be added again without an IllegalStateException,
        // so it is attached only when detached.
        if (mView.getParent() == null) {
            attachView(mView);
        }
        mView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    @Override
    public void setMediaReady(boolean done) {
        if (done) {
            topOutButton.setImageResource(R.mipmap.mdeia_top_out_button);
        } else {
            topOutButton.setImageResource(R.mipmap.mdeia_top_in_button);
        }
    }

    @Override
    public void setPlayingState(boolean done) {
        // The pause overlay appears only for video; audio never shows it.
        if (done && isVideo) {
            pauseLayout.setVisibility(VISIBLE);
        } else {
            pauseLayout.setVisibility(GONE);
        }
    }
}
