// Stand-in for the live-class media engine's stream quality sample (placeholder media: the numbers are
// whatever the engine stand-in reports).
package com.bokecc.stream.bean;

import org.json.JSONObject;

public class CCStreamQuality {
    private final JSONObject data;

    public CCStreamQuality(JSONObject data) {
        this.data = data;
    }

    /** Lost packets, in percent (the room's menus show it as a whole number). */
    public int getPktLostRate() {
        return data.optInt("pkt_lost_rate");
    }

    public double getDownLostRate() {
        return data.optDouble("down_lost_rate");
    }

    public int getRtt() {
        return data.optInt("rtt");
    }

    public int getTxQuality() {
        return data.optInt("tx_quality");
    }

    public int getRxQuality() {
        return data.optInt("rx_quality");
    }

    public double getAkbps() {
        return data.optDouble("akbps");
    }

    public double getVkbps() {
        return data.optDouble("vkbps");
    }

    public double getFps() {
        return data.optDouble("fps");
    }

    public double getAfps() {
        return data.optDouble("afps");
    }
}
