// Stand-in for the live-class SDK's common log module (event logs sent to a log server that cannot be
// had). Each event is merged with the base info into one record and kept in memory, newest last.
package com.bokecc.common.log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CCClassLogManager {
    private static final CCClassLogManager INSTANCE = new CCClassLogManager();
    private static final int KEEP = 200;
    private final List<JSONObject> records = new ArrayList<>();
    private final Map<String, Object> base = new HashMap<>();

    public static CCClassLogManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(String business, String version) {
        base.put("business", business);
        base.put("version", version);
    }

    public synchronized void setBaseInfo(HashMap paras) {
        base.putAll(paras);
    }

    public void log(String event, int code, long cost, int level, HashMap paras) {
        log(event, code, cost, level, paras, null);
    }

    public void log(String event, int code, long cost, int level, HashMap paras, CCLogRequestCallback callback) {
        HashMap<String, Object> all = new HashMap<>();
        all.put("event", event);
        all.put("code", code);
        all.put("cost", cost);
        all.put("level", level);
        if (paras != null) {
            all.put("data", new JSONObject(paras));
        }
        JSONObject record = log(all);
        if (callback != null) {
            callback.onSuccess(record);
        }
    }

    public synchronized JSONObject log(HashMap paras) {
        JSONObject record = new JSONObject(base);
        try {
            for (Object key : paras.keySet()) {
                record.put(String.valueOf(key), paras.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        records.add(record);
        if (records.size() > KEEP) {
            records.remove(0);
        }
        return record;
    }

    /** The records kept so far, oldest first. */
    public synchronized List<JSONObject> getRecords() {
        return new ArrayList<>(records);
    }
}
