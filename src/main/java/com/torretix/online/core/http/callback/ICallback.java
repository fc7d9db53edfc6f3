/*
 * Receives the raw response string on success. onError prints the stack trace by default, and
 * getJson parses a string into a Gson JsonObject.
 */
package com.torretix.online.core.http.callback;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 返回原始字符串的回调（主线程）
 */
public abstract class ICallback {

    public abstract void onSuccess(String response);

    public void onError(Throwable e) {
        e.printStackTrace();
    }

    public JsonObject getJson(String json) {
        // Throws if the text is malformed or is not a JSON object, such as a JSON array.
        return JsonParser.parseString(json).getAsJsonObject();
    }
}
