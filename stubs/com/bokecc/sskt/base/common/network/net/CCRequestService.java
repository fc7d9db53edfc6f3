// Stand-in for the live-class SDK's request service: the live start/stop/pause calls and their state
// queries, each sent at once as a form POST to the classroom server.
package com.bokecc.sskt.base.common.network.net;

import java.util.HashMap;
import java.util.Map;

public class CCRequestService {
    private final EasyOKHttp http;

    public CCRequestService(String baseUrl) {
        http = new EasyOKHttp.Builder().baseUrl(baseUrl).build();
    }

    public EasyCall call(String path, Map<String, String> params, EasyCallback callback) {
        EasyCall call = http.createCall(path, new EasyOptions.OKHttpOptionsBuilder().path(path).params(params).build());
        call.enqueue(callback);
        return call;
    }

    public EasyCall queryStartState(String liveId, EasyCallback callback) {
        return call("api/live/start/state", live(liveId), callback);
    }

    public EasyCall queryStopState(String liveId, EasyCallback callback) {
        return call("api/live/stop/state", live(liveId), callback);
    }

    public EasyCall queryPauseState(String liveId, EasyCallback callback) {
        return call("api/live/pause/state", live(liveId), callback);
    }

    private static Map<String, String> live(String liveId) {
        Map<String, String> params = new HashMap<>();
        params.put("liveid", liveId);
        return params;
    }
}
