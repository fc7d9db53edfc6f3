// Stand-in for the live-class SDK's picture-upload token bean (object-storage policy fields, upload host, CDN).
package com.bokecc.sskt.base.bean;

import org.json.JSONObject;

public class PicToken {
    private final JSONObject data;

    public PicToken(JSONObject data) {
        this.data = data;
    }

    public String getAccessid() {
        return data.optString("accessid");
    }

    public String getPolicy() {
        return data.optString("policy");
    }

    public String getSignature() {
        return data.optString("signature");
    }

    public String getDir() {
        return data.optString("dir");
    }

    public String getHost() {
        return data.optString("host");
    }

    public String getnMediaCDNUrl() {
        return data.optString("cdn");
    }
}
