/*
 * Builds one status line for the left menu and hands it to StateListener.onStateChanged. Each
 * setter that changes shown state updates a field and calls publish, which formats the live state
 * with elapsed time, camera and mic flags, and the online counts. A main-thread Handler runs timer
 * once a second while the live runs. refresh, start and stop read the live flag from
 * CCAtlasClient, while reset and release stop the timer.
 */
package com.bokecc.room.drag.view.menu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bokecc.sskt.base.CCAtlasClient;

/**
 * 左侧菜单状态：房间状态文字、上课计时、音视频状态
 */
public class MenuLeftPresenter {
    private final MenuLeftView view;
    private final StateListener stateListener;
    /**
     * Bound to the main looper, so timer ticks and their publish calls run on the UI thread
     * whichever thread started the timer.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean statusBar;
    private boolean living;
    private long liveSeconds;
    private int roomMode;
    private int roomType;
    private boolean cameraOn = true;
    private boolean micOn = true;
    private boolean micClickable = true;
    private boolean stopLiveEnable;
    private boolean inspect;
    private boolean trigger;
    private MeetingMenuListener menuListener;
    /**
     * Appended as is to the status line; empty until setMediaState and again after clearStatus or
     * reset.
     */
    private String mediaState = "";

    private final Runnable timer = new Runnable() {
        @Override
        public void run() {
            // Counts ticks rather than reading a clock, so the shown time is the number of ticks
            // run since startLiveTimer.
            liveSeconds++;
            publish();
            // Re-posts itself; only removeCallbacks in stopLiveTimer ends the loop.
            handler.postDelayed(this, 1000);
        }
    };

    public MenuLeftPresenter(Context context, MenuLeftView view, boolean statusBar, StateListener stateListener) {
        this.view = view;
        this.statusBar = statusBar;
        this.stateListener = stateListener;
    }

    public void init() {
        publish();
    }

    public void refresh() {
        // The listener hears started before, and finished after, the fresh live flag is published.
        stateListener.onRefreshStarted();
        living = CCAtlasClient.getInstance().isRoomLive();
        publish();
        stateListener.onRefreshFinished();
    }

    public void start() {
        living = CCAtlasClient.getInstance().isRoomLive();
        publish();
    }

    public void stop() {
        living = CCAtlasClient.getInstance().isRoomLive();
        // The live flag is read again rather than set false, and the timer stops either way.
        stopLiveTimer();
        publish();
    }

    public void setMediaState(int roomMode, int onLineSize, int offLineSize) {
        this.roomMode = roomMode;
        // Leading spaces separate the counts from the text before them; 3 online and 1 offline
        // give " 在线3 离线1".
        mediaState = " 在线" + onLineSize + " 离线" + offLineSize;
        publish();
    }

    public void disableAudio() {
        micOn = false;
        publish();
    }

    public void disableVideo() {
        cameraOn = false;
        publish();
    }

    public void clearStatus() {
        mediaState = "";
        publish();
    }

    public void startLiveTimer() {
        // Removing first keeps a second loop from ticking alongside an older one.
        handler.removeCallbacks(timer);
        liveSeconds = 0;
        // The first tick lands one second after start, so the line first shows 00:01.
        handler.postDelayed(timer, 1000);
    }

    public void stopLiveTimer() {
        handler.removeCallbacks(timer);
    }

    public void reset() {
        stopLiveTimer();
        living = false;
        liveSeconds = 0;
        cameraOn = true;
        micOn = true;
        mediaState = "";
        publish();
    }

    public void setCameraStatus(boolean open) {
        cameraOn = open;
        publish();
    }

    public void setInspectView(boolean visible) {
        inspect = visible;
    }

    public void setMicClickStatus(boolean open) {
        micClickable = open;
    }

    public void setMicStatus(boolean success) {
        micOn = success;
        publish();
    }

    public void setRoomMode(int mode) {
        roomMode = mode;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setStatusBar(boolean show) {
        statusBar = show;
        publish();
    }

    public void setStopLiveEnable(boolean enable) {
        stopLiveEnable = enable;
    }

    public void setMenuListener(boolean trigger, MeetingMenuListener listener) {
        this.trigger = trigger;
        this.menuListener = listener;
    }

    public void release() {
        stopLiveTimer();
        menuListener = null;
    }

    private void publish() {
        // With the status bar off the listener still gets an empty string, which clears whatever
        // it showed.
        if (!statusBar) {
            stateListener.onStateChanged("");
            return;
        }
        // Minutes are not capped at 59: 3725 ticks give 62:05, and past 99 minutes the minute
        // field grows to three digits.
        String state = living ? "上课中 " + String.format("%02d:%02d", liveSeconds / 60, liveSeconds % 60) : "未上课";
        // Each off switch adds its own label; camera and mic off while not live, with counts 3 and
        // 1, gives "未上课 摄像头关 麦克风关 在线3 离线1".
        state += (cameraOn ? "" : " 摄像头关") + (micOn ? "" : " 麦克风关") + mediaState;
        stateListener.onStateChanged(state);
    }

    public interface StateListener {
        void onRefreshStarted();

        void onRefreshFinished();

        void onStateChanged(String stateString);
    }
}
