// Stand-in for the live-class SDK's small HTTP layer (Easy*): an answer whose body is read once and kept.
package com.bokecc.sskt.base.common.network.net;

public class EasyResponse {
    private final int code;
    private final String body;

    EasyResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public String string() {
        return body;
    }
}
