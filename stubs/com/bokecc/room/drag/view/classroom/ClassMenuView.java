// Stand-in for the room module's top menu of the teacher/assistant rooms (class type 0): live state,
// switches, media state as text; the document library and end-live entries call the room's menu listener.
package com.bokecc.room.drag.view.classroom;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ClassMenuView extends LinearLayout {
    /** The room's menu callbacks. */
    public interface MenuListener {
        void onDocLibClick();

        void onRoomJoined();
    }

    private final TextView status;
    private final TextView docLib;
    private final TextView stopLive;
    private boolean live;
    private boolean statusBar;
    private boolean stopLiveEnable;
    private boolean cycleLive;
    private boolean groupMode;
    private boolean switchOn;
    private boolean playVisible;
    private int roomMode;
    private String media = "";

    public ClassMenuView(Context context) {
        super(context);
        status = new TextView(context);
        addView(status);
        docLib = entry("文档库");
        stopLive = entry("结束直播");
        refresh();
    }

    private TextView entry(String text) {
        TextView entry = new TextView(getContext());
        entry.setText(text);
        addView(entry);
        return entry;
    }

    public void setMenuListener(MenuListener listener) {
        docLib.setOnClickListener(v -> listener.onDocLibClick());
        stopLive.setOnClickListener(v -> listener.onRoomJoined());
    }

    public CharSequence getText() {
        return status.getText();
    }

    private void refresh() {
        stopLive.setVisibility(stopLiveEnable ? VISIBLE : GONE);
        status.setText((live ? "直播中" : "未开播") + (statusBar ? "" : " ") + (stopLiveEnable ? " 可结束" : "")
                + (cycleLive ? " 轮播" : "") + (groupMode ? " 分组" : "") + media);
    }

    public void initData() {
        refresh();
    }

    public void onLiveStart() {
        live = true;
        refresh();
    }

    public void onLiveStop() {
        live = false;
        refresh();
    }

    public void setStatusBar(boolean show) {
        statusBar = show;
        refresh();
    }

    public void setStopLiveEnable(boolean enable) {
        stopLiveEnable = enable;
        refresh();
    }

    public void setCycleLiveStats(boolean on) {
        cycleLive = on;
        refresh();
    }

    public void setGroupMode(boolean group, boolean notify) {
        groupMode = group;
        refresh();
    }

    public void setRoomMode(int mode) {
        roomMode = mode;
    }

    public void setMediaState(int quality, int rtt, int lostRate) {
        media = " 网络" + quality + " " + rtt + "ms " + lostRate + "%";
        refresh();
    }

    public void setSwitchState(Boolean on) {
        switchOn = on;
    }

    public void setPlayButtonVisible(Boolean visible) {
        playVisible = visible;
    }

    public void refreshMenu() {
        refresh();
    }

    public void showRoomViews() {
        setVisibility(VISIBLE);
    }

    public void hideRoomViews() {
        setVisibility(GONE);
    }

    public void clearData() {
        live = false;
        cycleLive = false;
        media = "";
        refresh();
    }

    public void reset() {
        clearData();
    }
}
