// Stand-in for the live-class SDK's per-user permissions bean.
package com.bokecc.sskt.base.bean;

public class UserSetting {
    private boolean allowVideo;
    private boolean allowAudio;
    private boolean allowDraw;
    private boolean setupTeacher;

    public UserSetting(boolean allowVideo, boolean allowAudio, boolean allowDraw, boolean setupTeacher) {
        this.allowVideo = allowVideo;
        this.allowAudio = allowAudio;
        this.allowDraw = allowDraw;
        this.setupTeacher = setupTeacher;
    }

    public boolean isAllowVideo() {
        return allowVideo;
    }

    public boolean isAllowAudio() {
        return allowAudio;
    }

    public boolean isAllowDraw() {
        return allowDraw;
    }

    public boolean isSetupTeacher() {
        return setupTeacher;
    }
}
