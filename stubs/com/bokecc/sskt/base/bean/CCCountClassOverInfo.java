// Stand-in for the live-class SDK's class-over statistics.
package com.bokecc.sskt.base.bean;

public class CCCountClassOverInfo {
    private String json;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
