// Stand-in for the room module's cycle-live panel (students' videos taking turns on stage): the
// panel, the running state and its callbacks; the turn-taking itself is the media engine's.
package com.bokecc.room.drag.view.interact;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bokecc.sskt.base.CCAtlasClient;

public class CycleLiveView extends FrameLayout {
    public interface CycleLiveListener {
        default void startLoading() {
        }

        default void onLoadFinished() {
        }

        default void onLoadingEnd() {
        }

        default void onCycleStarted() {
        }

        default void onCycleStopped() {
        }

        default void onCycleLiveStarted() {
        }

        default void onCycleLiveStopped() {
        }
    }

    private Activity activity;
    private CycleLiveListener listener;
    private boolean cycling;

    public CycleLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setup(Activity activity, CycleLiveListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void init(Activity activity, CycleLiveListener listener) {
        setup(activity, listener);
    }

    /** Starts the turns once the live runs and the panel is open. */
    public void startCycleLive() {
        if (cycling || getVisibility() != VISIBLE || !CCAtlasClient.getInstance().isRoomLive()) {
            return;
        }
        listener.startLoading();
        cycling = true;
        listener.onLoadingEnd();
        listener.onLoadFinished();
        listener.onCycleLiveStarted();
        listener.onCycleStarted();
    }

    public void refreshStatus() {
        if (cycling && !CCAtlasClient.getInstance().isRoomLive()) {
            stopCycle();
        }
    }

    public boolean isCycling() {
        return cycling;
    }

    public boolean isCycleLiving() {
        return cycling;
    }

    public void stopCycle() {
        if (cycling) {
            cycling = false;
            listener.onCycleLiveStopped();
            listener.onCycleStopped();
        }
    }

    public void stopCycleLive() {
        stopCycle();
    }

    public void showPanel() {
        setVisibility(VISIBLE);
        startCycleLive();
    }

    /** Asks to stop the turns first (before leaving). */
    public void showDialog() {
        new AlertDialog.Builder(activity).setMessage("正在轮播，是否结束轮播？")
                .setPositiveButton(android.R.string.ok, (d, w) -> stopCycle())
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
