/*
 * Lazily created singleton that sends speak-related requests through one EasyOKHttp client. The
 * base URL is fixed when the instance is built, from CCAtlasClient's domain URL or a built-in
 * fallback, so a later change to the domain URL has no effect on it. Each request method builds a
 * form map, creates a call for a path, queues it asynchronously with the caller's callback and
 * returns the call.
 */
package com.example.ccbarleylibrary;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyOKHttp;
import com.bokecc.sskt.base.common.network.net.EasyOptions;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public final class SpeakApi {
    /**
     * Built once in the constructor and reused for every request.
     */
    private EasyOKHttp http;
    private SpeakApi() {
        // An empty domain URL selects the built-in fallback base URL; the check runs only once,
        // when InstanceHolder is first initialised.
        if (CCAtlasClient.getInstance().getDomainUrl().length()!=0) {
            http = new EasyOKHttp.Builder()
                    .baseUrl(CCAtlasClient.getInstance().getDomainUrl())
                    .build();
        } else {
            http = new EasyOKHttp.Builder()
                    .baseUrl("https://api.example/")
                    .build();
        }
    }

    /**
     * Path and parameters go into the options, and each request method also passes the same path
     * to createCall.
     */
    private EasyOptions buildOptions(String path, Map params) {
        return new EasyOptions.OKHttpOptionsBuilder()
                .path(path)
                .params(params)
                .build();
    }

    /**
     * The JVM initialises InstanceHolder on first access, so the client is built on the first
     * getInstance call and not when SpeakApi loads.
     */
    static SpeakApi getInstance() {
        return InstanceHolder.instance;
    }


    EasyCall requestSpeakResult(String userId, String roomId, String published, String streamId,
                                        EasyCallback callback) {
        final Map<String, String> fields = new HashMap<>();
        fields.put("roomid", roomId);
        fields.put("userid", userId);
        // Client time in milliseconds, sent with every speak-result request.
        fields.put("time", String.valueOf(System.currentTimeMillis()));
        fields.put("published", published);
        fields.put("streamid", streamId);

        EasyCall call = http.createCall("api/user/speak/result", buildOptions("api/user/speak/result", fields));
        // enqueue runs the request asynchronously; the result arrives through callback, not
        // through the returned call.
        call.enqueue(callback);
        return call;
    }

    /**
     * Sends only the room and user ids, with no timestamp.
     */
    EasyCall requestSpeakContext(String roomId, String userId, EasyCallback callback) {
        final Map<String, String> fields = new HashMap<>();
        fields.put("roomid", roomId);
        fields.put("userid", userId);

        EasyCall call = http.createCall("api/room/speakcontext", buildOptions("api/room/speakcontext", fields));
        call.enqueue(callback);
        return call;
    }

    //静态内部类持有单例对象
    private static final class InstanceHolder {
        static SpeakApi instance = new SpeakApi();
    }

    private final class Reserved{

    }
}
