/*
 * Plays one video picked from a map of labelled sources, and only ever opens the map's first entry
 * in insertion order. start builds a MediaPlayer and prepares it asynchronously. The prepared
 * callback sets the shared prepared flag, starts playback if start was asked to, then notifies the
 * PlayPauseListener. startInPlaybackState and setSpeed do nothing until that callback has run, so
 * they must follow start. release clears the player and the flag, and fires OnResetListener, which
 * lets start run again.
 */
package com.zalnotra.weplayer.weplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import java.io.IOException;
import java.util.LinkedHashMap;

/**
 * Video view with several definitions (label to url) of one video; the first one plays.
 */
public class DefinitionWeVideoView extends BaseWeVideoView {

    /**
     * onMediaStop is reported both when the user pauses and when playback runs to its end.
     */
    public interface PlayPauseListener {
        void onMediaPrepare();

        void onMediaPlay();

        void onMediaStop();
    }

    public interface OnResetListener {
        void onReset();
    }

    /**
     * Insertion-ordered, so the first key put in becomes the definition that plays;
     * setDefinitionVideos replaces the reference rather than copying entries.
     */
    private LinkedHashMap<String, String> definitionVideos = new LinkedHashMap<>();
    private String currentDefinition;
    private PlayPauseListener playPauseListener;
    private OnResetListener onResetListener;
    /**
     * Kept as a field because the prepared callback runs later and reads it there instead of the
     * start argument.
     */
    private boolean playWhenPrepared;
    /** Who watches and which recorded lesson it is, for the progress reports. */
    private String companyId;
    private String userId;
    private String recordTitle;
    private String serial;

    public DefinitionWeVideoView(Context context) {
        super(context);
    }

    public DefinitionWeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInitId(String companyId, String userId) {
        this.companyId = companyId;
        this.userId = userId;
    }

    public void setRecordtitleAndSerial(String recordTitle, String serial) {
        this.recordTitle = recordTitle;
        this.serial = serial;
    }

    public void setDefinitionVideos(LinkedHashMap<String, String> videos) {
        definitionVideos = videos;
        // For a map built as {"HD" -> url1, "SD" -> url2} this picks "HD"; an empty map leaves
        // null, and start then returns without creating a player.
        currentDefinition = videos.isEmpty() ? null : videos.keySet().iterator().next();
    }

    public void setPlayPauseListener(PlayPauseListener listener) {
        playPauseListener = listener;
    }

    public void setOnResetListener(OnResetListener listener) {
        onResetListener = listener;
    }

    /**
     * Opens the current definition and prepares it; playback begins on prepare when
     * playWhenPrepared, otherwise when startInPlaybackState is called.
     */
    public void start(boolean playWhenPrepared) {
        // Returns early while a player exists, so a second start before release neither replaces
        // nor re-prepares the current one.
        if (currentDefinition == null || mediaPlayer != null) {
            return;
        }
        this.playWhenPrepared = playWhenPrepared;
        mediaPlayer = new MediaPlayer();
        attachDisplay();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (this.playWhenPrepared) {
                // Runs before the listener call below, so with playWhenPrepared the listener hears
                // onMediaPlay before onMediaPrepare.
                startInPlaybackState();
            }
            if (playPauseListener != null) {
                playPauseListener.onMediaPrepare();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (playPauseListener != null) {
                playPauseListener.onMediaStop();
            }
        });
        try {
            // The URL is looked up by the current label; a failure here or in prepareAsync is
            // caught below.
            mediaPlayer.setDataSource(definitionVideos.get(currentDefinition));
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            e.printStackTrace();
            // On a failed open the half-built player is discarded through release, so
            // OnResetListener also fires for failures.
            release();
        }
    }

    public void startInPlaybackState() {
        // The isPlaying check keeps a second call from starting again or reporting onMediaPlay
        // twice.
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            if (playPauseListener != null) {
                playPauseListener.onMediaPlay();
            }
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            if (playPauseListener != null) {
                playPauseListener.onMediaStop();
            }
        }
    }

    public void setSpeed(float speed) {
        if (mediaPlayer != null && prepared) {
            // Playing state is captured before the change because applying a nonzero speed can set
            // a paused player going; it is paused again so a speed change never starts playback,
            // and no listener is told.
            boolean wasPlaying = mediaPlayer.isPlaying();
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
            if (!wasPlaying && speed != 0f) {
                mediaPlayer.pause();
            }
        }
    }

    /** Stops and frees the player; the view can start again afterwards. */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling the field is what lets the guard in start pass again.
            mediaPlayer = null;
        }
        prepared = false;
        // Fires on every call, even when no player existed.
        if (onResetListener != null) {
            onResetListener.onReset();
        }
    }
}
