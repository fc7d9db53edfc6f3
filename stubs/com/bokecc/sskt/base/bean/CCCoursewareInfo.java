// Stand-in for the live-class SDK's courseware (board stroke) bean: one stroke's JSON text.
package com.bokecc.sskt.base.bean;

public class CCCoursewareInfo {
    private final String data;

    public CCCoursewareInfo(String data) {
        this.data = data;
    }
}
