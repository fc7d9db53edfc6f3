// Stand-in for the live-class SDK's subscribable remote-stream bean.
package com.bokecc.sskt.base.bean;

import com.bokecc.stream.bean.CCStream;

public class SubscribeRemoteStream {
    private CCStream remoteStream;
    private String userId;
    private String userId2;
    private String userName;
    private int userRole;
    private boolean allowVideo;
    private boolean allowAudio;
    private boolean allowDraw;
    private boolean setupTeacher;
    private boolean lock;

    public CCStream getRemoteStream() {
        return remoteStream;
    }

    public void setRemoteStream(CCStream remoteStream) {
        this.remoteStream = remoteStream;
    }

    public String getStreamId() {
        return remoteStream == null ? null : remoteStream.getStreamId();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserId2(String userId2) {
        this.userId2 = userId2;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public boolean isAllowVideo() {
        return allowVideo;
    }

    public void setAllowVideo(boolean allowVideo) {
        this.allowVideo = allowVideo;
    }

    public boolean isAllowAudio() {
        return allowAudio;
    }

    public void setAllowAudio(boolean allowAudio) {
        this.allowAudio = allowAudio;
    }

    public void setAllowDraw(boolean allowDraw) {
        this.allowDraw = allowDraw;
    }

    public boolean isSetupTeacher() {
        return setupTeacher;
    }

    public void setSetupTeacher(boolean setupTeacher) {
        this.setupTeacher = setupTeacher;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }
}
