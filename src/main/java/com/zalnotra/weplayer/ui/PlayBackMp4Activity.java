/*
 * Plays one recorded video full screen, taking its URL, titles, account ids and optional
 * progress-reporting settings from the launching Intent. onCreate reads the extras, then builds
 * the controller and then the video view, which attaches that controller. When the view reports
 * the media prepared, playback starts at an optional offset; once playing, a CountDownTimer sends
 * position and duration to the processed break URL every 30 seconds. Stopping cancels the timer,
 * and closing releases the view and finishes the activity.
 */
package com.zalnotra.weplayer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.annotation.Nullable;

import com.classroomsdk.http.HttpHelp;
import com.classroomsdk.thirdpartysource.http.RequestParams;
import com.classroomsdk.thirdpartysource.httpclient.util.TextUtils;
import com.zalnotra.R;
import com.zalnotra.utils.BreakUrlMachining;
import com.zalnotra.weplayer.listener.VideoNextSetListener;
import com.zalnotra.weplayer.util.UtilBase;
import com.zalnotra.weplayer.videocontroller.DefinitionController;
import com.zalnotra.weplayer.weplayer.BaseWeVideoView;
import com.zalnotra.weplayer.weplayer.DefinitionWeVideoView;
import com.zalnotra.weplayer.weplayer.PlayerConfig;

import java.util.LinkedHashMap;

public class PlayBackMp4Activity extends Activity implements VideoNextSetListener, DefinitionWeVideoView.PlayPauseListener {

    private DefinitionWeVideoView weVideoView;

    private DefinitionController controller;

    private String mp4Url;

    private String mp4Title;

    private String recordtitle;

    private String serial;

    private CountDownTimer countDownTimer;

    private String breakUrl;

    private String skipTime;

    private String company_id;

    private String user_id;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UtilBase.init(this);
        setContentView(R.layout.tk_play_back_activity);

        Intent intent = getIntent();
        if (intent != null) {
            // Read without a hasExtra check, so it stays null when absent and becomes the only
            // entry in the definition map.
            mp4Url = getIntent().getStringExtra("mp4Url");

            if (intent.hasExtra("mp4Title")) {
                mp4Title = intent.getStringExtra("mp4Title");
            }

            if (intent.hasExtra("recordtitle")) {
                recordtitle = intent.getStringExtra("recordtitle");
            }

            if (intent.hasExtra("serial")) {
                serial = intent.getStringExtra("serial");
            }

            if (intent.hasExtra("company_id")) {
                company_id = intent.getStringExtra("company_id");
            }

            if (intent.hasExtra("user_id")) {
                user_id = intent.getStringExtra("user_id");
            }

            // Both extras must be present; otherwise breakUrl stays null and onMediaPlay starts no
            // reporting timer.
            if (intent.hasExtra("breakUrl") && intent.hasExtra("skipTime")) {
                skipTime = intent.getStringExtra("skipTime");
                String rawUrl = intent.getStringExtra("breakUrl");
                breakUrl = BreakUrlMachining.machiningUrl(rawUrl);
            }
        }

        // initControl must run first because initVideoView hands the controller to the view.
        initControl();
        initVideoView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling here stops onTick from calling into a view after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void initControl() {
        controller = new DefinitionController(this);
        controller.setVideoNextSetListener(this);
        controller.setSpeed();
        if (!TextUtils.isEmpty(mp4Title)) {
            controller.setTitle(mp4Title);
        }
    }

    private void initVideoView() {
        weVideoView = findViewById(R.id.dwv_1);

        if (!TextUtils.isEmpty(company_id) && !TextUtils.isEmpty(user_id)) {
            weVideoView.setInitId(company_id, user_id);
        }
        weVideoView.setVideoController(controller);
        // These are static calls, so they act on the class rather than on this view instance.
        BaseWeVideoView.setIsM3u8(true);
        BaseWeVideoView.setIsM3u8Downed(false);
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .enableCache()
                .usingSurfaceView()
                .build();
        weVideoView.setPlayerConfig(playerConfig);
        // A LinkedHashMap keeps insertion order; here it holds a single standard-definition entry
        // pointing at mp4Url.
        LinkedHashMap<String, String> videosScale = new LinkedHashMap<>();
        videosScale.put("标清", mp4Url);
        if (!TextUtils.isEmpty(mp4Title)) {
            weVideoView.setTitle(mp4Title);
        }
        weVideoView.startFullScreen();
        weVideoView.setDefinitionVideos(videosScale);

        if (!TextUtils.isEmpty(recordtitle) && !TextUtils.isEmpty(serial)) {
            weVideoView.setRecordtitleAndSerial(recordtitle, serial);
        }
        weVideoView.setVideoController(controller);
        weVideoView.start(false);
        weVideoView.setPlayPauseListener(this);

        // 设置当前视频view的重置监听
        weVideoView.setOnResetListener(() -> controller.resetSpeed());

    }

    @Override
    public void onPlayVideo(String url) {

    }

    @Override
    public void onIntentClick() {
    }

    @Override
    public void onReportVideo(long duration, long time, String installPath) {

    }

    /**
     * 关闭当前视频
     **/
    @Override
    public void onDissmissVideo() {
        // The null check makes a repeated dismiss skip release and only call finish again.
        if (weVideoView != null) {
            weVideoView.release();
            weVideoView = null;
        }
        finish();
    }

    @Override
    public void onMediaPrepare() {
        if (weVideoView != null) {
            weVideoView.startInPlaybackState();

            // skipTime is in seconds; a fractional value is cut at the dot and saved back, e.g.
            // "125.8" becomes "125" and seeks to 125000 ms. A non-numeric value makes parseInt
            // throw NumberFormatException.
            if (!TextUtils.isEmpty(skipTime)) {
                if (skipTime.contains(".")) {
                    skipTime = skipTime.split("[.]")[0];
                }
                int skipTimeInt = Integer.parseInt(skipTime);
                weVideoView.seekTo(skipTimeInt * 1000);
            }
        }
    }

    @Override
    public void onMediaPlay() {
        if (!TextUtils.isEmpty(breakUrl)) {
            // 开启定时器
            long duration = weVideoView.getDuration();
            // Runs for the whole media duration with a 30000 ms interval; Android calls onTick
            // once right after start, then about every 30 seconds, so a 600000 ms video gives
            // roughly 20 reports.
            countDownTimer = new CountDownTimer(duration, 1000 * 30) {
                @Override
                public void onTick(long millisUntilFinished) {
                    httpRequest(weVideoView.getCurrentPosition(), weVideoView.getDuration());
                }

                @Override
                public void onFinish() {

                }
            };
            countDownTimer.start();
        }
    }

    @Override
    public void onMediaStop() {
        // The reference is kept, so onDestroy cancels it again harmlessly.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 30秒上传记录
     */
    private void httpRequest(long currentPosition, long duration) {
        // Long division truncates before rounding, so 90750 ms yields 90 seconds; Math.round then
        // only narrows the value to int.
        int durationNew = Math.round(duration / 1000);
        int curTimeNew = Math.round(currentPosition / 1000);
        RequestParams params = new RequestParams();
        params.put("duration", durationNew);
        params.put("curTime", curTimeNew);
        // Sends a GET with duration and curTime in whole seconds; the null callback means the
        // response is not handled here.
        HttpHelp.getInstance().onGet(breakUrl, params, null);
    }
}
