// Stand-in for the live-class SDK's push-probe sample: when it was taken (t) and how long it took (d).
package com.bokecc.sskt.base.bean;

public class PushDetect {
    private long t;
    private long d;

    public long getT() {
        return t;
    }

    public long getD() {
        return d;
    }
}
