/*
 * Control bar laid over a video: a top row of four text views for back, title, play/pause and
 * speed. The host video view registers itself through setVideoView, and the play and speed clicks
 * act on it only when it is a DefinitionWeVideoView; the back click goes to the
 * VideoNextSetListener instead. The speed button stays hidden until setSpeed is called and then
 * steps through the SPEEDS table on each click.
 */
package com.zalnotra.weplayer.videocontroller;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnotra.weplayer.listener.VideoNextSetListener;
import com.zalnotra.weplayer.weplayer.BaseWeVideoView;
import com.zalnotra.weplayer.weplayer.DefinitionWeVideoView;

/**
 * Controls over the video: close, title, play/pause and playback speed.
 */
public class DefinitionController extends FrameLayout {

    private static final float[] SPEEDS = {1.0f, 1.25f, 1.5f, 2.0f};

    private final TextView back;
    private final TextView title;
    private final TextView playPause;
    private final TextView speed;
    private VideoNextSetListener listener;
    private BaseWeVideoView videoView;
    /**
     * Index into SPEEDS of the speed shown; the modulo in the click handler keeps it in range.
     */
    private int speedIndex;

    public DefinitionController(Context context) {
        super(context);
        LinearLayout bar = new LinearLayout(context);
        back = new TextView(context);
        back.setText("<");
        back.setOnClickListener(v -> {
            // With no listener set, the back click does nothing.
            if (listener != null) listener.onDissmissVideo();
        });
        title = new TextView(context);
        playPause = new TextView(context);
        playPause.setText("||");
        playPause.setOnClickListener(v -> togglePlay());
        speed = new TextView(context);
        speed.setVisibility(GONE);
        // Wraps around: from 2X at index 3 the next click gives (3 + 1) % 4 = 0, back to 1X.
        speed.setOnClickListener(v -> applySpeed((speedIndex + 1) % SPEEDS.length));
        bar.addView(back);
        bar.addView(title);
        bar.addView(playPause);
        bar.addView(speed);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setVideoView(BaseWeVideoView videoView) {
        this.videoView = videoView;
    }

    public void setVideoNextSetListener(VideoNextSetListener listener) {
        this.listener = listener;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** Shows the speed button. */
    public void setSpeed() {
        speed.setVisibility(VISIBLE);
        speed.setText(label(SPEEDS[speedIndex]));
    }

    /** Back to normal speed, as after the player is reset. */
    public void resetSpeed() {
        speedIndex = 0;
        // Only the index and label go back to 1X; the video view's speed is not touched here.
        speed.setText(label(SPEEDS[0]));
    }

    private void applySpeed(int index) {
        speedIndex = index;
        speed.setText(label(SPEEDS[index]));
        // The label and index change even when the view is not a DefinitionWeVideoView, whose
        // speed alone is set here.
        if (videoView instanceof DefinitionWeVideoView) {
            ((DefinitionWeVideoView) videoView).setSpeed(SPEEDS[index]);
        }
    }

    private void togglePlay() {
        if (!(videoView instanceof DefinitionWeVideoView)) return;
        DefinitionWeVideoView view = (DefinitionWeVideoView) videoView;
        if (view.isPlaying()) {
            view.pause();
            // Each label shows what the next click will do: > after pausing, || while playing.
            playPause.setText(">");
        } else {
            view.startInPlaybackState();
            playPause.setText("||");
        }
    }

    private static String label(float s) {
        // Whole numbers drop the fraction: 1.0 gives 1X, 1.25 gives 1.25X.
        return (s == (int) s ? String.valueOf((int) s) : String.valueOf(s)) + "X";
    }
}
