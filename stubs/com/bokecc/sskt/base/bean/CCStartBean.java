// Stand-in for the live-class SDK's live start-state bean.
package com.bokecc.sskt.base.bean;

public class CCStartBean {
    private final boolean start;
    private final String liveId;

    public CCStartBean(boolean start, String liveId) {
        this.start = start;
        this.liveId = liveId;
    }

    public boolean getStart() {
        return start;
    }

    public String getLiveId() {
        return liveId;
    }
}
