// Stand-in for the live-class media engine's stream bean. Video and audio are placeholders: a stream is
// only its description as the classroom server stand-in announces it.
package com.bokecc.stream.bean;

import org.json.JSONObject;

public class CCStream {
    private final JSONObject data;

    public CCStream(JSONObject data) {
        this.data = data;
    }

    public String getUserid() {
        return data.optString("userid", null);
    }

    public String getUserName() {
        return data.optString("username");
    }

    public String getStreamId() {
        return data.optString("streamid");
    }

    public boolean isRemoteIsLocal() {
        return data.optBoolean("local");
    }

    public boolean isScreenStream() {
        return data.optBoolean("screen");
    }

    public boolean isInterCutVideo() {
        return data.optBoolean("intercut_video");
    }

    public boolean isInterCutAudio() {
        return data.optBoolean("intercut_audio");
    }

    public boolean getHasImprove() {
        return data.optBoolean("improve");
    }

    public boolean hasVideo() {
        return data.optBoolean("video", true);
    }

    public boolean hasAudio() {
        return data.optBoolean("audio", true);
    }
}
