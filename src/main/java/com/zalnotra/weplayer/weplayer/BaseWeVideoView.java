/*
 * Video view built on the platform MediaPlayer, kept in a protected field for subclasses. It
 * stacks a display view, a SurfaceView or a TextureView chosen by playerConfig.usingSurfaceView,
 * at index 0 below the DefinitionController, and hands the display's surface to mediaPlayer once
 * it is ready. Seeks and queries reach the player only after prepared is true; before that they do
 * nothing or return 0 or false. The two HLS flags are static, so all instances share them.
 */
package com.zalnotra.weplayer.weplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zalnotra.weplayer.videocontroller.DefinitionController;

/**
 * Video view on the platform MediaPlayer: a display view, the controller on top, full screen.
 */
public class BaseWeVideoView extends FrameLayout {

    /** Whether the sources are HLS lists, and whether such a list is already downloaded. */
    protected static boolean isM3u8;
    protected static boolean isM3u8Downed;

    protected MediaPlayer mediaPlayer;
    /**
     * Builder defaults until setPlayerConfig; attachDisplay reads it each time, so a new config
     * takes effect at the next attach.
     */
    protected PlayerConfig playerConfig = new PlayerConfig.Builder().build();
    protected DefinitionController controller;
    protected String title;
    protected boolean prepared;
    /** The display view attachDisplay added last. */
    private View displayView;

    public static void setIsM3u8(boolean m3u8) {
        isM3u8 = m3u8;
    }

    public static void setIsM3u8Downed(boolean downed) {
        isM3u8Downed = downed;
    }

    public BaseWeVideoView(Context context) {
        super(context);
    }

    public BaseWeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerConfig(PlayerConfig config) {
        playerConfig = config;
    }

    public void setVideoController(DefinitionController controller) {
        // Removing the previous controller first keeps a single controller child.
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        // Detaching from any other parent avoids IllegalStateException in the addView below.
        if (controller.getParent() instanceof ViewGroup) {
            ((ViewGroup) controller.getParent()).removeView(controller);
        }
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The back-reference lets the controller's buttons drive this view.
        controller.setVideoView(this);
    }

    public void setTitle(String title) {
        this.title = title;
        // A title set before a controller is attached is stored but shown only when setTitle is
        // called again, since setVideoController does not pass it on.
        if (controller != null) {
            controller.setTitle(title);
        }
    }

    /** Fills the window and hides the status bar. */
    public void startFullScreen() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Hides both the status and navigation bars; immersive sticky lets them reappear briefly
        // on a swipe and then hide again.
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** Adds the display view the player draws on, below the controller. */
    protected void attachDisplay() {
        // A restarted player replaces the display view of the one before it.
        removeView(displayView);
        if (playerConfig.usingSurfaceView) {
            SurfaceView surfaceView = new SurfaceView(getContext());
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // If the player does not exist yet when the surface is created, this callback
                    // sets no display.
                    if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                }
            });
            // Index 0 keeps the display under the controller and every other child.
            addView(displayView = surfaceView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            TextureView textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                private Surface displaySurface;

                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    // A surface wrapped from an earlier texture is released before wrapping the
                    // new one, so each listener holds at most one Surface.
                    if (displaySurface != null) displaySurface.release();
                    displaySurface = new Surface(surface);
                    // setSurface is used here where the SurfaceView branch uses setDisplay, since
                    // a TextureView offers a SurfaceTexture, not a holder.
                    if (mediaPlayer != null) mediaPlayer.setSurface(displaySurface);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    if (displaySurface != null) {
                        displaySurface.release();
                        displaySurface = null;
                    }
                    // Returning true tells the TextureView to release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
            addView(displayView = textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void seekTo(int ms) {
        // Before preparation the seek is dropped instead of reaching a player that can't seek yet.
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(ms);
        }
    }

    public long getDuration() {
        // Returns 0 until prepared; MediaPlayer's int milliseconds widen to long.
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        // False before preparation even when a player exists.
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }
}
