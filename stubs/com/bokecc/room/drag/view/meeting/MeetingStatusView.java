// Stand-in for the room module's meeting status bar: class state, group, countdown, mic, network,
// likes and chat-ban state as one line of text.
package com.bokecc.room.drag.view.meeting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.sskt.base.bean.Count;

public class MeetingStatusView extends LinearLayout {
    private final TextView stateText;
    private final TextView countdownText;
    private boolean classStarted;
    private boolean inGroup;
    private boolean micClickable = true;
    private boolean chatDisabled;
    private boolean assist;
    private String groupName = "";
    private String network = "";
    private String invite = "";
    private int likes;

    public MeetingStatusView(Context context) {
        super(context);
        stateText = new TextView(context);
        countdownText = new TextView(context);
        countdownText.setVisibility(GONE);
        addView(stateText);
        addView(countdownText);
        refreshMediaStatus();
    }

    public void setAssistRole(boolean assist, boolean inGroup) {
        this.assist = assist;
        this.inGroup = inGroup;
        refreshMediaStatus();
    }

    public void setInGroup(boolean inGroup) {
        this.inGroup = inGroup;
        refreshMediaStatus();
    }

    public void initGroupAssist(String mainRoomId, String groupRoomId, boolean inGroup, boolean assistSwitch) {
        this.inGroup = inGroup;
        refreshMediaStatus();
    }

    public void setCountdownVisible(boolean visible) {
        countdownText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCountdownBackground(Drawable background) {
        countdownText.setBackground(background);
    }

    public void setCountdownText(String text) {
        countdownText.setText(text);
    }

    public void onClassStart() {
        classStarted = true;
        refreshMediaStatus();
    }

    public void onClassEnd() {
        classStarted = false;
        refreshMediaStatus();
    }

    public void setMicClickStatus(boolean clickable) {
        micClickable = clickable;
        refreshMediaStatus();
    }

    public void initData() {
        refreshMediaStatus();
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
        refreshMediaStatus();
    }

    public void setPreStatus(boolean status) {
        classStarted = status;
        refreshMediaStatus();
    }

    public void updateNetworkQuality(int quality, int rtt, double lostRate) {
        network = " 网络" + quality + " " + rtt + "ms";
        refreshMediaStatus();
    }

    public void refreshLikes() {
        refreshMediaStatus();
    }

    public void setLikeCount(Count count) {
        likes++;
        refreshMediaStatus();
    }

    public void showAssistInvite(int type, String userId) {
        invite = " 邀请" + type + ":" + userId;
        refreshMediaStatus();
    }

    public void setChatDisabled(boolean disabled) {
        chatDisabled = disabled;
        refreshMediaStatus();
    }

    public void refreshMediaStatus() {
        stateText.setText((classStarted ? "上课中" : "未上课") + (inGroup ? " 分组" + groupName : "")
                + (assist ? " 助教" : "") + (micClickable ? "" : " 麦克风禁用") + (chatDisabled ? " 禁言" : "")
                + (likes > 0 ? " 点赞" + likes : "") + network + invite);
    }
}
