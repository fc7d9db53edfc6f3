/*
 * Base view for an inserted audio or video window over the whiteboard. It tracks player state,
 * places and resizes the window, and sends the presenter's actions to the room as commands. The
 * protected onPlayer and onMedia hooks update that state at each player stage, and the presenter
 * actions call player methods (play, pause, seekTo and the like) that do nothing in this class.
 * Every command goes through sendMediaCommand, which wraps it with handler, media type and a
 * rising timeId and passes it to CCAtlasClient.sendDocOperator. While playing, progressTask calls
 * onMediaReset once a second.
 */
package com.bokecc.room.drag.view.multimedia.inter;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.FrameLayout;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插播音视频窗口的基类：播放状态、窗口位置，以及主讲(role 0)操作后发给房间的同步指令。
 * 指令与 handleMediaCommand / syncMediaTime 读取的格式相同。
 */
public abstract class CCInterBaseView extends FrameLayout {
    private final String TAG = CCInterBaseView.class.getSimpleName();

    protected CCInterMediaCallback mediaCallback;
    protected AudioManager audioManager;

    /**
     * 0: 没有可用的播放器，1: 播放器已准备好
     */
    protected int mediaState;
    /**
     * 1: 视频，2: 音频
     */
    protected int mediaType;
    /**
     * 0: 播放器播放，1: SDK 流播放
     */
    protected int playerType;

    /**
     * Copied from isVideoMedia in onPlayerPrepared, so it matches the prepared player rather than
     * the media being loaded.
     */
    protected boolean isVideo;
    /**
     * Chooses video or audio for the type of every command and for which per-kind flag a play or
     * pause changes.
     */
    protected boolean isVideoMedia;
    protected boolean isPlaying;
    /**
     * Per-kind playing flags; isPlaying mirrors the one that matches isVideoMedia.
     */
    protected boolean audioPlaying;
    protected boolean videoPlaying;
    protected boolean audioPaused;
    protected boolean videoPaused;
    /**
     * When true, a prepared presenter player stays paused and the room is told pause instead of
     * play.
     */
    protected boolean waitingToOpen;

    protected String mediaSrc;
    protected String fileName;
    protected String mediaId;
    protected String mediaName;
    protected String rid;
    protected String streamId;

    /**
     * 最近一次同步出去的进度(毫秒)
     */
    protected int lastProgress;
    /**
     * 拖动进度条后跳转到的秒数
     */
    protected int seekSecond;

    /**
     * Normal window size and the whiteboard area size, kept so toggleTopOut can switch between
     * full and normal size.
     */
    private int viewWidth, viewHeight, parentWidth, parentHeight;
    /**
     * True while the window fills the whole area.
     */
    private boolean topOut;
    /**
     * The last timeId sent; sendMediaCommand keeps each new one above it.
     */
    private long lastTimeId;

    /**
     * 播放期间每秒刷新一次进度
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // onMediaReset is the per-second hook and does nothing in this class.
            onMediaReset();
            // Re-posts itself until removeCallbacks in onPlayerReleased, onPlayerPrepared or
            // onMediaPlayStart.
            postDelayed(this, 1000);
        }
    };

    public CCInterBaseView(Context context, CCInterMediaCallback callback) {
        super(context);
        mediaCallback = callback;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Called from the constructor, so it runs before any subclass field initializers; an
        // override must not depend on its own instance fields.
        initContainer(context);
    }

    // ---------------- 子类在播放器各阶段调用

    protected void onPlayerReleased() {
        // Stopping the progress loop first keeps onMediaReset from running against a released
        // player.
        removeCallbacks(progressTask);
        mediaState = 0;
        isPlaying = false;
    }

    /**
     * setMediaInfo 记下媒体信息后(进课回显)打开播放器
     */
    protected void onMediaInfoSet() {
        // Reads isVideoMedia and mediaSrc, so both must be set before this hook runs.
        initMediaPlayer(isVideoMedia, mediaSrc);
    }

    /**
     * 主讲的播放器准备好：不是等待打开时开始播放，并把插播的媒体和播放状态告诉房间
     */
    protected void onPresenterPrepared() {
        // Plays only when not waiting, and sets the matching per-kind flag so onPlayerPrepared and
        // setPlaying see the right state.
        if (!waitingToOpen) {
            play();
            if (isVideoMedia) {
                videoPlaying = true;
            } else {
                audioPlaying = true;
            }
        }
        // The init command carries source, file name and media id so receivers can open the same
        // media.
        JSONObject msg = new JSONObject();
        try {
            msg.put("src", mediaSrc);
            msg.put("filename", fileName);
            msg.put("mediaId", mediaId);
        } catch (JSONException e) {
            Tools.log(TAG, "onPresenterPrepared: [ " + e.toString() + " ]");
        }
        sendMediaCommand("init", msg);
        // init always goes out before play or pause, and pause is sent even while waiting so the
        // room learns that state too.
        sendMediaCommand(waitingToOpen ? "pause" : "play", null);
    }

    protected void onPlayerPrepared() {
        mediaState = 1;
        // Copies the media kind: mediaType 1 for video, 2 for audio.
        isVideo = isVideoMedia;
        mediaType = isVideoMedia ? 1 : 2;
        isPlaying = isVideoMedia ? videoPlaying : audioPlaying;
        // setPlayingState always receives the negation of the playing flag, the same convention
        // setPlaying and onMediaPlayStart use.
        setPlayingState(!isPlaying);
        // Removing before posting keeps a single progress loop even if this hook runs twice.
        removeCallbacks(progressTask);
        post(progressTask);
    }

    protected void onMediaPlayStart() {
        isPlaying = true;
        mediaState = 1;
        setPlayingState(false);
        removeCallbacks(progressTask);
        post(progressTask);
    }

    protected void onMediaPlayStop() {
        // A stop is handled like a release: mediaState goes back to 0, so isPlayerReleased reports
        // true.
        onPlayerReleased();
    }

    // ---------------- 窗口位置

    /**
     * 窗口大小为 width x height，居中放在 parentWidth x parentHeight 的白板区域里
     */
    protected void setViewRect(int width, int height, int parentWidth, int parentHeight) {
        // Kept as the normal size that toggleTopOut returns to when leaving full size.
        viewWidth = width;
        viewHeight = height;
        initPosition(width, height, parentWidth, parentHeight);
    }

    protected void initPosition(int width, int height, int parentWidth, int parentHeight) {
        this.parentWidth = parentWidth;
        this.parentHeight = parentHeight;
        // Integer halves center the window: 400x300 in a 1000x600 area goes to (300, 150). A
        // window larger than the area gets a negative offset.
        setPosition((parentWidth - width) / 2, (parentHeight - height) / 2);
    }

    public void setPosition(int x, int y) {
        setX(x);
        setY(y);
    }

    /**
     * 告诉房间窗口的位置和大小(占白板区域的比例)
     */
    protected void sendLayoutChange(int mode, int width, int height, int parentWidth, int parentHeight) {
        // The ratios below divide by these sizes, so with a zero or negative area no command is
        // sent.
        if (parentWidth <= 0 || parentHeight <= 0) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("mode", mode);
            // Position and size go as fractions of the area so any screen size can rebuild them; x
            // 300 in a 1000-wide area sends left 0.3.
            msg.put("left", getX() / parentWidth);
            msg.put("top", getY() / parentHeight);
            // Multiplying by 1.0 forces floating division; 400 / 1000 in integers would send 0.
            msg.put("width", width * 1.0 / parentWidth);
            msg.put("height", height * 1.0 / parentHeight);
        } catch (JSONException e) {
            Tools.log(TAG, "sendLayoutChange: [ " + e.toString() + " ]");
        }
        sendMediaCommand("layoutChange", msg);
    }

    /**
     * 窗口在铺满白板区域和原来的大小之间切换
     */
    protected void toggleTopOut(boolean send) {
        // Flipped first, so the width and height chosen below belong to the new state.
        topOut = !topOut;
        int width = topOut ? parentWidth : viewWidth;
        int height = topOut ? parentHeight : viewHeight;
        setLayoutParams(new FrameLayout.LayoutParams(width, height));
        // Recenters with the new size; at full size the offsets come out 0, 0.
        initPosition(width, height, parentWidth, parentHeight);
        adjustVideoLayout(width, height);
        // setMediaReady gets false at full size and true at normal size.
        setMediaReady(!topOut);
        if (send) {
            // Mode 1 is full size and 0 normal; with send false only the local view changes.
            sendLayoutChange(topOut ? 1 : 0, width, height, parentWidth, parentHeight);
        }
    }

    // ---------------- 主讲的控制

    protected void hideMedia() {
        hideView();
    }

    protected void closeMedia(boolean send) {
        // Player and playback are torn down before the room is told; with send false nothing goes
        // out.
        destroyPlayer();
        closePlayback();
        if (send) {
            sendMediaCommand("close", null);
        }
    }

    protected void pauseMedia() {
        // Each presenter control changes the player, then the stream playback, then the flags, and
        // finally sends the matching command.
        pause();
        pausePlayback();
        setPlaying(false);
        sendMediaCommand("pause", null);
    }

    protected void resumeMedia() {
        play();
        resumePlayback();
        setPlaying(true);
        sendMediaCommand("play", null);
    }

    private void setPlaying(boolean playing) {
        if (isVideoMedia) {
            videoPlaying = playing;
        } else {
            audioPlaying = playing;
        }
        // isPlaying follows the kind in use: pausing video sets videoPlaying and isPlaying false
        // and leaves audioPlaying as it was.
        isPlaying = playing;
        setPlayingState(!playing);
    }

    /**
     * 把当前播放位置(秒)同步给房间，其他人按 syncMediaTime 校正
     */
    protected void syncProgress() {
        JSONObject data = new JSONObject();
        try {
            // Sent in seconds as a double: 12345 ms becomes 12.345.
            data.put("current_time", mediaPlayerCurrentPosition() / 1000.0);
            data.put("mediaId", mediaId);
            // The three-argument form puts this payload under data and sends an empty msg.
            sendMediaCommand("syncMediaTime", null, data);
        } catch (JSONException e) {
            Tools.log(TAG, "syncProgress: [ " + e.toString() + " ]");
        }
    }

    protected void seekToProgress(int progress) {
        // canSeek allows seeking in this class; when an override refuses, nothing is sought or
        // sent.
        if (!canSeek()) {
            return;
        }
        seekTo(progress);
        JSONObject msg = new JSONObject();
        try {
            // Sends seekSecond, not progress, so seekSecond must already hold the target when
            // seekTo returns.
            msg.put("time", seekSecond);
        } catch (JSONException e) {
            Tools.log(TAG, "seekToProgress: [ " + e.toString() + " ]");
        }
        sendMediaCommand("timeupdate", msg);
    }

    private void sendMediaCommand(String handler, JSONObject msg) {
        sendMediaCommand(handler, msg, null);
    }

    /**
     * timeId 严格递增，接收方丢弃不比上一条新的指令
     */
    private void sendMediaCommand(String handler, JSONObject msg, JSONObject data) {
        // Millisecond clock, bumped by one when two commands land in the same millisecond or the
        // clock steps back; after timeId 1000, a clock reading of 1000 gives 1001.
        lastTimeId = Math.max(System.currentTimeMillis(), lastTimeId + 1);
        try {
            JSONObject command = new JSONObject();
            command.put("handler", handler);
            // Receivers tell audio from video by this type, so isVideoMedia must be right before
            // any command.
            command.put("type", isVideoMedia ? "videoMedia" : "audioMedia");
            command.put("timeId", String.valueOf(lastTimeId));
            // A null msg becomes an empty object, so msg is always present.
            command.put("msg", msg == null ? new JSONObject() : msg);
            if (data != null) {
                command.put("data", data);
            }
            // The command travels as text, and CCAtlasClient.sendDocOperator parses it back into
            // JSON before emitting it.
            CCAtlasClient.getInstance().sendDocOperator(command.toString());
        } catch (JSONException e) {
            Tools.log(TAG, "sendMediaCommand: [ " + e.toString() + " ]");
        }
    }

    // ---------------- 播放器(CCInterMediaView)与 SDK 流(CCInterWebrtcView)各自实现

    public boolean isPlayerReleased() {
        // Both a fresh view and one after release or stop have mediaState 0 and count as released.
        return mediaState == 0;
    }

    public void adjustVideoLayout(int surfaceWidth, int surfaceHeight) {
    }

    public void hideView() {
        setVisibility(View.GONE);
    }

    public void showView() {
        setVisibility(View.VISIBLE);
    }

    public void play() {
    }

    public void pause() {
    }

    public void destroyPlayer() {
    }

    public void seekTo(long time) {
    }

    public long mediaPlayerCurrentPosition() {
        return 0;
    }

    public long mediaPlayerDuration() {
        return 0;
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void handleMediaCommand(JSONObject obj) {
    }

    public void syncMediaTime(JSONObject object) {
    }

    public void setMediaInfo(boolean isVideo, boolean isPlaying, String src, String filename, String mediaId, int playerMode, int time) {
    }

    public void setVolume(float rate) {
    }

    public void setVolume2(float volume) {
    }

    public void initMediaPlayer(boolean isVideo, String src) {
    }

    public void initContainer(Context context) {
    }

    public void setVideoState(int playerMode) {
    }

    public void setMediaReady(boolean isReady) {
    }

    public void setPlayingState(boolean isPlay) {
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setPlayTime(long time) {
    }

    public void updateStream(boolean video, boolean camera, String id, String name, String rid, int width, int height) {
    }

    public void onRemoteData(JSONObject object) {
    }

    public void onStateData(JSONObject object) {
    }

    public void startPlayback(boolean video, String id) {
    }

    public void resumePlayback() {
    }

    public void pausePlayback() {
    }

    public void closePlayback() {
    }

    public boolean canSeek() {
        return true;
    }

    public void onMediaReset() {
    }
}
