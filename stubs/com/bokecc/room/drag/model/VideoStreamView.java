// Stand-in for the room module's video tile model: a stream, its rendered view and who it shows.
package com.bokecc.room.drag.model;

import android.view.View;

import com.bokecc.sskt.base.bean.SubscribeRemoteStream;

public class VideoStreamView {
    private SubscribeRemoteStream stream;
    private View texture;
    private long joinTime;
    private String userName;
    private String userId;
    private int role;
    private int type;
    private int localVideoLocation;
    private boolean showPlaceHolder;

    public SubscribeRemoteStream getStream() {
        return stream;
    }

    public void setStream(SubscribeRemoteStream stream) {
        this.stream = stream;
    }

    public View getTexture() {
        return texture;
    }

    public void setTexture(View texture) {
        this.texture = texture;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLocalVideoLocation(int localVideoLocation) {
        this.localVideoLocation = localVideoLocation;
    }

    public void setShowPlaceHolder(boolean showPlaceHolder) {
        this.showPlaceHolder = showPlaceHolder;
    }
}
