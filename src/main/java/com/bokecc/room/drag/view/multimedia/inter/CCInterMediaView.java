/*
 * Plays one interlude video or audio file on an IjkMediaPlayer shown through a TextureView, driven
 * by JSON commands and time-sync messages. handleMediaCommand drops stale commands by timeId and
 * rebuilds a player on "init" through initMediaPlayer. It sends play, pause, timeupdate, close and
 * volumeUpdate to the player stored under the command's type key. Each player's kind and lifecycle
 * state live in maps that initMediaPlayer fills, the prepared, seek and error listeners update,
 * and releasePlayer or destroyPlayer empty. The texture callbacks bind a fresh Surface to a stored
 * video player when the texture appears and may pause it when the texture is destroyed, while
 * onResume and onStop pause and restart audio around the host's lifecycle.
 */
package com.bokecc.room.drag.view.multimedia.inter;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.ToastUtils2;
import com.bokecc.sskt.base.CCAtlasClient;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 多媒体播放器view(视频/音频)
 */

public abstract class CCInterMediaView extends CCInterBaseView {

    /**
     * Hot-fix redirect checked at the top of most methods: when PatchProxy reports a call as
     * supported, the method returns at once, with the proxied result where it has one, and its own
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String TAG = CCInterMediaView.class.getSimpleName();

    /**
     * The TextureView created in the constructor; subclasses attach it through attachView,
     * adjustVideoLayout resizes it, and it is shown or hidden together with this container.
     */
    protected View mView;

    /**
     * Surface wrapping the current SurfaceTexture; attachVideoSurface replaces it, and
     * initMediaPlayer hands it to each new player when it is already set.
     */
    private Surface mSurface;
    /**
     * Last SurfaceTexture delivered by the TextureView, kept so that a different texture arriving
     * later can release it.
     */
    private SurfaceTexture mSurfaceTexture;

    /**
     * Player created by the latest initMediaPlayer call; play, pause, seekTo, setVolume and
     * syncMediaTime act on it, while commands look players up in playerMap by type. Null means
     * there is no player, which isPlayerReleased reports.
     */
    private IMediaPlayer mediaPlayer = null;

    /**
     * When true, onResume makes both the container and the TextureView visible again.
     */
    protected boolean wasVisible = false;
    /**
     * Set by onStop and cleared by onResume; while it is set, play and timeupdate commands are
     * ignored.
     */
    protected boolean stopped = false;

    /**
     * These keys are also the expected values of a command's type field; in init, any type other
     * than videoMediaKey is treated as audio.
     */
    private final String videoMediaKey = "videoMedia";
    private final String audioMediaKey = "audioMedia";

    /**
     * 按类型(videoMedia/audioMedia)保存的播放器
     */
    private HashMap<String, IMediaPlayer> playerMap = new HashMap<>();
    /**
     * Entries are added with 0 in initMediaPlayer, changed to 1 in onPrepared or to -1 in onError,
     * and removed when the player is released.
     */
    private HashMap<IMediaPlayer, Integer> playerStates = new HashMap<>(); // 记录播放器状态0： Idle，1：Prepared，-1：Error
    private HashMap<IMediaPlayer, Boolean> playerIsVideo = new HashMap<>(); // 记录播放器中播放的是否为视频

    /**
     * A command whose numeric timeId is not greater than this is dropped: with currentTime 100,
     * timeId "100" is ignored, while "101" is handled and stored.
     */
    private long currentTime = 0; // 最近一次处理的指令 timeId
    /**
     * Volume waiting to be applied because the player was not yet Prepared; onPrepared reapplies
     * it when it differs from 1, and releasePlayer resets it to 1.
     */
    private float volume = 1.0f;

    private String mediaFileName;

    /**
     * Video resolution read in onPrepared; while either value is 0, adjustVideoLayout does
     * nothing.
     */
    private int videoWidth, videoHeight;
    /**
     * Seconds to seek to once a new player is prepared; set by setPlayTime or, on a player error,
     * from the playback position, and cleared by seekToPendingPosition after the seek.
     */
    private long pendingSeekSeconds = 0;
    /**
     * 同步的播放位置(毫秒)
     */
    private int syncTime;

    /**
     * Builds the TextureView and hooks its callbacks, then sizes the container and places it; the
     * height comes from getViewHeight unless that returns -1.
     */
    public CCInterMediaView(Context context, int player_width, int player_height, int xValue, int yValue, CCInterMediaCallback callback) {
        super(context, callback);
        mediaState = 0;
        // 播放器大小
        TextureView textureView = ToastUtils2.createTextureView(context);
        setSurfaceTextureListener(textureView);
        // 子类指定的高度，-1 时使用传入的高度
        int viewHeight = getViewHeight();
        if (viewHeight != -1) {
            player_height = viewHeight;
        }
        setMediaView(textureView, player_width, player_height);
        setViewRect(player_width, player_height, xValue, yValue);

    }

    /**
     * Reports released whenever no current player exists, including before the first init.
     */
    @Override
    public boolean isPlayerReleased() {
        return mediaPlayer == null;
    }

    /**
     * Wires the TextureView's callbacks: availability goes to attachVideoSurface, destruction to
     * pauseOnSurfaceDestroyed, and size changes to onTextureSizeChanged, which has an empty body.
     */
    private void setSurfaceTextureListener(TextureView textureView) {
        if (PatchProxy.proxy(new Object[]{textureView}, this, changeQuickRedirect, false, 3305, new Class[]{TextureView.class}, Void.TYPE).isSupported) {
            return;
        }

        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (PatchProxy.proxy(new Object[]{surface, width, height}, this, changeQuickRedirect, false, 3327, new Class[]{SurfaceTexture.class, int.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                Tools.log(TAG, ">> onSurfaceTextureAvailable?width=" + width + "&height=" + height);
                // 恢复被销毁TextureView
                attachVideoSurface(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                if (PatchProxy.proxy(new Object[]{surface, width, height}, this, changeQuickRedirect, false, 3328, new Class[]{SurfaceTexture.class, int.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                Tools.log(TAG, ">> onSurfaceTextureSizeChanged width=" + width + ", height=" + height);
                onTextureSizeChanged(surface, width, height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{surface}, this, changeQuickRedirect, false, 3329, new Class[]{SurfaceTexture.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                Tools.log(TAG, "surfaceDestroyed: ");
                pauseOnSurfaceDestroyed(surface);
                // Returning false tells the TextureView not to release the SurfaceTexture itself;
                // attachVideoSurface releases an earlier texture when a different one arrives.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    /**
     * 用于应对不同的尺寸变化
     */
    private void onTextureSizeChanged(SurfaceTexture surface, int surfaceWidth, int surfaceHeight) {

    }

    /**
     * 适应播放器大小 --- 等比例缩放
     */
    @Override
    public synchronized void adjustVideoLayout(int surfaceWidth, int surfaceHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(surfaceWidth), new Integer(surfaceHeight)}, this, changeQuickRedirect, false, 3312, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // There is nothing to fit until onPrepared has delivered a non-zero resolution and the
        // view exists.
        if (videoWidth == 0 || videoHeight == 0 || mView == null) return;
        int cornerHeight = (int) Tools.dipToPixel(25f);
        int _bottom4Video = (int) Tools.dipToPixel(30f);

        // Scales by the larger ratio so the video fits both the width and the height left after
        // the 25 dp and 30 dp bands. At 1 px per dp, a 1280x720 video in an 800x600 container
        // gives ratios 1.6 and 720/545 ≈ 1.32, so max is 1.6 and the view becomes 800x450.
        float max = Math.max((float) videoWidth / surfaceWidth, (float) videoHeight / (surfaceHeight - cornerHeight - _bottom4Video));
        int mViewWidth = (int) (videoWidth / max);
        int mViewHeight = (int) (videoHeight / max);
        // 适应播放器大小
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mViewWidth, mViewHeight);

        // Centers the view vertically in the space above the two bands; in the example above this
        // gives (600 - 450 - 55) / 2 = 47 px.
        layoutParams.topMargin = (surfaceHeight - mViewHeight - cornerHeight - _bottom4Video) / 2;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        {//不需要判断布局是不是有变化，依靠Android内部会判断的。
            mView.setLayoutParams(layoutParams);
        }
    }

    // 各自实现view 保证一个播放器一个View
    public abstract void attachView(View mView);

    // 各自实现 View 的移除
    public abstract void detachView(View mView);

    @Override
    public void hideView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The subclass detaches the view before it is hidden.
        detachView(mView);
        mView.setVisibility(View.GONE);
    }

    /**
     * Play, pause and seekTo act only on the current player and do nothing when there is none.
     */
    @Override
    public void play() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3315, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3316, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * Releases every stored player: first the ones other than the current player, then the current
     * player after its display is cleared. onPlayerReleased runs before any release, and any
     * exception is caught and printed.
     */
    @Override
    public void destroyPlayer() {
        // 防止崩溃，需要捕获异常
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3318, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (mediaPlayer != null) {
                // 回收时机
                onPlayerReleased();
                // This clears the entries for both video and audio. The player other than
                // mediaPlayer is released here, and mediaPlayer below.
                for (IMediaPlayer other : playerMap.values()) {
                    if (other != null && other != mediaPlayer) {
                        other.release();
                    }
                }
                // The map is emptied only after the loop, so it is not changed while its values
                // are being iterated.
                playerMap.clear();

                // Stop
                mediaPlayer.setDisplay(null);
                // Stop is called only when more than one player has a recorded state and the
                // current player's state is Prepared (1).
                if (playerStates != null && playerStates.size() > 1
                        && playerStates.get(mediaPlayer) == 1) {
                    mediaPlayer.stop();
                }
                playerIsVideo.remove(mediaPlayer);
                playerStates.remove(mediaPlayer);
                mediaPlayer.release();
                // Nulling the field makes isPlayerReleased return true and turns play, pause and
                // seekTo into no-ops.
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重试播放
     */
    public void retryPlay(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3326, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Tools.log(TAG, "触发重试 " + isVideoMedia+" " + mediaSrc);
        // Rebuilds the player from the media kind and source last stored by an init command or
        // setMediaInfo. A pendingSeekSeconds value left by onError makes the new player resume at
        // that position once it is prepared.
        initMediaPlayer(isVideoMedia,mediaSrc);
    }

    @Override
    public void seekTo(long time) {
        if (PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 3317, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mediaPlayer != null)
            mediaPlayer.seekTo(time);
    }

    /**
     * Position and duration come from the current player and are 0 when there is none.
     */
    @Override
    public long mediaPlayerCurrentPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3320, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long mediaPlayerDuration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3319, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3324, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears stopped first so that play and timeupdate commands are handled again.
        stopped = false;
        if (wasVisible) {
            setVisibility(View.VISIBLE);
            mView.setVisibility(View.VISIBLE);
        }
        // 恢复音频
        if (playerMap != null) {
            IMediaPlayer audioPlayer = playerMap.get("audioMedia");
            if (audioPlayer != null) {
                long currentPosition = audioPlayer.getCurrentPosition();
                if (audioPlaying) {
                    audioPlayer.start();
                    // The seek to the last synced position is skipped when the player reports
                    // position 0. For example, with syncTime 42000 and a nonzero position, audio
                    // restarts and jumps to 42 s.
                    if(currentPosition != 0){
                        audioPlayer.seekTo(syncTime);
                    }

                }

            }
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3325, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pauses audio only if it was meant to be playing; audioPlaying is left unchanged so that
        // onResume can restart it.
        stopped = true;
        if (playerMap != null) {
            if (audioPlaying) {
                IMediaPlayer audioPlayer = playerMap.get("audioMedia");
                if (audioPlayer != null) {
                    audioPlayer.pause();
                }
            }
        }
    }

    /**
     * 实现音视频流程
     *
     * @param obj
     */
    @Override
    public void handleMediaCommand(JSONObject obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3306, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        Tools.log(TAG, "startInterludeMedia: " + obj.toString());
        try {
            // handler names the command and type selects the player key; if either is missing, a
            // JSONException is thrown and caught at the end with a log entry and a toast.
            String command = obj.getString("handler");
            String type = obj.getString("type");
            String timeId = obj.optString("timeId");
            // Commands without a timeId skip the ordering check; otherwise only a timeId larger
            // than the last handled one passes, and it becomes the new mark.
            if (!TextUtils.isEmpty(timeId)) {
                if (currentTime >= Long.valueOf(timeId)) {
                    return;
                }
                currentTime = Long.valueOf(timeId);
            }
            // init resets the subclass controls, removes any player of this type, clears that
            // type's playing flag, stores the name, id and source from msg, and builds a new
            // player; it returns without reaching the other commands.
            if (command.equals("init")) {
                // 移除控制面板
                resetInterlude();
                //初始化 先回收再初始化
                IMediaPlayer remove = playerMap.get(type);
                // An existing player of this type is released first, and onPlayerReleased is
                // called only when there was one.
                if (remove != null) {
                    releasePlayer(remove);
                    onPlayerReleased();
                }
                if (type.equals(videoMediaKey)) {
                    videoPlaying = false;
                } else {
                    audioPlaying = false;
                }
                mediaFileName = obj.optJSONObject("msg").optString("filename");
                fileName = mediaFileName;
                setName(mediaFileName);
                mediaId = obj.optJSONObject("msg").optString("mediaId");
                rid = mediaId;
                // isVideoMedia and mediaSrc are kept so that retryPlay and the close check can use
                // them later.
                isVideoMedia = type.equals(videoMediaKey);
                mediaSrc = obj.optJSONObject("msg").optString("src");
                initMediaPlayer(
                        type.equals(videoMediaKey),
                        obj.optJSONObject("msg").optString("src")
                );
                return;
            }
            IMediaPlayer player = null;
            // The lookup runs before close is handled, so the switch below still receives the old
            // reference even after close releases the current player.
            player = playerMap.get(type);
            // 执行播放器关闭操作
            if ("close".equals(command)) {
                Tools.log(TAG, "startInterludeMedia 执行close判断 " + isVideoMedia + "  " + type);
                // close releases the current player only when its type matches the kind of the
                // loaded media, then notifies the callback; afterwards it continues to the switch,
                // where its case does nothing.
                if ((isVideoMedia && videoMediaKey.equals(type)) || (!isVideoMedia && audioMediaKey.equals(type))) {
                    Tools.log(TAG, "startInterludeMedia close");
                    releasePlayer(mediaPlayer);
                    mediaPlayer = null;
                    onPlayerReleased();
                    if (mediaCallback != null) {
                        mediaCallback.close();
                    }
                }
            }
            // Commands for a type that has no player are logged and dropped.
            if (player == null) {
                Tools.log(TAG, "startInterludeMedia 播放器未初始化:" + playerMap.size());
                return;
            }
            switch (command) {
                case "play":
                    // play records the wish to play for its type and clears waitingToOpen before
                    // starting; a video that is already playing returns early, and a hidden
                    // container is shown again.
                    setPlayingState(false);

                    if (type.equals(videoMediaKey)) {
                        videoPlaying = true;
                        waitingToOpen = false;
                        if (player.isPlaying()) {
                            return;
                        }
                        if (getVisibility() == View.GONE) {
                            setVisibility(View.VISIBLE);
                            mView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        audioPlaying = true;
                        waitingToOpen = false; //用户手动播放的，不是自动播放
                    }
                    // 退出回调防止
                    if (stopped) {
                        return;
                    }
                    // start is called only when the player is Idle (0) or Prepared (1) and not
                    // already playing; an errored player (-1) is only logged.
                    if ((playerStates.get(player) == 1 || playerStates.get(player) == 0) && !player.isPlaying()) {
                        // 做标记播放时不执行刷新操作
                        if (type.equals(videoMediaKey) && waitingToOpen) {
                            return;
                        }
                        if (type.equals(audioMediaKey) && waitingToOpen) { //如果是音频，并且等待打开，不走start的流程。
                            return;
                        }
                        Tools.log(TAG, "start: ");
                        player.start();

                    } else {
                        Tools.log(TAG, "player: [ " + playerStates.get(player) + "] [ " + player.isPlaying() + " ]");
                    }
                    break;
                case "pause":
                    if (type.equals(videoMediaKey)) {
                        videoPlaying = false;
                    } else {
                        audioPlaying = false;
                    }
                    // pause clears the type's playing flag first, so a later prepare or seek
                    // completion will not restart the player, and then pauses only a playing Idle
                    // or Prepared player.
                    if ((playerStates.get(player) == 1 || playerStates.get(player) == 0) && player.isPlaying()) {
                        // 做标记播放时不执行刷新操作
                        if (type.equals(videoMediaKey) && waitingToOpen) {
                            return;
                        }
                        if (type.equals(audioMediaKey) && waitingToOpen) {
                            return;
                        }
                        player.pause();

                    } else {
                        Tools.log(TAG, "player: [ " + playerStates.get(player) + "] [ " + player.isPlaying() + " ]");
                    }
                    break;
                case "timeupdate":
                    if (stopped) {
                        return;
                    }
                    // timeupdate seeks only a Prepared player, and never while stopped or while
                    // waitingToOpen is set.
                    if (playerStates.get(player) == 1) {
                        // 做标记播放时不执行刷新操作
                        if (type.equals(videoMediaKey) && waitingToOpen) {
                            return;
                        }
                        if (type.equals(audioMediaKey) && waitingToOpen) {
                            return;
                        }
                        // msg.time is in seconds, so a time of 12.5 becomes seekTo(12500).
                        player.seekTo((int) (obj.getJSONObject("msg").getDouble("time") * 1000));
                    } else {
                        Tools.log(TAG, "player: [ " + playerStates.get(player) + "] [ " + player.isPlaying() + " ]");
                    }
                    break;
                case "close":
                    break;
                case "volumeUpdate":
                    JSONObject msg = obj.optJSONObject("msg");
                    if (msg != null) {
                        // The volume is read as a string and parsed as a float; an unparsable
                        // value is logged and the volume is left unchanged.
                        String volume = msg.optString("volume");
                        try {
                            setVolume(Float.parseFloat(volume));
                        } catch (NumberFormatException e) {
                            Tools.log(TAG, "volumeUpdate: [ " + e.toString() + " ]");
                        }
                    }
                    break;
                default:
                    // Unknown handlers only show a toast.
                    Tools.showToast(Tools.getString(R.string.cc_saas_unknown_operation));
                    break;
            }
        } catch (JSONException e) {
            Tools.log(TAG, Tools.getString(R.string.cc_saas_inter_video_decode_error) + " [ " + e.getMessage() + " ]");
            Tools.showToast(Tools.getString(R.string.cc_saas_inter_video_decode_error) + " [ " + e.getMessage() + " ]");
        }
    }

    public abstract void resetInterlude();

    @Override
    public void syncMediaTime(JSONObject object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 3313, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject data = object.getJSONObject("data");
            // Keeps the current_time value in milliseconds for onResume and attachVideoSurface,
            // even when there is no player or it is paused.
            syncTime = (int) (data.getDouble("current_time") * 1000);
            String currentTime = data.getString("current_time");
            if (mediaPlayer != null) {
                Tools.log(TAG, "player.isPlaying() " + mediaPlayer.isPlaying());
                if (mediaPlayer.isPlaying()) {
                    // The drift is measured in whole seconds because the position is divided as a
                    // long, so 7400 ms counts as 7. With current_time 12.5 the drift is 5.5, which
                    // is at least 5, so the player seeks to 12500 ms; smaller drifts are left
                    // alone.
                    float v = Float.parseFloat(currentTime) - (mediaPlayer.getCurrentPosition() / 1000);
                    if (Math.abs(v) >= 5) {
                        mediaPlayer.seekTo((long) (data.getDouble("current_time") * 1000));
                    }
                }
            }
        } catch (JSONException e) {
            Tools.log(TAG, "syncMediaTime: [ " + e.toString() + " ]");
        }
    }

    @Override
    public void setMediaInfo(boolean isVideo, boolean isPlaying, String src, String filename, String mediaId, int playerMode, int time) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVideo ? (byte) 1 : (byte) 0), new Byte(isPlaying ? (byte) 1 : (byte) 0), src, filename, mediaId, new Integer(playerMode), new Integer(time)}, this, changeQuickRedirect, false, 3308, new Class[]{boolean.class, boolean.class, String.class, String.class, String.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Restores state from a snapshot without creating a player: mediaType is 1 for video and 2
        // for audio, and the given playing flag is set for that kind only.
        isVideoMedia = isVideo;
        if (isVideo) {
            mediaType = 1;
            videoPlaying = isPlaying;
        } else {
            mediaType = 2;
            audioPlaying = isPlaying;
        }
        waitingToOpen = !isPlaying;//如果不是播放状态(有可能是暂停/结束)，要进行处理，使得播放器处于等待打开时的状态
        mediaSrc = src;
        fileName = filename;
        setName(filename);
        this.mediaId = mediaId;
        rid = this.mediaId;
        // Lets the subclass react once all fields are stored.
        onMediaInfoSet();
        CCAtlasClient.getInstance().getRole();
    }

    /**
     * Adopts the view, lets the subclass attach it, and sizes this container to width by height; a
     * null view leaves everything unchanged.
     */
    public void setMediaView(View view, int width, int height) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 3307, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            mView = view;
            attachView(mView);
            setLayoutParams(new FrameLayout.LayoutParams(width, height));
        }
    }

    @Override
    public void setVolume(float rate) {
        if (PatchProxy.proxy(new Object[]{new Float(rate)}, this, changeQuickRedirect, false, 3321, new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }
        Tools.log(TAG, "mediaSetVolume " + rate);
        // A Prepared current player gets the volume on both channels at once; otherwise the value
        // is stored. For example, setVolume(0.5f) before prepare stores 0.5, and onPrepared calls
        // setVolume(0.5f) again, which then reaches the player.
        if (mediaPlayer != null && playerStates.get(mediaPlayer) == 1) {
            mediaPlayer.setVolume(rate, rate);
        } else {
            volume = rate;
        }
    }

    /**
     * 初始化播放器
     *
     * @param src
     */
    @Override
    public void initMediaPlayer(boolean isVideo, String src) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVideo ? (byte) 1 : (byte) 0), src}, this, changeQuickRedirect, false, 3310, new Class[]{boolean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Any player already stored for this kind is released first; releasePlayer ignores
            // null.
            IMediaPlayer remove = playerMap.get(isVideo ? videoMediaKey : audioMediaKey);
            releasePlayer(remove);
            mediaPlayer = null;
            // The options are set right after construction, before the data source is given and
            // prepareAsync runs.
            mediaPlayer = new IjkMediaPlayer();

            ((IjkMediaPlayer) mediaPlayer).setOption(4, "soundtouch", 1L);
            ((IjkMediaPlayer) mediaPlayer).setOption(4, "enable-accurate-seek", 1L);
            ((IjkMediaPlayer) mediaPlayer).setOption(1, "dns_cache_clear", 1L);
            ((IjkMediaPlayer) mediaPlayer).setOption(4, "reconnect", 1L);
            ((IjkMediaPlayer) mediaPlayer).setOption(1, "max_cached_duration", 3000L);
            ((IjkMediaPlayer) mediaPlayer).setOption(1, "fflags",
                    "fastseek");
            ((IjkMediaPlayer) mediaPlayer).setOption(4, "framedrop",
                    5L);

            // The player is registered under its kind with state 0 (Idle), so commands can find it
            // before it is prepared.
            playerMap.put(isVideo ? videoMediaKey : audioMediaKey, mediaPlayer);
            Tools.log(TAG, "创建播放器:" + (isVideo ? videoMediaKey : audioMediaKey));
            playerIsVideo.put(mediaPlayer, isVideo);
            playerStates.put(mediaPlayer, 0);
            if (isVideo && getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
                mView.setVisibility(View.VISIBLE);
            }

            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPrepared(IMediaPlayer player) {
                    if (PatchProxy.proxy(new Object[]{player}, this, changeQuickRedirect, false, 3330, new Class[]{IMediaPlayer.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Tools.log(TAG, "onPrepared: ");
                    // Prepare reports the resolution; for video, the view is then refitted to the
                    // container's current size.
                    videoWidth = player.getVideoWidth();
                    videoHeight = player.getVideoHeight();
                    // 根据返回的分辨率适应 根据surfaceTexture大小
                    if (isVideo) {
                        adjustVideoLayout(getWidth(), getHeight());
                    }
                    // The state is marked Prepared before anything below runs, because setVolume
                    // and the delayed pause both check for state 1.
                    playerStates.put(player, 1);
                    // For role 0 the subclass decides what happens on prepare; for other roles the
                    // player starts only if the playing flag for its kind is set.
                    if (CCAtlasClient.getInstance().getRole() == 0) {
                        onPresenterPrepared();
                    } else {
                        if (playerIsVideo.get(player)) {
                            if (videoPlaying) player.start();
                        } else {
                            if (audioPlaying) {
                                player.start();
                            }
                        }
                    }
                    // A pending position takes priority over waitingToOpen: the player is started,
                    // and the seek follows 500 ms later.
                    if (pendingSeekSeconds > 0) {
                        player.start(); //先播放下，才能seek
                        seekToPendingPosition();
                    } else if (waitingToOpen) { //视频文件没有播放完的暂停操作，需要延迟操作
                        // When the media was not playing, it is paused 2 s after prepare. The
                        // pause is posted to the view's UI thread and skipped once the player is
                        // no longer in the Prepared state.
                        CCInterMediaView.this.postDelayed(new TimerTask() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3331, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // Integer.valueOf(1).equals compares without unboxing, so an entry
                                // removed because the player was released within the 2 s simply
                                // skips the pause.
                                if (Integer.valueOf(1).equals(playerStates.get(player))) {
                                    player.pause();
                                }
                            }
                        }, 2000);
                    }
                    onPlayerPrepared();
                    // Now that the state is 1, setVolume reaches the player; the default volume of
                    // 1 needs no call.
                    if (volume != 1f) {  //prepare 后的第一次设置音量操作
                        setVolume(volume);
                    }
                }
            });
            // After a seek, video and audio are brought back in line with their playing flags.
            mediaPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSeekComplete(IMediaPlayer player) {
                    if (PatchProxy.proxy(new Object[]{player}, this, changeQuickRedirect, false, 3332, new Class[]{IMediaPlayer.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // seek 完成后按当前播放状态恢复或暂停
                    if (playerIsVideo.get(player)) {
                        if (!videoPlaying && player.isPlaying()) {
                            // A video that is playing when it should not be is paused 1 s later on
                            // a java.util.Timer thread; audio in the same case is paused
                            // immediately.
                            Timer mTimer = new Timer();
                            mTimer.schedule(new TimerTask() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3333, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    player.pause();
                                }
                            }, 1000);
                        }
                        if (videoPlaying && !player.isPlaying()) {
                            player.start();
                        }
                    } else {
                        if (!audioPlaying && player.isPlaying()) {
                            player.pause();
                        }
                        if (audioPlaying && !player.isPlaying()) {
                            player.start();
                        }
                    }
                }
            });
            // On error the position is saved in whole seconds, so 65400 ms becomes 65, and
            // retryPlay can resume from there.
            mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 3334, new Class[]{IMediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    // 记录出错时的播放进度(秒)，用于重建播放器后恢复
                    pendingSeekSeconds = mp.getCurrentPosition() / 1000;
                    // Marks the player -1 so that the play, pause and timeupdate checks skip it,
                    // then resets and releases it.
                    playerStates.put(mp, -1);
                    onPlayerReleased();
                    mp.reset();
                    mp.release();
                    Tools.log(TAG, "onError: [ " + what + "-" + extra + " ]");
                    // 回调交给各白板去处理
                    onPlayerError();
                    return false;
                }
            });
            // Info events are ignored.
            mediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                    return false;
                }
            });
            // A surface that already exists is bound now; otherwise attachVideoSurface binds one
            // once the texture becomes available.
            if (mSurface != null) {
                mediaPlayer.setSurface(mSurface);
            }
            mediaPlayer.setDataSource(src);
            // Preparation is asynchronous; onPrepared or onError continues from here.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Tools.log(TAG, "initMediaPlayer: [ " + e.toString() + " ]");
            ToastUtils2.showToast(Tools.getString(R.string.cc_saas_inter_video_init_error) + " [ " + e.toString() + " ]");
            // On failure the half-built player is unregistered and released, and mediaPlayer is
            // set to null.
            if (mediaPlayer != null) {
                Tools.log(TAG, "initMediaPlayer error 移除播放器 " + (isVideo ? videoMediaKey : audioMediaKey));
                playerMap.remove(isVideo ? videoMediaKey : audioMediaKey);
                playerIsVideo.remove(mediaPlayer);
                playerStates.remove(mediaPlayer);
                mediaPlayer.stop();
                mediaPlayer.setDisplay(null);
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    /**
     * 回收播放器 & 同时移除播放器
     *
     * @param player
     */
    private void releasePlayer(IMediaPlayer player) {
        if (PatchProxy.proxy(new Object[]{player}, this, changeQuickRedirect, false, 3314, new Class[]{IMediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any release resets the pending volume to 1, even when the player is null.
        volume = 1.0f; //重置volume为1
        if (player != null) {
            try {
                //将surface解绑定
                if (isVideoMedia) {
                    // Whether the display is unbound and the view hidden depends on isVideoMedia,
                    // the kind of the loaded media, not on the player passed in.
                    player.setDisplay(null);
                    if (getVisibility() == View.VISIBLE) {
                        setVisibility(View.GONE);
                        mView.setVisibility(View.GONE);
                    }
                }
                Integer playState = playerStates.get(player);
                // 和创建时配对 安全释放
                if (playState != null && playState == 1) {
                    // Only a Prepared player is stopped before release; Idle and errored players
                    // go straight to release.
                    player.stop();
                }
                Tools.log(TAG, "releasePlayer 移除播放器 " + (isVideoMedia ? videoMediaKey : audioMediaKey));
                // The playerMap entry removed is the one that holds the player passed in.
                playerMap.values().remove(player);
                playerIsVideo.remove(player);
                playerStates.remove(player);
                player.release();
            } catch (Exception e) {
                Tools.log(TAG, "releasePlayer: [ " + e.toString() + " ]");
            }
        }
    }

    /**
     * 播放器出错回调
     */
    public abstract void onPlayerError();

    /**
     * Seeks the current player to pendingSeekSeconds 500 ms after this call, keeping the target at
     * least 1 s before the end.
     */
    private void seekToPendingPosition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3311, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CCInterMediaView.this.postDelayed(new TimerTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3335, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (pendingSeekSeconds > 0 && mediaPlayer != null) {
                    long pendingTimeMilliSeconds = pendingSeekSeconds * 1000L;
                    long pos = 0;
                    // Examples with a 30000 ms duration: 10 s gives 10000; 40 s lies past the end
                    // and gives 29000. With a 30500 ms duration, 30 s leaves a gap of only 500 ms,
                    // so the target becomes 29500.
                    if (pendingTimeMilliSeconds < mediaPlayer.getDuration()) {
                        if (mediaPlayer.getDuration() - pendingTimeMilliSeconds < 1000) {
                            pos = mediaPlayer.getDuration() - 1000; //防止跳到结尾后直接停止
                        } else {
                            pos = pendingTimeMilliSeconds;
                        }
                    } else {
                        pos = mediaPlayer.getDuration() - 1000; //防止跳到结尾后直接停止
                    }
                    Tools.log(TAG, "后进课跳转指定播放位置 " + pendingSeekSeconds + "  " + pos + " " + mediaPlayer.getDuration());
                    mediaPlayer.seekTo(pos);
                    // Clearing the value makes the seek happen once; a later prepare will not
                    // repeat it.
                    pendingSeekSeconds = 0;
                }
            }
        }, 500);
    }


    // 绑定视频播放器的 Surface
    private void attachVideoSurface(SurfaceTexture surface) {
        if (PatchProxy.proxy(new Object[]{surface}, this, changeQuickRedirect, false, 3322, new Class[]{SurfaceTexture.class}, Void.TYPE).isSupported) {
            return;
        }
        // 恢复播放
        if (playerMap != null) {
            // Only a stored video player gets the new surface; when there is none, the texture is
            // neither wrapped nor kept.
            IMediaPlayer videoPlayer = playerMap.get("videoMedia");
            if (videoPlayer != null) {
                Surface oldSurface = mSurface;
                // The new Surface is bound before the old one is released, so the player is not
                // left holding a released surface.
                mSurface = new Surface(surface);
                videoPlayer.setSurface(
                        mSurface
                );
                if (oldSurface != null) {
                    oldSurface.release();
                }
                // A texture that is the same object as the stored one is kept; a different earlier
                // texture is released here, because onSurfaceTextureDestroyed returned false for
                // it.
                if (mSurfaceTexture != null && mSurfaceTexture != surface) {
                    mSurfaceTexture.release();
                }
                mSurfaceTexture = surface;
                // The position is read before start; a nonzero position makes the player jump to
                // the last synced time.
                long currentPosition = videoPlayer.getCurrentPosition();
                if (videoPlaying) {
                    videoPlayer.start();
                    if(currentPosition != 0){
                        videoPlayer.seekTo(syncTime);
                    }

                }
            }
        }
    }

    // 销毁暂停
    private void pauseOnSurfaceDestroyed(SurfaceTexture surface) {
        if (PatchProxy.proxy(new Object[]{surface}, this, changeQuickRedirect, false, 3323, new Class[]{SurfaceTexture.class}, Void.TYPE).isSupported) {
            return;
        }
        // Video is paused on texture loss only when a video entry exists and the role is not 0;
        // for role 0 it keeps playing.
        if (playerMap.containsKey("videoMedia") && CCAtlasClient.getInstance().getRole() != 0) {
            IMediaPlayer videoPlayer = playerMap.get("videoMedia");
            if (videoPlayer != null) {
                videoPlayer.pause();
            }
        }
    }

    /**
     * Height override used by the constructor; -1 keeps the height that was passed in.
     */
    public abstract int getViewHeight();

    @Override
    public abstract void initContainer(Context context);

    @Override
    public abstract void setVideoState(int playerMode);

    @Override
    public abstract void setMediaReady(boolean isReady);

    @Override
    public abstract void setPlayingState(boolean isPlay);

    @Override
    public abstract void showView();

    public abstract void setName(String name);

    @Override
    public String getMediaId() {
        return mediaId;
    }

    /**
     * Name from the last init command; setMediaInfo does not change it.
     */
    @Override
    public String getMediaName() {
        return mediaFileName;
    }

    /**
     * The value is in seconds and is used by the next onPrepared; 0 or less means no seek.
     */
    @Override
    public void setPlayTime(long pendingSeekSeconds) {
        this.pendingSeekSeconds = pendingSeekSeconds;
    }
}
